/*
 * Hosts the device monitoring screen: a ChildTabFragment with a real-time overview tab and an
 * alarm log tab, both given the launching intent's "equipmentType". The toolbar title is set from
 * that type at start. A filter menu item opens a popup listing four device types. Choosing one
 * retitles the toolbar and posts an EquipmentTypeEvent with code "0" to "3", and AlarmLogFragment
 * reloads its list on that event. Which overview fragment is used depends on the stored user type
 * and category preferences.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.evveno.components.adapters.TabsAdapter;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.osp.n.ChildTabFragment;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.EquipmentTypeEvent;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备监控情况
 */
public class EquipmentMonitoringActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // Only the first click within each 500 ms passes, so a quick double tap opens one popup.
        // The subscription is handed to addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        popUpMyOverflow();
                    }
                }));
        return super.onCreateOptionsMenu(menu);
    }

    private void popUpMyOverflow() {
        // Inflated with a null parent because the PopupWindow supplies the container.
        View view = getLayoutInflater().inflate(R.layout.menu_equipment_type, null);
        // Width is 170 dp converted to pixels and height wraps the content. The final true makes
        // the popup focusable.
        final PopupWindow popWind = new PopupWindow(view,
                ConvertUtils.dp2px(this, 170), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside touchable, so a tap outside the popup
        // dismisses it.
        popWind.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWind.setTouchable(true);
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        // Each option sets the title, posts its type code and dismisses the popup. The four codes
        // match the cases handled in initToolbar.
        view.findViewById(R.id.ll_banbantong).setOnClickListener(v -> {
            mToolbarTitle.setText("班班通监测情况");
            EventBus.getDefault().post(new EquipmentTypeEvent("0"));
            popWind.dismiss();
        });

        view.findViewById(R.id.ll_terminal_host).setOnClickListener(v -> {
            mToolbarTitle.setText("终端主机监测情况");
            EventBus.getDefault().post(new EquipmentTypeEvent("1"));
            popWind.dismiss();
        });

        view.findViewById(R.id.ll_large_screen_one_machine).setOnClickListener(v -> {
            mToolbarTitle.setText("大屏一体机监测情况");
            EventBus.getDefault().post(new EquipmentTypeEvent("2"));
            popWind.dismiss();
        });

        view.findViewById(R.id.ll_online_classroom_terminal).setOnClickListener(v -> {
            mToolbarTitle.setText("在线课堂终端监测情况");
            EventBus.getDefault().post(new EquipmentTypeEvent("3"));
            popWind.dismiss();
        });

        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Placed at the top-end corner, 6 dp in from the edge and 56 dp plus half the status bar
        // height down. For example, a 48 px status bar adds 24 px to the vertical offset.
        popWind.showAtLocation(view, Gravity.END | Gravity.TOP,
                ConvertUtils.dp2px(this, 6), ConvertUtils.dp2px(this, 56) +
                        StatusBarUtil.getStatusBarHeight(this) / 2);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // The tab list is passed in through arguments. The fragment is added under the tag
        // "equimentmonitoring".
        final Fragment f = new ChildTabFragment();
        f.setArguments(getBundle());
        ActivityUtils.addFragment(getSupportFragmentManager(), f, R.id.content, "equimentmonitoring");
    }

    @NonNull
    private Bundle getBundle() {
        final Bundle args = new Bundle();
        // The same args bundle is shared by both tabs. AlarmLogFragment reads "equipmentType" from
        // it for its initial deviceType.
        args.putString("equipmentType", getIntent().getStringExtra("equipmentType"));
        List<TabsAdapter.TabInfo> tabs = new ArrayList<>();
        // The school overview is chosen only when userType is "MANAGE" and category is "SCHOOL".
        // Every other combination, including missing values, gets RealTimeOverviewFragment.
        if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType")) &&
                "SCHOOL".equals(mPreferenceUtils.getStringParam("category"))) {
            tabs.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_real_time_over_viewer), RealTimeOverviewSchoolFragment.class, args));
        } else {
            tabs.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_real_time_over_viewer), RealTimeOverviewFragment.class, args));
        }
        tabs.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_alarm_log), AlarmLogFragment.class, args));
        final Bundle bundle = new Bundle();
        // The cast holds because tabs was created as an ArrayList. The paging flag is stored as
        // false.
        bundle.putParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST", (ArrayList<TabsAdapter.TabInfo>) tabs);
        bundle.putBoolean("EXTRA_PAGING_ENABLED", false);
        return bundle;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        final String equipmentType = getIntent().getStringExtra("equipmentType");
        // A type other than "0" to "3" matches no case and leaves the title as it was.
        switch (equipmentType) {
            case "0":
                mToolbarTitle.setText("班班通监测情况");
                break;
            case "1":
                mToolbarTitle.setText("终端主机监测情况");
                break;
            case "2":
                mToolbarTitle.setText("大屏一体机监测情况");
                break;
            case "3":
                mToolbarTitle.setText("在线课堂终端监测情况");
                break;
        }
    }
}
