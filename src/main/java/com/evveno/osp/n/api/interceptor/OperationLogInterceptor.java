/*
 * Rewrites each outgoing request before passing it down the chain. It undoes percent-encoded
 * slashes in the URL and adds an empty ip header, the device model and the Android release as
 * headers.
 */
package com.evveno.osp.n.api.interceptor;

import android.os.Build;
import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志拦截器
 */

public class OperationLogInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String url = chain.request().url().url().toString();
        // Only the uppercase form "%2F" is replaced; "%2f" stays encoded.
        url = url.replace("%2F", "/");//还原被编码的斜杠
        // addHeader appends, so any header of the same name already on the request is kept
        // alongside the new one.
        Request request = chain.request().newBuilder()
                .url(url)
                .addHeader("ip", "")
                .addHeader("mode", android.os.Build.MODEL)
                .addHeader("version", "Android " + Build.VERSION.RELEASE)
                .build();
        return chain.proceed(request);
    }
}
