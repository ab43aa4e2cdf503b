/*
 * Shows a usage trend view at one of three granularities (day, month or year) by keeping up to
 * three UsingTrendAnalysisFragment instances in the content container and switching which one is
 * visible. Fragments are looked up by tag, and each is created and added only the first time it is
 * requested. Each one receives a date pattern and the equipmentType extra from the launching
 * intent. The radio group listener hides the two unselected fragments and shows the chosen one,
 * and checking the month button at the end of setup runs that listener to build the first screen.
 */
package com.evveno.osp.n.manage.appanalysis.trend;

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
 * 使用趋势分析界面
 */
public class UsingTrendAnalysisActivity extends ToolbarActivity {
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.ib_back)
    ImageButton mImageButton;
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
     * These tags are final fields set from literals, so they are compile-time constants, which
     * lets getFragmentByTag use them as switch case labels.
     */
    private final String byDay = "byDay";
    private final String byMonth = "byMonth";
    private final String byYear = "byYear";

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // Only the first back-button tap in any 400 ms window reaches onBack, so a quick double
        // tap does not trigger it twice.
        addAllDisposable(RxView.clicks(mImageButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBack();
                    }
                }));

        mTvTitle.setText("使用趋势分析");
        mGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The arguments are evaluated before hide runs, so the first selection creates and
                // adds all three fragments; for example, the initial month check creates day and
                // year inside the hide call, then month inside show.
                switch (i) {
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
                }

            }
        });
        // This must come after the listener is registered, because checking the button fires
        // onCheckedChanged with rb_by_month, and that is what puts the monthly view on screen at
        // start.
        mRbByMonth.setChecked(true);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_using_trend_analysis;
    }

    @Override
    protected void initToolbar() {

    }

    private void add(@IdRes int containerId, Fragment fragment, @Nullable String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * All given fragments are hidden in one transaction, and state loss is allowed so the commit
     * does not throw if the activity has already saved its state.
     */
    private void hide(Fragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Returns the fragment already registered under the tag, or builds a new one with pattern
     * yyyy-MM-dd for day, yyyy-MM for month or yyyy for year, adds it to the content container
     * under that tag, and returns it.
     */
    private Fragment getFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            switch (tag) {
                case byDay:
                    fragment = new UsingTrendAnalysisFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pattern", "yyyy-MM-dd");
                    bundle.putString("equipmentType", getIntent().getStringExtra("equipmentType"));
                    fragment.setArguments(bundle);
                    break;
                case byMonth:
                    fragment = new UsingTrendAnalysisFragment();
                    bundle = new Bundle();
                    bundle.putString("pattern", "yyyy-MM");
                    bundle.putString("equipmentType", getIntent().getStringExtra("equipmentType"));
                    fragment.setArguments(bundle);
                    break;
                case byYear:
                    fragment = new UsingTrendAnalysisFragment();
                    bundle = new Bundle();
                    bundle.putString("pattern", "yyyy");
                    bundle.putString("equipmentType", getIntent().getStringExtra("equipmentType"));
                    fragment.setArguments(bundle);
                    break;
            }
            add(R.id.content, fragment, tag);
        }
        return fragment;
    }
}
