/*
 * Shows a real-time equipment overview for one school, filtered by a deviceType request parameter.
 * On view creation it builds one observer and requests the overview data. The observer fills an
 * online-rate gauge, three count fields, two rate charts, a two-ring donut chart with its legend,
 * and an hourly usage graph. The deviceType starts from the fragment argument and changes when an
 * EquipmentTypeEvent arrives over EventBus, which also retitles the graph and repeats the request
 * with the same observer. Notice values are turned into fractions that total 1 before they are
 * charted, while their raw counts are kept for the legend.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.GraphChart;
import com.evveno.mobile.support.chart.HalfDashBoardChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.main.HomeManagerTextView;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.EquipmentTypeEvent;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.RealTimeOverviewEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备实时总览-学校tab碎片.
 */

public class RealTimeOverviewSchoolFragment extends BaseFragment {

    /**
     * Gauge for the online rate; it shows 0 percent until the first response arrives.
     */
    @BindView(R.id.half_view)
    HalfDashBoardChart mHalfView;
    @BindView(R.id.tv_device_total_count)
    HomeManagerTextView mTvDeviceTotalCount;//设备总量
    @BindView(R.id.tv_device_online_count)
    HomeManagerTextView mTvDeviceOnlineCount;//在线设备数量
    @BindView(R.id.tv_device_offline_count)
    HomeManagerTextView mTvDeviceOfflineCount;//离线设备数量
    @BindView(R.id.chart_equipment_opened_percent)
    GradientRoundedRectangleChart mChartEquipmentOpenedPercent;//设备开启率
    @BindView(R.id.chart_percent_of_alarm_equipment)
    GradientRoundedRectangleChart mChartPercentOfAlarmEquipment;//告警设备占比
    /**
     * The outer ring shows notice slices and the inner ring shows the 一般 and 严重 notice types.
     */
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    /**
     * Legend with one row per outer slice, followed by one row per matching inner type.
     */
    @BindView(R.id.ptv_view)
    PolyTextView mPolyTextView;
    /**
     * Hourly usage graph whose bar heights are scaled from the counts in bbtUseList.
     */
    @BindView(R.id.graph_chart)
    GraphChart mGraphChart;
    @BindView(R.id.tv_text2)
    TextView mTextView;//标题
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewNoData;//无数据视图
    /**
     * One observer serves the first load and every type change; it is created in onViewCreated, so
     * it is null before then.
     */
    private BaseObserver<RealTimeOverviewEntity> mObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to type "0" when there are no arguments or no equipmentType key, so the first
        // request always carries a deviceType.
        if (getArguments() != null) {
            addParams("deviceType", getArguments().getString("equipmentType", "0"));
        } else {
            addParams("deviceType", "0");
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_real_time_over_view_school;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from start to stop, so type events are not handled while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EquipmentTypeEvent event) {
        addParams("deviceType", event.getType());
        switch (event.getType()) {
            case "0":
                mTextView.setText("今日各时段班班通使用数");
                break;
            case "1":
                mTextView.setText("今日各时段终端主机使用数");
                break;
            case "2":
                mTextView.setText("今日各时段大屏一体机使用数");
                break;
            case "3":
                mTextView.setText("今日各时段在线课堂终端使用数");
                break;
        }
        mObserver.cancel();
        RxRequest.request(HttpUtil.getInstance().getRealTimeOverviewData(mMap), mObserver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placeholder state so the gauge shows 0% before any data arrives.
        mHalfView.setBottomText("设备在线率");
        mHalfView.setPercent(0);
        mHalfView.setTopText("0%");
        mObserver = new BaseObserver<RealTimeOverviewEntity>() {
            @Override
            public void onNext(RealTimeOverviewEntity realTimeOverviewEntity) {
                try {
                    // Only code "0000" updates the views. Any other code shows a failure toast,
                    // and a null data block returns with the views unchanged.
                    if ("0000".equals(realTimeOverviewEntity.getCode())) {
                        if (realTimeOverviewEntity.getData() == null) {
                            return;
                        }
                        // onlineRate must parse as a float. If it does not, the catch below stops
                        // the update before any other view changes.
                        mHalfView.setPercent(Float.parseFloat(realTimeOverviewEntity.getData().getOnlineRate()));
                        mHalfView.setTopText(realTimeOverviewEntity.getData().getOnlineRate() + "%");

                        mTvDeviceTotalCount.setText(realTimeOverviewEntity.getData().getDeviceCount()+"", "设备总量");
                        mTvDeviceOnlineCount.setText(realTimeOverviewEntity.getData().getOnlineCount()+"", "在线设备数量");
                        mTvDeviceOfflineCount.setText(realTimeOverviewEntity.getData().getOfflineCount()+"", "离线设备数量");

                        mChartEquipmentOpenedPercent.setTopText(realTimeOverviewEntity.getData().getUsingRate()+"");
                        mChartPercentOfAlarmEquipment.setTopText(realTimeOverviewEntity.getData().getWarningRate()+"");

                        // noticeList feeds the outer ring and noticeTypeList feeds the inner ring;
                        // both lists use the same bean type.
                        List<RealTimeOverviewEntity.DataBean.NoticeListBean> listBeen = realTimeOverviewEntity.getData().getNoticeList();
                        List<RealTimeOverviewEntity.DataBean.NoticeListBean> noticeTypeList = realTimeOverviewEntity.getData().getNoticeTypeList();

                        // If either list is missing or empty, both chart views are hidden and the
                        // no-data view is shown instead.
                        if (listBeen == null || listBeen.size() == 0||noticeTypeList ==null ||noticeTypeList.size() ==0) {
                            mDountsChart.setVisibility(View.GONE);
                            mPolyTextView.setVisibility(View.GONE);
                            mViewNoData.setVisibility(View.VISIBLE);
                        }else {
                            // Each raw value is copied into num before value is overwritten with a
                            // fraction, so the legend can still show the count.
                            float sum = 0;
                            for (int i = 0; i < listBeen.size(); i++) {
                                listBeen.get(i).setNum(listBeen.get(i).getValue());
                                sum += Float.parseFloat(listBeen.get(i).getValue());
                            }

                            // Every slice except the last becomes a fraction rounded to 3 places.
                            // The last gets 1 minus their sum, so the fractions total exactly 1.
                            // For example, 1, 1, 1 gives 0.333, 0.333 and 0.334. A zero sum leaves
                            // every slice at 0.
                            for (int i = 0; i < listBeen.size() - 1; i++) {
                                listBeen.get(i).setValue(new BigDecimal(String.valueOf(sum == 0 ? 0 : Float.parseFloat(listBeen.get(i).getValue()) / sum)).setScale(3, RoundingMode.HALF_UP).floatValue() + "");
                            }

                            // Adds up the rounded fractions of every slice except the last.
                            float remian = 0;
                            for (int i = 0; i < listBeen.size() - 1; i++) {
                                remian += Float.parseFloat(listBeen.get(i).getValue());
                            }

                            if (sum == 0) {
                                listBeen.get(listBeen.size() - 1).setValue("0.0");
                            } else if (listBeen.size() == 1) {
                                listBeen.get(listBeen.size() - 1).setValue("1.0");
                            } else if (listBeen.size() > 1) {
                                listBeen.get(listBeen.size() - 1).setValue(new BigDecimal("1").subtract(new BigDecimal(String.valueOf(remian))).floatValue() + "");
                            }


                            // The inner list is normalised the same way. For raw values 3 and 1,
                            // the first becomes 0.75 and the last becomes 1 minus 0.75, which is
                            // 0.25.
                            float sumNoticeType = 0;
                            for (int i = 0; i < noticeTypeList.size(); i++) {
                                noticeTypeList.get(i).setNum(noticeTypeList.get(i).getValue());
                                sumNoticeType += Float.parseFloat(noticeTypeList.get(i).getValue());
                            }

                            for (int i = 0; i < noticeTypeList.size() - 1; i++) {
                                noticeTypeList.get(i).setValue(new BigDecimal(String.valueOf(sumNoticeType == 0 ? 0 : Float.parseFloat(noticeTypeList.get(i).getValue()) / sumNoticeType)).setScale(3, RoundingMode.HALF_UP).floatValue() + "");
                            }

                            float remianNoticeType = 0;
                            for (int i = 0; i < noticeTypeList.size() - 1; i++) {
                                remianNoticeType += Float.parseFloat(noticeTypeList.get(i).getValue());
                            }

                            if (sumNoticeType == 0) {
                                noticeTypeList.get(noticeTypeList.size() - 1).setValue("0.0");
                            } else if (noticeTypeList.size() == 1) {
                                noticeTypeList.get(noticeTypeList.size() - 1).setValue("1.0");
                            } else if (noticeTypeList.size() > 1) {
                                noticeTypeList.get(noticeTypeList.size() - 1).setValue(new BigDecimal("1").subtract(new BigDecimal(String.valueOf(remianNoticeType))).floatValue() + "");
                            }

                            // One color per outer slice, used in list order for both the donut and
                            // its legend row.
                            int[] colors = getColors(listBeen.size());

                            List<PolyTextView.PolyText> texts = new ArrayList<>();
                            List<Donuts> donutses = new ArrayList<>();
                            for (int i = 0; i < listBeen.size(); i++) {
                                Donuts donuts = new Donuts();
                                donuts.setColor(colors[i]);
                                donuts.setPercent(Float.parseFloat(listBeen.get(i).getValue()));
                                donutses.add(donuts);
                                // The legend row shows the raw count from num and the percent the
                                // donut derives from its fraction.
                                texts.add(new PolyTextView.PolyText(colors[i], listBeen.get(i).getName(), listBeen.get(i).getNum(), donuts.getPercent(1) + "%"));
                            }

                            // Only entries named 一般 or 严重 enter the inner ring and the legend. Any
                            // other type name is skipped, so the inner fractions can add up to
                            // less than 1.
                            List<Donuts> innerCircle = new ArrayList<>();
                            for(RealTimeOverviewEntity.DataBean.NoticeListBean noticeListBean:noticeTypeList){
                                if("一般".equals(noticeListBean.getName())){
                                    Donuts donuts = new Donuts();
                                    donuts.setColor(ContextCompat.getColor(getContext(), R.color.chart_serious_normal));
                                    donuts.setPercent(Float.parseFloat(noticeListBean.getValue()));
                                    donuts.setInnerText("一般");
                                    innerCircle.add(donuts);
                                    texts.add(new PolyTextView.PolyText(ContextCompat.getColor(getContext(), R.color.chart_serious_normal), noticeListBean.getName(), noticeListBean.getNum(), donuts.getPercent(1) + "%"));
                                }

                                if("严重".equals(noticeListBean.getName())){
                                    Donuts donuts = new Donuts();
                                    donuts.setColor(ContextCompat.getColor(getContext(), R.color.chart_serious));
                                    donuts.setPercent(Float.parseFloat(noticeListBean.getValue()));
                                    donuts.setInnerText("严重");
                                    innerCircle.add(donuts);
                                    texts.add(new PolyTextView.PolyText(ContextCompat.getColor(getContext(), R.color.chart_serious), noticeListBean.getName(), noticeListBean.getNum(), donuts.getPercent(1) + "%"));
                                }

                            }

                            mDountsChart.setData(donutses);
                            mDountsChart.setInnerData(innerCircle);
                            mPolyTextView.setPolyTexts(texts);
                            mDountsChart.setVisibility(View.VISIBLE);
                            mPolyTextView.setVisibility(View.VISIBLE);
                            mViewNoData.setVisibility(View.GONE);
                        }

                        // The graph update runs even when the notice lists were empty. A missing
                        // or empty usage list ends the update and leaves the graph as it was.
                        List<RealTimeOverviewEntity.DataBean.BbtUseListBean> bbtUseListBeanList = realTimeOverviewEntity.getData().getBbtUseList();
                        if(bbtUseListBeanList ==null || bbtUseListBeanList.size() ==0){
                            return ;
                        }

                        // Starting maxN at 25 keeps the axis top at 30 or more. It then takes the
                        // largest normal, serious or use count across all entries.
                        int maxN = 25;
                        for(RealTimeOverviewEntity.DataBean.BbtUseListBean bbtUseListBean:bbtUseListBeanList){
                            maxN = Math.max(bbtUseListBean.getNormal(),maxN);
                            maxN = Math.max(bbtUseListBean.getSerious(),maxN);
                            maxN = Math.max(bbtUseListBean.getUse(),maxN);
                        }
                        // Adds 20% headroom above the largest count.
                        float scaledMax = 1.2f*maxN;
                        int top;
                        if(scaledMax%5 == 0){
                            top = (int) scaledMax;
                        }else {
                            // 6*maxN/25 is scaledMax/5 without the float error of 1.2f*maxN.
                            top = (int) (5 * Math.ceil(6 * maxN / 25.0));
                        }
                        // The axis top is rounded up to a multiple of 5 and split into five steps.
                        // scale maps that top onto 150 dp. For maxN 25: scaledMax 30, top 30,
                        // ySpace 6, scale 0.2. For maxN 30: scaledMax 36, top 40, ySpace 8, scale
                        // about 0.267.
                        mGraphChart.setySpace((int)(5*Math.ceil(top/5f)/5));
                        float scale = (float) (5*Math.ceil(top/5f)/(float) 150);
                        List<GraphChart.Point> pointsNoData = new ArrayList<>();
                        for(int j=0;j<bbtUseListBeanList.size();j++){
                            int useValue = bbtUseListBeanList.get(j).getUse();
                            // Each count is divided by scale to get a height in dp, then converted
                            // to pixels. With scale 0.2, a count of 10 becomes 50 dp.
                            int useValueHeight = ConvertUtils.dp2px(getContext(), useValue/scale);

                            int seriousValue = bbtUseListBeanList.get(j).getSerious();
                            int seriousValueHeight = ConvertUtils.dp2px(getContext(), seriousValue/scale);

                            int normalValue = bbtUseListBeanList.get(j).getNormal();
                            int normalValueHeight = ConvertUtils.dp2px(getContext(), normalValue/scale);
                            // Each point carries both the pixel heights and the raw counts, along
                            // with the entry's xTimeList.
                            GraphChart.Point point = new GraphChart.Point(0,j,useValueHeight,seriousValueHeight,normalValueHeight,useValue,seriousValue,normalValue, bbtUseListBeanList.get(j).getXTimeList());
                            pointsNoData.add(point);
                        }
                        mGraphChart.setData(pointsNoData);

                    } else {
                        ToastUtil.show(getContext(), "操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtil.show(getContext(), ErrorHelper.getMessage(throwable));
            }
        };
        // The first load uses the deviceType set in onCreate.
        getData();
    }

    private void getData() {
        RxRequest.request(HttpUtil.getInstance().getRealTimeOverviewData(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mObserver is null if the view was never created.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

}
