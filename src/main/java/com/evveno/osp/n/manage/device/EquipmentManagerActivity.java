/*
 * Hosts the equipment management screen. It sets the toolbar with a back action and the title
 * "设备管理", then after creation adds a DeviceListFragment into R.id.content under the tag
 * "equipmentmanager", so the list and its menus supply all the content.
 */
package com.evveno.osp.n.manage.device;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

/**
 * 设备管理页
 *
 */

public class EquipmentManagerActivity extends ToolbarActivity {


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
        mToolbarTitle.setText("设备管理");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        DeviceListFragment fragment = new DeviceListFragment();
        ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content, "equipmentmanager");
    }
}
