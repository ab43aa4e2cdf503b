package com.evveno.mobile.support.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of three bars (in use, serious, normal) over the 150 dp {@link BarAxis} of five steps. Each
 * point gives its bar heights in pixels and its raw values, which stand over the bars; the points
 * are laid out left to right by index, with their x label under the axis.
 */
public class GraphChart extends View {
    private static final int SLOT_DP = 48;
    private static final int BAR_DP = 8;
    private static final int[] COLORS = {
            Color.parseColor("#38adff"), Color.parseColor("#f26d81"), Color.parseColor("#ffb300")};

    private final List<Point> mPoints = new ArrayList<>();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BarAxis mAxis;
    private final int mSlot;
    private final int mBar;
    private final int mAxisGap;
    private final int mLabelGap;
    private int mySpace = 1;

    public GraphChart(Context context) {
        this(context, null);
    }

    public GraphChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxis = new BarAxis(context);
        mSlot = DisplayUtil.dip2px(context, SLOT_DP);
        mBar = DisplayUtil.dip2px(context, BAR_DP);
        mAxisGap = DisplayUtil.dip2px(context, 6);
        mLabelGap = DisplayUtil.dip2px(context, 4);
        mTextPaint.setColor(Color.parseColor("#939fbe"));
        mTextPaint.setTextSize(DisplayUtil.sp2px(context, 10));
        mLinePaint.setColor(Color.parseColor("#e8ecf3"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the value of one grid step: the axis reads 0, step, 2 × step ... 5 × step.
     */
    public void setySpace(int ySpace) {
        mySpace = ySpace;
        requestLayout();
        invalidate();
    }

    public void setData(List<Point> points) {
        mPoints.clear();
        mPoints.addAll(points);
        requestLayout();
        invalidate();
    }

    private float axisLeft() {
        return mTextPaint.measureText(String.valueOf(BarAxis.STEPS * mySpace)) + mAxisGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) axisLeft() + mPoints.size() * mSlot;
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(mAxis.height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = axisLeft();
        float baseline = mAxis.baseline(this);
        for (int i = 0; i <= BarAxis.STEPS; i++) {
            float y = baseline - i * mAxis.step;
            canvas.drawLine(left, y, getWidth(), y, mLinePaint);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(i * mySpace), left - mLabelGap,
                    y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (Point point : mPoints) {
            float center = left + mSlot * point.index + mSlot / 2f;
            for (int series = 0; series < 3; series++) {
                float barLeft = center - mBar * 1.5f + mBar * series;
                mBarPaint.setColor(COLORS[series]);
                canvas.drawRect(barLeft, baseline - point.heights[series], barLeft + mBar - 1, baseline, mBarPaint);
                canvas.drawText(String.valueOf(point.values[series]), barLeft + mBar / 2f,
                        baseline - point.heights[series] - mTextPaint.descent(), mTextPaint);
            }
            if (point.xText != null) {
                canvas.drawText(point.xText, center, baseline + mAxis.labelGap - mTextPaint.ascent(), mTextPaint);
            }
        }
    }

    /**
     * One group of bars: its slot index, the three bar heights in pixels, their raw values and the
     * x label. The x argument is not used: both screens pass 0.
     */
    public static class Point {
        private final int index;
        private final int[] heights;
        private final int[] values;
        private final String xText;

        public Point(int x, int index, int useHeight, int seriousHeight, int normalHeight,
                     int use, int serious, int normal, String xText) {
            this.index = index;
            this.heights = new int[]{useHeight, seriousHeight, normalHeight};
            this.values = new int[]{use, serious, normal};
            this.xText = xText;
        }
    }
}
