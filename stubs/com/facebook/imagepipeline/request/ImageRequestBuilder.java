/*
 * Stand-in for com.facebook.imagepipeline.request.ImageRequestBuilder (Fresco, replaced here: see
 * Fresco.java).
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequestBuilder {
    private final Uri mSourceUri;
    private RotationOptions mRotationOptions;

    private ImageRequestBuilder(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setRotationOptions(RotationOptions rotationOptions) {
        mRotationOptions = rotationOptions;
        return this;
    }

    /**
     * Builds even when the source uri is null, unlike Fresco, whose build() rejects a null uri.
     */
    public ImageRequest build() {
        return new ImageRequest(mSourceUri, mRotationOptions);
    }
}
