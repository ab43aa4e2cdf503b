package com.evveno.lib.utils;

import android.content.Context;

import com.jaeger.library.StatusBarUtil;

public class BarUtils {

    /**
     * The status bar's height in pixels, from the system's dimension (0 if it has none).
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
