/*
 * Stand-in for com.amap.api.maps.UiSettings (AMap map SDK, not served). The stand-in map draws no
 * controls (compass, scale, zoom buttons, my-location button, logo), so only the gesture settings
 * act: dragging pans the map and pinching zooms it while they are on.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean mScrollGestures = true;
    private boolean mZoomGestures = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mScrollGestures = enabled;
        mZoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    boolean isScrollGesturesEnabled() {
        return mScrollGestures;
    }

    boolean isZoomGesturesEnabled() {
        return mZoomGestures;
    }
}
