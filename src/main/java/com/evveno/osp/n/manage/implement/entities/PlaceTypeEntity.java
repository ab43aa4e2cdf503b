/*
 * Carries the list of place types, each an id and a name, together with a reply code, in a form
 * that can travel through a Parcel. Writing and reading follow the same field order at both
 * levels, with DataBean.CREATOR rebuilding each list entry. Objects made with the no-argument
 * constructors have every field null.
 */
package com.evveno.osp.n.manage.implement.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of mobile/placeType/getPlaceTypeList.do: the place types.
 */
public class PlaceTypeEntity implements Parcelable {
    private String code;
    private List<DataBean> data;

    public PlaceTypeEntity() {
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // A null list is written as a marker and read back as null, so callers of getData must
        // still handle null.
        dest.writeTypedList(this.data);
    }

    protected PlaceTypeEntity(Parcel in) {
        this.code = in.readString();
        // Must stay in step with writeToParcel: code is read before the list.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<PlaceTypeEntity> CREATOR = new Creator<PlaceTypeEntity>() {
        @Override
        public PlaceTypeEntity createFromParcel(Parcel source) {
            return new PlaceTypeEntity(source);
        }

        @Override
        public PlaceTypeEntity[] newArray(int size) {
            return new PlaceTypeEntity[size];
        }
    };

    public static class DataBean implements Parcelable {
        /**
         * Both values are Strings and stay null when not supplied.
         */
        private String placeTypeId;
        private String placeTypeName;

        public DataBean() {
        }

        public String getPlaceTypeId() {
            return placeTypeId;
        }

        public String getPlaceTypeName() {
            return placeTypeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.placeTypeId);
            // placeTypeId goes first and placeTypeName second, the order the Parcel constructor
            // reads them.
            dest.writeString(this.placeTypeName);
        }

        protected DataBean(Parcel in) {
            this.placeTypeId = in.readString();
            this.placeTypeName = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
