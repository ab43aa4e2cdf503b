package com.evveno.osp.n.manage.resource.entities;

import java.util.List;

/**
 * Reply of arearesource/arearesourcepageList.do.
 */
public class SupplierBean {
    private List<ResourceListBean> resourceList;

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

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
