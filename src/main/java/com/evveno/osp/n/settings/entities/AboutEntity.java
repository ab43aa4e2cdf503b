/*
 * Holds the reply for the about page: a result code and, in data, the logo address, platform name,
 * version text and footer text, all strings with no checks.
 */
package com.evveno.osp.n.settings.entities;

/**
 * The "about" page content.
 */
public class AboutEntity {
    private String code;
    /**
     * data stays null until set, so callers must check it before reading its fields.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appLogoUrl;
        private String appPlatformName;
        private String version;
        private String foot;

        public String getAppLogoUrl() {
            return appLogoUrl;
        }

        public String getAppPlatformName() {
            return appPlatformName;
        }

        public String getVersion() {
            return version;
        }

        public String getFoot() {
            return foot;
        }
    }
}
