/*
 * Upload observer that tags every callback with an id, so one handler can track several uploads.
 * setId must be called before subscribing for onStart and the later callbacks to receive it.
 * Progress is posted to the main thread as a float percentage.
 */
package com.common.rxupload;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;

public abstract class FileWithIdObserver<T> extends DefaultObserver<T> {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(id, t);
    }

    public void onUpLoadSuccess(String id, T t) {

    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(id, e);
    }

    public void onUpLoadFail(String id, Throwable e) {

    }

    @Override
    public void onComplete() {
        onComplete(id);
    }

    public void onComplete(String id) {

    }

    @Override
    protected void onStart() {
        onStart(id);
    }

    public void onStart(String id) {

    }

    public void onProgressChange(long progress, long total) {
        // Float division keeps the fraction: 1024 of 2500 bytes gives 40.96.
        Observable.just(progress * 100f / total).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float progress) throws Exception {
                        onProgress(id, progress);
                    }
                });
    }

    public void onProgress(String id, float progress) {

    }

    /**
     * 停止上传
     */
    public void cancelUpload() {
        // Disposes upstream first, after which no onNext, onError or onComplete follows, then
        // reports the stop through onCancel.
        super.cancel();
        onCancel(id);
    }

    /**
     * 被停止了上传
     */
    public void onCancel(String id) {

    }
}
