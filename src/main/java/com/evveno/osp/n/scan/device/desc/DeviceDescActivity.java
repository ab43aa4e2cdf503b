/*
 * Hosts a DeviceDescFragment in R.id.content. It hands the fragment the intent's "isMine" extra
 * (true when absent) and its "equipmentId" extra as arguments.
 */
package com.evveno.osp.n.scan.device.desc;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

/**
 * 设备说明
 */
public class DeviceDescActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private static final String TAG = "DeviceDescActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is looked up by tag first. A fragment restored after the activity is
        // recreated is then reused, not stacked under a new copy.
        DeviceDescFragment fragment = (DeviceDescFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new DeviceDescFragment();
            Bundle bundle=new Bundle();
            // If the caller omits "isMine", the fragment receives true.
            bundle.putBoolean("isMine",getIntent().getBooleanExtra("isMine",true));
            bundle.putString("equipmentId",getIntent().getStringExtra("equipmentId"));
            fragment.setArguments(bundle);
            ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content, TAG);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_device_desc));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }
}
