/*
 * Stand-in for com.daimajia.swipe.util.Attributes (AndroidSwipeLayout): the served 1.2.0 lacks the
 * API the project's RecyclerMultiSwipeAdapter calls. Written from the callers.
 */
package com.daimajia.swipe.util;

public class Attributes {

    /**
     * Single: at most one row is open at a time. The only mode the callers use.
     */
    public enum Mode {
        Single
    }
}
