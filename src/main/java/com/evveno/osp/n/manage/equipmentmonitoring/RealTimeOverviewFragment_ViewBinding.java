/*
 * Binds the fragment's view fields to the views of its inflated layout and clears them again. The
 * constructor looks up each view by id in the source view and assigns it to the matching field.
 * findRequiredViewAsType fails with an exception naming the field when a view is missing or has
 * the wrong type. unbind nulls every field and the stored target, so it may be called only once
 * per binding.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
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

public class RealTimeOverviewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private RealTimeOverviewFragment target;

    /**
     * Must run on the UI thread. The twelve field lookups run in the order the fragment declares
     * its fields, and the first missing view aborts the binding.
     */
    @UiThread
    public RealTimeOverviewFragment_ViewBinding(RealTimeOverviewFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_map, "field 'mWebView'", WebView.class);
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

    /**
     * Clears the target reference before nulling the view fields, so a repeated call throws
     * IllegalStateException instead of clearing twice. Subclasses that override it must call
     * super.
     */
    @Override
    @CallSuper
    public void unbind() {
        RealTimeOverviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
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
