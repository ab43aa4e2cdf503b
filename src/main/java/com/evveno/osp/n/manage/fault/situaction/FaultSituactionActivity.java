/*
 * Screen that shows one of three fault views, by day, by month or by year, switched with a radio
 * group. Each view is a fragment looked up by tag. On first lookup it is created, added to the
 * content container and then reused. The stored user type picks the fragment class. Its arguments
 * carry a date pattern and the areaId from the launching intent. The listener is set before the
 * month button is checked, so startup creates all three fragments and leaves only the month one
 * visible.
 */
package com.evveno.osp.n.manage.fault.situaction;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 故障情况
 */
public class FaultSituactionActivity extends ToolbarActivity {
    @BindView(R.id.ib_back)
    ImageButton mImageButton;
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rb_by_day)
    RadioButton mRbByDay;
    @BindView(R.id.rb_by_month)
    RadioButton mRbByMonth;
    @BindView(R.id.rb_by_year)
    RadioButton mRbYear;
    @BindView(R.id.group1)
    RadioGroup mGroup1;
    @BindView(R.id.v_top)
    LinearLayout mVTop;
    /**
     * Final String fields set from literals are compile-time constants. That is what lets them
     * serve as case labels in getFragmentByTag's switch. Dropping final would break that switch.
     */
    private final String byDay = "byDay";
    private final String byMonth = "byMonth";
    private final String byYear = "byYear";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_using_trend_analysis;
    }

    /**
     * Left empty. The back button and title are set up in doAfterSuperOnCreate through the bound
     * views.
     */
    @Override
    protected void initToolbar() {

    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // throttleFirst passes the first tap and drops further taps for 400 ms, so quick double
        // taps call onBack once.
        addDisposable(RxView.clicks(mImageButton).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onBack();
            }
        }));
        mTvTitle.setText("故障情况");
        mGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch hides the other two views and then shows the chosen one. The hide
                // arguments go through getFragmentByTag, so a hidden view that does not exist yet
                // is created and added first.
                switch (checkedId) {
                    case R.id.rb_by_day:
                        hide(getFragmentByTag(byMonth), getFragmentByTag(byYear));
                        show(getFragmentByTag(byDay));
                        break;
                    case R.id.rb_by_month:
                        hide(getFragmentByTag(byDay), getFragmentByTag(byYear));
                        show(getFragmentByTag(byMonth));
                        break;
                    case R.id.rb_by_year:
                        hide(getFragmentByTag(byMonth), getFragmentByTag(byDay));
                        show(getFragmentByTag(byYear));
                        break;
                    default:
                        break;
                }
            }
        });
        // This must come after setOnCheckedChangeListener so it fires the listener. Example:
        // hide(day, year) creates and adds the day and year fragments, then hides them.
        // show(month) then creates and shows the month fragment.
        mRbByMonth.setChecked(true);
    }

    /**
     * commitAllowingStateLoss does not throw if called after the state is saved, but such a change
     * may not survive a restore.
     */
    private void add(@IdRes int containerId, Fragment fragment,
                        @Nullable String tag) {
        getSupportFragmentManager().beginTransaction().
                add(containerId, fragment, tag).
                commitAllowingStateLoss();
    }

    /**
     * All given fragments are hidden in one transaction, so they disappear together.
     */
    private void hide(Fragment... fragments) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void show(Fragment fragment){
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * 按标签查找碎片，不存在时按用户类型创建并添加
     */
    private Fragment getFragmentByTag(String tag){
        // findFragmentByTag also returns fragments the manager restored after a recreation. Those
        // are reused rather than added again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment==null) {
            switch (tag) {
                case byDay:
                    // Only the exact value "ORG" gets FaultSituactionFragment. Any other value,
                    // null included, gets FaultSituactionManagerFragment. Calling equals on the
                    // literal avoids a null dereference.
                    if("ORG".equals(mPreferenceUtils.getStringParam("userType"))){
                        fragment=new FaultSituactionFragment();
                    }else {
                        fragment=new FaultSituactionManagerFragment();
                    }
                    Bundle bundle= new Bundle();
                    // The day view gets pattern yyyy-MM-dd, the month view yyyy-MM and the year
                    // view yyyy. areaId is passed on as is and is null if the intent lacks it.
                    bundle.putString("pattern", "yyyy-MM-dd");
                    bundle.putString("areaId",getIntent().getStringExtra("areaId"));
                    fragment.setArguments(bundle);
                    break;
                case byMonth:
                    if("ORG".equals(mPreferenceUtils.getStringParam("userType"))){
                        fragment=new FaultSituactionFragment();
                    }else {
                        fragment=new FaultSituactionManagerFragment();
                    }
                    Bundle bundle1= new Bundle();
                    bundle1.putString("pattern", "yyyy-MM");
                    bundle1.putString("areaId",getIntent().getStringExtra("areaId"));
                    fragment.setArguments(bundle1);
                    break;
                case byYear:
                    if("ORG".equals(mPreferenceUtils.getStringParam("userType"))){
                        fragment=new FaultSituactionFragment();
                    }else {
                        fragment=new FaultSituactionManagerFragment();
                    }
                    Bundle bundle2= new Bundle();
                    bundle2.putString("pattern", "yyyy");
                    bundle2.putString("areaId",getIntent().getStringExtra("areaId"));
                    fragment.setArguments(bundle2);
                    break;
                default:
                    break;
            }
            // Adding under the same tag is what lets the next lookup find this instance instead of
            // building another.
            add(R.id.content,fragment,tag);
        }
        return fragment;
    }
}
