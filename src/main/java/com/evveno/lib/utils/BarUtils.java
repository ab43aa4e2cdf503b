package com.evveno.lib.utils;

import android.content.Context;
import android.content.res.Resources;

public class BarUtils {

    /**
     * The status bar's height in pixels, from the system's dimension (0 if it has none).
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
