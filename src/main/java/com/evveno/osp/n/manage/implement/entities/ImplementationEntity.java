/*
 * Carries the implementation form of one place: a reply code and one DataBean with the place's
 * location data, an attachment count and a list of steps. Each step (LinksBean) has an id, a name,
 * a done flag and a list of fields (ItemsBean), and each field lists its OptionsBean choices.
 * Every level implements Parcelable: writeToParcel writes its fields in a fixed order, a protected
 * constructor reads them back in that same order, and each CREATOR rebuilds its own level, so the
 * whole tree can be written to a Parcel and restored from it. Only attachmentNum can be changed
 * after the object exists.
 */
package com.evveno.osp.n.manage.implement.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of mobile/protemp/placelinktmp.do: the implementation form of a place.
 */
public class ImplementationEntity implements Parcelable {
    private String code;
    /**
     * data is a single nested object, so it goes through writeParcelable rather than a typed list.
     */
    private DataBean data;

    public ImplementationEntity() {
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors; the same is true at every nested level of
        // the tree.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // writeParcelable records the DataBean class name before its fields, which readParcelable
        // needs in order to find the CREATOR; a null data is written as a null marker.
        dest.writeParcelable(this.data, flags);
    }

    protected ImplementationEntity(Parcel in) {
        this.code = in.readString();
        // The DataBean class loader is passed so that the class name written above can be resolved
        // when reading.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<ImplementationEntity> CREATOR = new Creator<ImplementationEntity>() {
        @Override
        public ImplementationEntity createFromParcel(Parcel source) {
            return new ImplementationEntity(source);
        }

        @Override
        public ImplementationEntity[] newArray(int size) {
            return new ImplementationEntity[size];
        }
    };

    public static class DataBean implements Parcelable {
        private String schoolId;
        private String schoolArea;
        /**
         * Latitude and longitude are Strings, so they must be parsed before any use as
         * coordinates.
         */
        private String latitude;
        private String longitude;
        private String schoolAddress;
        /**
         * attachmentNum is an int written with writeInt, so an unset value comes back as 0 rather
         * than null.
         */
        private int attachmentNum;
        private List<LinksBean> links;

        public DataBean() {
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolArea() {
            return schoolArea;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getSchoolAddress() {
            return schoolAddress;
        }

        public int getAttachmentNum() {
            return attachmentNum;
        }

        /**
         * The only setter in the form tree: it lets a caller update the attachment count without
         * rebuilding the entity.
         */
        public void setAttachmentNum(int attachmentNum) {
            this.attachmentNum = attachmentNum;
        }

        public List<LinksBean> getLinks() {
            return links;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The seven fields go out in this order: five Strings, then the int, then the links
            // list; the constructor below reads them back the same way.
            dest.writeString(this.schoolId);
            dest.writeString(this.schoolArea);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            dest.writeString(this.schoolAddress);
            dest.writeInt(this.attachmentNum);
            // writeTypedList writes each LinksBean through its own writeToParcel, so the whole
            // step tree nests inside this Parcel.
            dest.writeTypedList(this.links);
        }

        protected DataBean(Parcel in) {
            this.schoolId = in.readString();
            this.schoolArea = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
            this.schoolAddress = in.readString();
            this.attachmentNum = in.readInt();
            // createTypedArrayList uses LinksBean.CREATOR for each element and returns null if a
            // null list was written.
            this.links = in.createTypedArrayList(LinksBean.CREATOR);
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

        /**
         * One step of the form; yesFlag "Y" when the step is done.
         */
        public static class LinksBean implements Parcelable {
            private String id;
            private String name;
            /**
             * yesFlag is compared as text; nothing here turns it into a boolean, and a null flag
             * round-trips as null.
             */
            private String yesFlag;
            private List<ItemsBean> items;

            public LinksBean() {
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getYesFlag() {
                return yesFlag;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.yesFlag);
                // items is written last, after the three Strings, matching the read order in the
                // Parcel constructor.
                dest.writeTypedList(this.items);
            }

            protected LinksBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.yesFlag = in.readString();
                // Each ItemsBean is rebuilt through ItemsBean.CREATOR, which in turn rebuilds its
                // options, so this one call restores the whole subtree of a step.
                this.items = in.createTypedArrayList(ItemsBean.CREATOR);
            }

            public static final Creator<LinksBean> CREATOR = new Creator<LinksBean>() {
                @Override
                public LinksBean createFromParcel(Parcel source) {
                    return new LinksBean(source);
                }

                @Override
                public LinksBean[] newArray(int size) {
                    return new LinksBean[size];
                }
            };

            /**
             * One field of a step; value holds the chosen option ids, comma separated.
             */
            public static class ItemsBean implements Parcelable {
                private String id;
                private String name;
                /**
                 * type is stored as received; nothing in this class maps it to an input kind.
                 */
                private String type;
                /**
                 * value is one String even when several options are chosen, and no method here
                 * splits it, so splitting is up to the caller.
                 */
                private String value;
                private List<OptionsBean> options;

                public ItemsBean() {
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public List<OptionsBean> getOptions() {
                    return options;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.type);
                    dest.writeString(this.value);
                    // options go last, so ItemsBean's constructor must read them after the four
                    // Strings.
                    dest.writeTypedList(this.options);
                }

                protected ItemsBean(Parcel in) {
                    this.id = in.readString();
                    this.name = in.readString();
                    this.type = in.readString();
                    this.value = in.readString();
                    // A field without options comes back as null or as an empty list, matching
                    // what was written.
                    this.options = in.createTypedArrayList(OptionsBean.CREATOR);
                }

                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel source) {
                        return new ItemsBean(source);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };

                public static class OptionsBean implements Parcelable {
                    private String id;
                    private String name;

                    public OptionsBean() {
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
                        dest.writeString(this.id);
                        // id is written first and name second, the order the constructor below
                        // reads them.
                        dest.writeString(this.name);
                    }

                    protected OptionsBean(Parcel in) {
                        this.id = in.readString();
                        this.name = in.readString();
                    }

                    public static final Creator<OptionsBean> CREATOR = new Creator<OptionsBean>() {
                        @Override
                        public OptionsBean createFromParcel(Parcel source) {
                            return new OptionsBean(source);
                        }

                        @Override
                        public OptionsBean[] newArray(int size) {
                            // newArray lets the Parcel code build typed arrays of OptionsBean.
                            return new OptionsBean[size];
                        }
                    };
                }
            }
        }
    }
}
