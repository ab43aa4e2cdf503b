package com.galsaro.library.dialog.rename.file;

/**
 * Holds the one listener that receives the result of {@link DialogRenameFile}. The screen that
 * shows renamable files sets it and clears it with {@link #unbind()} when it goes away.
 */
public class RenameFileEventManager {

    private static RenameFileEvent sEventListener;

    public static void setEventListener(RenameFileEvent eventListener) {
        sEventListener = eventListener;
    }

    static RenameFileEvent getEventListener() {
        return sEventListener;
    }

    public static void unbind() {
        sEventListener = null;
    }
}
