package com.evveno.mobile.support.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A three-quarter gauge filled by a percentage (0 to 100), with the percentage in its middle and
 * a caption in the opening at its bottom.
 */
public class DashBoardRateChart extends RingChart {
    private static final float START_ANGLE = 135;
    private static final float SWEEP = 270;
    private static final int RING_COLOR = Color.parseColor("#43e795");

    private float mPercent;
    private String mPercentText = "0%";
    private String mBottomText = "";

    public DashBoardRateChart(Context context) {
        this(context, null);
    }

    public DashBoardRateChart(Context context, AttributeSet attrs) {
        super(context, attrs, 8, Color.parseColor("#e8ecf3"), Color.parseColor("#333333"));
    }

    /**
     * Fills the gauge to the percentage and shows it with the given number of decimals.
     */
    public void setPercentText(float percent, int scale) {
        mPercent = percent;
        mPercentText = DisplayUtil.format(percent, scale) + "%";
        invalidate();
    }

    public void setBottomText(String bottomText) {
        mBottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight());
        float inset = mRingPaint.getStrokeWidth() / 2;
        mOval.set((getWidth() - side) / 2 + inset, (getHeight() - side) / 2 + inset,
                (getWidth() + side) / 2 - inset, (getHeight() + side) / 2 - inset);
        drawGauge(canvas, START_ANGLE, SWEEP, clamp(mPercent) * SWEEP / 100, RING_COLOR);

        mTextPaint.setTextSize(side / 6);
        canvas.drawText(mPercentText, mOval.centerX(), mOval.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        mTextPaint.setTextSize(side / 12);
        canvas.drawText(mBottomText, mOval.centerX(), mOval.bottom - mTextPaint.descent(), mTextPaint);
    }
}
