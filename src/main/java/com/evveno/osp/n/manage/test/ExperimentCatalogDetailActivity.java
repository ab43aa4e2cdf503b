/*
 * Shows the detail screen for one experiment. The static launcher puts the experiment id into the
 * Intent. On first creation the id is read back from the Intent, and on recreation it comes from
 * the saved bundle; onSaveInstanceState writes it back each time. Once the base class's onCreate
 * work is done, an ExperimentCatalogDetailFragment holding that id is added to the content
 * container, and the toolbar is set up with a fixed title.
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

/**
 * 实验详情
 */
public class ExperimentCatalogDetailActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;
    /**
     * Id of the experiment shown; it is null if the launching Intent had no "experimentDetailId"
     * extra.
     */
    private String experimentDetailId;

    /**
     * Use this launcher so the extra key matches the one getDataFromIntentOrSavedInstance reads.
     */
    public static void toCatalogDetailActivity(Context context, String experimentDetailId) {
        Intent intent = new Intent(context, ExperimentCatalogDetailActivity.class);
        intent.putExtra("experimentDetailId", experimentDetailId);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the saved id is used instead
        // of the Intent's.
        if (savedInstanceState == null) {
          Intent intent=  getIntent();
          experimentDetailId = intent.getStringExtra("experimentDetailId");
        } else {
            experimentDetailId = savedInstanceState.getString("experimentDetailId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation so the branch above can restore it.
        outState.putString("experimentDetailId", experimentDetailId);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        ExperimentCatalogDetailFragment experimentCatalogDetailFragment = new ExperimentCatalogDetailFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the id from its arguments, both for the device-list parameters and
        // for the detail request.
        bundle.putString("experimentDetailId", experimentDetailId);
        bundle.putString("head", "head");
        experimentCatalogDetailFragment.setArguments(bundle);
        // The fragment is added into R.id.content under its simple class name as the tag.
        ActivityUtils.addFragment(getSupportFragmentManager(), experimentCatalogDetailFragment, R.id.content, ExperimentCatalogDetailFragment.class.getSimpleName());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("实验目录");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_device_for_reference;
    }
}
