/*
 * Stand-in for com.facebook.imagepipeline.image.ImageInfo (Fresco, replaced here: see
 * Fresco.java): the size of a shown image.
 */
package com.facebook.imagepipeline.image;

public class ImageInfo {
    private final int mWidth;
    private final int mHeight;

    public ImageInfo(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public QualityInfo getQualityInfo() {
        return QualityInfo.FULL_QUALITY;
    }
}
