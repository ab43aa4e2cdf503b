/*
 * Plain data holder for a status code and three count fields, with a getter and setter per field
 * and no logic.
 */
package com.evveno.osp.n.main.entities;

public class ApplyInfoEntity {
    /**
     * 返回状态
     */

    private String code;

    /**
     * Counts are kept as strings and stay null until set, so callers must parse and null-check
     * them before doing arithmetic.
     */
    private String noDeliveryNum;
    private String noDealServiceNum;
    private String noReadNoticeNum;


    public String getNoReadNoticeNum() {
        return noReadNoticeNum;
    }

    public void setNoReadNoticeNum(String noReadNoticeNum) {
        this.noReadNoticeNum = noReadNoticeNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNoDeliveryNum() {
        return noDeliveryNum;
    }

    public void setNoDeliveryNum(String noDeliveryNum) {
        this.noDeliveryNum = noDeliveryNum;
    }

    public String getNoDealServiceNum() {
        return noDealServiceNum;
    }

    public void setNoDealServiceNum(String noDealServiceNum) {
        this.noDealServiceNum = noDealServiceNum;
    }
}
