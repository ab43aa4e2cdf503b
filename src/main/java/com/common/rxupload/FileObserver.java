/*
 * Upload observer that turns stream events into success and failure callbacks. The request body
 * calls onProgressChange from the thread writing the body, and the percentage is moved to the main
 * thread before onProgress runs.
 */
package com.common.rxupload;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;

public abstract class FileObserver<T> extends DefaultObserver<T> {

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    public abstract void onUpLoadSuccess(T t);

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    public abstract void onUpLoadFail(Throwable e);

    @Override
    public void onComplete() {

    }

    public void onProgressChange(long progress, long total) {
        // Integer percentage with truncation: 1024 of 2500 bytes gives 102400 / 2500 = 40. The
        // product is a long, so large files don't overflow before the division.
        Observable.just((int) (progress * 100 / total)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer progress) throws Exception {
                        onProgress(progress);
                    }
                });
    }

    public void onProgress(int progress) {

    }

    /**
     * 关闭请求
     */
    public void cancelUpload() {
        super.cancel();
    }
}
