/*
 * Holds one grade for the plan and record filters, with its class level id, name and number of
 * classes.
 */
package com.evveno.osp.n.manage.test.entities.response;

/**
 * 年级列表-筛选－计划，记录共用
 *
 */
@SuppressWarnings("unused")
public class GradeAndClassInfoBean {
    private String baseClasslevelId;
    private String name;
    private Integer classCnt;

    public String getBaseClasslevelId() {
        return baseClasslevelId;
    }

    public void setBaseClasslevelId(String baseClasslevelId) {
        this.baseClasslevelId = baseClasslevelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getClassCnt() {
        // Returns 0 when the count is absent, so a grade with no count reads as having no classes
        // instead of failing on unboxing.
        return classCnt==null?0:classCnt;
    }

    public void setClassCnt(Integer classCnt) {
        this.classCnt = classCnt;
    }
}
