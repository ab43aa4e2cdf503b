package com.common.rxdownload.entity;

/**
 * Bytes received so far and the file's size; the size is -1 while it is not known. The two are
 * equal only once the download has completed.
 */
public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
