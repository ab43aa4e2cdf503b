package com.evveno.fresco.library;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shortcuts over Fresco's image pipeline.
 */
public class FrescoUtils {

    /**
     * A controller that loads the image at the uri into the view.
     */
    public static DraweeController getDraweeController(Uri uri, SimpleDraweeView view) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
    }

    /**
     * Whether the image at the uri is already in the pipeline's cache.
     */
    public static boolean isDownloaded(Uri uri) {
        return Fresco.getImagePipeline().isInBitmapMemoryCache(uri)
                || Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }

    /**
     * Empties Fresco's caches.
     */
    public static void clearAllCache(Context context) {
        Fresco.getImagePipeline().clearCaches();
    }
}
