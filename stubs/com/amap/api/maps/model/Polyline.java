/*
 * Stand-in for com.amap.api.maps.model.Polyline (AMap map SDK, not served): a line on the map.
 */
package com.amap.api.maps.model;

public final class Polyline {
    private final PolylineOptions mOptions;

    public Polyline(PolylineOptions options) {
        mOptions = options;
    }

    public PolylineOptions getOptions() {
        return mOptions;
    }
}
