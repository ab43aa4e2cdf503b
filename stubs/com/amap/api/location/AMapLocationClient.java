/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK: the phone's position
 * from GPS, Wi-Fi and cell towers, none of which the host has). The position it reports is set by
 * Java system properties, read at each fix:
 *   amap.latitude, amap.longitude   the position in degrees (GCJ-02 as AMap reports); without both,
 *                                   each fix fails with error code 13 (no position source);
 *   amap.accuracy                   accuracy in metres (default 30);
 *   amap.province, amap.city, amap.district, amap.street, amap.streetNum
 *                                   the address parts (default empty);
 *   amap.cityCode                   the extras' "citycode" (default empty);
 *   amap.poiName                    the name of the place there (default empty).
 * Example: -Damap.latitude=31.2304 -Damap.longitude=121.4737 -Damap.province=上海市 ...
 * startLocation() reports a fix to the listener on the main thread one interval (default 2 s)
 * later, as a location service takes a while for its first fix, then, unless once, every interval
 * until stopLocation(). The AMap services stand-ins know this one place only.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = getLastKnownLocation();
            if (location == null) {
                location = new AMapLocation("lbs");
                location.setError(13, "no position: set the amap.latitude and amap.longitude system properties");
            } else if (!mOption.isNeedAddress()) {
                location.setAddress("", "", "", "", "", "");
            }
            if (!mOption.isOnceLocation()) mHandler.postDelayed(this, mOption.getInterval());
            if (mListener != null) mListener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mFix);
        mHandler.postDelayed(mFix, mOption.getInterval());
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mFix);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /** The configured position, or null when none is set. */
    public AMapLocation getLastKnownLocation() {
        String latitude = System.getProperty("amap.latitude");
        String longitude = System.getProperty("amap.longitude");
        if (latitude == null || longitude == null) return null;
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.setAccuracy(Float.parseFloat(System.getProperty("amap.accuracy", "30")));
        location.setTime(System.currentTimeMillis());
        location.setAddress(property("province"), property("city"), property("district"),
                property("street"), property("streetNum"), property("poiName"));
        Bundle extras = new Bundle();
        extras.putString("citycode", property("cityCode"));
        extras.putString("desc", location.getAddress());
        location.setExtras(extras);
        return location;
    }

    private static String property(String name) {
        return System.getProperty("amap." + name, "");
    }
}
