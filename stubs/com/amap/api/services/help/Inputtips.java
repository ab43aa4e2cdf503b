/*
 * Stand-in for com.amap.api.services.help.Inputtips (AMap search SDK: suggestions from AMap's
 * servers, not reachable here). It suggests the one place it knows, the position
 * AMapLocationClient is configured with, when its name or address contains the typed text; the
 * answer (code 1000) comes on the main looper.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Context mContext;
    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mContext = context;
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        PoiItem place = PoiItem.configured(mContext);
        String keyword = mQuery.getKeyword();
        if (place != null && place.matches(keyword)) {
            tips.add(new Tip(place.getTitle(), place.getLatLonPoint()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetInputtips(tips, 1000);
            }
        });
    }
}
