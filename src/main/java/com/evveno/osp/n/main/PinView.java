/*
 * Draws a small filled dot near the top-left with a one-pixel vertical line below it, both in one
 * grey paint. onSizeChanged sets the dot centre from a constant 4dp, and onDraw uses that centre
 * for the dot and for both ends of the line.
 */
package com.evveno.osp.n.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PinView extends View {
    private Paint mPaint;
    private int centerX;
    private int centerY;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#e8e8e8"));
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // This ignores w and h. At density 2, dip2px(4) is 8, so the centre is (4,4), and the 2dp
        // radius (4 px) makes the dot touch the top and left edges.
        centerX = dip2px(4) / 2;
        centerY = centerX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerX, centerY, dip2px(2), mPaint);
        canvas.drawLine(centerX, centerY * 2, centerX, getMeasuredHeight() - centerY * 2, mPaint);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 2dp at density 1.75 is 3.5, and
     * 3.5 + 0.5 gives 4.
     */
    private int dip2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
