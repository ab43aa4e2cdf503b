/*
 * Holds the reply for a single notification: a result code, the count of unread notifications, and
 * the notification itself in data.
 */
package com.evveno.osp.n.notification.entities;

/**
 * Reply of mobile/notice/getNotificationById.do (code 1801: gone).
 */
public class NotificationDetailEntity {
    private String code;
    /**
     * unReadCount is a primitive int, so it is 0 when not set.
     */
    private int unReadCount;
    /**
     * data stays null until set, so callers check it before reading the notification.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * date in milliseconds.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String content;
        /**
         * date is a long, unlike the string dates of other replies, and is 0 when not set.
         */
        private long date;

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
    }
}
