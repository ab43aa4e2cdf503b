/*
 * Shows a toolbar screen whose body is a SupplierListFragment. The class supplies its layout,
 * toolbar setup and initial fragment to ToolbarActivity through overrides.
 */
package com.evveno.osp.n.manage.resource;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.resource.supplier.SupplierListFragment;

/**
 * 区域资源页面
 */
public class AreaResourceActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // Fixed title text, set after the base class has configured the bound toolbar.
        mToolbarTitle.setText("区域资源");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // A new fragment is added on every call; the tag is the lowercased simple class name,
        // "arearesourceactivity", so it can be found later by that tag.
        SupplierListFragment fragment = new SupplierListFragment();
        ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content,
                AreaResourceActivity.class.getSimpleName().toLowerCase());
    }


    @Override
    protected int getLayoutView() {
        // The shared layout must contain R.id.content, the container the fragment is added to.
        return R.layout.activity_content;
    }
}
