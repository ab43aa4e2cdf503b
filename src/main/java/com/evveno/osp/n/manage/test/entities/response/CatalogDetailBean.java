/*
 * Holds the detail of one catalog experiment: names and labels for class level, subject, section,
 * type and course kind, a three-level theme, content standards, equipment data and a requisition
 * flag. Two accessors interpret raw values for callers: the equipment count is never returned as
 * null, and the requisition flag is also offered as a boolean.
 */
package com.evveno.osp.n.manage.test.entities.response;

/**
 * 实验详情
 *
 */
@SuppressWarnings("unused")
public class CatalogDetailBean {


    private String classLevelName;
    private String contentStandards;
    private String electiveCourseTypeStr;
    /**
     * Boxed, so it may be null; getEquCnt turns that absence into zero.
     */
    private Integer equCnt;
    private String experimentName;
    private String experimentTypeStr;
    /**
     * The three theme levels are kept as separate strings, with nothing in this class linking one
     * level to another.
     */
    private String firstLevelTheme;
    private String hasRequisition;
    private String otherEquipment;
    private String secondLevelTheme;
    private String sectionName;
    private String semester;
    private String subjectName;
    private String thirdLevelTheme;

    public String getClassLevelName() {
        return classLevelName;
    }

    public void setClassLevelName(String classLevelName) {
        this.classLevelName = classLevelName;
    }

    public String getContentStandards() {
        return contentStandards;
    }

    public void setContentStandards(String contentStandards) {
        this.contentStandards = contentStandards;
    }

    public String getElectiveCourseTypeStr() {
        return electiveCourseTypeStr;
    }

    public void setElectiveCourseTypeStr(String electiveCourseTypeStr) {
        this.electiveCourseTypeStr = electiveCourseTypeStr;
    }

    public Integer getEquCnt() {
        // Returns 0 when no count was set, so a caller can unbox the result without a null check;
        // a stored 3 comes back as 3.
        return equCnt==null?0:equCnt;
    }

    public void setEquCnt(Integer equCnt) {
        this.equCnt = equCnt;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public void setExperimentName(String experimentName) {
        this.experimentName = experimentName;
    }

    public String getExperimentTypeStr() {
        return experimentTypeStr;
    }

    public void setExperimentTypeStr(String experimentTypeStr) {
        this.experimentTypeStr = experimentTypeStr;
    }

    public String getFirstLevelTheme() {
        return firstLevelTheme;
    }

    public void setFirstLevelTheme(String firstLevelTheme) {
        this.firstLevelTheme = firstLevelTheme;
    }

    /**
     * Gives the raw flag text; isHasRequisition is the interpreted form.
     */
    public String getHasRequisition() {
        return hasRequisition;
    }

    public boolean isHasRequisition() {
        // True only when the stored text equals Y in either case, so Y or y give true, while N,
        // any other text or null give false; calling equalsIgnoreCase on the literal keeps a null
        // field from throwing.
        return "Y".equalsIgnoreCase(hasRequisition);
    }

    public void setHasRequisition(String hasRequisition) {
        this.hasRequisition = hasRequisition;
    }

    public String getOtherEquipment() {
        return otherEquipment;
    }

    public void setOtherEquipment(String otherEquipment) {
        this.otherEquipment = otherEquipment;
    }

    public String getSecondLevelTheme() {
        return secondLevelTheme;
    }

    public void setSecondLevelTheme(String secondLevelTheme) {
        this.secondLevelTheme = secondLevelTheme;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getThirdLevelTheme() {
        return thirdLevelTheme;
    }

    public void setThirdLevelTheme(String thirdLevelTheme) {
        this.thirdLevelTheme = thirdLevelTheme;
    }
}
