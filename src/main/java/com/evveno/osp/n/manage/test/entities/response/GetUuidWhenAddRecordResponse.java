package com.evveno.osp.n.manage.test.entities.response;

/**
 * Reply of mobile/experiment/get-UUID.do: the id for a new record.
 */
public class GetUuidWhenAddRecordResponse {
    private String code;
    private String UUID;

    public String getCode() {
        return code;
    }

    public String getUUID() {
        return UUID;
    }
}
