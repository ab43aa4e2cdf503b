package com.evveno.lib.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Copies what uri points at into the app's cache folder as name, and returns the copy.
     */
    public static File saveTempFile(String name, Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(Okio.source(in));
        }
        return file;
    }
}
