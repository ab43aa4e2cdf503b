/*
 * Opens a screen that lists the instruments of one experiment plan, named by an id string passed
 * in the launch intent. The id is kept in experimentPlanId and restored from saved state after
 * recreation. It is then handed to an ExperimentDeviceListFragment placed in the content
 * container, which does the loading and display.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExperimentDeviceListActivity extends ToolbarActivity {

    private String experimentPlanId;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;
    ExperimentDeviceListFragment fragment;

    /**
     * Starts this activity with the plan id as an extra, and switches on the list library's static
     * debug flag, which then stays set for the whole process.
     */
    public static void toDeviceListActivity(Context context, String experimentPlanId) {
        Intent intent = new Intent(context, ExperimentDeviceListActivity.class);
        intent.putExtra("experimentPlanId", experimentPlanId);
        context.startActivity(intent);
        EasyRecyclerView.DEBUG = true;
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the id comes from the intent; after recreation it
        // comes from the value onSaveInstanceState wrote under the same key.
        if (savedInstanceState == null) {
            experimentPlanId = getIntent().getStringExtra("experimentPlanId");
        } else {
            experimentPlanId = savedInstanceState.getString("experimentPlanId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("experimentPlanId", experimentPlanId);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // Reads experimentPlanId, so it relies on the id having been set already; otherwise the
        // fragment receives a null id.
        fragment = new ExperimentDeviceListFragment();
        Bundle bundle= new Bundle();
        bundle.putString("experimentPlanId",experimentPlanId);
        bundle.putString("head","head");
        fragment.setArguments(bundle);

        ActivityUtils.addFragment(getSupportFragmentManager()
               ,fragment, R.id.content, ExperimentDeviceListFragment.class.getSimpleName());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("实验仪器");
    }

    @Override
    protected int getLayoutView() {
        // The layout must hold views with ids toolbar_title, toolbar and content, because the
        // binding looks up the first two as required views and the fragment is added into the
        // last.
        return R.layout.activity_notice_letter;
    }
}
