/*
 * Plain model for a paged school response: a result code, the total page count and the list of
 * schools on the current page. Each nested SchoolListBean holds the display fields of one school,
 * and its share type falls back to "NORMAL" when the server sends none.
 */
package com.evveno.osp.n.manage.project.entities;

import android.text.TextUtils;

import java.util.List;

public class SchoolBean {
    private String code;
    /**
     * Total number of pages, as opposed to the size of schoolList, which covers only the current
     * page.
     */
    private int totalPage;
    /**
     * May be null if the response has no list, because nothing in this class sets a default.
     */
    private List<SchoolListBean> schoolList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolListBean> schoolList) {
        this.schoolList = schoolList;
    }

    /**
     * Static nested class, so it can be created without an outer SchoolBean instance.
     */
    public static class SchoolListBean {
        private String schoolCode;
        private String areaName;
        private String clsSchoolId;
        /**
         * Kept as a string, so it is shown exactly as received and is not converted to a number.
         */
        private String process;
        private String shareType;
        private String schoolName;

        /**
         * TextUtils.isEmpty treats both null and "" as missing, so callers always get a non-empty
         * value; the stored field itself is left unchanged.
         */
        public String getShareType() {
            return TextUtils.isEmpty(shareType) ? "NORMAL" : shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getSchoolCode() {
            return schoolCode;
        }

        public void setSchoolCode(String schoolCode) {
            this.schoolCode = schoolCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getClsSchoolId() {
            return clsSchoolId;
        }

        public void setClsSchoolId(String clsSchoolId) {
            this.clsSchoolId = clsSchoolId;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
