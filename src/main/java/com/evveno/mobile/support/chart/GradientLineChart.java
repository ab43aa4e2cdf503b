package com.evveno.mobile.support.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through values spread evenly across the width, the area under it shaded from the start
 * colour to the end colour, each point labelled with its value and, under the axis, its name. The
 * value axis runs from 0 to the largest value rounded up to a multiple of 5, in five steps.
 */
public class GradientLineChart extends View {
    private static final int STEPS = 5;
    private static final int START_COLOR = Color.parseColor("#8038adff");
    private static final int END_COLOR = Color.parseColor("#0038adff");

    private final List<GradientLineEntity> mList = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLine = new Path();
    private final Path mFill = new Path();
    private final float mTextHeight;
    /** The room left of the axis for its labels. */
    private final float mLeft;
    /** Where each point stands, worked out when drawing the line and read again for its labels. */
    private float[] mXs = new float[0];
    private float[] mYs = new float[0];

    public GradientLineChart(Context context) {
        this(context, null);
    }

    public GradientLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#38adff"));
        mTextPaint.setColor(Color.parseColor("#939fbe"));
        mTextPaint.setTextSize(DisplayUtil.sp2px(context, 10));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
        mGridPaint.setColor(Color.parseColor("#e8ecf3"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextHeight = mTextPaint.descent() - mTextPaint.ascent();
        mLeft = mTextPaint.measureText("0000");
    }

    public void setList(List<GradientLineEntity> list) {
        mList.clear();
        mList.addAll(list);
        mXs = new float[list.size()];
        mYs = new float[list.size()];
        invalidate();
    }

    public void clear() {
        setList(new ArrayList<GradientLineEntity>());
    }

    /**
     * Top of the value axis: the largest value rounded up to a multiple of 5, at least 5.
     */
    private float axisMax() {
        float max = 0;
        for (GradientLineEntity entity : mList) {
            max = Math.max(max, entity.value);
        }
        return Math.max(5, (float) Math.ceil(max / 5) * 5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float top = mTextHeight * 1.5f;
        mFillPaint.setShader(new LinearGradient(0, top, 0, h - top, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getWidth() - mLeft / 2;
        float top = mTextHeight * 1.5f;
        float bottom = getHeight() - top;
        float max = axisMax();
        for (int i = 0; i <= STEPS; i++) {
            float y = bottom - (bottom - top) * i / STEPS;
            canvas.drawLine(mLeft, y, right, y, mGridPaint);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(DisplayUtil.format(max * i / STEPS, 0), mLeft - 4, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mList.isEmpty()) {
            return;
        }
        float step = mList.size() > 1 ? (right - mLeft - mTextHeight * 2) / (mList.size() - 1) : 0;
        float x0 = mList.size() > 1 ? mLeft + mTextHeight : (mLeft + right) / 2;
        mLine.reset();
        for (int i = 0; i < mList.size(); i++) {
            mXs[i] = x0 + step * i;
            mYs[i] = bottom - (bottom - top) * mList.get(i).value / max;
            if (i == 0) {
                mLine.moveTo(mXs[i], mYs[i]);
            } else {
                mLine.lineTo(mXs[i], mYs[i]);
            }
        }
        mFill.set(mLine);
        mFill.lineTo(mXs[mList.size() - 1], bottom);
        mFill.lineTo(x0, bottom);
        mFill.close();
        canvas.drawPath(mFill, mFillPaint);
        canvas.drawPath(mLine, mLinePaint);
        for (int i = 0; i < mList.size(); i++) {
            GradientLineEntity entity = mList.get(i);
            canvas.drawText(DisplayUtil.format(entity.value, 1), mXs[i], mYs[i] - mTextPaint.descent() - 4, mTextPaint);
            canvas.drawText(entity.name == null ? "" : entity.name, mXs[i], bottom + mTextHeight, mTextPaint);
        }
    }
}
