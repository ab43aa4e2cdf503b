/*
 * Hosts one tabbed child fragment for fault analysis, with the tab list chosen from the stored
 * user type and category. doAfterSuperOnCreate builds the arguments with getBundle and adds the
 * fragment to the content container, and initToolbar sets the title.
 */
package com.evveno.osp.n.manage.fault;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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

public class FaultAnalysisActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // The tab fragment gets its tab list through its arguments, not through a constructor.
        Fragment fragment = new ChildTabFragment();
        fragment.setArguments(getBundle());
        // The tag lets the fragment be found again through the support fragment manager.
        ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content, "faultanalysis");
    }

    @NonNull
    private Bundle getBundle() {
        // ORG users and area managers get three tabs (overall, area, type), each with its own
        // overall fragment. School managers get only the overall and type tabs, and any other user
        // type or category leaves the list empty.
        List<TabsAdapter.TabInfo> list = new ArrayList<>();
        if ("ORG".equals(mPreferenceUtils.getStringParam("userType"))) {
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_together), FaultAnalysisTogetherFragment.class, null));
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_area), FaultAnalysisAreaFragment.class, null));
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_type), FaultAnalysisTypeFragment.class, null));
        } else if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType")) &&
                "AREA".equals(mPreferenceUtils.getStringParam("category"))) {
            // Area managers get a manager-specific overall fragment but the same area and type
            // fragments as ORG users.
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_together), FaultAnalysisTogetherManagerFragment.class, null));
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_area), FaultAnalysisAreaFragment.class, null));
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_type), FaultAnalysisTypeFragment.class, null));
        }else if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType")) &&
                "SCHOOL".equals(mPreferenceUtils.getStringParam("category"))) {
            // School managers have no area tab.
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_together), FaultAnalysisTogetherManagerSchoolFragment.class, null));
            list.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_fault_analysis_type), FaultAnalysisTypeFragment.class, null));
        }
        Bundle bundle = new Bundle();
        // The cast holds because list is built as an ArrayList, and TabInfo must be Parcelable to
        // go into the bundle.
        bundle.putParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST", (ArrayList<? extends Parcelable>) list);
        // Paging is turned off in the arguments handed to the tab fragment.
        bundle.putBoolean("EXTRA_PAGING_ENABLED", false);
        return bundle;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("故障分析");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }
}
