package com.evveno.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Drawables sized for TextView.setCompoundDrawables, which needs their bounds set.
 */
public class CompoundDrawablesUtil {

    /** The drawable resId, sizeDp square. */
    public static Drawable getCompoundDrawables(Context context, int resId, float sizeDp) {
        return getCompoundDrawables(context, resId, sizeDp, sizeDp);
    }

    /** The drawable resId, widthDp wide and heightDp high. */
    public static Drawable getCompoundDrawables(Context context, int resId, float widthDp, float heightDp) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, ConvertUtils.dp2px(context, widthDp), ConvertUtils.dp2px(context, heightDp));
        return drawable;
    }
}
