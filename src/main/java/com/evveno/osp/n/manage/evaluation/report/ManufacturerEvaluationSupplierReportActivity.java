/*
 * Shows one supplier's evaluation report: it sets up throttled back and menu clicks, zeroes every
 * chart, selects the first tab, and then requests the report once. The response observer fills the
 * charts. It also posts the fault-type and equipment-type lists as sticky EventBus events. The two
 * distribution fragments are created lazily by tag into R.id.content, and the radio group shows
 * one and hides the other. onDestroy cancels the observer and removes both sticky events, so later
 * subscribers do not get this screen's lists.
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
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.evaluation.entities.EquipmentTypeDistribtionEvent;
import com.evveno.osp.n.manage.evaluation.entities.ErrorTypeDistribtionEvent;
import com.evveno.osp.n.manage.evaluation.entities.SupplierReportEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Expects the launching Intent to carry "title" and "supplierId". The supplierId is reused for the
 * report request, the equipment list screen and the equipment-type fragment's arguments.
 */
public class ManufacturerEvaluationSupplierReportActivity extends ToolbarActivity {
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
  GradientRoundedRectangleChart mChartEquipmentErrorCount;
  @BindView(R.id.chart_equipment_service_day)
  GradientRoundedRectangleChart mChartEquipmentServiceDay;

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

  /**
   * Fragment tags that are also used as switch case labels in getFragmentByTag, so both must stay
   * final fields set to string literals.
   */
  private final String equipmentTypeDistribution = "equipmentTypeDistribution";
  private final String errorTypeDistribution = "errorTypeDistribution";

  /**
   * Shared by getData, which passes it to every request, and onDestroy, which cancels it. It must
   * be assigned before the first getData call.
   */
  private BaseObserver<SupplierReportEntity> mObserver;

  @Override
  protected int getLayoutView() {
    return R.layout.activity_manufacture_evaluaction_supplier_report;
  }

  @Override
  protected void initToolbar() {

  }

  @Override
  protected void doAfterSuperOnCreate() {
    super.doAfterSuperOnCreate();

    // throttleFirst passes the first click and drops further clicks for 400 ms, so a double tap
    // does not go back twice or open two list screens.
    addAllDisposable(RxView.clicks(mImageButton)
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe(o -> onBack()),
        RxView.clicks(mTvMenu)
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe(o -> {
              Intent intent = new Intent(ManufacturerEvaluationSupplierReportActivity.this,
                  ManufacturerEvaluactionEquipmentListActivity.class);
              // Opens the equipment list with the same "type" value, "1", that getData sends for
              // this report.
              intent.putExtra("type", "1");
              intent.putExtra("supplierId", getIntent().getStringExtra("supplierId"));
              startActivity(intent);
            }));

    mTvTitle.setText(getIntent().getStringExtra("title"));
    // Placeholder zeros stay visible until a successful response arrives, and they remain if the
    // request fails or returns no data.
    mDoubleCirclePercentChart.setText("0", 0f, 0f);
    mRtvError.setPercentText("0");
    mRtvOuter.setPercentText("0");
    mChartEquipmentErrorCount.setTopText("0");
    mChartEquipmentServiceDay.setTopText("0");
    mCirclePercentChartError.setPercent(0f);
    mCirclePercentChartFix.setPercent(0f);
    mCirclePercentChartMultiFix.setPercent(0f);

    mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.radio_group_1) {
        mRadioGroupV1.setVisibility(View.VISIBLE);
        mRadioGroupV2.setVisibility(View.INVISIBLE);

        // On the first selection, getFragmentByTag creates and adds the fault-type fragment only
        // so it can be hidden at once, and then creates and shows the equipment-type fragment.
        // Both fragments exist after the first tab change.
        hide(getFragmentByTag(errorTypeDistribution));
        show(getFragmentByTag(equipmentTypeDistribution));
      } else {
        mRadioGroupV2.setVisibility(View.VISIBLE);
        mRadioGroupV1.setVisibility(View.INVISIBLE);

        hide(getFragmentByTag(equipmentTypeDistribution));
        show(getFragmentByTag(errorTypeDistribution));
      }
    });

    // The listener is registered before this call so that a selection change made here reaches it
    // and puts the first tab's fragment on screen.
    mRadioGroup1.setChecked(true);

    mObserver = new BaseObserver<SupplierReportEntity>() {
      @Override
      public void onNext(SupplierReportEntity entity) {

        // Only the code "0000" fills the charts. Any other code shows a generic failure toast and
        // leaves the current values unchanged.
        if ("0000".equals(entity.getCode())) {

          // A success code with no data returns silently and keeps the zero placeholders.
          if (entity.getData() == null) {
            return;
          }

          // 设置设备总数、不良率和报废率
          mDoubleCirclePercentChart.setText(
              entity.getData().getAllNum(),
              entity.getData().getNoFineRatio(),
              entity.getData().getScrapRatio()
          );
          // 设置不良率
          mRtvError.setPercentText(entity.getData().getNoFineRatio() + "");
          // 设置报废率
          mRtvOuter.setPercentText(entity.getData().getScrapRatio() + "");

          // 设置设备故障数量
          mChartEquipmentErrorCount.setTopText(entity.getData().getBreakNum());
          // 设备平均服务天数
          mChartEquipmentServiceDay.setTopText(entity.getData().getAvgServiceNum());

          // 设备故障率
          mCirclePercentChartError.setPercent(entity.getData().getBreakRatio());
          // 设备报修率
          mCirclePercentChartFix.setPercent(entity.getData().getRepairRatio());
          // 设备多次报修率
          mCirclePercentChartMultiFix.setPercent(entity.getData().getMoreRepairRatio());

          // 设置子fragment 数据
          EventBus.getDefault().postSticky(new ErrorTypeDistribtionEvent(entity.getData().getBreakinfoList()));
          // EventBus keeps the last sticky event of each type, so a subscriber that registers
          // after this response still receives these lists.
          EventBus.getDefault().postSticky(new EquipmentTypeDistribtionEvent(entity.getData().getTypeinfoList()));

        } else {
          ToastUtil.show(ManufacturerEvaluationSupplierReportActivity.this, "操作失败");
        }

      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        // Shows the message that ErrorHelper derives from the throwable, after the base observer
        // has run its own error handling.
        ToastUtil.show(ManufacturerEvaluationSupplierReportActivity.this, ErrorHelper.getMessage(e));
      }
    };

    // A null deviceTypeId leaves that key out, so the first request covers all device types of the
    // supplier.
    getData(null);
  }

  /**
   * 获取供应商详情数据
   *
   * @param deviceTypeId    设备类型 id
   */
  private void getData(String deviceTypeId) {
    // The request always sends uuid from preferences, type "1" and the Intent's supplierId.
    // deviceTypeId is added only when it is non-null and non-empty.
    Map<String, String> map = new HashMap<>();
    map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
    map.put("type", "1");
    map.put("supplierId", getIntent().getStringExtra("supplierId"));

    if (!TextUtils.isEmpty(deviceTypeId)) {
      map.put("deviceTypeId", deviceTypeId);
    }

    RxRequest.request(HttpUtil.getInstance().getSupplierReport(map), mObserver);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // A null check is needed because mObserver is set only near the end of doAfterSuperOnCreate.
    if (mObserver != null) {
      mObserver.cancel();
    }
    // Without this removal, the sticky lists would outlive the screen and be delivered to any
    // later subscriber of these event types.
    EventBus.getDefault().removeStickyEvent(ErrorTypeDistribtionEvent.class);
    EventBus.getDefault().removeStickyEvent(EquipmentTypeDistribtionEvent.class);
  }

  private void add(@IdRes int containerId, Fragment fragment, @Nullable String tag) {
    // commitAllowingStateLoss lets the transaction commit even after the activity state is saved,
    // at the cost that the change may be lost if the state is restored.
    getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
  }

  /**
   * Hides all given fragments in a single transaction.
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

  private Fragment getFragmentByTag(String tag) {
    // Returns the fragment already registered under this tag, or otherwise creates it and adds it
    // to R.id.content under the same tag.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

    if (fragment == null) {
      switch (tag) {
        // The equipment-type fragment receives supplierId and type "1" as arguments. The
        // fault-type fragment gets no arguments.
        case equipmentTypeDistribution:
          fragment = new TypeDistributionFragment();
          Bundle bundle = new Bundle();
          bundle.putString("supplierId", getIntent().getStringExtra("supplierId"));
          bundle.putString("type", "1");
          fragment.setArguments(bundle);
          break;

        case errorTypeDistribution:
          fragment = new ErrorTypeDistributionFragment();

          break;
      }

      // Adding with the tag lets later lookups find this instance instead of creating a new one.
      add(R.id.content, fragment, tag);
    }

    return fragment;
  }
}
