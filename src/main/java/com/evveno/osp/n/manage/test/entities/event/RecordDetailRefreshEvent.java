package com.evveno.osp.n.manage.test.entities.event;

/**
 * 刷新实验记录详情
 *
 */
@SuppressWarnings("unused")
public class RecordDetailRefreshEvent {
}
