package com.evveno.mobile.support.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two rings, one inside the other, each filled clockwise from the top by its own percentage
 * (0 to 100), with a count in the middle over the chartText caption.
 */
public class DoubleCirclePercentChart extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mOuterColor;
    private final int mInnerColor;
    private final int mRingBackgroundColor;
    private final String mCaption;
    private String mText = "";
    private float mOuterPercent;
    private float mInnerPercent;

    public DoubleCirclePercentChart(Context context) {
        this(context, null);
    }

    public DoubleCirclePercentChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleCirclePercentChart);
        mOuterColor = a.getColor(R.styleable.DoubleCirclePercentChart_chartRingColor, Color.parseColor("#ffb300"));
        mInnerColor = a.getColor(R.styleable.DoubleCirclePercentChart_chartInnerRingColor, Color.parseColor("#f26d81"));
        mRingBackgroundColor = a.getColor(R.styleable.DoubleCirclePercentChart_chartRingBackgroundColor, Color.parseColor("#33ffffff"));
        mRingPaint.setStrokeWidth(a.getDimension(R.styleable.DoubleCirclePercentChart_chartRingWidth, DisplayUtil.dip2px(context, 6)));
        mTextPaint.setColor(a.getColor(R.styleable.DoubleCirclePercentChart_chartTextColor, Color.WHITE));
        String caption = a.getString(R.styleable.DoubleCirclePercentChart_chartText);
        mCaption = caption == null ? "" : caption;
        a.recycle();
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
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
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring / 2;
        drawRing(canvas, radius, mOuterColor, mOuterPercent);
        drawRing(canvas, radius - ring * 2, mInnerColor, mInnerPercent);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mTextPaint.setTextSize(radius / 2.5f);
        canvas.drawText(mText, cx, cy - mTextPaint.descent(), mTextPaint);
        mTextPaint.setTextSize(radius / 6);
        canvas.drawText(mCaption, cx, cy - mTextPaint.ascent() + radius / 12, mTextPaint);
    }

    private void drawRing(Canvas canvas, float radius, int color, float percent) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mRingPaint.setColor(mRingBackgroundColor);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(color);
        canvas.drawArc(mOval, -90, Math.max(0, Math.min(100, percent)) * 3.6f, false, mRingPaint);
    }
}
