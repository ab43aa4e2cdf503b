/*
 * Wraps a list of TypeinfoListBean entries so the list travels as one object; the constructor and
 * setter keep the caller's list by reference.
 */
package com.evveno.osp.n.manage.evaluation.entities;

import java.util.List;

public class EquipmentTypeDistribtionEvent {
    private List<SupplierReportEntity.DataBean.TypeinfoListBean> list ;

    public EquipmentTypeDistribtionEvent(List<SupplierReportEntity.DataBean.TypeinfoListBean> list){
        this.list = list;
    } 

    public List<SupplierReportEntity.DataBean.TypeinfoListBean> getList() {
        return list;
    }

    public void setList(List<SupplierReportEntity.DataBean.TypeinfoListBean> list) {
        this.list = list;
    }
}
