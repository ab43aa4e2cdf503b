/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap map SDK, not served): an image for
 * the map, given by a drawable resource and decoded when first drawn.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    /** The image, or null when the resource cannot be drawn. */
    public Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0) {
            try {
                Drawable drawable = context.getResources().getDrawable(mResId, context.getTheme());
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(mBitmap));
            } catch (RuntimeException e) {
                return null;
            }
        }
        return mBitmap;
    }
}
