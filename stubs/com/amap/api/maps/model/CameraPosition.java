/*
 * Stand-in for com.amap.api.maps.model.CameraPosition (AMap map SDK, not served): where the map
 * looks and at which zoom level. Tilt and bearing are taken and dropped: nothing reads them.
 */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
