/*
 * Carries one delivery as a tree row. The device and its count, the delivery id, the courier, the
 * time and the tracking number are fixed at construction; the row id is the only field that can be
 * set afterwards.
 */
package com.evveno.osp.n.manage.after.entities;

/**
 * Tree row of one delivery of a work order.
 */
public class TreeDeliveryItem {
    private String device;
    private String deviceCount;
    private String deliveryId;
    private String deliveryCompany;
    private String deliveryTime;
    private String expressOrder;
    /**
     * Not taken by the constructor, so it stays null until setId is called.
     */
    private String id;

    public TreeDeliveryItem(String device, String deviceCount, String deliveryId, String deliveryCompany, String deliveryTime, String expressOrder) {
        this.device = device;
        this.deviceCount = deviceCount;
        this.deliveryId = deliveryId;
        this.deliveryCompany = deliveryCompany;
        this.deliveryTime = deliveryTime;
        this.expressOrder = expressOrder;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getExpressOrder() {
        return expressOrder;
    }

    /**
     * Returns null when setId was never called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
