/*
 * Hosts one manual-entry fragment, chosen by the "tag" extra of the launching intent. The toolbar
 * title comes from the "title" extra. The "in", "out" and "bind" variants copy selected intent
 * extras into the fragment's arguments. startBindActivity builds a matching intent for the "bind"
 * case. Pressing back posts an OnBackEvent before the normal back handling.
 */
package com.evveno.osp.n.scan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.device.entities.OnBackEvent;
import com.evveno.osp.n.manage.device.entities.QCodeEntity;
import com.evveno.osp.n.manage.device.in.ManualDeviceInFragment;
import com.evveno.osp.n.manage.device.out.ManualDeviceOutFragment;
import com.evveno.osp.n.manage.implement.binding.ManualDeviceBindingFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用手动输入界面
 */

public class ManualActivity extends ToolbarActivity {
    /**
     * Also used as the tag of the fragment added to R.id.content.
     */
    private static final String TAG = "ManualActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    FrameLayout mContent;

    /**
     * toolbar初始化
     */
    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // If the "title" extra is missing, the string is null and the title is not set to any
        // text.
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null for a missing or unrecognised tag. In that case nothing is added and the
        // content frame stays empty.
        BaseFragment fragment = null;
        String tag = getIntent().getStringExtra("tag");
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (tag != null) {
            switch (tag) {
                case "normal":
                    fragment = new NormalManualFragment();
                    break;
                case "in":
                    // The "in" and "out" cases copy the same two extras, "addDisposable" and the
                    // "bean" list, and differ only in the fragment class.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("addDisposable", getIntent().getStringExtra("addDisposable"));
                    bundle1.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    fragment = new ManualDeviceInFragment();
                    fragment.setArguments(bundle1);
                    break;
                case "out":
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("addDisposable", getIntent().getStringExtra("addDisposable"));
                    bundle2.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    fragment = new ManualDeviceOutFragment();
                    fragment.setArguments(bundle2);
                    break;
                // Besides the two common extras, binding also needs "classroomId" and
                // "projectType". These are the extras that startBindActivity writes.
                case "bind":
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("classroomId", getIntent().getStringExtra("classroomId"));
                    bundle3.putString("projectType", getIntent().getStringExtra("projectType"));
                    bundle3.putString("addDisposable", getIntent().getStringExtra("addDisposable"));
                    bundle3.putParcelableArrayList("bean", getIntent().getParcelableArrayListExtra("bean"));
                    fragment = new ManualDeviceBindingFragment();
                    fragment.setArguments(bundle3);
                    break;

            }
        }
        if (fragment != null) {
            // The fragment is added on every onCreate, including a re-creation with saved state.
            ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content, TAG);
        }
    }

    @Override
    public void onBack() {
        // Listeners receive OnBackEvent(true) before super.onBack runs, while this activity is
        // still alive.
        EventBus.getDefault().post(new OnBackEvent(true));
        super.onBack();
    }

    //启动设备绑定
    public static void startBindActivity(String projectType, String classroomId, String addDisposable, ArrayList<QCodeEntity> qCodeEntities, Context context) {
        // A null context does nothing at all; no activity is started and no error is raised. The
        // "bean" list is passed as a Parcelable list, so QCodeEntity instances must be parcelable.
        if (context != null) {
            Intent intent = new Intent(context, ManualActivity.class);
            intent.putExtra("title", "输入SN码");
            intent.putExtra("tag", "bind");
            intent.putExtra("projectType", projectType);
            intent.putExtra("classroomId", classroomId);
            intent.putExtra("addDisposable", addDisposable);
            intent.putParcelableArrayListExtra("bean", qCodeEntities);
            context.startActivity(intent);
        }
    }
}
