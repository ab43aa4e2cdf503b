/*
 * Stand-in for com.facebook.drawee.controller.AbstractDraweeController (Fresco, replaced here: see
 * Fresco.java). On attach it fetches its images off the main thread (fetch() in the subclass: a
 * low-resolution image first when there is one, then the final one) and shows each in the view on
 * the main thread, telling its listener. After a failure, a tap on the view retries when tap to
 * retry is on (up to 4 times).
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class AbstractDraweeController implements DraweeController {
    private static final ExecutorService FETCHER = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "drawee-fetch");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int sNextId;

    private final String mId = "controller_" + (++sNextId);
    private final ControllerListener<? super ImageInfo> mListener;
    private final boolean mTapToRetry;
    private DraweeView<?> mView;
    private int mAttempt;
    private boolean mFailed;

    protected AbstractDraweeController(ControllerListener<? super ImageInfo> listener, boolean tapToRetry) {
        mListener = listener;
        mTapToRetry = tapToRetry;
    }

    /** Fetches the image of the given stage (0: low resolution, 1: final); null when there is none. */
    protected abstract Drawable fetch(DraweeView<?> view, int stage) throws Exception;

    @Override
    public void onAttach(DraweeView<?> view) {
        mView = view;
        submit();
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    @Override
    public boolean onClick() {
        if (!mFailed || !mTapToRetry || mAttempt > 4 || mView == null) return false;
        submit();
        return true;
    }

    private void submit() {
        final DraweeView<?> view = mView;
        final int attempt = ++mAttempt;
        mFailed = false;
        FETCHER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    publish(attempt, fetch(view, 0), false, null);
                } catch (Exception e) {
                    // Without the low-resolution image the final one is still fetched.
                }
                try {
                    Drawable image = fetch(view, 1);
                    publish(attempt, image, true, image == null ? new IllegalArgumentException("no image") : null);
                } catch (Exception e) {
                    publish(attempt, null, true, e);
                }
            }
        });
    }

    private void publish(final int attempt, final Drawable image, final boolean last, final Throwable failure) {
        if (image == null && failure == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mView == null || attempt != mAttempt) return;
                if (failure != null) {
                    mFailed = true;
                    if (mListener != null) mListener.onFailure(mId, failure);
                    return;
                }
                mView.showImage(image);
                ImageInfo info = new ImageInfo(image.getIntrinsicWidth(), image.getIntrinsicHeight());
                if (mListener == null) return;
                if (last) {
                    mListener.onFinalImageSet(mId, info, null);
                } else {
                    mListener.onIntermediateImageSet(mId, info);
                }
            }
        });
    }
}
