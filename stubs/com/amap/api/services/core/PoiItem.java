/*
 * Stand-in for com.amap.api.services.core.PoiItem (AMap search SDK, not served): a named place
 * with its address. The search stand-ins know one place, the position AMapLocationClient is
 * configured with (see there).
 */
package com.amap.api.services.core;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

public class PoiItem {
    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private final String mProvinceName;
    private final String mCityName;
    private final String mAdName;

    /** The given position fix as a POI. */
    public PoiItem(AMapLocation place) {
        mPoint = new LatLonPoint(place.getLatitude(), place.getLongitude());
        mSnippet = place.getStreet() + place.getStreetNum();
        mTitle = place.getPoiName().isEmpty() ? place.getAddress() : place.getPoiName();
        mProvinceName = place.getProvince();
        mCityName = place.getCity();
        mAdName = place.getDistrict();
    }

    /** The configured place as a POI, or null when no position is configured. */
    public static PoiItem configured(Context context) {
        AMapLocation place = new AMapLocationClient(context).getLastKnownLocation();
        return place == null ? null : new PoiItem(place);
    }

    /** Stand-in helper for the searches: whether the name or the address contains the text. */
    public boolean matches(String text) {
        return mTitle.contains(text) || mSnippet.contains(text);
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getAdName() {
        return mAdName;
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
