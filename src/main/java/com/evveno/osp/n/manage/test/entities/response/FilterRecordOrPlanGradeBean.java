package com.evveno.osp.n.manage.test.entities.response;

/**
 * 实验记录－筛选数据年级 / 实验计划的年级
 *
 */
@SuppressWarnings("unused")
public class FilterRecordOrPlanGradeBean extends FilterCatalogGradeBean{

}
