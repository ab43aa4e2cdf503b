package com.evveno.osp.n.manage.resource.entities;

/**
 * Reply of supplier/getSupplierList.do.
 * Holds only the row type: the list reads the rows under "supplierList" into {@link SupplierListBean}.
 */
public class IntergratorsBean {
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
