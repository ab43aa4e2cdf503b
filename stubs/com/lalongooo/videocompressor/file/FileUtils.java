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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static File saveTempFile(String fileName, Context context, Uri uri) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoCompressor/Temp");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file;
    }
}
