/*
 * Observer base that keeps the Disposable from onSubscribe so cancel can stop the stream later;
 * errors are logged through Timber, and the other callbacks are empty hooks.
 */
package com.common.rxrequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public abstract class BaseObserver<T> implements Observer<T> {
    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        // Runs after the Disposable is stored, so onStart may already call cancel.
        onStart();
    }

    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
    }

    /**
     * 关闭请求
     */
    public void cancel() {
        Timber.d("cancel request start");
        if (mDisposable != null && !mDisposable.isDisposed()) {
            Timber.d("cancel request dispose");
            mDisposable.dispose();
        }
        Timber.d("cancel request end");
    }
}
