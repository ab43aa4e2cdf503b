/*
 * Custom view that draws one dashed line along its top edge, across its full measured width, using
 * a paint that is set up once in the constructor.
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
 * <p>水平虚线
 * <p>
 */

public class HorizontalDashedLineView extends View{
    private Path mPath;
    private Paint paint = new Paint();

    public HorizontalDashedLineView(Context context) {
        this(context, null);
    }

    public HorizontalDashedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so the stroke style, fixed color, 2dp stroke width and
     * dash pattern of 8 pixels drawn then 4 skipped are all in place before the first draw.
     */
    public HorizontalDashedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        mPath.lineTo(getMeasuredWidth(),0);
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
        // Adding 0.5 before truncating to int rounds to the nearest pixel: at density 2.75, 2dp
        // gives 5.5 + 0.5 = 6.0, so 6 pixels.
        return (int) (dpValue * scale + 0.5f);
    }
}
