/*
 * Shows a fault summary screen. On view creation it wires a throttled click that opens
 * FaultSituactionActivity, builds one observer for the fault-count-and-rate request, and fires
 * that request once through getData. The observer fills three rate texts and four counter charts
 * from the response data. It then turns the status list and the device list into two donut charts
 * with matching legends; each chart is replaced by its no-data panel when its positive values add
 * up to zero. onViewCreated, getData and onDestroy share the observer field, so getData must run
 * only after onViewCreated has assigned it.
 */
package com.evveno.osp.n.manage.fault;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.main.HomeManagerTextView;
import com.evveno.osp.n.manage.fault.entities.FaultAnalysisTogetherEntity;
import com.evveno.osp.n.manage.fault.situaction.FaultSituactionActivity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FaultAnalysisTogetherManagerSchoolFragment extends BaseFragment {
    /**
     * The three headline rate texts; each setText call here takes a value followed by a label.
     */
    @BindView(R.id.tv1)
    HomeManagerTextView mTv1;
    @BindView(R.id.tv2)
    HomeManagerTextView mTv2;
    @BindView(R.id.tv4)
    HomeManagerTextView mTv4;
    @BindView(R.id.tv_fault_analysis)
    TextView mTvFaultAnalysis;
    /**
     * Four counter charts; only their top text is ever set, with the data's three counts and the
     * day figure.
     */
    @BindView(R.id.chart_fault_count)
    GradientRoundedRectangleChart mChartFaultCount;
    @BindView(R.id.chart_fault_service)
    GradientRoundedRectangleChart mChartFaultService;
    @BindView(R.id.chart_fault_repair)
    GradientRoundedRectangleChart mChartFaultRepair;
    @BindView(R.id.chart_fault_deal)
    GradientRoundedRectangleChart mChartFaultDeal;
    /**
     * The first donut chart and its legend show the status breakdown; mViewNoData takes their
     * place when that breakdown sums to zero.
     */
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    @BindView(R.id.ptv_view)
    PolyTextView mPtvView;
    /**
     * The second donut chart and its legend show the device breakdown, with mViewNoData2 as their
     * no-data replacement.
     */
    @BindView(R.id.dounts_chart2)
    DonutsChart mDountsChart2;
    @BindView(R.id.ptv_view2)
    PolyTextView mPtvView2;
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewNoData;
    @BindView(R.id.view_no_data2)
    ConstraintLayout mViewNoData2;
    /**
     * Null until onViewCreated assigns it, reused by getData and cancelled in onDestroy, which is
     * why onDestroy checks it for null.
     */
    private BaseObserver<FaultAnalysisTogetherEntity> mObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_fault_analysis_together_manager_school;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets only the first tap in each 300 ms window start the activity, and the
        // subscription is handed to addDisposable rather than kept in a field.
        addDisposable(RxView.clicks(mTvFaultAnalysis).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getContext(), FaultSituactionActivity.class);
                // From this screen areaId is always sent as an empty string.
                intent.putExtra("areaId", "");
                startActivity(intent);
            }
        }));
        mObserver = new BaseObserver<FaultAnalysisTogetherEntity>() {
            @Override
            public void onNext(FaultAnalysisTogetherEntity entity) {
                // A response whose code is not "0000" only shows a failure toast and leaves every
                // view as it was.
                if ("0000".equals(entity.getCode())) {
                    // With no data object, every headline and counter is reset to zero, but the
                    // donut charts and no-data panels keep whatever state they had before.
                    if (entity.getData() == null) {
                        mTv1.setText("0", "故障率");
                        mTv2.setText("0", "维修率");
                        mTv4.setText("0", "淘汰率");
                        mChartFaultCount.setTopText("0");
                        mChartFaultService.setTopText("0");
                        mChartFaultRepair.setTopText("0");
                        mChartFaultDeal.setTopText("0天");
                    } else {
                        // Each of the three sections has its own try block, so an exception among
                        // the headline values does not stop the charts from updating; exceptions
                        // here are dropped without logging, while the two chart sections print
                        // theirs.
                        try {
                            mTv1.setText(entity.getData().getFaultRate(), "故障率");
                            mTv2.setText(entity.getData().getMaintenanceRate(), "维修率");
                            mTv4.setText(entity.getData().getScrapRate(), "淘汰率");
                            // Appending "" turns the counts into strings, and the day figure gets
                            // the 天 suffix.
                            mChartFaultCount.setTopText(entity.getData().getAllMalCnt() + "");
                            mChartFaultService.setTopText(entity.getData().getAllServeCnt() + "");
                            mChartFaultRepair.setTopText(entity.getData().getAllRepairCnt() + "");
                            mChartFaultDeal.setTopText(entity.getData().getDate() + "天");
                        } catch (Exception e) {
                        }
                        try {
                            List<FaultAnalysisTogetherEntity.DataBean.StatusArrayBean> StatusArray = entity.getData().getStatusArray();
                            // A null list is treated as empty, which leaves sum at 0 and shows the
                            // no-data panel.
                            if (StatusArray == null) {
                                StatusArray = new ArrayList<>();
                            }
                            List<FaultAnalysisTogetherEntity.DataBean.StatusArrayBean> feildList = new ArrayList<>();
                            int sum = 0;
                            // Only entries with a value above zero become slices, so zero or
                            // negative counts get no colour and add nothing to the total; values
                            // 3, 0, 1 give two slices and sum 4.
                            for (FaultAnalysisTogetherEntity.DataBean.StatusArrayBean bean : StatusArray) {
                                if (bean.getValue() > 0) {
                                    feildList.add(bean);
                                    sum = sum + bean.getValue();
                                }
                            }
                            if (sum == 0) {
//                            没有数据
                                mDountsChart.setVisibility(View.GONE);
                                mPtvView.setVisibility(View.GONE);
                                mViewNoData.setVisibility(View.VISIBLE);
                            } else {
                                mViewNoData.setVisibility(View.GONE);
//                            有数据
                                mDountsChart.setVisibility(View.VISIBLE);
                                mPtvView.setVisibility(View.VISIBLE);
                                List<Donuts> dountsList = new ArrayList();
                                List<PolyTextView.PolyText> data = new ArrayList<>();
                                float percent = 0;
                                // Slice colours and legend colours are both indexed by slice
                                // position i; the legend array is requested for the whole status
                                // list, and the slice array only for the positive entries.
                                int[] colors = getColors(feildList.size());
                                int[] colorsText = getColors(StatusArray.size());
                                for (int i = 0; i < feildList.size(); i++) {
                                    Donuts d = new Donuts();
                                    d.setPercentTopText(feildList.get(i).getName());
                                    if (i < feildList.size() - 1) {
                                        d.setColor(colors[i]);
                                        // Each slice but the last gets value/sum, rounded through
                                        // its Float.toString text to three decimals HALF_UP, and
                                        // the rounded value is added to the running total; with
                                        // values 1, 1, 1, 0.33333334 rounds to 0.333 twice, so the
                                        // total reaches about 0.666.
                                        float p = (feildList.get(i).getValue() * 1f / sum);
                                        d.setPercent(new BigDecimal(Float.toString(p)).setScale(3, RoundingMode.HALF_UP).floatValue());
                                        percent = new BigDecimal(percent).add(new BigDecimal(d.getPercent())).floatValue();
                                    } else {
                                        // the last slice takes the remainder so the slices add up to 1
                                        d.setColor(colors[i]);
                                        // In the 1, 1, 1 example this gives about 0.334, so the
                                        // rounding error lands on the last slice; with a single
                                        // positive entry the total is still 0 and that slice gets
                                        // the whole ring.
                                        d.setPercent(new BigDecimal(1d).subtract(new BigDecimal(percent)).floatValue());
                                    }
                                    dountsList.add(d);
                                    // Each legend row carries the colour, the name, the raw count
                                    // and the slice's percent text, in the same order as the
                                    // slices.
                                    data.add(new PolyTextView.PolyText(colorsText[i], feildList.get(i).getName()
                                            , feildList.get(i).getValue() + "", d.getPercent(1) + "%"));
                                }
                                mDountsChart.setData(dountsList);
                                mPtvView.setPolyTexts(data);
                            }
                        } catch (Exception e) {
                            // A failure in the status section leaves the first chart as it was and
                            // does not prevent the device section from running.
                            e.printStackTrace();
                        }
                        try {
                            // The device breakdown repeats the filter, sum and remainder steps of
                            // the status breakdown, but sets no percent top text on its slices and
                            // sizes both colour arrays to the slice count.
                            List<FaultAnalysisTogetherEntity.DataBean.DeviceArrayBean> DeviceArray = entity.getData().getDeviceArray();
                            if (DeviceArray == null) {
                                DeviceArray = new ArrayList<>();
                            }
                            List<FaultAnalysisTogetherEntity.DataBean.DeviceArrayBean> feildList2 = new ArrayList<>();
                            int sum2 = 0;
                            for (FaultAnalysisTogetherEntity.DataBean.DeviceArrayBean bean : DeviceArray) {
                                if (bean.getValue() > 0) {
                                    feildList2.add(bean);
                                    sum2 = sum2 + bean.getValue();
                                }
                            }
                            if (sum2 == 0) {
//                            没有数据
                                mDountsChart2.setVisibility(View.GONE);
                                mPtvView2.setVisibility(View.GONE);
                                mViewNoData2.setVisibility(View.VISIBLE);
                            } else {
                                mDountsChart2.setVisibility(View.VISIBLE);
                                mPtvView2.setVisibility(View.VISIBLE);
                                mViewNoData2.setVisibility(View.GONE);
//                            有数据
                                List<Donuts> dountsList2 = new ArrayList();
                                List<PolyTextView.PolyText> data2 = new ArrayList<>();
                                float percent = 0;
                                int[] colors = getColors(feildList2.size());
                                int[] colorsText = getColors(feildList2.size());
                                for (int i = 0; i < feildList2.size(); i++) {
                                    Donuts d = new Donuts();
                                    if (i < feildList2.size() - 1) {
                                        d.setColor(colors[i]);
                                        float p = (feildList2.get(i).getValue() * 1f / sum2);
                                        d.setPercent(new BigDecimal(Float.toString(p)).setScale(3, RoundingMode.HALF_UP).floatValue());
                                        percent = new BigDecimal(percent).add(new BigDecimal(d.getPercent())).floatValue();
                                    } else {
                                        // the last slice takes the remainder so the slices add up to 1
                                        d.setColor(colors[i]);
                                        d.setPercent(new BigDecimal(1d).subtract(new BigDecimal(percent)).floatValue());
                                    }
                                    dountsList2.add(d);
                                    data2.add(new PolyTextView.PolyText(colorsText[i], feildList2.get(i).getName()
                                            , feildList2.get(i).getValue() + "", d.getPercent(1) + "%"));
                                }
                                mDountsChart2.setData(dountsList2);
                                mPtvView2.setPolyTexts(data2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then ErrorHelper turns the throwable into the toast
                // text.
                super.onError(e);
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        // The request is issued once per view creation, after mObserver is assigned, because
        // getData passes that field straight to RxRequest.
        getData();
    }

    private void getData() {
        // Sends the mMap parameters to getMalCntAndRate and routes the response to mObserver, so
        // mObserver must already be set.
        RxRequest.request(HttpUtil.getInstance().getMalCntAndRate(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        // The observer is cancelled after the parent's teardown; the null check covers a fragment
        // destroyed before onViewCreated ran.
        super.onDestroy();
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
