/*
 * Draws a light gray band with a thin line along its top edge and another along its bottom edge.
 * One anti-aliased Paint, set up once in init, is used for both lines.
 */
package com.evveno.osp.n.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DividingLineView extends View {

    private Paint mPaint;

    public DividingLineView(Context context) {
        this(context, null);
    }

    public DividingLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividingLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#e1e1e1"));
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background color is applied from inside onDraw, so it is set each time the view
        // draws. The two lines are then painted on the canvas on top of it.
        setBackgroundColor(Color.parseColor("#F4F4F4"));

        /**
         *上框
         */
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, mPaint);
        /**
         * 下框
         */
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }

    /**
     * dip转pix
     */
    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 1dp at density 1.5 gives
        // (int)(1.5 + 0.5) = 2.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
