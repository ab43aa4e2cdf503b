/*
 * Stand-in for com.facebook.zoomable.ZoomableDraweeView, a view of Fresco's samples that was never
 * published. The project's own zoomable drawee view (com.evveno.components.media.image) does the
 * same work, so this one is that view under the sample's name.
 */
package com.facebook.zoomable;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomableDraweeView extends com.evveno.components.media.image.ZoomableDraweeView {

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
