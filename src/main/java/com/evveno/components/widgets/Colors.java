/*
 * Rates a colour as light or dark by weighted RGB brightness, and picks black or white to contrast
 * with it.
 */
package com.evveno.components.widgets;

import android.graphics.Color;

/**
 * 颜色工具类
 */
public class Colors {
    public static boolean isLight(int color) {
        // The weights sum to 1, so white scores 255; pure red scores about 125, counting as dark,
        // while pure green scores about 212.
        return Math.sqrt(
                Color.red(color) * Color.red(color) * .241 +
                        Color.green(color) * Color.green(color) * .691 +
                        Color.blue(color) * Color.blue(color) * .068) > 130;
    }

    public static int getBaseColor(int color){
        if (Colors.isLight(color)) {
            return Color.BLACK;
        } else {
            return Color.WHITE;
        }
    }
}
