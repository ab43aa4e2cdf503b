/*
 * Lazily builds one shared RetrofitService through RxRequest, with the operation-log, logging and
 * token interceptors attached, and lets callers switch it to another base URL. getInstance uses
 * double-checked locking on a volatile field. reCreate rebuilds under the same lock, so later
 * getInstance calls return the service bound to the new URL.
 */
package com.evveno.osp.n.api;

import com.evveno.osp.n.api.interceptor.OperationLogInterceptor;
import com.evveno.osp.n.api.interceptor.TokenInterceptor;
import com.common.interceptors.HttpLoggingInterceptor;
import com.common.rxrequest.RxRequest;


public class HttpUtil {

    private static final String sBaseUrl = "https://mobile.osp.example/";

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * service.
     */
    private static volatile RetrofitService mRetrofitService;

    public static RetrofitService getInstance() {
        if (mRetrofitService == null) {
            synchronized (RetrofitService.class) {
                // Checked again inside the lock because another thread may have built the service
                // while this one waited.
                if (mRetrofitService == null) {
                    RxRequest retrofit = RxRequest.getInstance(sBaseUrl,
                            new OperationLogInterceptor(),
                            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE),
                            new TokenInterceptor());
                    mRetrofitService = retrofit.create(RetrofitService.class);
                }
            }
        }
        return mRetrofitService;
    }

    public static void reCreate(String url){
        synchronized (RetrofitService.class) {
            mRetrofitService = null;
            if (mRetrofitService == null) {
                // Uses the same interceptor order as getInstance, but goes through
                // RxRequest.reCreate with the caller's url instead of sBaseUrl.
                RxRequest retrofit = RxRequest.reCreate(url,
                        new OperationLogInterceptor(),
                        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE),
                        new TokenInterceptor());
                mRetrofitService = retrofit.create(RetrofitService.class);
            }
        }
    }
}
