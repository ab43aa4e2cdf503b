package com.evveno.osp.n.manage.resource.entities;

/**
 * Reply of arearesource/arearesourcepageList.do.
 * Holds only the row type: the list reads the rows under "resourceList" into {@link ResourceListBean}.
 */
public class SupplierBean {
    public static class ResourceListBean {
        private String regionalResourceId;
        private String name;
        private String type;

        public String getRegionalResourceId() {
            return regionalResourceId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
