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

    private final List<GradientLineEntity> mList = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int START_COLOR = Color.parseColor("#8038adff");
    private static final int END_COLOR = Color.parseColor("#0038adff");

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
    }

    public void setList(List<GradientLineEntity> list) {
        mList.clear();
        mList.addAll(list);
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        float left = mTextPaint.measureText("0000");
        float right = getWidth() - left / 2;
        float top = textHeight * 1.5f;
        float bottom = getHeight() - textHeight * 1.5f;
        float max = axisMax();
        for (int i = 0; i <= STEPS; i++) {
            float y = bottom - (bottom - top) * i / STEPS;
            canvas.drawLine(left, y, right, y, mGridPaint);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(DisplayUtil.format(max * i / STEPS, 0), left - 4, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mList.isEmpty()) {
            return;
        }
        float step = mList.size() > 1 ? (right - left - textHeight * 2) / (mList.size() - 1) : 0;
        float x0 = mList.size() > 1 ? left + textHeight : (left + right) / 2;
        Path line = new Path();
        for (int i = 0; i < mList.size(); i++) {
            float x = x0 + step * i;
            float y = bottom - (bottom - top) * mList.get(i).value / max;
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        Path fill = new Path(line);
        fill.lineTo(x0 + step * (mList.size() - 1), bottom);
        fill.lineTo(x0, bottom);
        fill.close();
        mFillPaint.setShader(new LinearGradient(0, top, 0, bottom, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
        canvas.drawPath(fill, mFillPaint);
        canvas.drawPath(line, mLinePaint);
        for (int i = 0; i < mList.size(); i++) {
            GradientLineEntity entity = mList.get(i);
            float x = x0 + step * i;
            float y = bottom - (bottom - top) * entity.value / max;
            canvas.drawText(DisplayUtil.format(entity.value, 1), x, y - mTextPaint.descent() - 4, mTextPaint);
            canvas.drawText(entity.name == null ? "" : entity.name, x, bottom + textHeight, mTextPaint);
        }
    }
}
