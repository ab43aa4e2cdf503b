package com.evveno.mobile.support.chart;

/**
 * One point of a {@link GradientLineChart}: its label under the x axis and its value.
 */
public class GradientLineEntity {
    final String name;
    final float value;

    public GradientLineEntity(String name, float value) {
        this.name = name;
        this.value = value;
    }
}
