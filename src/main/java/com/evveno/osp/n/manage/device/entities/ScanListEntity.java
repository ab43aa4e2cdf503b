/*
 * Holds the scanned devices the server checked, with a status code. Each device row is Parcelable,
 * so it can travel in an Intent or Bundle and be rebuilt on the other side. writeToParcel and the
 * Parcel constructor move the same six fields in the same order, and CREATOR rebuilds single rows
 * and arrays of rows.
 */
package com.evveno.osp.n.manage.device.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Scanned devices checked by the server; equipFlag tells how each can be used.
 */
public class ScanListEntity {
    private String code;
    private List<EquipmentListBean> equipmentList;

    public String getCode() {
        return code;
    }

    public List<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    public static class EquipmentListBean implements Parcelable {
        private String equipmentId;
        private String equipmentName;
        private String sn;
        private String originalSn;
        private String state;
        private String equipFlag;

        /**
         * Stated explicitly because declaring the Parcel constructor removes Java's implicit
         * no-argument constructor, and plain new EquipmentListBean() calls need one.
         */
        public EquipmentListBean() {
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getSn() {
            return sn;
        }

        public String getOriginalSn() {
            return originalSn;
        }

        public String getState() {
            return state;
        }

        public String getEquipFlag() {
            return equipFlag;
        }

        @Override
        public int describeContents() {
            // Zero means the row holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Parcel stores values in sequence without names, so this write order must match the
            // read order below exactly. If two lines are swapped, the other side gets, for
            // example, the sn in equipmentName.
            dest.writeString(this.equipmentId);
            dest.writeString(this.equipmentName);
            dest.writeString(this.sn);
            dest.writeString(this.originalSn);
            dest.writeString(this.state);
            dest.writeString(this.equipFlag);
        }

        /**
         * Reads the six strings back in the order writeToParcel wrote them; a null written with
         * writeString comes back as null.
         */
        protected EquipmentListBean(Parcel in) {
            this.equipmentId = in.readString();
            this.equipmentName = in.readString();
            this.sn = in.readString();
            this.originalSn = in.readString();
            this.state = in.readString();
            this.equipFlag = in.readString();
        }

        /**
         * Android finds this field by the name CREATOR when it unparcels a row, so it must stay
         * public, static and final under that name.
         */
        public static final Creator<EquipmentListBean> CREATOR = new Creator<EquipmentListBean>() {
            @Override
            public EquipmentListBean createFromParcel(Parcel source) {
                return new EquipmentListBean(source);
            }

            @Override
            public EquipmentListBean[] newArray(int size) {
                // Returns an array of nulls of the given size for the framework to fill.
                return new EquipmentListBean[size];
            }
        };
    }
}
