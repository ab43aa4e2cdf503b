/*
 * A RelativeLayout subclass with no behavior of its own; each of its three constructors only
 * passes its arguments to RelativeLayout.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 图片详情页的根布局
 */
public class PhotoDetailRelativeLayout extends RelativeLayout {

    public PhotoDetailRelativeLayout(Context context) {
        super(context);
    }

    public PhotoDetailRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDetailRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
