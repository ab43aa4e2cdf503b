/*
 * Maps the JSON reply that carries the start-up picture: a status code plus one DataBean. DataBean
 * has the same five fields as SplashDataEntity.
 */
package com.evveno.osp.n.splash.entities;

/**
 * Reply of app/splash/getStartSplash.do: the start-up picture to show.
 */
public class SplashEntity {
    /**
     * Kept as text, so callers compare it as a string rather than a number.
     */
    private String code;
    /**
     * The picture itself; treat it as possibly absent, since nothing here fills it in.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * start and end in milliseconds.
     */
    public static class DataBean {
        private String id;
        private long start;
        private String url;
        private long end;
        private boolean download;

        public DataBean() {
        }

        /**
         * Builds a bean from values already at hand, in the order id, start, url, end, download;
         * start and end are milliseconds like the reply's own fields.
         */
        public DataBean(String id, long start, String url, long end, boolean download) {
            this.id = id;
            this.start = start;
            this.url = url;
            this.end = end;
            this.download = download;
        }

        public String getId() {
            return id;
        }

        public long getStart() {
            return start;
        }

        public String getUrl() {
            return url;
        }

        public long getEnd() {
            return end;
        }

        public boolean isDownload() {
            return download;
        }
    }
}
