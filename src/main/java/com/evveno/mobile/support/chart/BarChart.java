/*
 * Draws bars and rate lines in one canvas pass: setPoints replaces the data and clears the
 * selection, onMeasure sizes the width to reach past the rightmost bar, and onDraw paints
 * selection shading, bars, each line series, then labels. A finger lift picks the bar under it,
 * tells the listener and redraws to move the shading. Points are plain holders the caller fills;
 * nothing is scaled here.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars with up to four rate lines over them. Callers give every point in pixels relative to the
 * baseline: x is the bar's centre, y and y1..y4 are negative offsets above the baseline (the
 * 150 dp {@link BarAxis} that {@link BarChartBackgroundView} draws), and the bar's shape comes as
 * a path. A rate line is drawn for each series whose value text is set. Tapping a bar reports its
 * point; tapping beside the bars cancels the selection.
 */
public class BarChart extends View {
    /** Labels longer than this are shortened when the point asks for it. */
    private static final int ABBR_LENGTH = 4;

    /**
     * Told on every lift: onClick with the tapped bar, or cancel when the lift fell outside every
     * bar.
     */
    public interface OnClickListener {
        void onClick(Point point);

        void cancel();
    }

    private final List<Point> mPoints = new ArrayList<>();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * No anti-aliasing, as it only fills axis-aligned rectangles; 0x1A000000 is black at about 10%
     * alpha (26 of 255).
     */
    private final Paint mSelectPaint = new Paint();
    private final BarAxis mAxis;
    private final int mRightRoom;
    private final int mDotRadius;
    private OnClickListener mOnClickListener;
    /**
     * The bar shaded in onDraw, matched by identity; reset to null whenever setPoints replaces the
     * list.
     */
    private Point mSelected;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxis = new BarAxis(context);
        mRightRoom = DisplayUtil.dip2px(context, 15);
        mDotRadius = DisplayUtil.dip2px(context, 2.5f);
        mTextPaint.setColor(Color.parseColor("#939fbe"));
        mTextPaint.setTextSize(DisplayUtil.sp2px(context, 10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1.5f));
        mSelectPaint.setColor(0x1A000000);
    }

    /**
     * Copies the references into the chart's own list, so later changes to the caller's list do
     * not show; the width depends on the bars, hence requestLayout as well as invalidate.
     */
    public void setPoints(List<Point> points) {
        mPoints.clear();
        mPoints.addAll(points);
        mSelected = null;
        requestLayout();
        invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rightmost bar edge is centre plus half the width: bars at 100 and 300, 40 px wide, give
        // 320, then 335 with a 15 px right room at density 1.
        int right = 0;
        for (Point point : mPoints) {
            right = Math.max(right, point.x + point.barWidth / 2);
        }
        int width = right + mRightRoom;
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(mAxis.height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = mAxis.baseline(this);
        canvas.save();
        // From here y=0 is the baseline, so the points' negative offsets place bars and dots above
        // it directly.
        canvas.translate(0, baseline);
        for (Point point : mPoints) {
            if (point == mSelected) {
                // Shading spans one and a half bar widths each side of the centre, from the view's
                // top (-baseline) to the baseline; integer math gives 22 for a 15 px bar where
                // pointAt keeps 22.5.
                int half = point.barWidth * 3 / 2;
                canvas.drawRect(point.x - half, -baseline, point.x + half, 0, mSelectPaint);
            }
            if (point.path != null) {
                // The shader is set per bar on the shared paint; a null gradient clears it and the
                // path takes the paint's plain colour.
                mBarPaint.setShader(point.linearGradient);
                canvas.drawPath(point.path, mBarPaint);
            }
        }
        // One pass per rate series, joining only points whose value text for that series is set; a
        // point without it is skipped, so the line runs from the nearest set point before to the
        // next set one.
        for (int series = 1; series <= 4; series++) {
            Point previous = null;
            for (Point point : mPoints) {
                if (point.value(series) == null) {
                    continue;
                }
                // Each segment takes the colour of the point it ends at, as does that point's dot.
                mLinePaint.setColor(point.color(series));
                if (previous != null) {
                    canvas.drawLine(previous.x, previous.y(series), point.x, point.y(series), mLinePaint);
                }
                canvas.drawCircle(point.x, point.y(series), mDotRadius, mLinePaint);
                previous = point;
            }
        }
        canvas.restore();
        // Labels draw after restore, in view coordinates; ascent is negative, so subtracting it
        // puts the text's top labelGap below the baseline.
        float textY = baseline + mAxis.labelGap - mTextPaint.ascent();
        for (Point point : mPoints) {
            // The null check guards label(), which reads the text's length.
            if (point.xAbbrText != null) {
                canvas.drawText(point.label(), point.x, textY, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN is what makes the view receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Selection is decided on lift only and from x alone, so a drag that ends on another
            // bar selects that one.
            mSelected = pointAt(event.getX());
            if (mOnClickListener != null) {
                if (mSelected != null) {
                    mOnClickListener.onClick(mSelected);
                } else {
                    mOnClickListener.cancel();
                }
            }
            invalidate();
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The bar whose column holds x: a bar claims one and a half bar widths on each side of its
     * centre.
     */
    private Point pointAt(float x) {
        // First match wins where neighbouring zones overlap; a bar at x=100, 20 px wide, takes
        // taps from 70 to 130.
        for (Point point : mPoints) {
            if (Math.abs(x - point.x) <= point.barWidth * 3 / 2f) {
                return point;
            }
        }
        return null;
    }

    /**
     * One bar and its rate values, in pixels relative to the baseline.
     */
    public static class Point {
        private int x;
        private int y;
        private int y1;
        private int y2;
        private int y3;
        private int y4;
        private int barWidth;
        private String yVal;
        private String y1Val;
        private String y2Val;
        private String y3Val;
        private String y4Val;
        private int y1Color = Color.parseColor("#38adff");
        private int y2Color = Color.parseColor("#ffb300");
        private int y3Color = Color.parseColor("#2fc25b");
        private int y4Color = Color.parseColor("#8b5cf6");
        private String xAbbrText;
        private boolean abbr = true;
        /**
         * Baseline-relative outline drawn as given; without it no bar is drawn, but the point's
         * dots and label still are.
         */
        private Path path;
        private LinearGradient linearGradient;

        /**
         * Any series number other than 1 to 3 maps to the fourth; onDraw passes only 1 to 4.
         */
        private int y(int series) {
            return series == 1 ? y1 : series == 2 ? y2 : series == 3 ? y3 : y4;
        }

        private String value(int series) {
            return series == 1 ? y1Val : series == 2 ? y2Val : series == 3 ? y3Val : y4Val;
        }

        private int color(int series) {
            return series == 1 ? y1Color : series == 2 ? y2Color : series == 3 ? y3Color : y4Color;
        }

        private String label() {
            // With abbr on, "Monday1" (7 characters) becomes "Mond…"; text of four or fewer stays
            // whole.
            if (abbr && xAbbrText.length() > ABBR_LENGTH) {
                return xAbbrText.substring(0, ABBR_LENGTH) + "…";
            }
            return xAbbrText;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setY1(int y1) {
            this.y1 = y1;
        }

        public void setY2(int y2) {
            this.y2 = y2;
        }

        public void setY3(int y3) {
            this.y3 = y3;
        }

        public void setY4(int y4) {
            this.y4 = y4;
        }

        public void setBarWidth(int barWidth) {
            this.barWidth = barWidth;
        }

        public String getyVal() {
            return yVal;
        }

        public void setyVal(String yVal) {
            this.yVal = yVal;
        }

        public String getY1Val() {
            return y1Val;
        }

        public void setY1Val(String y1Val) {
            this.y1Val = y1Val;
        }

        public String getY2Val() {
            return y2Val;
        }

        public void setY2Val(String y2Val) {
            this.y2Val = y2Val;
        }

        public String getY3Val() {
            return y3Val;
        }

        public void setY3Val(String y3Val) {
            this.y3Val = y3Val;
        }

        public String getY4Val() {
            return y4Val;
        }

        public void setY4Val(String y4Val) {
            this.y4Val = y4Val;
        }

        public int getY1Color() {
            return y1Color;
        }

        public int getY2Color() {
            return y2Color;
        }

        public int getY3Color() {
            return y3Color;
        }

        public int getY4Color() {
            return y4Color;
        }

        public String getxAbbrText() {
            return xAbbrText;
        }

        public void setxAbbrText(String xAbbrText) {
            this.xAbbrText = xAbbrText;
        }

        public void setAbbr(boolean abbr) {
            this.abbr = abbr;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public void setLinearGradient(LinearGradient linearGradient) {
            this.linearGradient = linearGradient;
        }
    }
}
