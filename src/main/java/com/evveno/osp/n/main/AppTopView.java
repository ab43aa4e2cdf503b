/*
 * Fills the view with a blue linear gradient from its top-left corner toward an end point derived
 * from the view's diagonal. onSizeChanged builds the gradient and the RectF once per size change,
 * and onDraw fills the measured bounds with that shader. onDraw therefore relies on onSizeChanged
 * having run first, since that is where mRectF and the gradient are created.
 */
package com.evveno.osp.n.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evveno.lib.utils.CalcUtil;

/**
 * 渐变蓝色背景
 */
public class AppTopView extends View {

    private Paint mPaint;
    private float mRadius;
    private RectF mRectF;
    private LinearGradient mLinearGradient;

    public AppTopView(Context context) {
        this(context, null);
    }

    public AppTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //以对角线长度求半径，再取圆上30度方向的点作为渐变终点
        float a = CalcUtil.lineSpace(0, 0, w, h);
        mRadius = CalcUtil.convertCoordinates(1, a);

        // A new rect is made on every size change, but onDraw overwrites all four edges, so only
        // its existence matters here.
        mRectF = new RectF();

        float[] position = CalcUtil.circleTheCoordinatesOfThePoint(0, 0, mRadius, 30);



        // The gradient starts at the view's origin, so the first color sits at the top-left
        // corner. CLAMP keeps the second color past the computed end point instead of repeating
        // the ramp.
        mLinearGradient = new LinearGradient(0, 0, position[0], position[1], Color.parseColor("#0091ff"),
                Color.parseColor("#37c6fc"), Shader.TileMode.CLAMP);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounds are refreshed from the measured size on each draw, reusing the one rect
        // object.
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = getMeasuredWidth();
        mRectF.bottom = getMeasuredHeight();

        mPaint.setShader(mLinearGradient);

        canvas.drawRect(mRectF, mPaint);
    }
}
