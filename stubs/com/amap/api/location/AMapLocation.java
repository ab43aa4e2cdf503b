/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, not served): a position fix
 * with its address parts and an error code (0 for a fix). Its extras hold "citycode" and "desc".
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int mErrorCode;
    private String mErrorInfo = "success";
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mStreet = "";
    private String mStreetNum = "";
    private String mPoiName = "";

    AMapLocation(String provider) {
        super(provider);
    }

    void setError(int code, String info) {
        mErrorCode = code;
        mErrorInfo = info;
    }

    void setAddress(String province, String city, String district, String street, String streetNum, String poiName) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
        mStreetNum = streetNum;
        mPoiName = poiName;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getStreetNum() {
        return mStreetNum;
    }

    public String getPoiName() {
        return mPoiName;
    }

    /** The address parts in one text, from province to street number. */
    public String getAddress() {
        return mProvince + mCity + mDistrict + mStreet + mStreetNum;
    }
}
