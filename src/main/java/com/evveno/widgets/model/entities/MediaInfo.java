/*
 * A Parcelable value object for one picked photo or video, so it can travel in Intents and
 * Bundles. The Parcel constructor reads the five fields in exactly the order writeToParcel writes
 * them; CREATOR is how the platform rebuilds instances from that data.
 */
package com.evveno.widgets.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo or video: its file path and name, its type (1 a photo, 2 a video), a thumbnail
 * path and, for a video, its length in milliseconds.
 */
public class MediaInfo implements Parcelable {
    /**
     * The two values mediaType is expected to hold.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String path;
    private String name;
    private int mediaType;
    private String thumb;
    private long duration;

    public MediaInfo() {
    }

    /**
     * Reads must stay in the same order and use the same types as writeToParcel; a new field has
     * to be added in the same position in both, or every later field reads the wrong data.
     */
    protected MediaInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        mediaType = in.readInt();
        thumb = in.readString();
        duration = in.readLong();
    }

    /**
     * The platform looks up this static field by name to unparcel the class.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(mediaType);
        dest.writeString(thumb);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags apply.
        return 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Milliseconds, and only set for videos; photos keep the default 0.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }
}
