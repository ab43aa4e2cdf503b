package com.evveno.lib.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Public folders for pictures and documents.
 */
public class MediaFileUtils {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_DOCUMENT = 4;

    /**
     * The public Pictures folder for MEDIA_TYPE_IMAGE, else the Documents folder; made if
     * missing.
     */
    public static File getFileDirs(int type) {
        File dir = Environment.getExternalStoragePublicDirectory(
                type == MEDIA_TYPE_IMAGE ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOCUMENTS);
        dir.mkdirs();
        return dir;
    }

    /**
     * A new picture file named by the time, as IMG_20240131_093000.jpg, in the folder of type;
     * null when the folder can't be made.
     */
    public static File getOutputMediaFile(int type) {
        File dir = getFileDirs(type);
        if (!dir.isDirectory()) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(dir, "IMG_" + time + ".jpg");
    }
}
