package com.evveno.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Plane geometry in view coordinates (y grows downward).
 */
public class CalcUtil {

    /** The distance from (x1, y1) to (x2, y2). */
    public static float lineSpace(int x1, int y1, int x2, int y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** value rounded half up to scale decimal places. */
    public static float convertCoordinates(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * The point {x, y} on the circle of radius about (centerX, centerY) at angle degrees from
     * the x axis, turning toward y.
     */
    public static float[] circleTheCoordinatesOfThePoint(int centerX, int centerY, float radius, int angle) {
        double radians = Math.toRadians(angle);
        return new float[]{(float) (centerX + radius * Math.cos(radians)), (float) (centerY + radius * Math.sin(radians))};
    }
}
