/*
 * Stand-in for com.facebook.drawee.controller.ControllerListener (Fresco, replaced here: see
 * Fresco.java): told on the main thread as the images of a controller arrive or fail.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {
    void onIntermediateImageSet(String id, INFO imageInfo);

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
