/*
 * Holds one grade option for the catalog filter: its class level id, display name and class count.
 * The count is text here, while GradeAndClassInfoBean keeps it as an Integer defaulting to zero;
 * FilterRecordOrPlanGradeBean reuses these fields by extending this class.
 */
package com.evveno.osp.n.manage.test.entities.response;

/**
 * 实验目录－筛选数据年级
 *
 */
@SuppressWarnings("unused")
public class FilterCatalogGradeBean {
    private String baseClasslevelId;
    private String name;
    private String classCnt;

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

    public String getClassCnt() {
        return classCnt;
    }

    public void setClassCnt(String classCnt) {
        this.classCnt = classCnt;
    }
}
