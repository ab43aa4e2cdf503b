/*
 * Holds class level, code, teacher, section, subject and year strings for the notice list, plus a
 * total page count. Implementing Serializable lets an instance go wherever Java serialization is
 * used, such as an Android Intent or Bundle.
 */
package com.evveno.osp.n.manage.test.entities.response;

import java.io.Serializable;

/**
 * 实验通知列表请求参数
 *
 */
@SuppressWarnings("unused")
public class NoticeletterListResponse implements Serializable{
    private String baseClasslevelId;
    private String code;
    /**
     * The name is used as it stands; getter and setter follow the same spelling.
     */
    private String courseTecher;
    private String section;
    private String subjectId;
    /**
     * Unlike the counts in CatalogDetailBean and GradeAndClassInfoBean, this getter applies no
     * zero default, so an unset value comes back null and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer totalPage;
    private String year;

    public String getBaseClasslevelId() {
        return baseClasslevelId;
    }

    public void setBaseClasslevelId(String baseClasslevelId) {
        this.baseClasslevelId = baseClasslevelId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCourseTecher() {
        return courseTecher;
    }

    public void setCourseTecher(String courseTecher) {
        this.courseTecher = courseTecher;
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

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
