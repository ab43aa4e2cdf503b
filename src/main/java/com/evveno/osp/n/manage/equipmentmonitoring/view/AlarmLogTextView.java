/*
 * Draws a small fixed-size badge: a rounded rectangle filled with a chosen color, with white 11sp
 * text centred across it. The text and fill color come from XML attributes first and can be
 * replaced later through setText, which redraws. The rectangle and horizontal centre are only set
 * in onSizeChanged, so drawing relies on layout having given the view a size first.
 */
package com.evveno.osp.n.manage.equipmentmonitoring.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evveno.osp.n.R;

/**
 * 自定义报警日志颜色view
 */
public class AlarmLogTextView extends View {
    private String text;

    private int color;

    private TextPaint mTextPaint;

    private Paint mPaint;

    private RectF mRectF;

    private double baseLineY;

    private int centerX;

    private int roundRadius;

    public AlarmLogTextView(Context context) {
        this(context, null);
    }

    public AlarmLogTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmLogTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlarmLogTextView, defStyleAttr, 0);
        text = typedArray.getString(R.styleable.AlarmLogTextView_text);
        // Used as the fill color of the rounded rectangle; the text itself is always white.
        color = typedArray.getColor(R.styleable.AlarmLogTextView_textColor, Color.parseColor("#f3ab10"));

        typedArray.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(sp2px(11));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // The top metric is negative, so its absolute value puts the baseline just far enough down
        // for the tallest glyphs to start at the top of the view.
        baseLineY = Math.abs(fontMetrics.top) - 1;

        roundRadius = dip2px(2);
    }

    public void setText(String text, int color) {
        this.text = text;
        this.color = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text alignment is CENTER, so drawing at half the width centres the text horizontally.
        centerX = w / 2;
        int space = dip2px(1);
        // A 1dp inset on every side keeps the rounded corners inside the view bounds.
        mRectF = new RectF(space, space, w - space, h - space);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(color);
        canvas.drawRoundRect(mRectF, roundRadius, roundRadius, mPaint);
        canvas.drawText(text, centerX, (float) baseLineY, mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored and the view is always 33dp by 15dp.
        setMeasuredDimension(dip2px(33), dip2px(15));
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 2dp at density 1.5 gives
        // 3.5, then 3.
        return (int) (dpValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
