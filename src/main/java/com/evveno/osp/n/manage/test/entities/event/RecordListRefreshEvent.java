package com.evveno.osp.n.manage.test.entities.event;

/**
 * 刷新实验记录列表
 *
 */
@SuppressWarnings("unused")
public class RecordListRefreshEvent {
}
