package com.evveno.osp.n.manage.test.entities.event;

/**
 * 刷新实验计划列表
 *
 */
@SuppressWarnings("unused")
public class PlanListRefreshEvent {
}
