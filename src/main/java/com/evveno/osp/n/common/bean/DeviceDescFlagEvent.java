/*
 * Wraps a single string flag so it can be posted as an event or passed between components as a
 * Parcelable.
 */
package com.evveno.osp.n.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceDescFlagEvent implements Parcelable {


    /**
     * flag中保存了该元素是否已经选择或者不能选择
     */

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    private String flag;

    public DeviceDescFlagEvent(String flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only flag is written, and the Parcel constructor reads it back, so a null flag stays null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flag);
    }

    protected DeviceDescFlagEvent(Parcel in) {
        this.flag = in.readString();
    }

    /**
     * Rebuilds the event from a parcel through the protected constructor.
     */
    public static final Creator<DeviceDescFlagEvent> CREATOR = new Creator<DeviceDescFlagEvent>() {
        @Override
        public DeviceDescFlagEvent createFromParcel(Parcel source) {
            return new DeviceDescFlagEvent(source);
        }

        @Override
        public DeviceDescFlagEvent[] newArray(int size) {
            return new DeviceDescFlagEvent[size];
        }
    };
}
