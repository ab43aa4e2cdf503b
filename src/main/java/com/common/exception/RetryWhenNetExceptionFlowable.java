/*
 * Decides, for Flowable.retryWhen, whether a failed stream is subscribed again. Each error passes
 * through the flatMap in apply. A network error within the allowed count becomes a timer, and the
 * timer's single item, after the delay, triggers the resubscribe. Any other error ends the stream
 * with that error.
 */
package com.common.exception;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * For Flowable.retryWhen: the same rule as {@link RetryWhenNetExceptionObservable}.
 */
public class RetryWhenNetExceptionFlowable implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int mCount;
    private final long mDelayMillis;

    public RetryWhenNetExceptionFlowable(int count, long delayMillis) {
        mCount = count;
        mDelayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        // Counted per subscription.
        final int[] retries = {0};
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) {
                // Only network errors advance the count, because && stops before the increment;
                // with count 2 the first two network errors retry and the third is passed on.
                if (RetryWhenNetExceptionObservable.isNetException(throwable) && retries[0]++ < mCount) {
                    return Flowable.timer(mDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
