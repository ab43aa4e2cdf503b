package com.evveno.lib.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * The size of the file, or of everything in the folder, at path, in the unit sizeType
     * (SIZETYPE_B ...). 0 when nothing is there.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = size(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / (1024d * 1024);
            case SIZETYPE_GB:
                return bytes / (1024d * 1024 * 1024);
            default:
                return bytes;
        }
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
