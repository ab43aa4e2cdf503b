/*
 * Holds a scanned code as an originalSn and sn pair. It is Parcelable, so it can be passed between
 * Android components. Its compareTo reports equality when the codes overlap, and is not a sort
 * order.
 */
package com.evveno.osp.n.manage.device.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 二维码bean
 */

public class QCodeEntity implements Parcelable, Comparable<QCodeEntity> {
    /**
     * originalSn
     */
    private String originalSn;
    /**
     * sn
     */
    private String sn;

    public String getOriginalSn() {
        return originalSn;
    }

    public void setOriginalSn(String originalSn) {
        this.originalSn = originalSn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public QCodeEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: originalSn, then sn.
     */
    protected QCodeEntity(Parcel in) {
        this.originalSn = in.readString();
        this.sn = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originalSn);
        dest.writeString(this.sn);
    }

    /**
     * The framework uses this named static field to rebuild entities and arrays from a Parcel.
     */
    public static final Parcelable.Creator<QCodeEntity> CREATOR = new Parcelable.Creator<QCodeEntity>() {
        @Override
        public QCodeEntity createFromParcel(Parcel source) {
            return new QCodeEntity(source);
        }

        @Override
        public QCodeEntity[] newArray(int size) {
            return new QCodeEntity[size];
        }
    };

    /**
     * Returns 0 on a match and -1 otherwise, never a positive value. For example, this {originalSn
     * "A", sn "B"} against {sn "A"} gives 0, but against {sn "B"} gives -1, because sn is not
     * checked when originalSn is present.
     */
    @Override
    public int compareTo(@NonNull QCodeEntity o) {
        // originalSn takes priority; sn is compared only when originalSn is null or empty. If both
        // are empty, the result is -1.
        if (!TextUtils.isEmpty(getOriginalSn())) {
            if (getOriginalSn().equals(o.getSn()) ||
                    getOriginalSn().equals(o.getOriginalSn())) {
                return 0;
            }
        } else if (!TextUtils.isEmpty(getSn())) {
            if (getSn().equals(o.getOriginalSn()) ||
                    getSn().equals(o.getSn())) {
                return 0;
            }
        }
        return -1;
    }
}
