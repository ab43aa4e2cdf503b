/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK, not served): the
 * address found for a position and the places near it.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String mFormatAddress;
    private final List<PoiItem> mPois;

    RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        mFormatAddress = formatAddress;
        mPois = pois;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }
}
