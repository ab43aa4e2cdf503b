/*
 * Hosts the equipment application analysis screen. It picks a school or general analysis fragment
 * from the stored user settings, titles the toolbar from the "equipmentType" extra, and lets the
 * user switch equipment type from a filter popup. A switch posts an EquipmentTypeEvent on the
 * default EventBus; nothing else here changes the fragment. The codes "0" to "3" and their titles
 * appear both in initToolbar and in the popup, so the two must stay in step.
 */
package com.evveno.osp.n.manage.appanalysis;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.EquipmentTypeEvent;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用分析
 */

public class AppAnalysisActivity extends ToolbarActivity {
    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        Fragment fragment;
        Bundle bundle = new Bundle();
        // The fragment receives the starting type code under the same key.
        bundle.putString("equipmentType", getIntent().getStringExtra("equipmentType"));
        // Only a MANAGE user whose category is SCHOOL gets the school fragment; any other
        // combination, including missing values, gets the general one.
        if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType"))&&"SCHOOL".equals(mPreferenceUtils.getStringParam("category"))){
            fragment = new AppAnalysisSchoolFragment();
        }else {
            fragment = new AppAnalysisFragment();
        }
        fragment.setArguments(bundle);
        // The fragment is added under the tag "AppAnalysis" into R.id.content of activity_content.
        ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content, "AppAnalysis");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // The subscription is registered with addDisposable. throttleFirst drops taps within 500
        // ms of the first one, so a burst of taps opens a single popup.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        popUpMyOverflow();
                    }
                }));
        return super.onCreateOptionsMenu(menu);
    }

    private void popUpMyOverflow() {
        View view = getLayoutInflater().inflate(R.layout.menu_equipment_type, null);

        // 创建一个PopuWidow对象
        final PopupWindow popWind = new PopupWindow(view, ConvertUtils.dp2px(this, 170),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置背景
        popWind.setBackgroundDrawable(new ColorDrawable(0));
        popWind.setTouchable(true);
        // 设置点击菜单以外其他地方以及返回键退出
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);

        // Each row sets the same title that initToolbar uses for its code, posts that code and
        // closes the popup.
        view.findViewById(R.id.ll_banbantong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarTitle.setText("班班通应用分析");
                EventBus.getDefault().post(new EquipmentTypeEvent("0"));
                popWind.dismiss();
            }
        });

        view.findViewById(R.id.ll_terminal_host).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarTitle.setText("终端主机应用分析");
                EventBus.getDefault().post(new EquipmentTypeEvent("1"));
                popWind.dismiss();
            }
        });

        view.findViewById(R.id.ll_large_screen_one_machine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarTitle.setText("大屏一体机应用分析");
                EventBus.getDefault().post(new EquipmentTypeEvent("2"));
                popWind.dismiss();
            }
        });

        view.findViewById(R.id.ll_online_classroom_terminal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarTitle.setText("在线课堂终端应用分析");
                EventBus.getDefault().post(new EquipmentTypeEvent("3"));
                popWind.dismiss();
            }
        });

        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The popup is anchored to the top end of the window, 6 dp from the end edge and 56 dp
        // plus half the status bar height from the top.
        popWind.showAtLocation(view, Gravity.TOP | Gravity.END, ConvertUtils.dp2px(this, 6),
                ConvertUtils.dp2px(this, 56) + StatusBarUtil.getStatusBarHeight(this) / 2);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        String equipmentType = getIntent().getStringExtra("equipmentType");
        // Any code other than "0" to "3" leaves the title unset.
        switch (equipmentType) {
            case "0":
                mToolbarTitle.setText("班班通应用分析");
                break;
            case "1":
                mToolbarTitle.setText("终端主机应用分析");
                break;
            case "2":
                mToolbarTitle.setText("大屏一体机应用分析");
                break;
            case "3":
                mToolbarTitle.setText("在线课堂终端应用分析");
                break;

        }
    }


}
