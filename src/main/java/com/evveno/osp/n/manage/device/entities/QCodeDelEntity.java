/*
 * Wraps a list of QCodeEntity items as a delete event. The constructor keeps the passed list
 * reference, so later changes to that list show through getBean.
 */
package com.evveno.osp.n.manage.device.entities;

import java.util.ArrayList;

/**
 * 二维码删除事件 bean
 */

public class QCodeDelEntity {

    private ArrayList<QCodeEntity> bean;

    public QCodeDelEntity(ArrayList<QCodeEntity> intent) {
        this.bean = intent;
    }

    public ArrayList<QCodeEntity> getBean() {
        return bean;
    }

    public void setBean(ArrayList<QCodeEntity> bean) {
        this.bean = bean;
    }
}
