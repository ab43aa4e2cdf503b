/*
 * Stand-in for com.amap.api.maps.Projection (AMap map SDK, not served): converts between positions
 * and points of the map view, in Web Mercator at the camera's zoom (256-pixel world at zoom 0)
 * with the camera target at the view's centre.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private double scale() {
        return Math.pow(2, mCamera.zoom);
    }

    public Point toScreenLocation(LatLng position) {
        double x = (worldX(position.longitude) - worldX(mCamera.target.longitude)) * scale() + mWidth / 2.0;
        double y = (worldY(position.latitude) - worldY(mCamera.target.latitude)) * scale() + mHeight / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(mCamera.target.longitude) + (point.x - mWidth / 2.0) / scale();
        double y = worldY(mCamera.target.latitude) + (point.y - mHeight / 2.0) / scale();
        double longitude = x / 256 * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / 256))));
        return new LatLng(latitude, longitude);
    }
}
