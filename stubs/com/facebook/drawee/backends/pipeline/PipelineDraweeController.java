/*
 * Stand-in for com.facebook.drawee.backends.pipeline.PipelineDraweeController (Fresco, replaced
 * here: see Fresco.java): a controller whose images come from the ImagePipeline.
 */
package com.facebook.drawee.backends.pipeline;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeController extends AbstractDraweeController {
    private final ImagePipeline mPipeline;
    private final ImageRequest[] mRequests;

    PipelineDraweeController(ImagePipeline pipeline, ImageRequest lowRes, ImageRequest request,
                             ControllerListener<? super ImageInfo> listener, boolean tapToRetry) {
        super(listener, tapToRetry);
        mPipeline = pipeline;
        mRequests = new ImageRequest[]{lowRes, request};
    }

    @Override
    protected Drawable fetch(DraweeView<?> view, int stage) throws Exception {
        ImageRequest request = mRequests[stage];
        // Returns the stage's Drawable straight from mPipeline.fetch (stage 0 low-res, 1 full), or
        // null when that stage has no request, whereas Fresco's controller gets a DataSource.
        return request == null ? null : mPipeline.fetch(view.getContext(), request);
    }
}
