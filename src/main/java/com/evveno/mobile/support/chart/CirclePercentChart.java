/*
 * Draws a percentage ring at the top of the view, using the oval, paints and drawRing from
 * RingChart, and up to two label lines under it. The ring shrinks to leave room for those lines.
 * The setters only store values and invalidate. onDraw works out the layout again on each frame
 * from which labels are not null.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A ring filled clockwise from the top by a percentage (0 to 100), the percentage in its middle,
 * and under it a title (the chartText attribute unless given with the value) and an optional
 * value followed by the chartUnit attribute.
 */
public class CirclePercentChart extends RingChart {
    private final int mRingColor;
    private final String mUnit;
    private final int mLabelSize;
    private float mPercent;
    private String mTitle;
    private String mValue;

    public CirclePercentChart(Context context) {
        this(context, null);
    }

    public CirclePercentChart(Context context, AttributeSet attrs) {
        super(context, attrs, 6, Color.parseColor("#e8ecf3"), Color.parseColor("#333333"));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentChart);
        mRingColor = a.getColor(R.styleable.CirclePercentChart_chartRingColor, Color.parseColor("#38adff"));
        mTitle = a.getString(R.styleable.CirclePercentChart_chartText);
        String unit = a.getString(R.styleable.CirclePercentChart_chartUnit);
        mUnit = unit == null ? "" : unit;
        a.recycle();
        // This pixel size is used both as the label text size and as the basis of the line
        // spacing.
        mLabelSize = DisplayUtil.sp2px(context, 12);
    }

    public void setPercent(float percent) {
        mPercent = percent;
        invalidate();
    }

    /**
     * A null title or value drops that line and gives its height back to the ring. A null title
     * here also replaces the chartText attribute.
     */
    public void setPercent(float percent, String title, String value) {
        mTitle = title;
        mValue = value;
        setPercent(percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lines = (mTitle != null ? 1 : 0) + (mValue != null ? 1 : 0);
        float lineHeight = mLabelSize * 1.4f;
        // With a 300 by 400 px view, 36 px labels and two lines, lineHeight is 50.4, so side is
        // min(300, 299.2), which is 299.2.
        float side = Math.min(getWidth(), getHeight() - lines * lineHeight);
        float inset = mRingPaint.getStrokeWidth() / 2;
        // The ring is centred across the width but sits against the top. Pulling each side in by
        // half the stroke keeps the stroke inside the side-by-side square.
        mOval.set((getWidth() - side) / 2 + inset, inset, (getWidth() + side) / 2 - inset, side - inset);
        drawRing(canvas, mPercent, mRingColor);

        // The percentage text grows with the ring and is centred on the ring's middle at side / 2.
        mTextPaint.setTextSize(side / 5);
        canvas.drawText(DisplayUtil.format(mPercent, 1) + "%", getWidth() / 2f,
                side / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        mTextPaint.setTextSize(mLabelSize);
        // Each label's baseline is one lineHeight further down, with the descent taken off so
        // descenders stay above the bottom of its line.
        float y = side + lineHeight;
        if (mTitle != null) {
            canvas.drawText(mTitle, getWidth() / 2f, y - mTextPaint.descent(), mTextPaint);
            y += lineHeight;
        }
        if (mValue != null) {
            canvas.drawText(mValue + mUnit, getWidth() / 2f, y - mTextPaint.descent(), mTextPaint);
        }
    }
}
