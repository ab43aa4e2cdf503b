/*
 * Stand-in for com.facebook.imagepipeline.common.RotationOptions (Fresco, replaced here: see
 * Fresco.java): whether a decoded image is turned upright by its EXIF orientation.
 */
package com.facebook.imagepipeline.common;

public class RotationOptions {
    private static final RotationOptions AUTO_ROTATE = new RotationOptions(true);

    private final boolean mAutoRotate;

    private RotationOptions(boolean autoRotate) {
        mAutoRotate = autoRotate;
    }

    public static RotationOptions autoRotate() {
        return AUTO_ROTATE;
    }

    public boolean useImageMetadata() {
        return mAutoRotate;
    }
}
