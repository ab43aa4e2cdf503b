/*
 * Hosts the attendance statistics screen. The toolbar base class inflates the shared content
 * layout, initToolbar sets the back button and title, and onCreate places a DemographicFragment in
 * the content container.
 */
package com.evveno.osp.n.sign.demographic;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

/**
 * 考勤统计
 */

public class DemographicActivity extends ToolbarActivity {
    private static final String TAG = "DemographicActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks the fragment up by tag first, so that when the activity is recreated and the
        // fragment manager restores it, a second copy is not added on top.
        DemographicFragment demographicFragment =
                (DemographicFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (demographicFragment == null) {
            demographicFragment = new DemographicFragment();
            ActivityUtils.addFragment(getSupportFragmentManager(), demographicFragment,
                    R.id.content, TAG);
        }

    }


    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_demographic));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }
}
