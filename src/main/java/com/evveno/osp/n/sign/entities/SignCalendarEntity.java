package com.evveno.osp.n.sign.entities;

import java.util.List;

/**
 * Reply of mobile/personsigncontroller/selecnewsignbymonth.do: the sign-ins of a month.
 */
public class SignCalendarEntity {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status of one day; date is in milliseconds from the server, a day of the month in the calendar.
     */
    public static class DataBean {
        private String status;
        private long date;

        public DataBean() {
        }

        public DataBean(String status, long date) {
            this.status = status;
            this.date = date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getDate() {
            return date;
        }
    }
}
