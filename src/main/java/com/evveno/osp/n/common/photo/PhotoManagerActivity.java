/*
 * Hosts a PhotoGridFragment in R.id.content. It passes the relationShipId, type, baseAreaId and
 * readOnly intent extras unchanged as the fragment's arguments, and shows a fixed photo-manager
 * toolbar title.
 */
package com.evveno.osp.n.common.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

public class PhotoManagerActivity extends ToolbarActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment photoGridFragment = new PhotoGridFragment();
        Bundle bundle = new Bundle();
        // If a string extra is absent, it is stored as a null argument.
        bundle.putString("relationShipId", getIntent().getStringExtra("relationShipId"));
        bundle.putString("type", getIntent().getStringExtra("type"));
        bundle.putString("baseAreaId", getIntent().getStringExtra("baseAreaId"));
        // readOnly defaults to false when the extra is absent.
        bundle.putBoolean("readOnly",getIntent().getBooleanExtra("readOnly",false));
        photoGridFragment.setArguments(bundle);
        // The fragment is added with an empty tag.
        ActivityUtils.addFragment(getSupportFragmentManager(), photoGridFragment, R.id.content, "");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // The title comes from a string resource, not from an intent extra.
        mToolbarTitle.setText(getString(R.string.tool_bar_title_photo_manager));
    }
}
