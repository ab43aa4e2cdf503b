/*
 * Hosts the device change-log list. onCreate places a DeviceLogListFragment into the content frame
 * of the activity_content layout and passes it the equipmentId extra from the launching intent.
 * initToolbar then fills the bound toolbar views. The fragment is looked up by TAG before one is
 * created, so a restored fragment is reused.
 */
package com.evveno.osp.n.manage.device.log;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

public class DeviceLogListActivity extends ToolbarActivity {
    private static final String TAG = "DeviceLogListActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content)
    FrameLayout mContent;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager has already restored the fragment
        // under TAG, so this lookup finds it and the null branch does not add a second copy.
        DeviceLogListFragment deviceLogListFragment = (DeviceLogListFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG);
        if (deviceLogListFragment == null) {
            deviceLogListFragment = new DeviceLogListFragment();
            Bundle bundle = new Bundle();
            // A missing extra passes through as null. The fragment reads this key back in
            // extraInitViewsStyles.
            bundle.putString("equipmentId", getIntent().getStringExtra("equipmentId"));
            deviceLogListFragment.setArguments(bundle);

            ActivityUtils.addFragment(getSupportFragmentManager(), deviceLogListFragment,
                    R.id.content, TAG);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("变更日志");
    }
}
