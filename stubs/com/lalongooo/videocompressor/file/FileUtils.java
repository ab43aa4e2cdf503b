/*
 * Stand-in for com.lalongooo.videocompressor.file.FileUtils (VideoCompressor library, not
 * served): copies the content behind a uri into a temporary file of the given name under
 * <external storage>/VideoCompressor/Temp/.
 */
package com.lalongooo.videocompressor.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;

public class FileUtils {

    public static File saveTempFile(String fileName, Context context, Uri uri) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoCompressor/Temp");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             BufferedSink out = Okio.buffer(Okio.sink(file))) {
            if (in == null) throw new IOException("cannot open " + uri);
            out.writeAll(Okio.source(in));
        }
        return file;
    }
}
