/*
 * Holds implementation detail data as a plain object: a status code, an attachment count, a nested
 * install detail, a position and a list of product types. The three nested static classes are
 * independent value holders, reached through the outer getters and setters. Most getters return
 * the stored field unchanged. In InstallDetailBean, the two implementation time getters and the
 * train time getter return "0" in place of a null or empty value, so their callers always receive
 * a non-empty string. No method creates nested objects, so they stay null until set.
 */
package com.evveno.osp.n.manage.implement.entities;

import android.text.TextUtils;

import java.util.List;

/**
 * 实施情况详情
 */
public class ImplementDetailEntity {

    /**
     * Primitive int, so it reads 0 when it was never set.
     */
    private int attachmentNum;
    private String code;
    /**
     * Null until set; callers must check getInstallDetail, getPosition and getProductTypes for
     * null before using the result.
     */
    private InstallDetailBean installDetail;
    private PositionBean position;
    /** 产品类别集合 */
    private List<ProductTypesBean> productTypes;

    /**
     * Returns the stored list itself, so a caller's changes to its items, such as setChecked, are
     * seen by anyone else holding this entity.
     */
    public List<ProductTypesBean> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductTypesBean> productTypes) {
        this.productTypes = productTypes;
    }

    public int getAttachmentNum() {
        return attachmentNum;
    }

    public void setAttachmentNum(int attachmentNum) {
        this.attachmentNum = attachmentNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InstallDetailBean getInstallDetail() {
        return installDetail;
    }

    public void setInstallDetail(InstallDetailBean installDetail) {
        this.installDetail = installDetail;
    }

    public PositionBean getPosition() {
        return position;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    /**
     * Latitude, longitude and address are all strings and nothing is parsed here. Converting the
     * coordinates to numbers, and handling a null or empty value, is left to the caller.
     */
    public static class PositionBean {

        private String latitude;
        private String longitude;
        private String schoolAddress;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getSchoolAddress() {
            return schoolAddress;
        }

        public void setSchoolAddress(String schoolAddress) {
            this.schoolAddress = schoolAddress;
        }
    }

    /**
     * Every field is a String, including the is-prefixed flags, whose values pass through with no
     * conversion to boolean. Only the three time-related getters change what they return.
     */
    public static class InstallDetailBean {

        private String status;
        private String productWarrantyPeriod;
        private String isSign;
        private String serviceInfo;
        private String remark;
        private String teamviewid;
        private String isStart;
        private String teamviewpsd;
        private String blackboard;
        private String trainTeacher;
        private String implementationProgress;
        private String netInfo;
        private String dbcjVersion;
        private String isTrain;
        private String installUserName;
        private String implementationTimeEnd;
        private String platform;
        private String isCheck;
        private String implementationTimeBegin;
        private String projectVersion;
        private String bbtInfo;
        private String trainTime;
        /** ZC-域名-账号-密码 */
        private String zxktUserNamePsd;
        // 平台-域名-账号-密码
        private String jgptNamePsd;

        /**
         * jgptPassword, jgptAddress and zxktPassword have ordinary accessors and get no special
         * handling.
         */
        private String jgptPassword;
        private String jgptAddress;
        private String zxktPassword;
        /** 智学平台-域名 */
        private String zxktService;
        /** 监管平台-域名 */
        private String jgptService;
        /**
         * zcsbNum is kept as a string, like the other fields, so any count arithmetic belongs to
         * the caller.
         */
        private String zcsbNum;
        private String pluginVersion;

        public String getPluginVersion() {
            return pluginVersion;
        }

        public void setPluginVersion(String pluginVersion) {
            this.pluginVersion = pluginVersion;
        }

        public String getJgptPassword() {
            return jgptPassword;
        }

        public void setJgptPassword(String jgptPassword) {
            this.jgptPassword = jgptPassword;
        }

        public String getZxktPassword() {
            return zxktPassword;
        }

        public void setZxktPassword(String zxktPassword) {
            this.zxktPassword = zxktPassword;
        }

        public String getBbtInfo() {
            return bbtInfo;
        }

        public void setBbtInfo(String bbtInfo) {
            this.bbtInfo = bbtInfo;
        }

        public String getBlackboard() {
            return blackboard;
        }

        public void setBlackboard(String blackboard) {
            this.blackboard = blackboard;
        }

        public String getDbcjVersion() {
            return dbcjVersion;
        }

        public void setDbcjVersion(String dbcjVersion) {
            this.dbcjVersion = dbcjVersion;
        }

        public String getImplementationProgress() {
            return implementationProgress;
        }

        public void setImplementationProgress(String implementationProgress) {
            this.implementationProgress = implementationProgress;
        }

        public String getImplementationTimeBegin() {
            // TextUtils.isEmpty is true for null and for a zero-length string. So null and "" both
            // read as "0", while a blank " " is returned unchanged. The field itself keeps
            // whatever was set.
            return TextUtils.isEmpty(implementationTimeBegin) ? "0":implementationTimeBegin;
        }

        public void setImplementationTimeBegin(String implementationTimeBegin) {
            this.implementationTimeBegin = implementationTimeBegin;
        }

        public String getImplementationTimeEnd() {
            // Uses the same fallback as getImplementationTimeBegin, so an unset end time also
            // reads as "0".
            return TextUtils.isEmpty(implementationTimeEnd) ? "0":implementationTimeEnd;
        }

        public void setImplementationTimeEnd(String implementationTimeEnd) {
            this.implementationTimeEnd = implementationTimeEnd;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getIsStart() {
            return isStart;
        }

        public void setIsStart(String isStart) {
            this.isStart = isStart;
        }

        public String getIsTrain() {
            return isTrain;
        }

        public void setIsTrain(String isTrain) {
            this.isTrain = isTrain;
        }

        public String getJgptAddress() {
            return jgptAddress;
        }

        public void setJgptAddress(String jgptAddress) {
            this.jgptAddress = jgptAddress;
        }

        public String getJgptNamePsd() {
            return jgptNamePsd;
        }

        public void setJgptNamePsd(String jgptNamePsd) {
            this.jgptNamePsd = jgptNamePsd;
        }

        public String getJgptService() {
            return jgptService;
        }

        public void setJgptService(String jgptService) {
            this.jgptService = jgptService;
        }

        public String getNetInfo() {
            return netInfo;
        }

        public void setNetInfo(String netInfo) {
            this.netInfo = netInfo;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getProductWarrantyPeriod() {
            return productWarrantyPeriod;
        }

        public void setProductWarrantyPeriod(String productWarrantyPeriod) {
            this.productWarrantyPeriod = productWarrantyPeriod;
        }

        public String getProjectVersion() {
            return projectVersion;
        }

        public void setProjectVersion(String projectVersion) {
            this.projectVersion = projectVersion;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getServiceInfo() {
            return serviceInfo;
        }

        public void setServiceInfo(String serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTeamviewid() {
            return teamviewid;
        }

        public void setTeamviewid(String teamviewid) {
            this.teamviewid = teamviewid;
        }

        public String getTeamviewpsd() {
            return teamviewpsd;
        }

        public void setTeamviewpsd(String teamviewpsd) {
            this.teamviewpsd = teamviewpsd;
        }

        public String getTrainTeacher() {
            return trainTeacher;
        }

        public void setTrainTeacher(String trainTeacher) {
            this.trainTeacher = trainTeacher;
        }

        public String getTrainTime() {
            // Also maps null or empty to "0". InstallDetailDataEntity.getTrainTime has no such
            // fallback, so the two classes can report different values for the same empty input.
            return TextUtils.isEmpty(trainTime) ? "0":trainTime;
        }

        public void setTrainTime(String trainTime) {
            this.trainTime = trainTime;
        }

        public String getInstallUserName() {
            return installUserName;
        }

        public void setInstallUserName(String installUserName) {
            this.installUserName = installUserName;
        }

        public String getZcsbNum() {
            return zcsbNum;
        }

        public void setZcsbNum(String zcsbNum) {
            this.zcsbNum = zcsbNum;
        }

        public String getZxktService() {
            return zxktService;
        }

        public void setZxktService(String zxktService) {
            this.zxktService = zxktService;
        }

        public String getZxktUserNamePsd() {
            return zxktUserNamePsd;
        }

        public void setZxktUserNamePsd(String zxktUserNamePsd) {
            this.zxktUserNamePsd = zxktUserNamePsd;
        }
    }

    /**
     * One selectable product type: an id, a display name and a checked state.
     */
    public static class ProductTypesBean {

        /**
         * Defaults to false. It is read through isChecked and written through setChecked, not
         * through an is-prefixed setter.
         */
        private boolean isChecked;
        private String productId;
        private String productName;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }
}
