/*
 * Applies a pan-and-zoom matrix to a Fresco image. The two gesture detectors fed by onTouchEvent
 * change mTransform, limitTransform pulls it back inside the view's bounds after each change, and
 * onDraw draws the image through it. The matrix only ever gets uniform scales and translations, so
 * its X scale is the zoom level. Setting a new controller resets it.
 */
package com.evveno.components.media.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * 可缩放的Fresco图片控件：双指缩放（1到3倍），放大后单指拖动，双击在原大小与2倍间切换。
 * 放大时不让父控件（如ViewPager）拦截触摸，拖动不会越过图片边缘。
 */
public class ZoomableDraweeView extends GenericDraweeView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mTransform = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Scratch array for getScale, reused so that reading the scale allocates nothing.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the result stays between 1 and MAX_SCALE: at scale 2.5 a
                // detector factor of 1.5 becomes 1.2, ending at 3; at scale 1.2 a factor of 0.5
                // becomes about 0.83, ending at 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                mTransform.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                limitTransform();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // Scroll distances are the previous position minus the current one, hence the
                    // negation to move the image with the finger.
                    mTransform.postTranslate(-distanceX, -distanceY);
                    limitTransform();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    mTransform.reset();
                } else {
                    mTransform.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                limitTransform();
                return true;
            }
        });
    }

    /**
     * 当前缩放倍数，1为原大小
     */
    public float getScale() {
        mTransform.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public void setController(DraweeController draweeController) {
        super.setController(draweeController);
        mTransform.reset();
        invalidate();
    }

    /**
     * Keeps the scaled view covering its own bounds, so no gap shows at the edges.
     */
    private void limitTransform() {
        mRect.set(0, 0, getWidth(), getHeight());
        // Since the scale is at least 1, the mapped rectangle is at least as wide and tall as the
        // view, so at most one side per axis can show a gap; with width 100 and the left edge
        // dragged to 20, dx is -20.
        mTransform.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        mTransform.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(mTransform);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed or pinching, the parent may not intercept, so a pager does not swipe
            // during panning; at scale 1 with one finger the parent can take the swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always true, so this view keeps receiving the rest of each gesture.
        return true;
    }
}
