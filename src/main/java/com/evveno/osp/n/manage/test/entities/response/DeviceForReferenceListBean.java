/*
 * Holds one device row of an experiment: id, name, spec, unit and a count. Only name can be
 * changed once the row is read.
 */
package com.evveno.osp.n.manage.test.entities.response;

/**
 * One device of an experiment.
 */
public class DeviceForReferenceListBean {
    private String id;
    private String name;
    private String spec;
    private String unit;
    /**
     * cnt is a primitive int, so it is 0 until a value is set.
     */
    private int cnt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public String getUnit() {
        return unit;
    }

    public int getCnt() {
        return cnt;
    }
}
