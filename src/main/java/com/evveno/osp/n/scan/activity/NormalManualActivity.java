/*
 * Hosts one fragment chosen by the launching intent's "tag" extra, and copies into that fragment's
 * argument bundle the intent extras it reads. onCreate picks and configures the fragment, then
 * adds it to the content container under TAG. initToolbar sets the toolbar title from the "title"
 * extra. It reads the bound toolbar views, so the view binding must already have run. An unknown
 * or missing tag leaves the container empty.
 */
package com.evveno.osp.n.scan.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.device.in.DeviceInDetailFragment;
import com.evveno.osp.n.manage.device.in.ManualDeviceInFragment;
import com.evveno.osp.n.manage.device.out.DeviceOutDetailFragment;
import com.evveno.osp.n.manage.device.out.ManualDeviceOutFragment;
import com.evveno.osp.n.manage.device.scanlist.InScanListFragment;
import com.evveno.osp.n.manage.device.scanlist.OutScanListFragment;
import com.evveno.osp.n.manage.implement.binding.BindingScanListFragment;
import com.evveno.osp.n.manage.implement.binding.BindingSharedScanListFragment;
import com.evveno.osp.n.manage.implement.binding.ManualDeviceBindingFragment;

/**
 * 统一管理扫码case分支：
 * 扫码录入
 * 设备管理--设备入库（对接出库流程）
 */
public class NormalManualActivity extends ToolbarActivity {

    /**
     * Used as the fragment tag when the chosen fragment is added to the content container.
     */
    private static final String TAG = "NormalManualActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content)
    FrameLayout mContent;

    /**
     * Set only by a matching case in onCreate; stays null for a missing or unrecognised tag, and
     * then no fragment is added.
     */
    private BaseFragment mBaseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check matters because a Java switch on a null String throws
        // NullPointerException.
        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            // Shared by the cases that assign it; the other cases declare their own block-scoped
            // bundle1 instead.
            Bundle bundle;
            switch (tag) {
                // The plain entry screen takes no arguments.
                case "normal": {
                    mBaseFragment = new NormalManualFragment();
                    break;
                }
                case "DeviceInDetailFragment": {
                    bundle = new Bundle();
                    // Both parcelable lists are passed through unchanged under the same keys the
                    // intent used.
                    bundle.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    bundle.putParcelableArrayList("data", getIntent().getParcelableArrayListExtra("data"));
                    mBaseFragment = new DeviceInDetailFragment();
                    mBaseFragment.setArguments(bundle);
                    break;
                }
                case "DeviceOutDetailFragment": {
                    bundle = new Bundle();
                    bundle.putString("equipmentId", getIntent().getStringExtra("equipmentId"));
                    // Defaults apply when the extras are absent: equipmentSize becomes 0 and
                    // equipmentFlag becomes true.
                    bundle.putInt("equipmentSize", getIntent().getIntExtra("equipmentSize", 0));
                    bundle.putBoolean("equipmentFlag", getIntent().getBooleanExtra("equipmentFlag", true));
                    mBaseFragment = new DeviceOutDetailFragment();
                    mBaseFragment.setArguments(bundle);
                    break;
                }
                // Binding needs the classroom id and addDisposable string in addition to the
                // scanned "bean" list.
                case "bind": {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("classroomId", getIntent().getStringExtra("classroomId"));
                    bundle1.putString("addDisposable", getIntent().getStringExtra("addDisposable"));
                    bundle1.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    mBaseFragment = new ManualDeviceBindingFragment();
                    mBaseFragment.setArguments(bundle1);
                    break;
                }
                case "in": {
                    bundle = new Bundle();
                    bundle.putString("addDisposable", getIntent().getStringExtra("addDisposable"));
                    bundle.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    mBaseFragment = new ManualDeviceInFragment();
                    mBaseFragment.setArguments(bundle);
                    break;
                }
                // The in, out and bind scan-list cases forward the "bean" list. The two bind
                // variants also forward classroomId.
                case "inScanList": {
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    mBaseFragment = new InScanListFragment();
                    mBaseFragment.setArguments(bundle1);
                    break;
                }
                case "out": {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("addDisposable", getIntent().getStringExtra("addDisposable"));
                    bundle1.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    mBaseFragment = new ManualDeviceOutFragment();
                    mBaseFragment.setArguments(bundle1);
                    break;
                }
                case "outScanList": {
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    mBaseFragment = new OutScanListFragment();
                    mBaseFragment.setArguments(bundle1);
                    break;
                }
                case "bindScanList": {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("classroomId", getIntent().getStringExtra("classroomId"));
                    bundle1.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    mBaseFragment = new BindingScanListFragment();
                    mBaseFragment.setArguments(bundle1);
                    break;
                }
                // Carries the same arguments as bindScanList and differs only in the fragment
                // class it creates.
                case "bindProjectReceivedScanList": {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("classroomId", getIntent().getStringExtra("classroomId"));
                    bundle1.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    mBaseFragment = new BindingSharedScanListFragment();
                    mBaseFragment.setArguments(bundle1);
                    break;
                }
            }
        }
        // Skipped when no case matched, so an unknown tag leaves the content FrameLayout empty
        // instead of failing.
        if (mBaseFragment != null) {
            ActivityUtils.addFragment(getSupportFragmentManager(), mBaseFragment, R.id.content, TAG);
        }
    }


    @Override
    protected int getLayoutView() {
        // This layout must contain the toolbar, toolbar_title and content ids that the binding
        // class looks up.
        return R.layout.activity_content;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // The title comes from the caller's "title" extra, so each launch site decides the heading
        // shown.
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
    }
}
