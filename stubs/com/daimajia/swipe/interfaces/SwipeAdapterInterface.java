/*
 * Stand-in for com.daimajia.swipe.interfaces.SwipeAdapterInterface (AndroidSwipeLayout): the served
 * 1.2.0 lacks the API the project's RecyclerMultiSwipeAdapter calls. Written from the callers.
 */
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

    /**
     * Id of the SwipeLayout inside the row view at this position.
     */
    int getSwipeLayoutResourceId(int position);

    void notifyDatasetChanged();
}
