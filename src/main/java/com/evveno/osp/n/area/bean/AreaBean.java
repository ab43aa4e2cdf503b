/*
 * Holds a reply code and a list of areas. Only ListBean can travel between screens, through a
 * Parcel. It writes the id, the name and the selected flag, then reads them back in the same
 * order. The selected flag is kept apart from the reply's data and is changed through the setter.
 */
package com.evveno.osp.n.area.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of mobile/area/getbaseareabyparentid.do: the child areas of one parent area.
 */
public class AreaBean {
    private String code;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One area (or one filter choice); selected is set by the filter dialogs.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String name;
        private boolean selected;

        public ListBean() {
        }

        public ListBean(String id, String name, boolean selected) {
            this.id = id;
            this.name = name;
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            // Parcel is written with a byte here rather than a boolean: 1 for selected, 0
            // otherwise; any non-zero byte reads back as selected.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        }

        /**
         * The reads must follow the writes in writeToParcel exactly. Reordering either side would
         * put the name into the id and misread the flag.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.selected = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild ListBean objects and arrays from a
         * Parcel; without it reading them fails.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
