/*
 * Draws two rings, one inside the other, through RingChart's shared mOval and drawRing. mOval is
 * reset before each call so each ring gets its own bounds. Both text sizes grow with the outer
 * radius. setText stores the count and both percentages, then invalidates.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Two rings, one inside the other, each filled clockwise from the top by its own percentage
 * (0 to 100), with a count in the middle over the chartText caption.
 */
public class DoubleCirclePercentChart extends RingChart {
    private static final int OUTER_COLOR = Color.parseColor("#ffb300");
    private static final int INNER_COLOR = Color.parseColor("#f26d81");

    private final String mCaption;
    private String mText = "";
    private float mOuterPercent;
    private float mInnerPercent;

    public DoubleCirclePercentChart(Context context) {
        this(context, null);
    }

    public DoubleCirclePercentChart(Context context, AttributeSet attrs) {
        super(context, attrs, 6, Color.parseColor("#33ffffff"), Color.WHITE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleCirclePercentChart);
        String caption = a.getString(R.styleable.DoubleCirclePercentChart_chartText);
        mCaption = caption == null ? "" : caption;
        a.recycle();
    }

    /**
     * Shows the count in the middle and fills the outer and the inner ring.
     */
    public void setText(String text, float outerPercent, float innerPercent) {
        mText = text;
        mOuterPercent = outerPercent;
        mInnerPercent = innerPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ring = mRingPaint.getStrokeWidth();
        // The outer stroke's centre sits half a stroke inside the smaller side, so the stroke
        // reaches the edge but does not cross it.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring / 2;
        // Two stroke widths in leaves a gap of one stroke between the rings. For example, a 300 px
        // view with an 18 px stroke gives a radius of 141 and an inner radius of 105.
        float inner = radius - ring * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        drawRing(canvas, mOuterPercent, OUTER_COLOR);
        mOval.set(cx - inner, cy - inner, cx + inner, cy + inner);
        drawRing(canvas, mInnerPercent, INNER_COLOR);

        mTextPaint.setTextSize(radius / 2.5f);
        // The count's descent sits on the centre line. The caption below starts radius / 12 under
        // the centre, since its top is placed there.
        canvas.drawText(mText, cx, cy - mTextPaint.descent(), mTextPaint);
        mTextPaint.setTextSize(radius / 6);
        canvas.drawText(mCaption, cx, cy - mTextPaint.ascent() + radius / 12, mTextPaint);
    }
}
