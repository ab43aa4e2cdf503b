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
    private static final int OUTER_COLOR = Color.parseColor("#ffb300");
    private static final int INNER_COLOR = Color.parseColor("#f26d81");
    private static final int RING_BACKGROUND_COLOR = Color.parseColor("#33ffffff");

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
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
        String caption = a.getString(R.styleable.DoubleCirclePercentChart_chartText);
        mCaption = caption == null ? "" : caption;
        a.recycle();
        mRingPaint.setStrokeWidth(DisplayUtil.dip2px(context, 6));
        mTextPaint.setColor(Color.WHITE);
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
        drawRing(canvas, radius, OUTER_COLOR, mOuterPercent);
        drawRing(canvas, radius - ring * 2, INNER_COLOR, mInnerPercent);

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
        mRingPaint.setColor(RING_BACKGROUND_COLOR);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(color);
        canvas.drawArc(mOval, -90, Math.max(0, Math.min(100, percent)) * 3.6f, false, mRingPaint);
    }
}
