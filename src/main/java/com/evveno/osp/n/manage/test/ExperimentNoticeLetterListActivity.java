/*
 * Hosts the notice list for one experiment detail. The detail id arrives as an intent extra and
 * survives recreation through the saved bundle. It is passed, along with a "head" argument, to an
 * ExperimentNoticeLetterListFragment that is added into the content container under its class
 * name.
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
 * 实验通知单列表
 */

public class ExperimentNoticeLetterListActivity extends ToolbarActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;
    private String experimentDetailId;
    ExperimentNoticeLetterListFragment fragment;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_notice_letter;
    }

    /**
     * Callers supply the experiment detail id, which is the only extra this screen reads.
     */
    public static void toNoticeLetterListActivity(Context context, String experimentDetailId) {
        Intent intent = new Intent(context, ExperimentNoticeLetterListActivity.class);
        intent.putExtra("experimentDetailId", experimentDetailId);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        // On recreation the id comes from the bundle written in onSaveInstanceState rather than
        // from the intent.
        if (savedInstanceState == null) {
            experimentDetailId = getIntent().getStringExtra("experimentDetailId");
        } else {
            experimentDetailId = savedInstanceState.getString("experimentDetailId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("experimentDetailId", experimentDetailId);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        // The fragment reads experimentDetailId from these arguments and adds it to its list
        // request parameters.
        fragment = new ExperimentNoticeLetterListFragment();
        Bundle args = new Bundle();
        args.putString("experimentDetailId", experimentDetailId);
        args.putString("head", "head");
        fragment.setArguments(args);
        // The fragment is placed in the content FrameLayout and tagged with the fragment class's
        // simple name.
        ActivityUtils.addFragment(getSupportFragmentManager(),
                fragment,R.id.content,
                ExperimentNoticeLetterListFragment.class.getSimpleName());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar,true);
        mToolbarTitle.setText("实验通知单");
    }
}
