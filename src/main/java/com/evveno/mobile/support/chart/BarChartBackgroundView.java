/*
 * Draws the horizontal grid lines and both columns of step labels, taking its preferred height,
 * baseline and step spacing from a BarAxis so it lines up with the bars drawn over it. setySpaces
 * stores the value of one step for each side and asks for a redraw. onDraw works out every
 * position again from those values and the current width, so nothing is kept between frames.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grid behind a {@link BarChart}: five steps over the 150 dp {@link BarAxis}, the left axis
 * labelled with the bar values and the right one with the rate values (followed by the chartUnit
 * attribute).
 */
public class BarChartBackgroundView extends View {
    private final Paint mLinePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mUnit;
    private final BarAxis mAxis;
    private final int mGap;
    /**
     * Both steps start at 1, so until setySpaces is called the labels read 0, 1, 2 and so on up to
     * STEPS.
     */
    private int mLeftSpace = 1;
    private int mRightSpace = 1;

    public BarChartBackgroundView(Context context) {
        this(context, null);
    }

    public BarChartBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxis = new BarAxis(context);
        mGap = DisplayUtil.dip2px(context, 4);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarChartBackgroundView);
        String unit = a.getString(R.styleable.BarChartBackgroundView_chartUnit);
        mUnit = unit == null ? "" : unit;
        a.recycle();
        mTextPaint.setColor(Color.parseColor("#939fbe"));
        mTextPaint.setTextSize(DisplayUtil.sp2px(context, 10));
        mLinePaint.setColor(Color.parseColor("#e8ecf3"));
    }

    /**
     * Sets the value of one grid step on each axis: the labels read 0, step, 2 × step ... 5 × step.
     */
    public void setySpaces(int leftSpace, int rightSpace) {
        mLeftSpace = leftSpace;
        mRightSpace = rightSpace;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The axis height is only a wish: resolveSize gives
        // way to an EXACTLY spec or to a smaller AT_MOST limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mAxis.height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = mAxis.baseline(this);
        // The ascent is negative, so minus half of ascent plus descent moves a baseline down far
        // enough to centre the glyphs on the grid line.
        float textOffset = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        // The lines start past the top left label, which is the widest one when the step is not
        // negative, plus the gap. With a step of 20 this is the width of "100" plus 4 dp when
        // STEPS is 5.
        float left = mTextPaint.measureText(String.valueOf(BarAxis.STEPS * mLeftSpace)) + mGap;
        // The same is done on the right, measuring the top rate label together with its unit.
        float right = getWidth() - mTextPaint.measureText(BarAxis.STEPS * mRightSpace + mUnit) - mGap;
        for (int i = 0; i <= BarAxis.STEPS; i++) {
            float y = baseline - i * mAxis.step;
            canvas.drawLine(left, y, right, y, mLinePaint);
            // One paint draws both columns, so its alignment is set on every pass. Left labels
            // start at x 0, and right-aligned labels end at the right edge.
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(i * mLeftSpace), 0, y + textOffset, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(i * mRightSpace + mUnit, getWidth(), y + textOffset, mTextPaint);
        }
    }
}
