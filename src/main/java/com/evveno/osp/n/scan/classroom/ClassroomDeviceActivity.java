/*
 * Hosts the classroom device list screen. It supplies a layout with a toolbar and a content
 * container, and sets the toolbar title. It places one ClassroomDeviceFragment into the container
 * and passes it the classroomCode extra from the launching intent as an argument.
 */
package com.evveno.osp.n.scan.classroom;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;

/**
 * 教室设备列表Activity
 */
public class ClassroomDeviceActivity extends ToolbarActivity {

    /**
     * Tag under which the content fragment is added and later looked up in the fragment manager.
     */
    private static final String TAG = "ClassroomDeviceActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentFragment();
    }

    private void initContentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ClassroomDeviceFragment fragment = (ClassroomDeviceFragment) fragmentManager.findFragmentByTag(TAG);
        // A new fragment is created only when none is found under TAG. If the manager already
        // holds one, nothing is added, so the container does not receive a second copy.
        if (fragment == null) {
            fragment = new ClassroomDeviceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("classroomCode", getIntent().getStringExtra("classroomCode"));
            fragment.setArguments(bundle);
            ActivityUtils.addFragment(fragmentManager, fragment, R.id.content, TAG);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_classroom_detail));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }
}
