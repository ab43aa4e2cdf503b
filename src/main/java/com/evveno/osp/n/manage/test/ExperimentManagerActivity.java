/*
 * Shows the experiment management screen by adding a ChildTabFragment to the content container.
 * The fragment gets a list of three tabs in a fixed order: catalog, plan and record, each pairing
 * a string-resource title with the fragment class it opens.
 */
package com.evveno.osp.n.manage.test;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.adapters.TabsAdapter;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.ChildTabFragment;
import com.evveno.osp.n.R;

import java.util.ArrayList;
import java.util.List;

public class ExperimentManagerActivity extends ToolbarActivity {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private ChildTabFragment mChildTabFragment;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("实验管理");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        mChildTabFragment = new ChildTabFragment();
        mChildTabFragment.setArguments(getBundle());
        // The tag lets the fragment manager find this fragment again by that name.
        ActivityUtils.addFragment(getSupportFragmentManager(), mChildTabFragment, R.id.content, "testmanager");
    }
    @NonNull
    private Bundle getBundle() {

        List<TabsAdapter.TabInfo> tabs = new ArrayList<>();

        tabs.add(new TabsAdapter.TabInfo(getString(R.string.test_manage_tab_title_catalog), ExperimentCatalogListFragment.class, null));
        tabs.add(new TabsAdapter.TabInfo(getString(R.string.test_manage_tab_title_plan), ExperimentPlanListFragment.class, null));
        tabs.add(new TabsAdapter.TabInfo(getString(R.string.test_manage_tab_title_record), ExperimentRecordListFragment.class, null));

        Bundle arguments = new Bundle();
        // The list was built as an ArrayList, so the cast holds at run time. Its TabInfo elements
        // are stored as Parcelable values under this key in the fragment's arguments.
        arguments.putParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST", (ArrayList<? extends Parcelable>) tabs);
        return arguments;
    }

    @Override
    protected int getLayoutView() {
        // The layout must provide ids toolbar_title and toolbar for the required view bindings,
        // and content as the fragment container.
        return R.layout.activity_content;
    }
}
