/*
 * Stand-in for com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder (Fresco,
 * replaced here: see Fresco.java). Animated images show their first frame, so auto-play has no
 * effect.
 */
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private final ImagePipeline mPipeline;
    private ImageRequest mImageRequest;
    private ImageRequest mLowResImageRequest;
    private ControllerListener<? super ImageInfo> mListener;
    private boolean mTapToRetry;

    PipelineDraweeControllerBuilder(ImagePipeline pipeline) {
        mPipeline = pipeline;
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        mImageRequest = ImageRequest.fromUri(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        mImageRequest = request;
        return this;
    }

    public PipelineDraweeControllerBuilder setLowResImageRequest(ImageRequest request) {
        mLowResImageRequest = request;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
        mListener = listener;
        return this;
    }

    public PipelineDraweeControllerBuilder setTapToRetryEnabled(boolean enabled) {
        mTapToRetry = enabled;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean enabled) {
        return this;
    }

    /**
     * Each call builds a new controller, whereas Fresco's builder can reuse the one given to
     * setOldController, which this stub does not have.
     */
    public AbstractDraweeController build() {
        return new PipelineDraweeController(mPipeline, mLowResImageRequest, mImageRequest, mListener, mTapToRetry);
    }
}
