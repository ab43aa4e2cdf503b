package com.evveno.osp.n.manage.after.entities;

/**
 * Reply of workorder/getuserinfobyorder.do: the contacts of a work order.
 * Holds only the row type: the list reads the rows under "data" into {@link DataBean}.
 */
public class ContactEntity {
    /**
     * One contact of a work order.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String mail;
        private String qq;
        private String remark;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getMail() {
            return mail;
        }

        public String getQq() {
            return qq;
        }

        public String getRemark() {
            return remark;
        }
    }
}
