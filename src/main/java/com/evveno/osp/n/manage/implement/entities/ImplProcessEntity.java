/*
 * Carries a list of process templates, each an id and a name, together with a reply code, and can
 * be passed between components through a Parcel. writeToParcel and the Parcel constructor must
 * handle fields in the same order. The CREATOR objects rebuild both the outer entity and each
 * DataBean. The no-argument constructors leave every field null.
 */
package com.evveno.osp.n.manage.implement.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of mobile/protemp/getprojectprocesstmp.do: the implementation process templates.
 */
public class ImplProcessEntity implements Parcelable {
    private String code;
    private List<DataBean> data;

    public ImplProcessEntity() {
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
        // A null data list is written as a marker and comes back null from createTypedArrayList,
        // so null survives the round trip.
        dest.writeTypedList(this.data);
    }

    protected ImplProcessEntity(Parcel in) {
        this.code = in.readString();
        // code is read first and the list second, mirroring writeToParcel; swapping the order on
        // either side breaks the read.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<ImplProcessEntity> CREATOR = new Creator<ImplProcessEntity>() {
        @Override
        public ImplProcessEntity createFromParcel(Parcel source) {
            return new ImplProcessEntity(source);
        }

        @Override
        public ImplProcessEntity[] newArray(int size) {
            return new ImplProcessEntity[size];
        }
    };

    public static class DataBean implements Parcelable {
        private String id;
        private String name;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id goes first and name second, the order the DataBean Parcel constructor reads them
            // back.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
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
