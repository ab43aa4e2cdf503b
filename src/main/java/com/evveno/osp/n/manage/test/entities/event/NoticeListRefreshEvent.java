package com.evveno.osp.n.manage.test.entities.event;

/**
 * 实验通知列表刷新事件
 *
 */
@SuppressWarnings("unused")
public class NoticeListRefreshEvent {
}
