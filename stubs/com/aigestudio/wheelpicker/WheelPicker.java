/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (WheelPicker library, not served), written
 * from the project's callers. A vertical wheel of texts: the selected item sits in the middle row
 * in the selected colour, with up to three items above and below. Dragging scrolls it and it
 * settles on the item nearest the middle on release; tapping a row selects that row. A settled
 * selection is reported to OnItemSelectedListener and OnWheelChangeListener. No fling. Rows are
 * drawn flat: every caller turns the drum look off with setCurved(false), so it is not drawn.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A drag offset, mOffset, holds the finger's distance from the down point and shifts every drawn
 * row by it; on release it is rounded to whole rows, added to the selection and cleared in settle.
 * settle clamps the position to the data, then calls the wheel listener before the item listener.
 * Data and position may be set in either order, since each clamps the selection again.
 */
public class WheelPicker extends View implements IWheelPicker {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private static final int HALF_VISIBLE = 3;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List mData = new ArrayList();
    private int mSelected;
    private int mItemSpace;
    private int mTextColor = 0xff888888;
    private int mSelectedTextColor = 0xff000000;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnWheelChangeListener mOnWheelChangeListener;

    private final int mTouchSlop;
    private float mDownY;
    private int mOffset;
    private boolean mDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(18 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemSpace = (int) (12 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List data) {
        mData = data;
        invalidateData();
    }

    /** Reads the data list again, e.g. after it was changed in place; the selection stays if it still fits. */
    public void invalidateData() {
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Callers may choose the position before they hand the data: it is fitted to the data then. */
    public void setSelectedItemPosition(int position) {
        mSelected = mData.isEmpty() ? Math.max(0, position) : Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public void setCurved(boolean curved) {
    }

    public void setItemSpace(int space) {
        mItemSpace = space;
        requestLayout();
        invalidate();
    }

    public void setItemTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    @Override
    public int getCurrentItemPosition() {
        return mSelected;
    }

    private int itemHeight() {
        return (int) (mPaint.getFontSpacing() + mItemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : mData) width = Math.max(width, mPaint.measureText(String.valueOf(item)));
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = itemHeight() * (2 * HALF_VISIBLE + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float half = centerY - getPaddingTop();
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        int shift = mOffset / itemHeight;
        for (int i = -HALF_VISIBLE - 1; i <= HALF_VISIBLE + 1; i++) {
            int position = mSelected - shift + i;
            if (position < 0 || position >= mData.size()) continue;
            float y = centerY + i * itemHeight + mOffset % itemHeight;
            float distance = Math.abs(y - centerY);
            if (distance > half) continue;
            mPaint.setColor(distance < itemHeight / 2f ? mSelectedTextColor : mTextColor);
            canvas.drawText(String.valueOf(mData.get(position)), centerX, y + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - mDownY);
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    if (mOnWheelChangeListener != null) mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    mOffset = dy;
                    if (mOnWheelChangeListener != null) mOnWheelChangeListener.onWheelScrolled(mOffset);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int rows;
                if (mDragging) {
                    rows = -Math.round(mOffset / (float) itemHeight());
                } else {
                    float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
                    rows = Math.round((event.getY() - centerY) / itemHeight());
                    performClick();
                }
                settle(mSelected + rows);
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(mSelected);
                return true;
            default:
                return true;
        }
    }

    private void settle(int position) {
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = 0;
        invalidate();
        if (mDragging && mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
        }
        mDragging = false;
        if (mOnWheelChangeListener != null) mOnWheelChangeListener.onWheelSelected(mSelected);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(mSelected), mSelected);
        }
    }
}
