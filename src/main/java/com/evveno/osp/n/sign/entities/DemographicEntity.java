package com.evveno.osp.n.sign.entities;

/**
 * Reply of personsigncontroller/showsignmessage.do.
 * Holds only the row type: the list reads the rows under "signList" into {@link SignListBean}.
 */
public class DemographicEntity {
    /**
     * The last sign-in of one person; date in milliseconds.
     */
    public static class SignListBean {
        private String userId;
        private String userName;
        private String name;
        private String status;
        private String date;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }
    }
}
