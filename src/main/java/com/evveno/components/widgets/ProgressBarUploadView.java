/*
 * A view that dims its area and draws upload progress as a white arc with a percent label in the
 * center. The constructor sets up the three paints once, scaled by screen density. setPercent
 * clamps and stores the value and asks for a redraw. onDraw sizes the ring from the current view
 * size on each draw.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 上传进度：半透明遮罩上画一个圆环进度和百分比文字
 */
public class ProgressBarUploadView extends View {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();
    private float mPercent;

    public ProgressBarUploadView(Context context) {
        this(context, null);
    }

    public ProgressBarUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMaskPaint.setColor(Color.argb(0x80, 0, 0, 0));
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param percent 0到100
     */
    public void setPercent(float percent) {
        // Clamped to the range 0..100, so 150 draws a full ring and -5 an empty one.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        // The radius is a quarter of the shorter side, so the ring spans half of it; for example,
        // a 200x120 view gets a radius of 30.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRing.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at -90°, the top, and sweeps clockwise; 25% sweeps 90°.
        canvas.drawArc(mRing, -90, 360 * mPercent / 100, false, mRingPaint);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text's middle sits on cy.
        float textY = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // The cast drops the fraction, so 42.9 shows as "42%".
        canvas.drawText((int) mPercent + "%", cx, textY, mTextPaint);
    }
}
