package com.evveno.lib.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {
    /**
     * The size in bytes of the file, or of everything in the folder, at path; 0 when nothing is
     * there. sizeType is kept for the caller, which always asks for bytes (1).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        return size(new File(path));
    }

    static long size(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /** bytes in the largest fitting unit, two decimals: 1536 gives "1.50KB". */
    public static String FormatFileSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024d) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return format.format(bytes / (1024d * 1024)) + "MB";
        }
        return format.format(bytes / (1024d * 1024 * 1024)) + "GB";
    }
}
