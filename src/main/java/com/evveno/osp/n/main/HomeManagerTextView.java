/*
 * Draws a stacked statistic inside its own bounds: a large value centered over a smaller caption
 * at the bottom edge. An optional suffix can sit to the right of the value, and an optional short
 * centered line above the caption. The constructor reads the styling attributes, and init turns
 * them into three paints. setText swaps the two strings and invalidates, and onDraw positions
 * everything upward from the bottom edge using the caption paint's font metrics.
 */
package com.evveno.osp.n.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evveno.osp.n.R;

public class HomeManagerTextView extends View {
    private String topText = "";
    private String bottomText = "";
    private int padding;

    private Paint mPaintLine;
    private TextPaint mTopTextPaint;
    private TextPaint mBottomTextPaint;
    private boolean showLine;
    private boolean showSuffix;
    private int lineColor;
    private boolean showTypeface;
    private int topTextSize;
    private String suffix;
    private int topTextColor;
    private int bottomTextSize;
    private int bottomTextColor;

    public HomeManagerTextView(Context context) {
        this(context, null);
    }

    public HomeManagerTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeManagerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index into the HomeManagerTextView styleable, so each index
        // must match that array's attribute order. Reordering the attributes would hand values to
        // the wrong fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeManagerTextView, defStyleAttr, 0);
        showLine = typedArray.getBoolean(4, false);
        showSuffix = typedArray.getBoolean(5, false);
        lineColor = typedArray.getColor(2, Color.BLACK);
        // Default sizes are computed in pixels from dp and sp: 2dp padding, a 30sp value and a
        // 14sp caption.
        padding = typedArray.getDimensionPixelSize(3, dip2px(2));
        showTypeface = typedArray.getBoolean(6, true);
        topTextSize = typedArray.getDimensionPixelSize(9, sp2px(30));
        topTextColor = typedArray.getColor(8, Color.parseColor("#38adff"));
        bottomTextSize = typedArray.getDimensionPixelSize(1, sp2px(14));
        bottomTextColor = typedArray.getColor(0, Color.parseColor("#939fbe"));
        suffix = typedArray.getString(7);
        typedArray.recycle();
        init();
    }

    private void init() {
        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setColor(lineColor);
        mPaintLine.setStrokeWidth(dip2px(2));
        mPaintLine.setStrokeCap(Paint.Cap.ROUND);

        // The typeface is loaded from assets once per instance and shared by both text paints. It
        // is applied only when showTypeface is true.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "bebasneue.ttf");

        mTopTextPaint = new TextPaint();
        mTopTextPaint.setTextAlign(Paint.Align.CENTER);
        mTopTextPaint.setAntiAlias(true);
        mTopTextPaint.setTextSize(topTextSize);
        mTopTextPaint.setColor(topTextColor);
        if (showTypeface) {
            mTopTextPaint.setTypeface(typeface);
        }

        mBottomTextPaint = new TextPaint();
        mBottomTextPaint.setAntiAlias(true);
        mBottomTextPaint.setTextSize(bottomTextSize);
        mBottomTextPaint.setColor(bottomTextColor);
        if (showTypeface){
            mBottomTextPaint.setTypeface(typeface);
        }
    }

    /**
     * Only the strings change; sizes and colors stay as set from attributes. Invalidating makes
     * the next onDraw show the new text.
     */
    public void setText(String topText, String bottomText) {
        this.topText = topText;
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moving the origin to the bottom edge makes every y that follows negative, measured
        // upward from the bottom.
        canvas.translate(0, getMeasuredHeight());

        /**
         * 底部文字
         */
        mBottomTextPaint.setTextAlign(Paint.Align.CENTER);
        // The caption baseline is lifted by the font's bottom metric so descenders end at the
        // edge. For example, a 4px bottom metric in a 100px-tall view puts the baseline at y = 96.
        // The value's baseline is one caption height (|ascent| + |descent| of the caption paint)
        // plus padding above the bottom. For example, an ascent of -13, a descent of 4 and padding
        // of 3 give y = -20.
        canvas.drawText(bottomText, getMeasuredWidth() / 2, -Math.abs(mBottomTextPaint.getFontMetrics().bottom), mBottomTextPaint);

        /**
         * 顶部文字
         */
        canvas.drawText(topText, getMeasuredWidth() / 2, -(Math.abs(mBottomTextPaint.getFontMetrics().ascent) +
                Math.abs(mBottomTextPaint.getFontMetrics().descent)) - padding, mTopTextPaint);

        /**
         * 顶部文字后缀
         */
        if (showSuffix) {
            // This LEFT alignment on the shared caption paint does not leak into the next frame.
            // Each onDraw resets it to CENTER before drawing the caption.
            mBottomTextPaint.setTextAlign(Paint.Align.LEFT);
            // The suffix x is the center plus half the value's width plus 4dp, on the value's
            // baseline. For example, at width 200, a 60px value and density 2, x = 100 + 30 + 8 =
            // 138.
            canvas.drawText(suffix, getMeasuredWidth() / 2 + mTopTextPaint.measureText(topText) / 2 + dip2px(4), -(Math.abs(mBottomTextPaint.getFontMetrics().ascent) +
                    Math.abs(mBottomTextPaint.getFontMetrics().descent)) - padding, mBottomTextPaint);
        }

        /**
         * 居中的短线条
         */
        if (showLine) {
            // The line spans 12dp centered horizontally. Its y is one caption height plus 10dp
            // above the bottom, truncated to an int.
            int lineAlt = dip2px(6);//线条长度的一半
            int startLineX = getMeasuredWidth() / 2 - lineAlt;
            int stopLineX = startLineX + dip2px(12);
            float lineY = -(int) ((Math.abs(mBottomTextPaint.getFontMetrics().ascent) +
                    Math.abs(mBottomTextPaint.getFontMetrics().descent)) + dip2px(10));
            canvas.drawLine(startLineX, lineY, stopLineX, lineY, mPaintLine);
        }
    }

    /**
     * dip转pix
     */
    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel: 6dp at density 1.5 gives (int)(9 + 0.5) = 9.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so text defaults grow with that
        // preference, unlike dp values.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
