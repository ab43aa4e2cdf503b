package com.galsaro.library.dialog.rename.file;

/**
 * rename file event listener
 */
public interface RenameFileEvent {

    /**
     * @param max the limit
     */
    void onMax(int max);

    /**
     * empty
     */
    void onEmpty();

    /**
     * ok
     *
     * @param fileName
     */
    void onRename(String fileName);

    /**
     * ok
     *
     * @param filePath old file path
     * @param fileName
     */
    void onRename(String filePath, String fileName);
}
