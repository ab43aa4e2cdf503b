/*
 * When TabsFragment asks for its pages, this adds one tab per entry of the argument list, in list
 * order, with that entry's title, fragment class and arguments.
 */
package com.evveno.osp.n;

import com.evveno.components.adapters.TabsAdapter;
import com.evveno.components.fragments.TabsFragment;

import java.util.List;

/**
 * 子模块的Tab页面，tab列表由宿主通过参数 "EXTRA_PARCELABLE_ARRAY_LIST"（TabsAdapter.TabInfo列表）传入
 */
public class ChildTabFragment extends TabsFragment {

    @Override
    protected void addFragments() {
        // The arguments and this list must be present; neither is checked for null.
        List<TabsAdapter.TabInfo> tabs = getArguments().getParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST");
        for (TabsAdapter.TabInfo tab : tabs) {
            addFragment(tab.getTitle(), tab.getClss(), tab.getArgs());
        }
    }
}
