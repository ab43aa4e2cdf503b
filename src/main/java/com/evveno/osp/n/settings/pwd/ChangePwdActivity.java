/*
 * Hosts the password-change screen by inflating the shared content layout, passing the bound
 * Toolbar to the base class with the change-password title, and placing one ChangePwdFragment in
 * the content frame, where the form and request logic live.
 */
package com.evveno.osp.n.settings.pwd;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

/**
 * 修改密码界面
 */

public class ChangePwdActivity extends ToolbarActivity {
    private static final String TAG = "ChangePwdActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_change_pwd));
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        //Fragment 添加
        ChangePwdFragment changePwdFragment = (ChangePwdFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        // Looking the fragment up by TAG first means that when the activity is recreated and the
        // fragment manager has already restored the earlier fragment, no second copy is added to
        // R.id.content.
        if (changePwdFragment == null){
            changePwdFragment = new ChangePwdFragment();
            ActivityUtils.addFragment(getSupportFragmentManager(),changePwdFragment,R.id.content,TAG);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }
}
