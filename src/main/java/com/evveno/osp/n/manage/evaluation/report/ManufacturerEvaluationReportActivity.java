/*
 * Shows a supplier evaluation report: on creation it wires the back and menu clicks, sets every
 * chart to zero, selects the first tab, then requests the report for the supplierId passed in the
 * launching intent. The single observer fills the charts from a successful response and posts the
 * two distribution lists as sticky EventBus events, which stay held for subscribers that register
 * later. The radio group switches between two fragments that getFragmentByTag creates and adds to
 * R.id.content on first use, found by tag afterwards. onDestroy cancels the observer and removes
 * both sticky events so they do not outlive this screen.
 */
package com.evveno.osp.n.manage.evaluation.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.CirclePercentChart;
import com.evveno.mobile.support.chart.DoubleCirclePercentChart;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.evaluation.entities.EquipmentTypeDistribtionEvent;
import com.evveno.osp.n.manage.evaluation.entities.ErrorTypeDistribtionEvent;
import com.evveno.osp.n.manage.evaluation.entities.SupplierReportEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 供应商评测报告
 */
public class ManufacturerEvaluationReportActivity extends ToolbarActivity {

    @BindView(R.id.ib_back)
    ImageButton mImageButton;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_menu)
    TextView mTvMenu;

    @BindView(R.id.double_circle_percent_chart)
    DoubleCirclePercentChart mDoubleCirclePercentChart;

    @BindView(R.id.rtv_error)
    ManufacturerEvaluactionReportTextView mRtvError;

    @BindView(R.id.rtv_outer)
    ManufacturerEvaluactionReportTextView mRtvOuter;

    @BindView(R.id.chart_equipment_error_count)
    TextView mChartEquipmentErrorCount;

    @BindView(R.id.circle_percent_chart_error)
    CirclePercentChart mCirclePercentChartError;

    @BindView(R.id.circle_percent_chart_fix)
    CirclePercentChart mCirclePercentChartFix;

    @BindView(R.id.circle_percent_chart_multi_fix)
    CirclePercentChart mCirclePercentChartMultiFix;

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_group_v1)
    View mRadioGroupV1;
    @BindView(R.id.radio_group_v2)
    View mRadioGroupV2;
    @BindView(R.id.radio_group_1)
    RadioButton mRadioGroup1;
    @BindView(R.id.radio_group_2)
    RadioButton mRadioGroup2;

    private BaseObserver<SupplierReportEntity> mObserver;
    /**
     * Both tags are final fields with literal initializers, which makes them constants and lets
     * getFragmentByTag use them as switch case labels.
     */
    private final String equipmentTypeDistribution = "equipmentTypeDistribution";
    private final String errorTypeDistribution = "errorTypeDistribution";

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_manufacture_evaluaction_report;
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        // throttleFirst keeps only the first click in each 400 ms window, so a quick double tap
        // runs onBack or opens the list once; both subscriptions are handed to addAllDisposable
        // together.
        addAllDisposable(RxView.clicks(mImageButton).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onBack();
            }
        }), RxView.clicks(mTvMenu).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The equipment list is opened with the same supplierId and type "0" that getData
                // sends, so it lists equipment for the supplier in this report.
                Intent intent = new Intent(ManufacturerEvaluationReportActivity.this, ManufacturerEvaluactionEquipmentListActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("supplierId", getIntent().getStringExtra("supplierId"));
                startActivity(intent);
            }
        }));
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // Placeholder zeros are shown until a response arrives, and they remain if the request
        // fails or returns no data.
        mDoubleCirclePercentChart.setText("0", 0, 0);
        mRtvError.setPercentText("0");
        mRtvOuter.setPercentText("0");
        mChartEquipmentErrorCount.setText("0");
        mCirclePercentChartError.setPercent(0);
        mCirclePercentChartFix.setPercent(0);
        mCirclePercentChartMultiFix.setPercent(0);
        // The listener is attached before mRadioGroup1 is checked, so that check can run the
        // callback and create the first tab's fragment; the callback fires only if the button was
        // not already checked.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than radio_group_1 takes the else branch and shows the error-type
                // tab.
                if(checkedId == R.id.radio_group_1){
                    mRadioGroupV1.setVisibility(View.VISIBLE);
                    mRadioGroupV2.setVisibility(View.INVISIBLE);
                    // getFragmentByTag creates a missing fragment, so the first selection adds
                    // both fragments: the other one is added and hidden at once, and this one is
                    // added and shown.
                    hide(getFragmentByTag(errorTypeDistribution));
                    show(getFragmentByTag(equipmentTypeDistribution));

                }else {
                    mRadioGroupV2.setVisibility(View.VISIBLE);
                    mRadioGroupV1.setVisibility(View.INVISIBLE);
                    hide(getFragmentByTag(equipmentTypeDistribution));
                    show(getFragmentByTag(errorTypeDistribution));
                }
            }
        });
        mRadioGroup1.setChecked(true);
        // One observer serves every getData call; only result code "0000" counts as success, and
        // any other code shows a generic failure toast.
        mObserver = new BaseObserver<SupplierReportEntity>() {
            @Override
            public void onNext(SupplierReportEntity response) {
                String resultCode = response.getCode();
                if ("0000".equals(resultCode)) {
                    // With code "0000" but no data, the method returns with no toast and the zero
                    // placeholders stay.
                    if (response.getData() == null) {
                        return;
                    }
                    mDoubleCirclePercentChart.setText(response.getData().getAllNum(),
                            response.getData().getNoFineRatio(), response.getData().getScrapRatio());
                    mRtvError.setPercentText(response.getData().getNoFineRatio() + "");
                    mRtvOuter.setPercentText(response.getData().getScrapRatio() + "");
                    mChartEquipmentErrorCount.setText(response.getData().getBreakNum());
                    mCirclePercentChartError.setPercent(response.getData().getBreakRatio());
                    mCirclePercentChartFix.setPercent(response.getData().getRepairRatio());
                    mCirclePercentChartMultiFix.setPercent(response.getData().getMoreRepairRatio());
                    // postSticky keeps the latest event of each type, so a fragment that
                    // subscribes after the response still receives the lists.
                    EventBus.getDefault().postSticky(new ErrorTypeDistribtionEvent(response.getData().getBreakinfoList()));
                    EventBus.getDefault().postSticky(new EquipmentTypeDistribtionEvent(response.getData().getTypeinfoList()));
                } else {
                    ToastUtil.show(ManufacturerEvaluationReportActivity.this, "操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(ManufacturerEvaluationReportActivity.this, ErrorHelper.getMessage(e));
            }
        };
        // null means no deviceTypeId filter, so the report covers all device types of the
        // supplier.
        getData(null);
    }

    /**
     * 获取数据
     */
    private void getData(String deviceTypeId) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        params.put("type", "0");
        params.put("supplierId", getIntent().getStringExtra("supplierId"));
        // deviceTypeId is sent only when it is non-null and non-empty; the only call here passes
        // null, so it is never sent.
        if (!TextUtils.isEmpty(deviceTypeId)) {
            params.put("deviceTypeId", deviceTypeId);
        }

        RxRequest.request(HttpUtil.getInstance().getSupplierReport(params), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            mObserver.cancel();
        }
        // Removing the sticky events stops a later instance of this screen from receiving this
        // supplier's lists before its own response arrives.
        EventBus.getDefault().removeStickyEvent(ErrorTypeDistribtionEvent.class);
        EventBus.getDefault().removeStickyEvent(EquipmentTypeDistribtionEvent.class);
    }

    private void add(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        // commitAllowingStateLoss lets the transaction commit even after the activity state is
        // saved; the change may then be missing when state is restored.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * All hides go into one transaction and one commit.
     */
    private void hide(Fragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * The tag should be one of the two tag constants; a missing fragment is created for it and
     * added to R.id.content under that tag, so later lookups return the same instance.
     */
    private Fragment getFragmentByTag(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            switch (tag) {
                case equipmentTypeDistribution:
                    fragment = new TypeDistributionFragment();
                    // Only the equipment-type fragment gets arguments: the supplierId from the
                    // intent and type "0", matching the report request.
                    Bundle bundle = new Bundle();
                    bundle.putString("supplierId", getIntent().getStringExtra("supplierId"));
                    bundle.putString("type", "0");
                    fragment.setArguments(bundle);
                    break;
                case errorTypeDistribution:
                    fragment = new ErrorTypeDistributionFragment();
                    break;
                default:
                    break;
            }
            add(R.id.content, fragment, tag);
        }
        return fragment;
    }
}
