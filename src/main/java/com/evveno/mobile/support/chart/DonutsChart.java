/*
 * Keeps two slice lists and draws both rings with drawSlices, starting at -90 degrees and adding
 * each slice's share times 360. List order is therefore the clockwise order. Shares that add up to
 * less than 1 leave a gap before the top, and shares above 1 wrap past it. Only the outer list
 * gets pointer lines and text blocks. onDraw stores the rectangle of each block in mTextBounds,
 * and onTouchEvent reads them on ACTION_UP together with a hit test on the outer ring through
 * sliceAt. Text taps therefore match what was last drawn.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring cut into slices, each as wide as its share, clockwise from the top. Outside each slice
 * stands its top text and percentage; an optional thinner inner ring shows a second set of slices
 * with their inner texts; the middle stays empty. Tapping a slice or its
 * outside text reports that slice.
 */
public class DonutsChart extends View {

    /**
     * This listener receives the outer slice under a tap that falls on the outer ring.
     */
    public interface OnClickListener {
        void onClick(Donuts donuts);
    }

    /**
     * This listener receives the outer slice whose text block was tapped.
     */
    public interface OnTextClickListener {
        void onClick(Donuts donuts);
    }

    private final List<Donuts> mData = new ArrayList<>();
    private final List<Donuts> mInnerData = new ArrayList<>();
    /**
     * Holds one rectangle per outer slice, at the same index as mData. It is rebuilt on every
     * onDraw.
     */
    private final List<RectF> mTextBounds = new ArrayList<>();
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * The stroke width of the outer ring in pixels. The inner ring uses half of it.
     */
    private final float mRingWidth;
    /** Room around the ring for the outside texts. */
    private final int mTextRoom;
    /** Gap between the rings, and between the inner ring and its texts. */
    private final int mInnerGap;
    /** Where the line to an outside text starts and ends beyond the ring, and its gap to the text. */
    private final int mPointerStart;
    private final int mPointerEnd;
    private final int mPointerGap;
    private OnClickListener mOnClickListener;
    private OnTextClickListener mOnTextClickListener;

    public DonutsChart(Context context) {
        this(context, null);
    }

    public DonutsChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingWidth = DisplayUtil.dip2px(context, 18);
        mTextRoom = DisplayUtil.dip2px(context, 40);
        mInnerGap = DisplayUtil.dip2px(context, 4);
        mPointerStart = DisplayUtil.dip2px(context, 2);
        mPointerEnd = DisplayUtil.dip2px(context, 10);
        mPointerGap = DisplayUtil.dip2px(context, 2);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mOuterTextPaint.setColor(Color.parseColor("#939fbe"));
        mOuterTextPaint.setTextSize(DisplayUtil.sp2px(context, 10));
        mInnerTextPaint.setTextSize(DisplayUtil.sp2px(context, 9));
        mInnerTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The list is copied, but the Donuts in it are not, so later changes to a slice appear at the
     * next redraw.
     */
    public void setData(List<Donuts> data) {
        mData.clear();
        mData.addAll(data);
        invalidate();
    }

    public void setInnerData(List<Donuts> innerData) {
        mInnerData.clear();
        mInnerData.addAll(innerData);
        invalidate();
    }

    /**
     * Does nothing: the middle has no text. Kept for the screens that set its look.
     */
    public void setCenterTextSize(int sp) {
    }

    /**
     * Does nothing: the middle has no text. Kept for the screens that set its look.
     */
    public void setCenterTextColor(int color) {
    }

    public void setOuterTextSize(int sp) {
        mOuterTextPaint.setTextSize(DisplayUtil.sp2px(getContext(), sp));
        invalidate();
    }

    public void setOuterTextColor(int color) {
        mOuterTextPaint.setColor(color);
        invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mOnTextClickListener = listener;
    }

    /** Outer radius of the ring; the rest of the view holds the outside texts. */
    private float radius() {
        // For a 300 by 360 px view with mTextRoom at 80 px, this gives 150 minus 80, which is 70.
        return Math.min(getWidth(), getHeight()) / 2f - mTextRoom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        // The stroke is centred on its path, so a path radius of radius minus half the width puts
        // the outer edge exactly at radius.
        drawSlices(canvas, mData, radius - mRingWidth / 2, mRingWidth);
        float innerWidth = mRingWidth / 2;
        // With a radius of 150, a ring of 36, a gap of 8 and an inner width of 18, the inner path
        // sits at 150 - 36 - 8 - 9, which is 97.
        float innerRadius = radius - mRingWidth - mInnerGap - innerWidth / 2;
        drawSlices(canvas, mInnerData, innerRadius, innerWidth);

        float start = -90;
        for (Donuts donuts : mInnerData) {
            float sweep = donuts.getPercent() * 360;
            // Slices with no width or no inner text get no label, but their sweep still moves
            // start on.
            if (donuts.getInnerText() != null && sweep > 0) {
                // Inside the hole, next to the middle of its slice, in the slice's colour.
                double angle = Math.toRadians(start + sweep / 2);
                // The label's centre lies one gap inside the inner ring's inner edge, pulled in by
                // a further half of the text width.
                float textRadius = innerRadius - innerWidth / 2 - mInnerGap
                        - mInnerTextPaint.measureText(donuts.getInnerText()) / 2;
                mInnerTextPaint.setColor(donuts.getColor());
                canvas.drawText(donuts.getInnerText(), cx + (float) (textRadius * Math.cos(angle)),
                        cy + (float) (textRadius * Math.sin(angle)) - (mInnerTextPaint.ascent() + mInnerTextPaint.descent()) / 2,
                        mInnerTextPaint);
            }
            start += sweep;
        }

        // The bounds are rebuilt in the same order as mData, which keeps the index pairing that
        // onTouchEvent relies on.
        mTextBounds.clear();
        start = -90;
        float lineHeight = mOuterTextPaint.descent() - mOuterTextPaint.ascent();
        for (Donuts donuts : mData) {
            float sweep = donuts.getPercent() * 360;
            double angle = Math.toRadians(start + sweep / 2);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // The pointer runs along the slice's middle angle, from 2 dp to 10 dp beyond the ring.
            float lineStart = radius + mPointerStart;
            float lineEnd = radius + mPointerEnd;
            mOuterTextPaint.setStrokeWidth(1);
            canvas.drawLine(cx + lineStart * cos, cy + lineStart * sin, cx + lineEnd * cos, cy + lineEnd * sin, mOuterTextPaint);
            // A share of 0.25 gives "25.0%".
            String percent = donuts.getPercent(1) + "%";
            String top = donuts.getPercentTopText();
            float width = mOuterTextPaint.measureText(percent);
            if (top != null) {
                width = Math.max(width, mOuterTextPaint.measureText(top));
            }
            // On the right half, where cos is 0 or more, the block starts just past the pointer's
            // end. On the left half it ends just before it, so the text grows away from the ring.
            float x = cx + lineEnd * cos + (cos >= 0 ? mPointerGap : -mPointerGap - width);
            float lines = top != null ? 2 : 1;
            // The block is centred on the pointer's end and is two lines tall when there is top
            // text, otherwise one.
            float y = cy + lineEnd * sin - lines * lineHeight / 2;
            RectF bounds = new RectF(x, y, x + width, y + lines * lineHeight);
            mTextBounds.add(bounds);
            if (top != null) {
                canvas.drawText(top, x, y - mOuterTextPaint.ascent(), mOuterTextPaint);
                y += lineHeight;
            }
            canvas.drawText(percent, x, y - mOuterTextPaint.ascent(), mOuterTextPaint);
            start += sweep;
        }
    }

    private void drawSlices(Canvas canvas, List<Donuts> slices, float radius, float width) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mRingPaint.setStrokeWidth(width);
        float start = -90;
        for (Donuts donuts : slices) {
            float sweep = donuts.getPercent() * 360;
            mRingPaint.setColor(donuts.getColor());
            canvas.drawArc(mOval, start, sweep, false, mRingPaint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking ACTION_DOWN is what makes the later ACTION_UP come to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // performClick runs on every UP, whether or not a slice or text block is hit.
            performClick();
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            double distance = Math.hypot(dx, dy);
            float radius = radius();
            // Only the outer ring's band counts here, because the inner ring is not hit-tested.
            // Ring hits are checked before text hits.
            if (distance <= radius && distance >= radius - mRingWidth) {
                Donuts donuts = sliceAt(dx, dy);
                if (donuts != null && mOnClickListener != null) {
                    mOnClickListener.onClick(donuts);
                }
                return true;
            }
            // Both sizes bound the loop, because the bounds come from the last draw and mData may
            // have changed since.
            for (int i = 0; i < mTextBounds.size() && i < mData.size(); i++) {
                if (mTextBounds.get(i).contains(event.getX(), event.getY())) {
                    if (mOnTextClickListener != null) {
                        mOnTextClickListener.onClick(mData.get(i));
                    }
                    return true;
                }
            }
            // Every UP is consumed, even when nothing is hit.
            return true;
        }
        // Other actions, such as MOVE and CANCEL, get View's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The slice under the direction (dx, dy) from the centre, measured clockwise from the top.
     */
    private Donuts sliceAt(float dx, float dy) {
        // With y pointing down, atan2 measures clockwise from the right. Adding 90 puts 0 at the
        // top, and adding 360 before the modulo folds the result into 0 to 360. A tap straight to
        // the right gives 90, so with a first slice of 0.25, whose end is 90, it falls in the
        // second slice.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        float end = 0;
        for (Donuts donuts : mData) {
            end += donuts.getPercent() * 360;
            if (angle < end) {
                return donuts;
            }
        }
        // Null is returned when the angle lies past the sum of all shares.
        return null;
    }
}
