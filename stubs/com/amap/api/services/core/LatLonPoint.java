/*
 * Stand-in for com.amap.api.services.core.LatLonPoint (AMap search SDK, a remote service not
 * served): a position in degrees.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** Metres to the other point along the earth's surface. */
    public double distanceTo(LatLonPoint other) {
        double dLat = Math.toRadians(other.mLatitude - mLatitude);
        double dLon = Math.toRadians(other.mLongitude - mLongitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(mLatitude))
                * Math.cos(Math.toRadians(other.mLatitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
