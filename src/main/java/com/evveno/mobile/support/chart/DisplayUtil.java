package com.evveno.mobile.support.chart;

import android.content.Context;

import com.evveno.lib.utils.ConvertUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts density-independent sizes to pixels for the charts and their callers.
 */
public class DisplayUtil {

    /**
     * dp to px, rounded to the nearest pixel by {@link ConvertUtils#dp2px}: 220dp at density 2.75
     * gives 605 px.
     */
    public static int dip2px(Context context, float dpValue) {
        return ConvertUtils.dp2px(context, dpValue);
    }

    /**
     * The same conversion as {@link #dip2px}.
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * sp to px, following the user's font scale.
     */
    static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * A value with the given number of decimals, rounded half up from its shortest decimal form:
     * 12.35 with one decimal gives "12.4", 80 with none gives "80".
     */
    static String format(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
