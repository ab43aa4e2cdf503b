package com.evveno.osp.n.manage.after.entities;

/**
 * Reply of maintenanceorder/getmainorderreplist.do as read by the work order list.
 * Holds only the row type: the list reads the rows under "orderList" into {@link OrderListBean}.
 */
public class OrderBean {
    /**
     * One work order of the list; shareFlag and serviceTermFlag are "Y"/"N".
     */
    public static class OrderListBean {
        private String maintenanceOrderId;
        private String orderNum;
        private String schoolName;
        private String maxdateStr;
        private String shareFlag;
        private String serviceTermFlag;

        public String getMaintenanceOrderId() {
            return maintenanceOrderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMaxdateStr() {
            return maxdateStr;
        }

        public String getShareFlag() {
            return shareFlag;
        }

        public String getServiceTermFlag() {
            return serviceTermFlag;
        }
    }
}
