/*
 * Holds an immutable pair of a download's flag and its byte counts, built by RxDownload and
 * emitted to status subscribers.
 */
package com.common.rxdownload.entity;

/**
 * A download's state ({@link DownloadFlag}) with its progress.
 */
public class DownloadEvent {
    private final int flag;
    private final DownloadStatus downloadStatus;

    public DownloadEvent(int flag, DownloadStatus downloadStatus) {
        this.flag = flag;
        this.downloadStatus = downloadStatus;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }
}
