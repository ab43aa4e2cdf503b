/*
 * Hosts a NotificationFragment in the shared content layout and sets the toolbar title to 通知中心.
 */
package com.evveno.osp.n.notification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

/**
 * 通知中心界面
 */

public class NotificationActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment goes into the R.id.content container of the layout returned by
        // getLayoutView, under a fixed tag.
        ActivityUtils.addFragment(getSupportFragmentManager(), new NotificationFragment(), R.id.content, "NofiticationFragment");
    }

    @Override
    protected void initToolbar() {
        // Passes the bound toolbar to the base class with the flag set to true.
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("通知中心");
    }


    @Override
    protected int getLayoutView() {
        // This layout must contain the R.id.content container that onCreate adds the fragment to.
        return R.layout.activity_content;
    }
}
