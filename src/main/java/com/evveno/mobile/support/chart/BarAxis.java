package com.evveno.mobile.support.chart;

import android.content.Context;
import android.view.View;

/**
 * The value axis that {@link BarChart}, {@link BarChartBackgroundView} and {@link GraphChart}
 * share: 150 dp in five steps, with 20 dp of room above it and 30 dp under the baseline for the
 * x labels. Sizes are in pixels.
 */
final class BarAxis {
    static final int STEPS = 5;
    private static final int AXIS_DP = 150;
    private static final int TOP_DP = 20;
    private static final int BOTTOM_DP = 30;

    /** The height the charts measure: the axis and the room above and under it. */
    final int height;
    /** The distance between two grid lines. */
    final float step;
    /** The room between the baseline and the x labels. */
    final int labelGap;
    private final int mBottom;

    BarAxis(Context context) {
        height = DisplayUtil.dip2px(context, TOP_DP + AXIS_DP + BOTTOM_DP);
        step = DisplayUtil.dip2px(context, AXIS_DP) / (float) STEPS;
        mBottom = DisplayUtil.dip2px(context, BOTTOM_DP);
        labelGap = DisplayUtil.dip2px(context, 6);
    }

    /**
     * The baseline of a chart view: the room for the x labels above its bottom.
     */
    float baseline(View view) {
        return view.getHeight() - mBottom;
    }
}
