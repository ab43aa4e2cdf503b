/*
 * Holds one page of work orders as read from a reply: a status code, the total page count and the
 * orders of this page, each with its id, its order number and its school name.
 */
package com.evveno.osp.n.manage.after.entities;

import java.util.List;

/**
 * Reply of mobile/maintenanceorder/getmainorderreplist.do: one page of work orders.
 */
public class FixBean {
    private String code;
    private int totalPage;
    private List<OrderListBean> orderList;

    public String getCode() {
        return code;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Null unless the reply set it, since no default list is created here, so check before
     * iterating.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean {
        private String maintenanceOrderId;
        private String orderNum;
        private String schoolName;

        public String getMaintenanceOrderId() {
            return maintenanceOrderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getSchoolName() {
            return schoolName;
        }
    }
}
