/*
 * Shows a toolbar screen whose body is an IntergratorsListFragment, wired through
 * ToolbarActivity's layout, toolbar and post-create overrides.
 */
package com.evveno.osp.n.manage.resource;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.resource.intergrators.IntergratorsListFragment;

/**
 * 厂商
 */
public class VendorManagerActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar,true);
        mToolbarTitle.setText("厂商");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();//集成商列表
        // A fresh fragment is added each time this runs, under the literal tag "vendormanager"
        // rather than a class-derived one.
        IntergratorsListFragment fragment = new IntergratorsListFragment();
        ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content,
                "vendormanager");
    }

    @Override
    protected int getLayoutView() {
        // Same container layout as the other resource screens; R.id.content must exist in it.
        return R.layout.activity_content;
    }
}
