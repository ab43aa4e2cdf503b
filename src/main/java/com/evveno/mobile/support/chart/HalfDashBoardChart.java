/*
 * Builds on the shared ring base with a 10 dp stroke and flat ends. Each draw fits a circle into
 * the width and into the height left after room for the caption. It paints the upper half of that
 * circle as background, then the filled part from the left end. Two texts are centred about the
 * circle's centre line. The three setters only store a value and redraw.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A half-circle gauge filled from the left by a percentage (0 to 100), with a large text inside
 * the arc and a caption under it.
 */
public class HalfDashBoardChart extends RingChart {
    private static final int RING_COLOR = Color.parseColor("#38adff");

    private final int mCaptionSize;
    private float mPercent;
    private String mTopText = "";
    private String mBottomText = "";

    public HalfDashBoardChart(Context context) {
        this(context, null);
    }

    public HalfDashBoardChart(Context context, AttributeSet attrs) {
        super(context, attrs, 10, Color.parseColor("#e8ecf3"), Color.parseColor("#333333"));
        mRingPaint.setStrokeCap(Paint.Cap.BUTT); // flat ends, unlike the other rings
        mCaptionSize = DisplayUtil.sp2px(context, 12);
    }

    public void setPercent(float percent) {
        mPercent = percent;
        invalidate();
    }

    public void setTopText(String topText) {
        mTopText = topText;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        mBottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is capped by half the width and by the height minus 1.6 caption sizes,
        // leaving room below the centre line for the caption.
        float radius = Math.min(getWidth() / 2f, getHeight() - mCaptionSize * 1.6f);
        float inset = mRingPaint.getStrokeWidth() / 2;
        float cx = getWidth() / 2f;
        // Insetting by half the stroke keeps the thick arc inside the view; the circle's centre
        // lands at y = radius.
        mOval.set(cx - radius + inset, inset, cx + radius - inset, 2 * radius - inset);
        // 180° is the left end and the sweep runs clockwise over the top; 50 percent gives 90°, so
        // the fill ends at the top.
        drawGauge(canvas, 180, 180, clamp(mPercent) * 1.8f, RING_COLOR);

        mTextPaint.setTextSize(radius / 3);
        canvas.drawText(mTopText, cx, radius - mTextPaint.descent(), mTextPaint);
        mTextPaint.setTextSize(mCaptionSize);
        // The caption baseline is 1.4 caption sizes below the centre, inside the 1.6 reserved for
        // it.
        canvas.drawText(mBottomText, cx, radius + mCaptionSize * 1.4f, mTextPaint);
    }
}
