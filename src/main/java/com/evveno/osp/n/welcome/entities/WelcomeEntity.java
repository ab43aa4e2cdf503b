/*
 * Maps the welcome-picture reply: a status code plus one DataBean that holds the picture's id and
 * address.
 */
package com.evveno.osp.n.welcome.entities;

/**
 * Reply of mobile/mobilemanage/getwelcomelist.do: the welcome picture.
 */
public class WelcomeEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Fills the id of a stored WelcomeDataEntity; the url below fills its url.
         */
        private String appWelcomeId;
        private String appWelcomeUrl;

        public DataBean() {
        }

        /**
         * Builds a bean from values already at hand, id first and address second.
         */
        public DataBean(String appWelcomeId, String appWelcomeUrl) {
            this.appWelcomeId = appWelcomeId;
            this.appWelcomeUrl = appWelcomeUrl;
        }

        public String getAppWelcomeId() {
            return appWelcomeId;
        }

        public String getAppWelcomeUrl() {
            return appWelcomeUrl;
        }
    }
}
