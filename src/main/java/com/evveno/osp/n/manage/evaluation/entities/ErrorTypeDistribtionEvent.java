/*
 * Carries a list of TypeinfoListBean entries to ErrorTypeDistributionFragment, which takes it as a
 * sticky EventBus event, removes it and draws its non-zero entries as a donut chart.
 */
package com.evveno.osp.n.manage.evaluation.entities;

import java.util.List;

public class ErrorTypeDistribtionEvent {
    private List<SupplierReportEntity.DataBean.TypeinfoListBean> list;

    public ErrorTypeDistribtionEvent(List<SupplierReportEntity.DataBean.TypeinfoListBean> list) {
        this.list = list;
    }

    public List<SupplierReportEntity.DataBean.TypeinfoListBean> getList() {
        return list;
    }

    public void setList(List<SupplierReportEntity.DataBean.TypeinfoListBean> list) {
        this.list = list;
    }
}
