/*
 * Sends OkHttp's request and response logging to Timber at debug level under the tag "OkHttp":
 * intercept hands each call to the wrapped OkHttp logging interceptor, and setLevel picks how much
 * of each exchange it writes.
 */
package com.common.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Logs requests and responses to Timber at the chosen level, through OkHttp's own logging
 * interceptor.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor mDelegate =
            new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Timber.tag("OkHttp").d(message);
                }
            });

    public HttpLoggingInterceptor setLevel(Level level) {
        // The level is mapped by name, so each constant of Level must keep the same name as
        // OkHttp's own level; until this is called the wrapped interceptor keeps its default
        // level, which logs nothing.
        mDelegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mDelegate.intercept(chain);
    }
}
