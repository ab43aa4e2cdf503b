/*
 * Stand-in for com.facebook.drawee.generic.GenericDraweeHierarchyBuilder (Fresco, replaced here:
 * see Fresco.java).
 */
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {
    private ScalingUtils.ScaleType mActualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
    private Drawable mPlaceholder;
    private ScalingUtils.ScaleType mPlaceholderScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;

    /**
     * The resources are ignored in this stub, while Fresco's builder keeps them to load drawables.
     */
    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        mActualImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholder, ScalingUtils.ScaleType scaleType) {
        mPlaceholder = placeholder;
        mPlaceholderScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(mActualImageScaleType, mPlaceholder, mPlaceholderScaleType);
    }
}
