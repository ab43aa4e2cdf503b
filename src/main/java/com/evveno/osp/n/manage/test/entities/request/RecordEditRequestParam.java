/*
 * Carries the values sent to edit one experiment record: the record id, place, remark and type, as
 * plain strings on top of what BaseRequestParm holds. Setters store values as given, so null or
 * empty values pass through unchanged.
 */
package com.evveno.osp.n.manage.test.entities.request;

import com.evveno.osp.n.common.basehttp.BaseRequestParm;

/**
 * Request of mobile/experiment/deal_record.do.
 */
public class RecordEditRequestParam extends BaseRequestParm {
    private String experimentRecordId;
    private String place;
    private String remark;
    /**
     * type is a free string; nothing here limits it to a set of allowed values.
     */
    private String type;

    public String getExperimentRecordId() {
        return experimentRecordId;
    }

    public void setExperimentRecordId(String experimentRecordId) {
        this.experimentRecordId = experimentRecordId;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
