/*
 * Hosts the mail-editing screen. It inflates the shared content layout, places one
 * MailModifyFragment into R.id.content under TAG, and sets the toolbar with a back button and the
 * mail title. The fragment does all the editing and saving; the activity supplies only the
 * container and the toolbar.
 */
package com.evveno.osp.n.profile.mail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

public class MailModifyActivity extends ToolbarActivity{

    private static final String TAG = "MailModifyActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取fragment
        MailModifyFragment mail = (MailModifyFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (mail == null) {
            mail = new MailModifyFragment();
            // 第一个fragment的 addFragment 方法
            ActivityUtils.addFragment(getSupportFragmentManager(), mail, R.id.content, TAG);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void initToolbar(){
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_personal_info_mail));
    }

}
