/*
 * Hosts the sign-in detail screen. It inflates a layout with a toolbar and a content frame, titles
 * the toolbar, and passes the launching intent's "userId", "date" and "userName" extras to a
 * DemographicDetailFragment as its arguments.
 */
package com.evveno.osp.n.sign.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

public class DemographicDetailActivity extends ToolbarActivity {
    private static final String TAG = "DemographicDetail";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking the fragment up by TAG first keeps a second copy from being added when the
        // activity is recreated and the fragment manager has restored the old one. Only a first
        // launch builds a new fragment.
        final DemographicDetailFragment demographicDetailFragment = (DemographicDetailFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (demographicDetailFragment == null) {
            DemographicDetailFragment fragment = new DemographicDetailFragment();
            Bundle bundle = new Bundle();
            // An absent extra is passed on as a null argument, which the fragment then shows or
            // sends as it is.
            bundle.putString("userId", getIntent().getStringExtra("userId"));
            bundle.putString("date", getIntent().getStringExtra("date"));
            bundle.putString("userName", getIntent().getStringExtra("userName"));
            fragment.setArguments(bundle);
            ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content, TAG);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_main_sign_in_detail));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }
}
