/*
 * Holds the devices refused by a stock-in check, each named by its SN and its original SN,
 * together with the reply's status code.
 */
package com.evveno.osp.n.manage.device.entities;

import java.util.List;

/**
 * Reply of a stock-in check: the devices refused (code 1600).
 */
public class EquipmentErrorEntity {
    private String code;
    /**
     * Null unless the reply set it, so check before reading rows.
     */
    private List<ErrorListBean> errorList;

    public String getCode() {
        return code;
    }

    public List<ErrorListBean> getErrorList() {
        return errorList;
    }

    public static class ErrorListBean {
        private String sn;
        private String originalSn;

        public String getSn() {
            return sn;
        }

        public String getOriginalSn() {
            return originalSn;
        }
    }
}
