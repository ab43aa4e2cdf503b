package com.evveno.mobile.support.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * What the gauges and rings share: a round-capped ring paint of a fixed width, a centred text
 * paint, the oval the ring is drawn in, and the drawing of the ring's background with its coloured
 * part over it. Each chart sets the oval and draws its own texts.
 */
abstract class RingChart extends View {
    final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF mOval = new RectF();
    private final int mRingBackgroundColor;

    RingChart(Context context, AttributeSet attrs, float ringDp, int ringBackgroundColor, int textColor) {
        super(context, attrs);
        mRingBackgroundColor = ringBackgroundColor;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStrokeWidth(DisplayUtil.dip2px(context, ringDp));
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A percentage held between 0 and 100.
     */
    static float clamp(float percent) {
        return Math.max(0, Math.min(100, percent));
    }

    /**
     * The background over sweep degrees from start, then the colour over its first filled degrees.
     */
    void drawGauge(Canvas canvas, float start, float sweep, float filled, int color) {
        mRingPaint.setColor(mRingBackgroundColor);
        canvas.drawArc(mOval, start, sweep, false, mRingPaint);
        mRingPaint.setColor(color);
        canvas.drawArc(mOval, start, filled, false, mRingPaint);
    }

    /**
     * A whole ring in the background colour, then the colour clockwise from the top over percent
     * (0 to 100) of it.
     */
    void drawRing(Canvas canvas, float percent, int color) {
        mRingPaint.setColor(mRingBackgroundColor);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(color);
        canvas.drawArc(mOval, -90, clamp(percent) * 3.6f, false, mRingPaint);
    }
}
