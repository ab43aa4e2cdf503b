/*
 * Custom view that draws one dashed line down its left edge, across its full measured height,
 * using a paint that is set up once in the constructor.
 */
package com.evveno.osp.n.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>竖着虚线
 * <p>
 */

public class VerticalDashedLineView extends View {
    private Path mPath;
    private Paint paint = new Paint();

    public VerticalDashedLineView(Context context) {
        this(context, null);
    }

    public VerticalDashedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so the stroke style, fixed color, 2dp stroke width and
     * dash pattern of 8 pixels drawn then 4 skipped are all in place before the first draw.
     */
    public VerticalDashedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#d1d1d3"));
        paint.setStrokeWidth(dip2px(getContext(),2));
        mPath = new Path();
        paint.setPathEffect(new DashPathEffect(new float[]{8, 4}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.moveTo(0,0);
        mPath.lineTo(0,getMeasuredHeight());
        canvas.drawPath(mPath,paint);
    }

    /**
     * dip转像素
     *
     * @param context 上下文对象
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating to int rounds to the nearest pixel: at density 1.5, 2dp
        // gives 3.0 + 0.5 = 3.5, so 3 pixels.
        return (int) (dpValue * scale + 0.5f);
    }
}
