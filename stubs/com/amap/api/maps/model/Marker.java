/*
 * Stand-in for com.amap.api.maps.model.Marker (AMap map SDK, not served): a marker on the map,
 * placed at a position, or pinned to a point of the view (then its position is whatever lies
 * under that point as the camera moves).
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap mMap;
    private final BitmapDescriptor mIcon;
    private LatLng mPosition;
    private Point mPinned;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mIcon = options.getIcon();
        mPosition = options.getPosition();
    }

    public LatLng getPosition() {
        return mPinned != null ? mMap.getProjection().fromScreenLocation(mPinned) : mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mPinned = null;
        mMap.invalidate();
    }

    public void setPositionByPixels(int x, int y) {
        mPinned = new Point(x, y);
        mMap.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
