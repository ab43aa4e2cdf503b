/*
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK, a device and remote
 * service not served here). See AMapLocationClient for where positions come from.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
