package com.evveno.osp.n.areamanager.entity.home;

import java.util.List;

/**
 * The "result" of OrgStatisticsResponse: total row count and one page of rows.
 */
public class OrgStatisticsDataBean {
    private int total;
    private List<OrgStatisticsRowDataBean> data;

    public int getTotal() {
        return total;
    }

    public List<OrgStatisticsRowDataBean> getData() {
        return data;
    }
}
