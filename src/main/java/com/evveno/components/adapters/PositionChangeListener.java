/*
 * Callback that receives a single int position.
 */
package com.evveno.components.adapters;

public interface PositionChangeListener {
    void onPositionListener(int position);
}
