/*
 * Holds scan detail data: a result code, an equipment count, one classroom, one device detail and
 * a list of equipment entries, all behind plain getters and setters. The outer class is not
 * Parcelable. Its three nested beans are, and so is the parameter entry nested in the detail bean,
 * so each of those can pass through a Parcel on its own. In every bean, writeToParcel and the
 * Parcel constructor handle the same fields in the same order. A change to one side must be
 * mirrored on the other, or fields will be read into the wrong slots.
 */
package com.evveno.osp.n.scan.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceDetailEntity {

    /**
     * Stored as text; nothing in this class checks its value.
     */
    private String code;
    /**
     * This is the only primitive field here. If never set it stays at the int default of 0,
     * whereas the String fields stay null.
     */
    private int equipNum;
    private ClassroomBean classroom;
    private DetailBean detail;
    private String sweepType;
    /**
     * May be null if never set. The getter returns this same list object, so changes made through
     * it show up here too.
     */
    private List<EquipmentListBean> equipmentList;

    public ClassroomBean getClassroom() {
        return classroom;
    }

    public void setClassroom(ClassroomBean classroom) {
        this.classroom = classroom;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getEquipNum() {
        return equipNum;
    }

    public void setEquipNum(int equipNum) {
        this.equipNum = equipNum;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public String getSweepType() {
        return sweepType;
    }

    public void setSweepType(String sweepType) {
        this.sweepType = sweepType;
    }

    public List<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    /**
     * Keeps the caller's list reference as is, without copying it.
     */
    public void setEquipmentList(List<EquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    /**
     * Classroom details held as seven strings, parceled in declaration order.
     */
    public static class ClassroomBean implements Parcelable {
        /**
         * CREATOR is the static field the Android Parcelable contract uses to rebuild instances;
         * it delegates to the protected Parcel constructor.
         */
        public static final Parcelable.Creator<ClassroomBean> CREATOR = new Parcelable.Creator<ClassroomBean>() {
            @Override
            public ClassroomBean createFromParcel(Parcel source) {
                // Hands the Parcel straight to the protected constructor, which consumes exactly
                // the seven strings that writeToParcel wrote.
                return new ClassroomBean(source);
            }

            @Override
            public ClassroomBean[] newArray(int size) {
                // Returns an array of the requested length filled with nulls, as the Parcelable
                // contract expects for typed arrays.
                return new ClassroomBean[size];
            }
        };

        /**
         * Declaration order matches the write and read order below, but only the order inside
         * writeToParcel and the Parcel constructor affects parceling.
         */
        private String classroomCode;
        private String clsClassroomId;
        private String contact;
        private String phone;
        private String roomName;
        private String schoolArea;
        private String schoolName;

        public String getClsClassroomId() {
            return clsClassroomId;
        }

        public void setClsClassroomId(String clsClassroomId) {
            this.clsClassroomId = clsClassroomId;
        }

        public String getClassroomCode() {
            return classroomCode;
        }

        public void setClassroomCode(String classroomCode) {
            this.classroomCode = classroomCode;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getSchoolArea() {
            return schoolArea;
        }

        public void setSchoolArea(String schoolArea) {
            this.schoolArea = schoolArea;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        @Override
        public int describeContents() {
            // Zero means the parceled form contains no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns null for it, so unset fields come
            // back as null after a round trip.
            dest.writeString(this.classroomCode);
            dest.writeString(this.clsClassroomId);
            dest.writeString(this.contact);
            dest.writeString(this.phone);
            dest.writeString(this.roomName);
            dest.writeString(this.schoolArea);
            dest.writeString(this.schoolName);
        }

        /**
         * Leaves every field null. The protected constructor is meant for CREATOR and subclasses.
         */
        public ClassroomBean() {
        }

        protected ClassroomBean(Parcel in) {
            // Reads must follow the exact write order in writeToParcel, from classroomCode first
            // to schoolName last.
            this.classroomCode = in.readString();
            this.clsClassroomId = in.readString();
            this.contact = in.readString();
            this.phone = in.readString();
            this.roomName = in.readString();
            this.schoolArea = in.readString();
            this.schoolName = in.readString();
        }
    }

    /**
     * Device detail held as nineteen strings plus a list of parameter entries.
     */
    public static class DetailBean implements Parcelable {
        /**
         * Delegates to the protected Parcel constructor, in the same way as the classroom bean's
         * CREATOR.
         */
        public static final Parcelable.Creator<DetailBean> CREATOR = new Parcelable.Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        private String brand;
        private String createDate;
        private String deviceTypeName;
        private String equipmentId;
        private String equipmentName;
        private String expDate;
        private String materialld;
        private String materielCode;
        private String originalSn;
        private String projectCode;
        private String projectName;
        /**
         * Held as text; this class never parses it as a number.
         */
        private String recordCount;
        private String remark;
        private String roomName;
        private String schoolName;
        private String sn;
        private String state;
        private String technicalParam;
        private String typeSpecif;
        /**
         * The only non-string field in this bean, and it is parceled last, after all nineteen
         * strings.
         */
        private List<RecParamListBean> recParamList;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public String getMaterialld() {
            return materialld;
        }

        public void setMaterialld(String materialld) {
            this.materialld = materialld;
        }

        public String getMaterielCode() {
            return materielCode;
        }

        public void setMaterielCode(String materielCode) {
            this.materielCode = materielCode;
        }

        public String getOriginalSn() {
            return originalSn;
        }

        public void setOriginalSn(String originalSn) {
            this.originalSn = originalSn;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTechnicalParam() {
            return technicalParam;
        }

        public void setTechnicalParam(String technicalParam) {
            this.technicalParam = technicalParam;
        }

        public String getTypeSpecif() {
            return typeSpecif;
        }

        public void setTypeSpecif(String typeSpecif) {
            this.typeSpecif = typeSpecif;
        }

        public List<RecParamListBean> getRecParamList() {
            // Returns this same list object, or null if none was set.
            return recParamList;
        }

        public void setRecParamList(List<RecParamListBean> recParamList) {
            this.recParamList = recParamList;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The nineteen writeString calls come first in this fixed order, and the constructor
            // below reads them back in the same order.
            dest.writeString(this.brand);
            dest.writeString(this.createDate);
            dest.writeString(this.deviceTypeName);
            dest.writeString(this.equipmentId);
            dest.writeString(this.equipmentName);
            dest.writeString(this.expDate);
            dest.writeString(this.materialld);
            dest.writeString(this.materielCode);
            dest.writeString(this.originalSn);
            dest.writeString(this.projectCode);
            dest.writeString(this.projectName);
            dest.writeString(this.recordCount);
            dest.writeString(this.remark);
            dest.writeString(this.roomName);
            dest.writeString(this.schoolName);
            dest.writeString(this.sn);
            dest.writeString(this.state);
            dest.writeString(this.technicalParam);
            dest.writeString(this.typeSpecif);
            // writeTypedList writes a count and then each element through its own writeToParcel; a
            // null list is written as a count of -1.
            dest.writeTypedList(this.recParamList);
        }

        public DetailBean() {
        }

        /**
         * Mirrors writeToParcel field for field. Inserting a field on only one side shifts every
         * later read.
         */
        protected DetailBean(Parcel in) {
            this.brand = in.readString();
            this.createDate = in.readString();
            this.deviceTypeName = in.readString();
            this.equipmentId = in.readString();
            this.equipmentName = in.readString();
            this.expDate = in.readString();
            this.materialld = in.readString();
            this.materielCode = in.readString();
            this.originalSn = in.readString();
            this.projectCode = in.readString();
            this.projectName = in.readString();
            this.recordCount = in.readString();
            this.remark = in.readString();
            this.roomName = in.readString();
            this.schoolName = in.readString();
            this.sn = in.readString();
            this.state = in.readString();
            this.technicalParam = in.readString();
            this.typeSpecif = in.readString();
            // createTypedArrayList reads the count written above and rebuilds each entry with
            // RecParamListBean.CREATOR. A count of -1 gives null, so a null list stays null after
            // parceling.
            this.recParamList = in.createTypedArrayList(RecParamListBean.CREATOR);
        }

        /**
         * A single key and value pair, parceled as exactly two strings with the key first.
         */
        public static class RecParamListBean implements Parcelable {
            public static final Parcelable.Creator<RecParamListBean> CREATOR = new Parcelable.Creator<RecParamListBean>() {
                @Override
                public RecParamListBean createFromParcel(Parcel source) {
                    // Delegates to the protected constructor, which reads the two strings back.
                    return new RecParamListBean(source);
                }

                @Override
                public RecParamListBean[] newArray(int size) {
                    return new RecParamListBean[size];
                }
            };

            private String customKey;
            private String customValue;

            public String getCustomKey() {
                return customKey;
            }

            public void setCustomKey(String customKey) {
                this.customKey = customKey;
            }

            public String getCustomValue() {
                return customValue;
            }

            public void setCustomValue(String customValue) {
                this.customValue = customValue;
            }

            @Override
            public int describeContents() {
                // Zero means no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.customKey);
                dest.writeString(this.customValue);
            }

            public RecParamListBean() {
            }

            /**
             * Reads the key and then the value, matching writeToParcel.
             */
            protected RecParamListBean(Parcel in) {
                this.customKey = in.readString();
                this.customValue = in.readString();
            }
        }
    }

    /**
     * One equipment entry with seven string fields, parceled in the order fixed by writeToParcel.
     */
    public static class EquipmentListBean implements Parcelable {
        public static final Parcelable.Creator<EquipmentListBean> CREATOR = new Parcelable.Creator<EquipmentListBean>() {
            @Override
            public EquipmentListBean createFromParcel(Parcel source) {
                return new EquipmentListBean(source);
            }

            @Override
            public EquipmentListBean[] newArray(int size) {
                return new EquipmentListBean[size];
            }
        };

        private String brand;
        private String equipmentName;
        /**
         * Kept as a String, not a boolean, and this class does not interpret it.
         */
        private String isSn;
        private String materielCode;
        /**
         * Text form of a total; no numeric parsing happens here.
         */
        private String materielTotal;
        private String typeSpecif;
        /**
         * Its getter and setter come first among the members, yet it is written and read last.
         * Parcel order follows writeToParcel, not member order.
         */
        private String materielId;

        public String getMaterielId() {
            return materielId;
        }

        public void setMaterielId(String materielId) {
            this.materielId = materielId;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getIsSn() {
            return isSn;
        }

        public void setIsSn(String isSn) {
            this.isSn = isSn;
        }

        public String getMaterielCode() {
            return materielCode;
        }

        public void setMaterielCode(String materielCode) {
            this.materielCode = materielCode;
        }

        public String getMaterielTotal() {
            return materielTotal;
        }

        public void setMaterielTotal(String materielTotal) {
            this.materielTotal = materielTotal;
        }

        public String getTypeSpecif() {
            return typeSpecif;
        }

        public void setTypeSpecif(String typeSpecif) {
            this.typeSpecif = typeSpecif;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes brand through typeSpecif in declaration order, then materielId. The
            // constructor below reads in the same sequence.
            dest.writeString(this.brand);
            dest.writeString(this.equipmentName);
            dest.writeString(this.isSn);
            dest.writeString(this.materielCode);
            dest.writeString(this.materielTotal);
            dest.writeString(this.typeSpecif);
            dest.writeString(this.materielId);
        }

        /**
         * Builds an entry in code with every field starting as null.
         */
        public EquipmentListBean() {
        }

        /**
         * Each readString pairs with one writeString above. A field added to only one side would
         * misalign every field after it.
         */
        protected EquipmentListBean(Parcel in) {
            this.brand = in.readString();
            this.equipmentName = in.readString();
            this.isSn = in.readString();
            this.materielCode = in.readString();
            this.materielTotal = in.readString();
            this.typeSpecif = in.readString();
            this.materielId = in.readString();
        }
    }
}
