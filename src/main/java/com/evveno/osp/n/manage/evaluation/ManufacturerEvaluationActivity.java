/*
 * Hosts the manufacturer evaluation screen as two tabs inside a ChildTabFragment, using the
 * layout's own header instead of the toolbar. After the base onCreate work, it hides the filter
 * view and routes back taps to onBack. It then sets the title and adds the tab fragment into the
 * content container. getBundle supplies the tab list, with the supplier tab first and the
 * manufacturer tab second, and it turns paging off.
 */
package com.evveno.osp.n.manage.evaluation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.adapters.TabsAdapter;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.ChildTabFragment;
import com.evveno.osp.n.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 厂商评测
 */
public class ManufacturerEvaluationActivity extends ToolbarActivity {
    @BindView(R.id.v_filter)
    View mVFilter;
    @BindView(R.id.ib_back)
    ImageButton mImageButton;
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutView() {
        // Devices below API 19 get a separate layout; both must contain v_filter, ib_back, content
        // and tv_title, or binding fails.
        return Build.VERSION.SDK_INT < 19 ? R.layout.activity_equipment_monitoring_api18 :
                R.layout.activity_equipment_monitoring;
    }

    /**
     * Left empty because the title and back button come from tv_title and ib_back in
     * doAfterSuperOnCreate.
     */
    @Override
    protected void initToolbar() {
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        mVFilter.setVisibility(View.INVISIBLE);

        // throttleFirst lets through the first tap and drops others for 400 ms: taps at 0, 150 and
        // 450 ms give two onBack calls, at 0 and 450.
        addAllDisposable(
                RxView.clicks(mImageButton)
                        .throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        onBack();
                    }
                }));

        mTvTitle.setText("厂商评测");
        Fragment monitoringFragment = new ChildTabFragment();
        Bundle bundle = getBundle();
        monitoringFragment.setArguments(bundle);
        ActivityUtils.addFragment(getSupportFragmentManager(), monitoringFragment, R.id.content, "ManufacturerEvaluation");
    }

    @NonNull
    private Bundle getBundle() {
        List<TabsAdapter.TabInfo> tabs = new ArrayList<>();
        TabsAdapter.TabInfo tab2 = new TabsAdapter.TabInfo(getString(R.string.child_tab_title_manufacturer_evaluation_supplier), ManufacturerEvaluactionSupplierFragment.class, null);
        TabsAdapter.TabInfo tab3 = new TabsAdapter.TabInfo(getString(R.string.child_tab_title_manufacturer_evaluation_manufacturer), ManufacturerEvaluactionFragment.class, null);
        tabs.add(tab2);
        tabs.add(tab3);
        Bundle bundle = new Bundle();
        // The raw cast is valid because tabs was created as an ArrayList. The two keys must match
        // exactly what ChildTabFragment reads from its arguments.
        bundle.putParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST", (ArrayList) tabs);
        bundle.putBoolean("EXTRA_PAGING_ENABLED", false);
        return bundle;
    }
}
