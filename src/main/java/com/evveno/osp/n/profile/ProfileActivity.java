/*
 * Hosts the personal-information screen. The base activity inflates a layout with a content
 * container and a toolbar, initToolbar sets up the toolbar and its title, and onCreate places a
 * ProfileFragment in the container.
 */
package com.evveno.osp.n.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

public class ProfileActivity extends ToolbarActivity {

    private static final String TAG = "ProfileActivity";

    @BindView(R.id.content)
    FrameLayout mContent;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }


    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_personal_info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking the fragment up by tag first avoids adding a second copy when the activity is
        // recreated and the fragment manager restores the old one.
        ProfileFragment fragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ProfileFragment();
            ActivityUtils.addFragment(getSupportFragmentManager(),fragment, R.id.content,TAG);
        }
    }
}
