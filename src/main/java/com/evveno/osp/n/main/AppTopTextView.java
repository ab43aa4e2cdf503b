/*
 * Draws a two-line counter label, large blue top text in the "bebasneue.ttf" asset font above
 * small grey bottom text, both centred horizontally. It also turns single taps into a no-argument
 * callback. setText stores both strings and invalidates, so onDraw repaints them. Every touch
 * event goes to a GestureDetector whose onSingleTapUp calls the listener set through
 * setOnClickListener.
 */
package com.evveno.osp.n.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class AppTopTextView extends View {


    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }


    private OnClickListener mOnClickListener;
    private Typeface mTypeface;

    public AppTopTextView(Context context) {
        this(context, null);
    }

    public AppTopTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTopTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextPaint mTopTextPaint;
    private TextPaint mBottomTextPaint;

    private String topText = "";
    private String bottomText = "";

    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture. Returning false on ACTION_DOWN would stop later
        // events from arriving, so the detector would never see the finger lift and report a tap.
        return true;
    }

    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            return true;
        }
    }


    private void init() {

        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());

        // The font is loaded from assets again each time a view is constructed.
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), "bebasneue.ttf");

        mTopTextPaint = new TextPaint();
        mTopTextPaint.setTextAlign(Paint.Align.CENTER);
        mTopTextPaint.setAntiAlias(true);
        mTopTextPaint.setTextSize(sp2px(24));
        mTopTextPaint.setColor(Color.parseColor("#38adff"));
        mTopTextPaint.setTypeface(mTypeface);

        mBottomTextPaint = new TextPaint();
        mBottomTextPaint.setTextAlign(Paint.Align.CENTER);
        mBottomTextPaint.setAntiAlias(true);
        mBottomTextPaint.setTextSize(sp2px(13));
        mBottomTextPaint.setColor(Color.parseColor("#999999"));
    }


    public void setText(String topText, String bottomText) {
        this.topText = topText;
        this.bottomText = bottomText;

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top baseline sits 2dp above the vertical centre. The bottom baseline sits 10dp below
        // the centre plus half the bottom text's measured width. Example: at height 200 px and
        // density 2, with a bottom text 52 px wide, the baselines fall at 96 px and 146 px.
        canvas.drawText(topText, getMeasuredWidth() / 2, getMeasuredHeight() / 2 - dip2px(2), mTopTextPaint);
        canvas.drawText(bottomText, getMeasuredWidth() / 2, getMeasuredHeight() / 2 + dip2px(10) + mBottomTextPaint.measureText(bottomText) / 2, mBottomTextPaint);
    }

    /**
     * 根据手机的分辨率dip转化成px
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 2dp at density 2.75
        // gives 5.5 + 0.5 = 6.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转px的方法。
     */
    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the user's font size setting applies. Example: 24sp at
        // scaledDensity 3 gives 72.5, which truncates to 72.
        return (int) (spValue * fontScale + 0.5f);
    }


}
