package com.evveno.osp.n.manage.resource.entities;

import java.util.List;

/**
 * Reply of supplier/getSupplierList.do.
 */
public class IntergratorsBean {
    private List<SupplierListBean> supplierList;

    public List<SupplierListBean> getSupplierList() {
        return supplierList;
    }

    public static class SupplierListBean {
        private String supplierId;
        private String name;
        private String qualification;

        public String getSupplierId() {
            return supplierId;
        }

        public String getName() {
            return name;
        }

        public String getQualification() {
            return qualification;
        }
    }
}
