/*
 * Carries editable implementation detail as flat fields: the same string fields as
 * ImplementDetailEntity.InstallDetailBean, plus uuid, clsClassroomId and an updateUser flag. Every
 * getter returns its field as stored, with no fallback. So the time and train fields may be null
 * or empty here, even though the matching bean getters return "0" for them. Values copied over
 * through the bean's getters therefore arrive as "0" rather than empty. Nothing here checks the
 * values, so any required field must be ensured by whoever fills the object.
 */
package com.evveno.osp.n.manage.implement.entities;

/**
 * 编辑实施详情
 */
public class InstallDetailDataEntity {

    private String status;
    /**
     * Has no counterpart in InstallDetailBean and stays null until setUuid is called.
     */
    private String uuid;
    /**
     * Also absent from InstallDetailBean; null until set.
     */
    private String clsClassroomId;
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
    /**
     * Unlike in the bean, no "0" fallback applies to this field, to implementationTimeEnd or to
     * trainTime.
     */
    private String implementationTimeBegin;
    private String projectVersion;
    private String bbtInfo;
    private String trainTime;
    /** ZC-域名-账号-密码 */
    private String zxktUserNamePsd;
    // 平台-域名-账号-密码
    private String jgptNamePsd;

    /**
     * These three are plain string fields with ordinary accessors.
     */
    private String jgptPassword;
    private String jgptAddress;
    private String zxktPassword;
    /** 智学平台-域名 */
    private String zxktService;
    /** 监管平台-域名 */
    private String jgptService;
    private String zcsbNum;
    private String pluginVersion;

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

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getClsClassroomId() {
        return clsClassroomId;
    }

    public void setClsClassroomId(String clsClassroomId) {
        this.clsClassroomId = clsClassroomId;
    }

    /**
     * Returns the raw value, so null stays null and "" stays "".
     */
    public String getImplementationTimeEnd() {
        return implementationTimeEnd;
    }

    public void setImplementationTimeEnd(String implementationTimeEnd) {
        this.implementationTimeEnd = implementationTimeEnd;
    }

    public String getImplementationProgress() {
        return implementationProgress;
    }

    public void setImplementationProgress(String implementationProgress) {
        this.implementationProgress = implementationProgress;
    }

    public String getBlackboard() {
        return blackboard;
    }

    public void setBlackboard(String blackboard) {
        this.blackboard = blackboard;
    }

    public String getTeamviewpsd() {
        return teamviewpsd;
    }

    public void setTeamviewpsd(String teamviewpsd) {
        this.teamviewpsd = teamviewpsd;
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

    public String getJgptService() {
        return jgptService;
    }

    public void setJgptService(String jgptService) {
        this.jgptService = jgptService;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductWarrantyPeriod() {
        return productWarrantyPeriod;
    }

    public void setProductWarrantyPeriod(String productWarrantyPeriod) {
        this.productWarrantyPeriod = productWarrantyPeriod;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Raw value: an empty string stays empty rather than becoming "0".
     */
    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public String getZxktUserNamePsd() {
        return zxktUserNamePsd;
    }

    public void setZxktUserNamePsd(String zxktUserNamePsd) {
        this.zxktUserNamePsd = zxktUserNamePsd;
    }

    public String getTrainTeacher() {
        return trainTeacher;
    }

    public void setTrainTeacher(String trainTeacher) {
        this.trainTeacher = trainTeacher;
    }

    public String getBbtInfo() {
        return bbtInfo;
    }

    public void setBbtInfo(String bbtInfo) {
        this.bbtInfo = bbtInfo;
    }

    public String getDbcjVersion() {
        return dbcjVersion;
    }

    public void setDbcjVersion(String dbcjVersion) {
        this.dbcjVersion = dbcjVersion;
    }

    /**
     * Returns exactly what was set, with no defaulting.
     */
    public String getImplementationTimeBegin() {
        return implementationTimeBegin;
    }

    public void setImplementationTimeBegin(String implementationTimeBegin) {
        this.implementationTimeBegin = implementationTimeBegin;
    }

    public String getJgptNamePsd() {
        return jgptNamePsd;
    }

    public void setJgptNamePsd(String jgptNamePsd) {
        this.jgptNamePsd = jgptNamePsd;
    }

    public String getNetInfo() {
        return netInfo;
    }

    public void setNetInfo(String netInfo) {
        this.netInfo = netInfo;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getTeamviewid() {
        return teamviewid;
    }

    public void setTeamviewid(String teamviewid) {
        this.teamviewid = teamviewid;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getJgptAddress() {
        return jgptAddress;
    }

    public void setJgptAddress(String jgptAddress) {
        this.jgptAddress = jgptAddress;
    }

    public String getIsTrain() {
        return isTrain;
    }

    public void setIsTrain(String isTrain) {
        this.isTrain = isTrain;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInstallUserName() {
        return installUserName;
    }

    public void setInstallUserName(String installUserName) {
        this.installUserName = installUserName;
    }

    /**
     * Primitive boolean, so it is false until setUpdateUser(true) is called. Like uuid, it has no
     * counterpart in InstallDetailBean.
     */
    private boolean updateUser;

    public boolean isUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(boolean updateUser) {
        this.updateUser = updateUser;
    }
}
