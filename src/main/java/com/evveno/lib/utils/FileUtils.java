/*
 * Checks whether a file or folder exists at a path.
 */
package com.evveno.lib.utils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }
}
