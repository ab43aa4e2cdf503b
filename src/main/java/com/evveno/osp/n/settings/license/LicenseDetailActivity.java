/*
 * Shows one license text under a toolbar title, both taken from the launching intent's
 * "EXTRA_TITLE" and "EXTRA_LICENSE" string extras.
 */
package com.evveno.osp.n.settings.license;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;

/**
 * 授权许可详情文本界面
 */
public class LicenseDetailActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_license)
    TextView mTvLicense;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // The launcher must put the title under exactly this key; any other key leaves the title
        // without that text.
        mToolbarTitle.setText(getIntent().getStringExtra("EXTRA_TITLE"));
    }

    @Override
    protected void doAfterSuperOnCreate() {
        // The license body comes only from this extra; the screen loads nothing else.
        mTvLicense.setText(getIntent().getStringExtra("EXTRA_LICENSE"));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_license_detail;
    }
}
