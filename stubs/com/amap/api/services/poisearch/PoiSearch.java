/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK: POI search on AMap's
 * servers, not reachable here). It finds the one place it knows, the position AMapLocationClient is
 * configured with, when that lies inside the search bound and its name or address contains the
 * keyword (an empty keyword matches); the category is not known for it and is not checked. The
 * first page holds it; later pages are empty. The answer (code 1000) comes on the main looper.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mQuery;
        private int mPageNum;

        public Query(String query, String category, String city) {
            mQuery = query;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            mCenter = center;
            mRadius = radius;
        }
    }

    private final Context mContext;
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mContext = context;
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        PoiItem place = PoiItem.configured(mContext);
        if (place != null && mQuery.mPageNum == 0
                && (mBound == null || place.getLatLonPoint().distanceTo(mBound.mCenter) <= mBound.mRadius)
                && place.matches(mQuery.mQuery)) {
            pois.add(place);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onPoiSearched(new PoiResult(mQuery, pois), 1000);
            }
        });
    }
}
