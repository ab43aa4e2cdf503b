package com.evveno.osp.n.areamanager.entity.home;

import java.util.List;

/**
 * The "result" of SubjectStatisticsResponse: total row count and one page of rows.
 */
public class SubjectStatisticsDataBean {
    private int total;
    private List<SubjectStatisticsRowDataBean> data;

    public int getTotal() {
        return total;
    }

    public List<SubjectStatisticsRowDataBean> getData() {
        return data;
    }
}
