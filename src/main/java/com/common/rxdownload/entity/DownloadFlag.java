package com.common.rxdownload.entity;

/**
 * The states a download goes through, as carried by {@link DownloadEvent#getFlag()}.
 */
public final class DownloadFlag {
    /** No download, or its record was deleted. */
    public static final int NORMAL = 9990;
    /** Accepted, not connected yet. */
    public static final int WAITING = 9991;
    /** Receiving bytes. */
    public static final int STARTED = 9992;
    /** Left unfinished by an earlier run of the app; startAll resumes it. */
    public static final int PAUSED = 9993;
    public static final int COMPLETED = 9995;
    public static final int FAILED = 9996;

    private DownloadFlag() {
    }
}
