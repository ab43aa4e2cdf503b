package com.evveno.lib.utils;

import android.content.Context;

/**
 * The app's cache folders.
 */
public class DataCleanManager {

    /** The size of the internal and external cache folders, as "1.50MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = FileSizeUtil.size(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += FileSizeUtil.size(context.getExternalCacheDir());
        }
        return FileSizeUtil.FormatFileSize(size);
    }
}
