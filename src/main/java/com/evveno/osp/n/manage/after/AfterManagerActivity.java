/*
 * Toolbar screen that sets a fixed title and, after creation, places a new OrderListFragment into
 * the content container of activity_content.
 */
package com.evveno.osp.n.manage.after;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

public class AfterManagerActivity extends ToolbarActivity{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar,true);
        mToolbarTitle.setText("工单管理");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        OrderListFragment orderListFragment = new OrderListFragment();

        // A new fragment is created and added on every call, under the tag "aftermanager", into
        // R.id.content, which the layout from getLayoutView must contain.
        ActivityUtils.addFragment(getSupportFragmentManager(),orderListFragment,R.id.content,"aftermanager");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

}
