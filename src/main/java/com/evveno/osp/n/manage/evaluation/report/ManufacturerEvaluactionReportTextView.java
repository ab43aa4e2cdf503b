/*
 * Custom view that draws a small filled dot, a label beside it, and below the label a large
 * percentage text in a bundled asset font followed by a suffix in the label's style. The
 * constructor reads text, sizes and colours from XML attributes with defaults and builds the three
 * paints. onMeasure computes the size from the text widths and font metrics and stores widths and
 * the dot centre, which onDraw then uses to place everything. text, percentText and
 * percentTextSuffix must be non-null before measure and draw, since they are passed straight to
 * measureText and drawText.
 */
package com.evveno.osp.n.manage.evaluation.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evveno.osp.n.R;

/**
 * 设备评估 头部自定义TextView
 */
public class ManufacturerEvaluactionReportTextView extends View {
    private String text;
    private int radius;
    private int textSize;
    private int paddingLeft;
    private int textColor;
    /**
     * Uses percentTextColor, so the dot always matches the percentage colour.
     */
    private Paint circlePaint;
    private TextPaint mTextPaint;
    private String percentText;
    private String percentTextSuffix;
    private int percentTextSize;
    private int percentTextColor;
    private TextPaint mPercentTextPaint;
    private int paddingBottom;

    /**
     * This field and the ones below are written by onMeasure and read by onDraw, so they are valid
     * only after a measure pass.
     */
    private int width;
    private int height;
    private float textWidth;
    private float percentTextWidth;
    private float percentTextSuffixWidth;

    private float centerX;
    private float centerY;

    public ManufacturerEvaluactionReportTextView(Context context) {
        this(context,null);
    }

    public ManufacturerEvaluactionReportTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ManufacturerEvaluactionReportTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ManufacturerEvaluactionReportTextView,defStyleAttr,0);
        text = array.getString(R.styleable.ManufacturerEvaluactionReportTextView_text);
        // Label defaults to 10sp and percentage to 21sp when the attributes are absent.
        textSize = array.getDimensionPixelSize(R.styleable.ManufacturerEvaluactionReportTextView_textSize, sp2px(10));
        textColor = array.getColor(R.styleable.ManufacturerEvaluactionReportTextView_textColor, Color.parseColor("#ceebfa"));

        percentText = array.getString(R.styleable.ManufacturerEvaluactionReportTextView_percentText);
        percentTextSuffix = array.getString(R.styleable.ManufacturerEvaluactionReportTextView_percentTextSuffix);
        percentTextSize = array.getDimensionPixelSize(R.styleable.ManufacturerEvaluactionReportTextView_percentTextSize, sp2px(21));
        percentTextColor = array.getColor(R.styleable.ManufacturerEvaluactionReportTextView_percentTextColor,Color.WHITE);
        array.recycle();

        radius = dip2px(4);
        paddingLeft = dip2px(6);
        paddingBottom = dip2px(4);

        circlePaint = new Paint();
        circlePaint.setColor(percentTextColor);
        circlePaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);


        mPercentTextPaint = new TextPaint();
        mPercentTextPaint.setTextAlign(Paint.Align.LEFT);
        mPercentTextPaint.setColor(percentTextColor);
        mPercentTextPaint.setTextSize(percentTextSize);
        mPercentTextPaint.setAntiAlias(true);
        // The font is loaded from the app's assets on every construction of this view.
        mPercentTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bebasneue.ttf"));
    }

    public void setPercentText(String percentText){
        this.percentText = percentText;
        // Width depends on the percentage text's measured width, so a layout pass is requested to
        // let onMeasure recompute it.
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot's left edge sits at x = 0 and it is centred vertically on the label line.
        canvas.drawCircle(centerX,centerY,radius,circlePaint);
        // Text starts after the dot diameter plus gap; with density 2 that is 8 + 12 = 20px. The
        // baseline at |ascent top| makes the label's top touch y = 0.
        canvas.drawText(text,radius * 2 + paddingLeft, Math.abs(mTextPaint.getFontMetrics().top),mTextPaint);
        // Baseline sits below the full label line height plus the 4dp gap plus the percentage
        // font's top, so the second line begins under the first.
        canvas.drawText(percentText,radius * 2 + paddingLeft, Math.abs(mTextPaint.getFontMetrics().top) + Math.abs(mTextPaint.getFontMetrics().bottom) + paddingBottom + Math.abs(mPercentTextPaint.getFontMetrics().top),mPercentTextPaint);
        // The suffix starts where the percentage text ends and its descent lines up with the
        // view's bottom edge.
        canvas.drawText(percentTextSuffix,radius * 2 + paddingLeft + percentTextWidth,height - Math.abs(mTextPaint.getFontMetrics().bottom),mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: setMeasuredDimension below overrides the size super
        // chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textWidth = mTextPaint.measureText(text);
        percentTextSuffixWidth = mTextPaint.measureText(percentTextSuffix);
        percentTextWidth = mPercentTextPaint.measureText(percentText);
        // Dot diameter plus gap plus the wider of the label and percentage+suffix; e.g. 8 + 12 +
        // max(60, 40 + 15) = 80px.
        width = (int) (radius * 2 + paddingLeft + Math.max(textWidth,percentTextWidth + percentTextSuffixWidth));
        // Label line height, the gap, then the full percentage line height, matching the offsets
        // used in onDraw.
        height = (int) (Math.abs(mTextPaint.getFontMetrics().top) + Math.abs(mTextPaint.getFontMetrics().bottom) + paddingBottom + Math.abs(mPercentTextPaint.getFontMetrics().top) + Math.abs(mPercentTextPaint.getFontMetrics().bottom));
        centerX = radius;
        centerY = (Math.abs(mTextPaint.getFontMetrics().top) + Math.abs(mTextPaint.getFontMetrics().bottom)) / 2f;
        setMeasuredDimension(width,height);
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 6dp at density 1.5 gives 9.0 + 0.5 = 9.5, cast to 9px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so default text sizes follow it.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
