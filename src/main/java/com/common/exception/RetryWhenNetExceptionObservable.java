package com.common.exception;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For Observable.retryWhen: resubscribes after delayMillis when the error is a network error
 * (no connection, unknown host, timeout), at most count times; any other error, or a network
 * error past the count, is passed on.
 */
public class RetryWhenNetExceptionObservable implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int mCount;
    private final long mDelayMillis;

    public RetryWhenNetExceptionObservable(int count, long delayMillis) {
        mCount = count;
        mDelayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // Counted per subscription.
        final int[] retries = {0};
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (isNetException(throwable) && retries[0]++ < mCount) {
                    return Observable.timer(mDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }

    static boolean isNetException(Throwable throwable) {
        return throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException;
    }
}
