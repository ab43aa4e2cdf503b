package com.evveno.osp.n.manage.after.entities;

import java.util.List;

/**
 * Reply of workorder/getuserinfobyorder.do: the contacts of a work order.
 */
public class ContactEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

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
