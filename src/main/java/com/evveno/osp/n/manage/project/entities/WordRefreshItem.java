/*
 * Carries a single flag that says whether a document view should refresh after a change.
 */
package com.evveno.osp.n.manage.project.entities;

/**
 * 文档修改刷新
 */
public class WordRefreshItem {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * The flag is set here and can be changed later through setRefresh.
     */
    public WordRefreshItem(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
