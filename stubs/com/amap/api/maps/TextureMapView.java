/*
 * Stand-in for com.amap.api.maps.TextureMapView (AMap map SDK, a native renderer not served): a
 * plain View that draws its AMap (camera, markers, lines, the device's position) and passes its
 * touches to it. The map counts as loaded right after onCreate (on the main looper).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TextureMapView extends View {
    private final AMap mMap;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap.create();
    }

    // Nothing renders in the background and no state needs keeping, so these have nothing to do.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        mMap.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mMap.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && mMap.onTouchEvent(event);
    }
}
