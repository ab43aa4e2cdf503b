package com.evveno.mobile.support.chart;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * One slice of a {@link DonutsChart}: its share of the ring as a fraction (0.25 is a quarter),
 * its colour and texts, and the ids a screen needs when the slice is tapped.
 */
public class Donuts {
    private int color;
    private float percent;
    private String percentTopText;
    private String innerText;
    private String id;
    private String parentId;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * The share in percent with the given number of decimals, rounded half up: 0.334 with one
     * decimal gives 33.4.
     */
    public float getPercent(int scale) {
        return new BigDecimal(Float.toString(percent)).multiply(new BigDecimal(100))
                .setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    public String getPercentTopText() {
        return percentTopText;
    }

    public void setPercentTopText(String percentTopText) {
        this.percentTopText = percentTopText;
    }

    public String getInnerText() {
        return innerText;
    }

    public void setInnerText(String innerText) {
        this.innerText = innerText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
