/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK: geocoding on AMap's
 * servers, not reachable here). Reverse geocoding answers from the one place it knows, the
 * position AMapLocationClient is configured with: a point within the query radius of it gets its
 * address and the place as the one nearby POI; any other point gets its coordinates as the
 * address ("latitude,longitude") and no POIs. The answer (code 1000) comes on the main looper.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context mContext;
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String address = point.getLatitude() + "," + point.getLongitude();
        List<PoiItem> pois = new ArrayList<>();
        AMapLocation here = new AMapLocationClient(mContext).getLastKnownLocation();
        PoiItem place = here == null ? null : new PoiItem(here);
        if (place != null && place.getLatLonPoint().distanceTo(point) <= query.getRadius()) {
            address = here.getAddress();
            pois.add(place);
        }
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(address, pois));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
