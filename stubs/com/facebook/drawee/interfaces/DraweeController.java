/*
 * Stand-in for com.facebook.drawee.interfaces.DraweeController (Fresco, replaced here: see
 * Fresco.java): what loads the image of a drawee view.
 */
package com.facebook.drawee.interfaces;

import com.facebook.drawee.view.DraweeView;

public interface DraweeController {
    /** Starts loading into the view that the controller was just set on. */
    void onAttach(DraweeView<?> view);

    /** The view took another controller: results still on their way are dropped. */
    void onDetach();

    /** A tap on the view; returns whether the controller used it. */
    boolean onClick();
}
