/*
 * Stand-in for com.facebook.drawee.drawable.ScalingUtils (Fresco, replaced here: see Fresco.java):
 * how an image is fitted into its view.
 */
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    public static final class ScaleType {
        public static final ScaleType FIT_CENTER = new ScaleType(ImageView.ScaleType.FIT_CENTER);
        /** The default of a drawee's actual image. */
        public static final ScaleType CENTER_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);
        /** The default of a drawee's placeholder. */
        public static final ScaleType CENTER_INSIDE = new ScaleType(ImageView.ScaleType.CENTER_INSIDE);

        private final ImageView.ScaleType mType;

        private ScaleType(ImageView.ScaleType type) {
            mType = type;
        }

        public ImageView.ScaleType toImageViewScaleType() {
            return mType;
        }
    }
}
