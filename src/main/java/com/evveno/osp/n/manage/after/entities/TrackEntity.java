package com.evveno.osp.n.manage.after.entities;

import java.util.List;

/**
 * Reply of mobile/workorder/geteneigndetaillist.do: the engineers' tracks, one list of points per track.
 */
public class TrackEntity {
    private List<List<DataBean>> data;

    public List<List<DataBean>> getData() {
        return data;
    }

    /**
     * One point of a track; type (START, THROUGH, CURRENT) is set by the map screen.
     */
    public static class DataBean {
        private double latitude;
        private double longitude;
        private String type;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
