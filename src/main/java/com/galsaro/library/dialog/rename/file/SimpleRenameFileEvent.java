/*
 * Gives empty bodies for every RenameFileEvent callback, so a subclass overrides only the
 * callbacks it needs.
 */
package com.galsaro.library.dialog.rename.file;

public abstract class SimpleRenameFileEvent implements RenameFileEvent {
    @Override
    public void onMax(int max) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onRename(String fileName) {

    }


    @Override
    public void onRename(String filePath, String fileName) {

    }
}
