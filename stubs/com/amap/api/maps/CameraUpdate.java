/*
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap map SDK, not served): a camera change, made by
 * CameraUpdateFactory and applied by AMap.moveCamera and animateCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition mPosition;
    private final LatLng mTarget;
    private final Float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        mPosition = position;
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    CameraPosition apply(CameraPosition camera, int width, int height, float maxZoom) {
        if (mPosition != null) return mPosition;
        if (mBounds == null) {
            return new CameraPosition(mTarget != null ? mTarget : camera.target,
                    mZoom != null ? mZoom : camera.zoom, 0, 0);
        }
        // The centre of the box, at the largest zoom that fits it inside the padded view.
        LatLng center = new LatLng((mBounds.southwest.latitude + mBounds.northeast.latitude) / 2,
                (mBounds.southwest.longitude + mBounds.northeast.longitude) / 2);
        double spanX = Projection.worldX(mBounds.northeast.longitude) - Projection.worldX(mBounds.southwest.longitude);
        double spanY = Projection.worldY(mBounds.southwest.latitude) - Projection.worldY(mBounds.northeast.latitude);
        double fit = Math.min((width - 2.0 * mPadding) / spanX, (height - 2.0 * mPadding) / spanY);
        float zoom = fit > 0 ? (float) Math.min(maxZoom, Math.log(fit) / Math.log(2)) : camera.zoom;
        return new CameraPosition(center, zoom, 0, 0);
    }
}
