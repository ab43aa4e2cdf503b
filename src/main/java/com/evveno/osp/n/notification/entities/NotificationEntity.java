package com.evveno.osp.n.notification.entities;

/**
 * Reply of notice/getNotification.do (also carries unReadCount).
 * Holds only the row type: the list reads the rows under "data" into {@link DataBean}.
 */
public class NotificationEntity {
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
