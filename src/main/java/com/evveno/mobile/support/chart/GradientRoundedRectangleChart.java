/*
 * Reads the colours, caption and unit from the layout attributes once and rebuilds a diagonal
 * gradient shader each time the size changes. Each draw fills the whole view with the rounded
 * rectangle, then writes two centred lines around its vertical middle. The value line sits above
 * the middle and the caption below it. setTopText is the only input after construction: it stores
 * the text and asks for a redraw. Both text sizes follow the view height, so the contents scale
 * with the card.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A figure card: a rounded rectangle shaded from the start to the end colour, a large value
 * (followed by the chartUnit attribute) and under it the chartText caption.
 */
public class GradientRoundedRectangleChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mStartColor;
    private final int mEndColor;
    private final String mCaption;
    private final String mUnit;
    private final int mCornerRadius;
    private String mTopText = "";

    public GradientRoundedRectangleChart(Context context) {
        this(context, null);
    }

    public GradientRoundedRectangleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientRoundedRectangleChart);
        // These defaults apply when the layout does not set the colour attributes.
        mStartColor = a.getColor(R.styleable.GradientRoundedRectangleChart_chartStartColor, Color.parseColor("#38adff"));
        mEndColor = a.getColor(R.styleable.GradientRoundedRectangleChart_chartEndColor, Color.parseColor("#7bd0ff"));
        String caption = a.getString(R.styleable.GradientRoundedRectangleChart_chartText);
        mCaption = caption == null ? "" : caption;
        String unit = a.getString(R.styleable.GradientRoundedRectangleChart_chartUnit);
        // A missing attribute reads as null, and concatenating null in onDraw would print the word
        // null after the value; an empty unit adds nothing.
        mUnit = unit == null ? "" : unit;
        // The TypedArray must be recycled once all attributes are read, and before it is recycled
        // nothing may read from it.
        a.recycle();
        mCornerRadius = DisplayUtil.dip2px(context, 6);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTopText(String topText) {
        mTopText = topText;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from the top-left to the bottom-right corner in absolute pixels, so it
        // must be rebuilt for each new size; until the first size change the paint has no shader.
        mPaint.setShader(new LinearGradient(0, 0, w, h, mStartColor, mEndColor, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        float cx = getWidth() / 2f;
        // With a height of 120 px the value is 30 px high, and its baseline is 60 minus the
        // descent, so its lowest pixels end at the middle line.
        mTextPaint.setTextSize(getHeight() / 4f);
        canvas.drawText(mTopText + mUnit, cx, getHeight() / 2f - mTextPaint.descent(), mTextPaint);
        mTextPaint.setTextSize(getHeight() / 7f);
        // The caption is about 17 px high for a 120 px card; subtracting the negative ascent puts
        // its top at 60 + 10 = 70, just under the middle.
        canvas.drawText(mCaption, cx, getHeight() / 2f - mTextPaint.ascent() + getHeight() / 12f, mTextPaint);
    }
}
