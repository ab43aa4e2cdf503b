/*
 * Holds one row of the catalog list: display texts for the experiment and its class level,
 * subject, section, type and course kind, plus ids and two counts. isMustDo reads the course kind
 * text and reports whether it equals the must-do label.
 */
package com.evveno.osp.n.manage.test.entities.response;

/**
 * 实验目录-目录列表
 *
 */
@SuppressWarnings("unused")
public class CatalogListBean {
    private String classLevelName;
    /**
     * Raw course kind text that isMustDo compares against.
     */
    private String electiveCourseTypeStr;
    private String experimentDetailId;
    private String experimentName;
    private String experimentTypeStr;
    private String sectionName;
    private String subjectName;

    /**
     * A second group holding ids and codes rather than display text; this class does not relate
     * them to the names above.
     */
    private String academicYearId;
    private String baseClasslevelId;
    private String section;
    private String subjectId;
    /**
     * Both counts are kept as strings, so a caller must parse them before doing arithmetic, and a
     * missing value stays null rather than 0, unlike the Integer counts with zero defaults in
     * other beans of this package.
     */
    private String hasdoCount;
    private String undoCount;

    public String getClassLevelName() {
        return classLevelName;
    }

    public void setClassLevelName(String classLevelName) {
        this.classLevelName = classLevelName;
    }

    public String getElectiveCourseTypeStr() {
        return electiveCourseTypeStr;
    }

    public void setElectiveCourseTypeStr(String electiveCourseTypeStr) {
        this.electiveCourseTypeStr = electiveCourseTypeStr;
    }

    public boolean isMustDo() {
        // Matches only the exact label 必做; null or any other text, including the English must that
        // PlanListBean.isMustDo also accepts, gives false.
        if("必做".equalsIgnoreCase(electiveCourseTypeStr))
            return true;
        return false;
    }

    public String getExperimentDetailId() {
        return experimentDetailId;
    }

    public void setExperimentDetailId(String experimentDetailId) {
        this.experimentDetailId = experimentDetailId;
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

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getBaseClasslevelId() {
        return baseClasslevelId;
    }

    public void setBaseClasslevelId(String baseClasslevelId) {
        this.baseClasslevelId = baseClasslevelId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getHasdoCount() {
        return hasdoCount;
    }

    public void setHasdoCount(String hasdoCount) {
        this.hasdoCount = hasdoCount;
    }

    public String getUndoCount() {
        return undoCount;
    }

    public void setUndoCount(String undoCount) {
        this.undoCount = undoCount;
    }
}
