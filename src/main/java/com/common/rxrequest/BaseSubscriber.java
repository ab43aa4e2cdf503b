/*
 * Subscriber base that keeps the Subscription for cancel and asks for unbounded demand on
 * subscribe, so upstream may emit without further request calls.
 */
package com.common.rxrequest;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseSubscriber<T> implements Subscriber<T> {

    private Subscription mSubscription;

    @Override
    public void onSubscribe(Subscription s) {
        mSubscription = s;
        s.request(Long.MAX_VALUE);
        onStart(s);
    }

    public void onStart(Subscription s) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    public void cancel() {
        // Calling cancel before onSubscribe does nothing.
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }
}
