/*
 * Stand-in for com.facebook.imagepipeline.request.ImageRequest (Fresco, replaced here: see
 * Fresco.java): which image to fetch, and whether to turn it upright (no rotation options: not).
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequest {
    private final Uri mSourceUri;
    private final RotationOptions mRotationOptions;

    ImageRequest(Uri sourceUri, RotationOptions rotationOptions) {
        mSourceUri = sourceUri;
        mRotationOptions = rotationOptions;
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : new ImageRequest(uri, null);
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public RotationOptions getRotationOptions() {
        return mRotationOptions;
    }
}
