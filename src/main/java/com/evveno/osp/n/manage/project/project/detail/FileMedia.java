/*
 * Holds a file entry's path, id and size, and implements Parcelable so it can be put into a Bundle
 * or Intent.
 */
package com.evveno.osp.n.manage.project.project.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class FileMedia implements Parcelable {
    private String mPath;
    private String mId;
    private long mSize;

    public FileMedia(String path, String id,long size) {
        mPath = path;
        mId = id;
        mSize = size;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (path, id, size) must match the read order in the Parcel constructor, or
        // the fields come back in the wrong slots.
        dest.writeString(this.mPath);
        dest.writeString(this.mId);
        dest.writeLong(this.mSize);
    }

    protected FileMedia(Parcel in) {
        this.mPath = in.readString();
        this.mId = in.readString();
        this.mSize = in.readLong();
    }

    /**
     * Parcelable requires a static CREATOR. It rebuilds instances through the protected Parcel
     * constructor and allocates arrays for typed-array reads.
     */
    public static final Creator<FileMedia> CREATOR = new Creator<FileMedia>() {
        @Override
        public FileMedia createFromParcel(Parcel source) {
            return new FileMedia(source);
        }

        @Override
        public FileMedia[] newArray(int size) {
            return new FileMedia[size];
        }
    };
}
