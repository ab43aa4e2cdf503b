/*
 * Holds one supplier report: a result code plus a DataBean with totals, five ratios and two lists
 * of TypeinfoListBean entries. TypeinfoListBean is the shared row type used by both lists and by
 * the distribution events, and it implements Parcelable so rows can be written into and rebuilt
 * from an Android Parcel. ErrorTypeDistributionFragment reads deviceNum and name from these rows
 * and overwrites count with a whole-number text form of deviceNum.
 */
package com.evveno.osp.n.manage.evaluation.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 供应商报告
 */
public class SupplierReportEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String allNum;
        private String breakNum;
        private String avgServiceNum;
        /**
         * Ratios are floats here and default to 0 when never set, unlike the String ratios in
         * SupplierListEntity.
         */
        private float breakRatio;
        private float moreRepairRatio;
        private float scrapRatio;
        private float repairRatio;
        private float noFineRatio;
        /**
         * Both lists use the same row type, so either one can be wrapped in an
         * EquipmentTypeDistribtionEvent or an ErrorTypeDistribtionEvent without conversion.
         */
        private List<TypeinfoListBean> breakinfoList;
        private List<TypeinfoListBean> typeinfoList;

        public String getAllNum() {
            return allNum;
        }

        public void setAllNum(String allNum) {
            this.allNum = allNum;
        }

        public String getBreakNum() {
            return breakNum;
        }

        public void setBreakNum(String breakNum) {
            this.breakNum = breakNum;
        }

        public String getAvgServiceNum() {
            return avgServiceNum;
        }

        public void setAvgServiceNum(String avgServiceNum) {
            this.avgServiceNum = avgServiceNum;
        }

        public float getBreakRatio() {
            return breakRatio;
        }

        public void setBreakRatio(float breakRatio) {
            this.breakRatio = breakRatio;
        }

        public float getMoreRepairRatio() {
            return moreRepairRatio;
        }

        public void setMoreRepairRatio(float moreRepairRatio) {
            this.moreRepairRatio = moreRepairRatio;
        }

        public float getScrapRatio() {
            return scrapRatio;
        }

        public void setScrapRatio(float scrapRatio) {
            this.scrapRatio = scrapRatio;
        }

        public float getRepairRatio() {
            return repairRatio;
        }

        public void setRepairRatio(float repairRatio) {
            this.repairRatio = repairRatio;
        }

        public float getNoFineRatio() {
            return noFineRatio;
        }

        public void setNoFineRatio(float noFineRatio) {
            this.noFineRatio = noFineRatio;
        }

        public List<TypeinfoListBean> getBreakinfoList() {
            return breakinfoList;
        }

        public void setBreakinfoList(List<TypeinfoListBean> breakinfoList) {
            this.breakinfoList = breakinfoList;
        }

        public List<TypeinfoListBean> getTypeinfoList() {
            return typeinfoList;
        }

        public void setTypeinfoList(List<TypeinfoListBean> typeinfoList) {
            this.typeinfoList = typeinfoList;
        }

        public static class TypeinfoListBean implements Parcelable {

            /**
             * ErrorTypeDistributionFragment treats this as the size of a slice: rows with 0 are
             * left out of the chart, and the rest are divided by their total.
             */
            private float deviceNum;
            private String deviceTypeId;
            /**
             * A text form of the amount; the fragment replaces it with deviceNum truncated to an
             * int, so any earlier value is lost once a row is drawn.
             */
            private String count;
            private String name;
            private String parentId;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public float getDeviceNum() {
                return deviceNum;
            }

            public void setDeviceNum(float deviceNum) {
                this.deviceNum = deviceNum;
            }

            public String getDeviceTypeId() {
                return deviceTypeId;
            }

            public void setDeviceTypeId(String deviceTypeId) {
                this.deviceTypeId = deviceTypeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument one, so this
             * public constructor is what lets code create an empty row.
             */
            public TypeinfoListBean(){

            }

            @Override
            public int describeContents() {
                // 0 means the written data carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is deviceNum, deviceTypeId, name, parentId, count, with count
                // last even though it is declared third; the Parcel constructor reads in this
                // exact order, and changing one without the other moves strings into the wrong
                // fields.
                dest.writeFloat(this.deviceNum);
                dest.writeString(this.deviceTypeId);
                dest.writeString(this.name);
                dest.writeString(this.parentId);
                dest.writeString(this.count);
            }

            /**
             * Reads fields back in the order writeToParcel wrote them; it is reached through
             * CREATOR.
             */
            protected TypeinfoListBean(Parcel in) {
                this.deviceNum = in.readFloat();
                this.deviceTypeId = in.readString();
                this.name = in.readString();
                this.parentId = in.readString();
                this.count = in.readString();
            }

            /**
             * Android finds this public static field named CREATOR to rebuild rows and row arrays
             * when reading a Parcel.
             */
            public static final Creator<TypeinfoListBean> CREATOR = new Creator<TypeinfoListBean>() {
                @Override
                public TypeinfoListBean createFromParcel(Parcel source) {
                    return new TypeinfoListBean(source);
                }

                @Override
                public TypeinfoListBean[] newArray(int size) {
                    // The array's slots start as null; the caller fills them.
                    return new TypeinfoListBean[size];
                }
            };
        }

    }
}
