/*
 * Stand-in for com.amap.api.maps.LocationSource (AMap map SDK, not served): where the map gets the
 * device's position from when my-location is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
