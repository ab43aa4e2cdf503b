/*
 * Stand-in for com.facebook.imagepipeline.common.RotationOptions (Fresco, replaced here: see
 * Fresco.java): a request that carries it has its decoded image turned upright by its EXIF
 * orientation. autoRotate() is the only kind there is.
 */
package com.facebook.imagepipeline.common;

public class RotationOptions {
    private static final RotationOptions AUTO_ROTATE = new RotationOptions();

    private RotationOptions() {
    }

    public static RotationOptions autoRotate() {
        return AUTO_ROTATE;
    }
}
