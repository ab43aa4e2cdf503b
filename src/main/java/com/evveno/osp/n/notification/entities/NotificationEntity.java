package com.evveno.osp.n.notification.entities;

import java.util.List;

/**
 * Reply of notice/getNotification.do (also carries unReadCount).
 */
public class NotificationEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One notification; isRead "Y"/"N", date in milliseconds; showDate is set by the list.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private long date;
        private String isRead;
        private boolean showDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getDate() {
            return date;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public boolean isShowDate() {
            return showDate;
        }

        public void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }
    }
}
