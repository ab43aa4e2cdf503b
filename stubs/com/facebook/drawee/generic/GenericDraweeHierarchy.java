/*
 * Stand-in for com.facebook.drawee.generic.GenericDraweeHierarchy (Fresco, replaced here: see
 * Fresco.java): what a drawee view shows until its image arrives (the placeholder) and how it
 * fits each.
 */
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ScalingUtils.ScaleType mActualImageScaleType;
    private final Drawable mPlaceholder;
    private final ScalingUtils.ScaleType mPlaceholderScaleType;

    GenericDraweeHierarchy(ScalingUtils.ScaleType actualImageScaleType, Drawable placeholder,
                           ScalingUtils.ScaleType placeholderScaleType) {
        mActualImageScaleType = actualImageScaleType;
        mPlaceholder = placeholder;
        mPlaceholderScaleType = placeholderScaleType;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return mActualImageScaleType;
    }

    public Drawable getPlaceholderImage() {
        return mPlaceholder;
    }

    public ScalingUtils.ScaleType getPlaceholderImageScaleType() {
        return mPlaceholderScaleType;
    }
}
