/*
 * Stand-in for com.amap.api.maps.AMapOptions (AMap map SDK, not served): the logo position the
 * app sets.
 */
package com.amap.api.maps;

public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_CENTER = 1;
}
