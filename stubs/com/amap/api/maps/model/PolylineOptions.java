/*
 * Stand-in for com.amap.api.maps.model.PolylineOptions (AMap map SDK, not served): the points of a
 * line, its width, and its texture images with the texture used from each point on.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<>();
    private float mWidth = 10;
    private List<BitmapDescriptor> mTextures = Collections.emptyList();
    private List<Integer> mTextureIndex = Collections.emptyList();

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(mPoints, points);
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
        mTextures = textures;
        return this;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> index) {
        mTextureIndex = index;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getWidth() {
        return mWidth;
    }

    /** The texture of the segment starting at the given point, or null. */
    public BitmapDescriptor getTexture(int point) {
        if (point >= mTextureIndex.size()) return null;
        int index = mTextureIndex.get(point);
        return index < mTextures.size() ? mTextures.get(index) : null;
    }
}
