/*
 * Stand-in for com.facebook.imagepipeline.core.ImagePipeline (Fresco, replaced here: see
 * Fresco.java). Fetches and decodes images: file:, content:, res:// (the number in the path is the
 * drawable's resource id; the package part is ignored) and http(s): (downloaded). Decoded bitmaps
 * are kept in a small memory cache by uri; large images are scaled down to at most 2048 pixels a
 * side.
 */
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Okio;

public class ImagePipeline {
    private static final int MAX_SIDE = 2048;
    private static final int CACHE_SIZE = 32;

    /**
     * Holds at most 32 bitmaps, evicting the least recently used one by access order; Fresco's
     * bitmap memory cache is instead sized by the bytes the bitmaps take.
     */
    private final Map<Uri, Bitmap> mCache = new LinkedHashMap<Uri, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Uri, Bitmap> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    public synchronized boolean isInBitmapMemoryCache(Uri uri) {
        return mCache.containsKey(uri);
    }

    /** The stand-in keeps no disk cache, so nothing is found there. */
    public boolean isInDiskCacheSync(Uri uri) {
        return false;
    }

    public synchronized void clearCaches() {
        mCache.clear();
    }

    /** Fetches and decodes the image; runs off the main thread. */
    public Drawable fetch(Context context, ImageRequest request) throws IOException {
        Uri uri = request.getSourceUri();
        if ("res".equals(uri.getScheme())) {
            return context.getResources().getDrawable(Integer.parseInt(uri.getLastPathSegment()), context.getTheme());
        }
        Bitmap bitmap;
        synchronized (this) {
            bitmap = mCache.get(uri);
        }
        if (bitmap == null) {
            byte[] bytes = read(context, uri);
            bitmap = decode(bytes);
            if (bitmap == null) throw new IOException("cannot decode " + uri);
            if (request.getRotationOptions() != null) bitmap = upright(bitmap, bytes);
            synchronized (this) {
                mCache.put(uri, bitmap);
            }
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if ("file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if ("content".equals(scheme)) {
            in = context.getContentResolver().openInputStream(uri);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            in = connection.getInputStream();
        } else {
            throw new IOException("cannot fetch " + uri);
        }
        if (in == null) throw new IOException("cannot open " + uri);
        try (InputStream input = in) {
            return Okio.buffer(Okio.source(input)).readByteArray();
        }
    }

    private static Bitmap decode(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static Bitmap upright(Bitmap bitmap, byte[] bytes) throws IOException {
        int orientation = new ExifInterface(new ByteArrayInputStream(bytes))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
