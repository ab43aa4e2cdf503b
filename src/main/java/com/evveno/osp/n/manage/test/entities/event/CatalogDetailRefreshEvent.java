package com.evveno.osp.n.manage.test.entities.event;

/**
 * 刷新实验目录
 *
 */
@SuppressWarnings("unused")
public class CatalogDetailRefreshEvent {
}
