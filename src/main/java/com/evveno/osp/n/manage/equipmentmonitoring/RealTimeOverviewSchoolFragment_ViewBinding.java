/*
 * Binds each view field of RealTimeOverviewSchoolFragment from its view by id, and clears the
 * fields again on unbind. The constructor looks up all eleven views as required views of their
 * declared types. unbind nulls the same eleven fields and drops the fragment reference, so
 * bindings can be cleared only once.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.GraphChart;
import com.evveno.mobile.support.chart.HalfDashBoardChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.main.HomeManagerTextView;

public class RealTimeOverviewSchoolFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private RealTimeOverviewSchoolFragment target;

  @UiThread
  public RealTimeOverviewSchoolFragment_ViewBinding(RealTimeOverviewSchoolFragment target,
      View source) {
    this.target = target;

    target.mHalfView = Utils.findRequiredViewAsType(source, R.id.half_view, "field 'mHalfView'", HalfDashBoardChart.class);
    target.mTvDeviceTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_device_total_count, "field 'mTvDeviceTotalCount'", HomeManagerTextView.class);
    target.mTvDeviceOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_device_online_count, "field 'mTvDeviceOnlineCount'", HomeManagerTextView.class);
    target.mTvDeviceOfflineCount = Utils.findRequiredViewAsType(source, R.id.tv_device_offline_count, "field 'mTvDeviceOfflineCount'", HomeManagerTextView.class);
    target.mChartEquipmentOpenedPercent = Utils.findRequiredViewAsType(source, R.id.chart_equipment_opened_percent, "field 'mChartEquipmentOpenedPercent'", GradientRoundedRectangleChart.class);
    target.mChartPercentOfAlarmEquipment = Utils.findRequiredViewAsType(source, R.id.chart_percent_of_alarm_equipment, "field 'mChartPercentOfAlarmEquipment'", GradientRoundedRectangleChart.class);
    target.mDountsChart = Utils.findRequiredViewAsType(source, R.id.dounts_chart, "field 'mDountsChart'", DonutsChart.class);
    target.mPolyTextView = Utils.findRequiredViewAsType(source, R.id.ptv_view, "field 'mPolyTextView'", PolyTextView.class);
    target.mGraphChart = Utils.findRequiredViewAsType(source, R.id.graph_chart, "field 'mGraphChart'", GraphChart.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTextView'", TextView.class);
    target.mViewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'mViewNoData'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeOverviewSchoolFragment target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields are null, so fragment code must not use them after
    // unbinding.
    target.mHalfView = null;
    target.mTvDeviceTotalCount = null;
    target.mTvDeviceOnlineCount = null;
    target.mTvDeviceOfflineCount = null;
    target.mChartEquipmentOpenedPercent = null;
    target.mChartPercentOfAlarmEquipment = null;
    target.mDountsChart = null;
    target.mPolyTextView = null;
    target.mGraphChart = null;
    target.mTextView = null;
    target.mViewNoData = null;
  }
}
