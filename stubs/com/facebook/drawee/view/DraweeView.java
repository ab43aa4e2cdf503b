/*
 * Stand-in for com.facebook.drawee.view.DraweeView (Fresco, replaced here: see Fresco.java): an
 * ImageView whose image a controller loads. Until the image arrives it shows the hierarchy's
 * placeholder; each image is fitted as the hierarchy says. Loading starts when a controller is
 * set, whether or not the view is on screen.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public class DraweeView<DH extends GenericDraweeHierarchy> extends ImageView {
    private DH mHierarchy;
    private DraweeController mController;
    private Drawable mImage;

    public DraweeView(Context context) {
        super(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHierarchy(DH hierarchy) {
        mHierarchy = hierarchy;
        if (mImage != null) {
            showImage(mImage);
        } else {
            setScaleType(hierarchy.getPlaceholderImageScaleType().toImageViewScaleType());
            setImageDrawable(hierarchy.getPlaceholderImage());
        }
    }

    public void setController(DraweeController controller) {
        if (mController != null) mController.onDetach();
        mController = controller;
        mImage = null;
        if (mHierarchy != null) setHierarchy(mHierarchy);
        if (controller != null) controller.onAttach(this);
    }

    /** Shows an image the controller loaded. */
    public void showImage(Drawable image) {
        mImage = image;
        if (mHierarchy != null) setScaleType(mHierarchy.getActualImageScaleType().toImageViewScaleType());
        setImageDrawable(image);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mController != null && mController.onClick()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
