/*
 * Builds a shared Retrofit client over OkHttp with Gson conversion and RxJava 2 call adapters,
 * held in a process-wide instance. Callers get the instance once with a base URL and optional
 * interceptors or Gson, then call create for API interfaces; reCreate replaces the instance. The
 * static request helpers add a retry policy, subscribe on the io scheduler and deliver results on
 * the Android main thread.
 */
package com.common.rxrequest;

import com.common.exception.RetryWhenNetExceptionFlowable;
import com.common.exception.RetryWhenNetExceptionObservable;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.reactivestreams.Subscriber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxRequest {
    /**
     * Seconds, applied to the connect, read and write timeouts in both create overloads.
     */
    private static final int DEFAULT_TIMEOUT = 60;
    private Retrofit mRetrofit;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from other
     * threads.
     */
    private static volatile RxRequest INSTANCE;

    private RxRequest(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        create(baseUrl, builder);
    }

    private RxRequest(String baseUrl, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors are added in array order, which is the order OkHttp runs them; an empty
        // array adds none.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        builder.retryOnConnectionFailure(true);
        create(baseUrl, builder);
    }

    private RxRequest(String baseUrl, Gson gson, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        create(baseUrl, gson, builder);
    }

    /**
     * Sets the timeouts and builds Retrofit with a default Gson converter; the first two
     * constructors reach mRetrofit through here.
     */
    private void create(String baseUrl, OkHttpClient.Builder builder) {
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Same as the other overload, except the converter uses the supplied Gson, so its adapters and
     * naming rules shape request and response bodies.
     */
    private void create(String baseUrl, Gson gson, OkHttpClient.Builder builder) {
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * 获取实例,单例模式,初始化全局一次就行了
     */
    public static RxRequest getInstance(String baseUrl) {
        // Only the first call that finds no instance builds one; later calls return it unchanged
        // and ignore their baseUrl, even if it differs.
        if (INSTANCE == null) {
            synchronized (RxRequest.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxRequest(baseUrl);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取实例,单例模式,初始化全局一次就行了
     */
    public static RxRequest getInstance(String baseUrl, Interceptor... interceptors) {
        if (INSTANCE == null) {
            synchronized (RxRequest.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxRequest(baseUrl, interceptors);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 重新创建,单例模式
     */
    public static RxRequest reCreate(String baseUrl, Interceptor... interceptors) {
        // Clearing first forces a new client, while service proxies made from the old instance
        // stay bound to the old Retrofit.
        INSTANCE = null;
        if (INSTANCE == null) {
            synchronized (RxRequest.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxRequest(baseUrl, interceptors);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取实例,单例模式,初始化全局一次就行了
     */
    public static RxRequest getInstance(String baseUrl, Gson gson, Interceptor... interceptors) {
        // As with the other getInstance overloads, the Gson and interceptors take effect only when
        // no instance exists yet.
        if (INSTANCE == null) {
            synchronized (RxRequest.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxRequest(baseUrl, gson, interceptors);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 创建api service
     */
    public <T> T create(final Class<T> service) {
        // Returns a Retrofit proxy whose methods build HTTP calls from the interface annotations
        // against the base URL.
        return mRetrofit.create(service);
    }

    public static <T> void request(Flowable<T> flowable, Subscriber<T> subscriber) {
        // Subscribing to the source happens on the io scheduler, and observeOn delivers onNext,
        // onError and onComplete on the main thread, so subscribers may update views.
        flowable.retryWhen(new RetryWhenNetExceptionFlowable(1, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static <T> void request(Observable<T> observable, Observer<T> observer) {
        // Observable twin of the Flowable helper, with the same retry arguments and thread
        // switching.
        observable.retryWhen(new RetryWhenNetExceptionObservable(1, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
