/*
 * Shows a donut chart of error types from an ErrorTypeDistribtionEvent. The fragment subscribes to
 * EventBus only while started, takes the sticky event, and keeps the rows whose deviceNum is
 * non-zero. It turns each kept row into a rounded percentage slice with one colour, and gives the
 * last slice whatever remains of 1. A legend line per slice shows name, whole-number count and
 * percent. An event with a null or empty list shows the empty-data view instead.
 */
package com.evveno.osp.n.manage.evaluation.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.evaluation.entities.ErrorTypeDistribtionEvent;
import com.evveno.osp.n.manage.evaluation.entities.SupplierReportEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ErrorTypeDistributionFragment extends BaseFragment{
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    @BindView(R.id.ptv_view)
    PolyTextView mPtvView;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewEmpty;

    @Override
    public void onStart() {
        super.onStart();
        // Because the subscription is sticky, registering here also delivers an event that was
        // posted before the fragment started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(ErrorTypeDistribtionEvent event) {
        // Removing the sticky event stops the same data from being drawn again on the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getList() != null && event.getList().size() != 0) {
            mViewEmpty.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.INVISIBLE);
            mTvTip.setVisibility(View.INVISIBLE);
            mDountsChart.setVisibility(View.VISIBLE);
            mPtvView.setVisibility(View.VISIBLE);
            // Total of the kept deviceNum values, used as the denominator for every slice.
            float sum = 0;
            List<SupplierReportEntity.DataBean.TypeinfoListBean> errorTypeList = new ArrayList<>();
            for (SupplierReportEntity.DataBean.TypeinfoListBean listBean : event.getList()) {
                // Zero rows are skipped so no empty slice or legend line appears; if every row is
                // 0, the lists stay empty, and the chart and legend get empty data while the
                // empty-data view stays hidden.
                if (listBean.getDeviceNum() != 0) {
                    // intValue truncates toward zero, so a deviceNum of 3.7 shows a count of "3".
                    listBean.setCount("" + new BigDecimal(listBean.getDeviceNum()).intValue());
                    errorTypeList.add(listBean);
                    sum += listBean.getDeviceNum();
                }
            }
            // One colour per kept row; slices and legend lines use the same index, so both get the
            // same colour.
            int[] colors = getColors(errorTypeList.size());
            List<Donuts> donutsList = new ArrayList<>();
            List<PolyTextView.PolyText> texts = new ArrayList<>();
            float percentSum = 0f;
            for (int i = 0; i < errorTypeList.size(); i++) {
                Donuts donuts = new Donuts();
                donuts.setColor(colors[i]);

                // Share of the total rounded half-up to three places: three rows of 1 with sum 3
                // give 0.333 each.
                donuts.setPercent(new BigDecimal(Float.toString(errorTypeList.get(i).getDeviceNum() * 1.0f / sum)).setScale(3, RoundingMode.HALF_UP).floatValue());

                // The last slice is left out of the running total so the step after this loop can
                // give it the remainder.
                if (i < errorTypeList.size() - 1) {
                    percentSum = new BigDecimal(percentSum).add(new BigDecimal(donuts.getPercent())).floatValue();
                }

                donutsList.add(donuts);
            }
            // the last slice takes the remainder so the slices add up to 100%
            if (donutsList.size() == 1) {
                donutsList.get(donutsList.size() - 1).setPercent(1f);
            } else if (!donutsList.isEmpty()) {
                // With three slices of 0.333, percentSum is 0.666, so the last slice becomes 0.334
                // and the slices add up to 1.
                donutsList.get(donutsList.size() - 1).setPercent(new BigDecimal(1).subtract(new BigDecimal(percentSum)).floatValue());
            }
            for (int i = 0; i < donutsList.size(); i++) {
                // Indexes i into colors, errorTypeList and donutsList together, which holds
                // because all three have one entry per kept row.
                texts.add(new PolyTextView.PolyText(colors[i],
                        errorTypeList.get(i).getName(),
                        errorTypeList.get(i).getCount(),
                        donutsList.get(i).getPercent(1) + "%"));
            }

            mDountsChart.setData(donutsList);
            mPtvView.setPolyTexts(texts);
        } else {
            mViewEmpty.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.INVISIBLE);
            mTvTip.setVisibility(View.INVISIBLE);
            mDountsChart.setVisibility(View.INVISIBLE);
            mPtvView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_type_distribution_layout;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The back button, tip and empty-data view start hidden until an event decides what to
        // show; both branches of onMessageEvent keep the back button and tip hidden.
        mBtnBack.setVisibility(View.INVISIBLE);
        mTvTip.setVisibility(View.INVISIBLE);
        mViewEmpty.setVisibility(View.INVISIBLE);
    }
}
