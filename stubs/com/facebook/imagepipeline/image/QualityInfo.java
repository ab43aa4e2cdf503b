/*
 * Stand-in for com.facebook.imagepipeline.image.QualityInfo (Fresco, replaced here: see
 * Fresco.java). Images are decoded whole, never progressively, so each is of full quality.
 */
package com.facebook.imagepipeline.image;

public class QualityInfo {
    static final QualityInfo FULL_QUALITY = new QualityInfo();

    private QualityInfo() {
    }

    public int getQuality() {
        return Integer.MAX_VALUE;
    }

    public boolean isOfGoodEnoughQuality() {
        return true;
    }

    public boolean isOfFullQuality() {
        return true;
    }
}
