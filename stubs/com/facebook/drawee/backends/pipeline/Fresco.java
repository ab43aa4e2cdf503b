/*
 * Stand-in for com.facebook.drawee.backends.pipeline.Fresco. The served Fresco 1.13.0 cannot run
 * on this host: Fresco.initialize fails in SoLoader (the application has no native library folder
 * under Robolectric), every image fetch needs the native libimagepipeline.so, and its views start
 * fetching only once Android reports them visible, which Robolectric here does not. So the called
 * part of Fresco is replaced by plain stand-ins (com.facebook.drawee, com.facebook.imagepipeline,
 * com.facebook.common.logging): drawee views that fetch and decode on background threads with
 * BitmapFactory and show the result (see ImagePipeline and AbstractDraweeController).
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static final ImagePipeline PIPELINE = new ImagePipeline();

    /** Nothing to set up: the stand-in pipeline needs no native code or configuration. */
    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder(PIPELINE);
    }

    public static ImagePipeline getImagePipeline() {
        return PIPELINE;
    }
}
