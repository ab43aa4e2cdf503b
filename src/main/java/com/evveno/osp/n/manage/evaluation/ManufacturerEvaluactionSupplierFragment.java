/*
 * Fills a supplier evaluation screen from a single request: the reply's supplier and equipment
 * totals go to two top charts, its two ratio lists become donut charts with bubble legends, and
 * its per-supplier figures become a bar chart whose points also carry four secondary values.
 * onViewCreated wires the tab RadioGroup, the bar tap tip and the list button, then builds
 * mObserver, and only after that calls getData, because the request delivers its result to that
 * observer. The two radio buttons switch between the mLl1 and mLl2 panels. mObserver is shared by
 * onViewCreated, getData and onDestroy.
 */
package com.evveno.osp.n.manage.evaluation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.BarChartBackgroundView;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.evaluation.entities.EvaluactionSupplierEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment whose layout comes from getLayoutView, with its views bound by ButterKnife through the
 * BindView fields below.
 */
public class ManufacturerEvaluactionSupplierFragment extends BaseFragment {
    /**供应商数量*/
    @BindView(R.id.chart_manufacturer)
    GradientRoundedRectangleChart mChartManufacturer;
    /**设备总数*/
    @BindView(R.id.chart_equipment_count)
    GradientRoundedRectangleChart mChartEquipmentCount;
    @BindView(R.id.guideline)
    Guideline mGuideline;
    /**供应商*/
    @BindView(R.id.radio_group_1)
    RadioButton mRadioGroup1;
    /**供应商下下设备类型*/
    @BindView(R.id.radio_group_2)
    RadioButton mRadioGroup2;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    /**气泡*/
    @BindView(R.id.ptv_view)
    PolyTextView mPtvView;
    /**气泡2*/
    @BindView(R.id.ptv_view2)
    PolyTextView mPtvView2;
    /**直线1*/
    @BindView(R.id.radio_group_v1)
    View mRadioGroupV1;
    /**直线2*/
    @BindView(R.id.radio_group_v2)
    View mRadioGroupV2;
    @BindView(R.id.tv_text2)
    TextView mTvText2;
    @BindView(R.id.bar)
    BarChart mBar;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip_x)
    TextView mTvTipX;
    @BindView(R.id.chart)
    BarChartBackgroundView mBarChartBackgroundView;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    @BindView(R.id.dounts_chart2)
    DonutsChart mDountsChart2;
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewNoData;
    @BindView(R.id.view_no_data1)
    ConstraintLayout mViewNoData2;
    @BindView(R.id.view_no_data_bar_chart)
    ConstraintLayout mViewNoDataBarChart;
    @BindView(R.id.ll_2)
    LinearLayout mLl2;
    /**
     * Receives the supplier evaluation reply and renders it; it must be assigned before getData
     * runs, and onDestroy calls cancel on it.
     */
    private BaseObserver<EvaluactionSupplierEntity> mObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_manufacturer_evaluaction_supplier;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hooks the list-page button before the data request is made.
        setListener();

        //radioGroup选择监听
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only radio_group_1 shows the first panel; any other checked id shows the second.
                // The inactive underline goes INVISIBLE and keeps its space, while the inactive
                // panel goes GONE. This listener is set before the default setChecked(true) call,
                // so that first check also runs through here and sets the starting visibility.
                if (i == R.id.radio_group_1) {
                    mRadioGroupV1.setVisibility(View.VISIBLE);
                    mRadioGroupV2.setVisibility(View.INVISIBLE);
                    mLl1.setVisibility(View.VISIBLE);
                    mLl2.setVisibility(View.GONE);
                } else {
                    mRadioGroupV2.setVisibility(View.VISIBLE);
                    mRadioGroupV1.setVisibility(View.INVISIBLE);
                    mLl1.setVisibility(View.GONE);
                    mLl2.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置默认选中RadioButton为第一个按钮
        mRadioGroup1.setChecked(true);

        mDountsChart.setCenterTextColor(Color.parseColor("#666666"));
        mDountsChart.setOuterTextColor(Color.parseColor("#939fbe"));
        mDountsChart.setOuterTextSize(9);

        mDountsChart2.setCenterTextColor(Color.parseColor("#666666"));
        mDountsChart2.setOuterTextColor(Color.parseColor("#939fbe"));
        mDountsChart2.setOuterTextSize(9);

        //手指按压图表条目
        mTvTip.setText("手指按压图表条目,可查看具体内容");
        // onClick fills the tip with the tapped point's values, and cancel puts back the default
        // hint.
        mBar.setOnClickListener(new BarChart.OnClickListener() {
            @Override
            public void onClick(BarChart.Point point) {
                // Each value is coloured by saving the length before appending it and spanning
                // from there to the new end. SPAN_EXCLUSIVE_EXCLUSIVE keeps the next appended
                // label from taking on that colour. The device count uses a fixed colour, while
                // the four rates use the colours stored on the point.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("设备数:");
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append("" + point.getyVal());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f26d81")), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append(",故障率:");
                start = spannableStringBuilder.length();
                spannableStringBuilder.append(point.getY1Val() + "%");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(point.getY1Color()), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append("\n维修率:");
                start = spannableStringBuilder.length();
                spannableStringBuilder.append(point.getY2Val() + "%");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(point.getY2Color()), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append(",不良率:");
                start = spannableStringBuilder.length();
                spannableStringBuilder.append(point.getY3Val() + "%");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(point.getY3Color()), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append("\n淘汰率:");
                start = spannableStringBuilder.length();
                spannableStringBuilder.append(point.getY4Val() + "%");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(point.getY4Color()), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvTip.setText(spannableStringBuilder);
                // The x label shows the supplier name that was stored on the point as its
                // abbreviated x text.
                mTvTipX.setText(point.getxAbbrText());
            }

            @Override
            public void cancel() {
                // Clearing the x label with null leaves only the default hint in view.
                mTvTip.setText("手指按压图表条目,可查看具体内容");
                mTvTipX.setText(null);
            }
        });


        mObserver = new BaseObserver<EvaluactionSupplierEntity>() {
            @Override
            public void onNext(EvaluactionSupplierEntity evaluactionSupplierEntity) {
                // Only a reply whose code equals "0000" is drawn, and only when its data is
                // non-null. Any other code shows a failure toast.
                if ("0000".equals(evaluactionSupplierEntity.getCode())) {
                    if (evaluactionSupplierEntity.getData() != null) {

                        mChartManufacturer.setTopText(evaluactionSupplierEntity.getData().getSupplierNum());
                        mChartEquipmentCount.setTopText(evaluactionSupplierEntity.getData().getEquipNum());

                        // Both donut charts are filled before the bar chart is built from the same
                        // data.
                        setList(evaluactionSupplierEntity.getData());

                        //得到圆角矩形的圆角角度
                        int corner = (int) ConvertUtils.dp2px(getContext(), 2f);

                        List<BarChart.Point> points = new ArrayList<>();

                        // Bars are 12dp wide with 40dp gaps, and the first bar starts 15dp from
                        // the left. So bar i starts at 15 + 52*i dp.
                        int barW = (int) ConvertUtils.dp2px(getContext(), 12);//柱宽

                        int span = (int) ConvertUtils.dp2px(getContext(), 40);     //间隔

                        int left = (int) ConvertUtils.dp2px(getContext(), 15);


                        List<EvaluactionSupplierEntity.DataBean.SupplierEquipApplyBean> data = evaluactionSupplierEntity.getData().getSupplierEquipApply();

                        // Both axis maxima start at 5, so the axes never fall below 5 and the
                        // later divisions by y1 and y2 never divide by zero. y1 is the largest
                        // device count, and y2 is the largest of the four rate values across all
                        // suppliers.
                        double y1 = 5;
                        double y2 = 5;
                        for (int i = 0; i < data.size(); i++) {
                            y1 = Math.max(y1, data.get(i).getAllNum());
                            y2 = Math.max(Math.max(Math.max(Math.max(y2, data.get(i).getBreakNum()), data.get(i).getNoFineNum()), data.get(i).getScrapNum()), data.get(i).getRepairNum());
                        }
                        // A maximum above 5 gets 20% headroom and is truncated, then rounded up to
                        // a multiple of 5. For example, 23 × 1.2 gives 27, and 27 + 5 − 2 = 30,
                        // while 25 × 1.2 = 30 is kept as it is. A maximum of 5 or less stays at 5.
                        if (y1 > 5) {
                            if (new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                y1 = new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                y1 = new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }

                        if (y2 > 5) {
                            if (new BigDecimal(y2).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                y2 = new BigDecimal(y2).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                y2 = new BigDecimal(y2).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(y2).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }

                        // Each axis gets y/5 steps, for example 6 steps when y1 is 30. sigle is
                        // the device count per dp, with the 150dp bar area matching y1, so for y1
                        // = 30 it is 0.2.
                        mBarChartBackgroundView.setySpaces((int) (Math.ceil((y1 / 5)) * 5 / 5), (int) (Math.ceil((y2 / 5)) * 5 / 5));

                        //柱高 单位换算条件
                        float sigle = (float) (Math.ceil((y1 / 5)) * 5 / 150);

                        // sigle2 is the negative pixel offset per unit of rate, with 150dp
                        // matching y2, kept to two decimals and rounded toward zero. For example,
                        // if 150dp is 450px and y2 is 30, it is −15.00.
                        BigDecimal bigDecimal = new BigDecimal(-ConvertUtils.dp2px(getContext(), 150));

                        float sigle2 = bigDecimal.divide(new BigDecimal(y2), 2, RoundingMode.CEILING).floatValue();

                        // Each supplier becomes one point, in the order the reply lists them.
                        for (int i = 0; i < data.size(); i++) {

                            int y3 = data.get(i).getAllNum();
                            //创建一个对象，封装用于绘制柱状图的重要设置，包括颜色渐变
                            BarChart.Point point = new BarChart.Point();
                            point.setxAbbrText(data.get(i).getName());
                            // Bars grow upward from a baseline at 0, so the height is negative.
                            // For example, 23 devices with sigle 0.2 gives 115dp above the
                            // baseline.
                            int h = -ConvertUtils.dp2px(getContext(), y3 / sigle);
                            // The four secondary values are stored both as pixel offsets on the
                            // rate scale and as text for the tap tip. With sigle2 at −15, a break
                            // count of 4 becomes −60.
                            point.setY1((int) (sigle2 * data.get(i).getBreakNum()));
                            point.setY1Val(data.get(i).getBreakNum() + "");
                            point.setY2((int) (sigle2 * data.get(i).getRepairNum()));
                            point.setY2Val(data.get(i).getRepairNum() + "");
                            point.setY3((int) (sigle2 * data.get(i).getNoFineNum()));
                            point.setY3Val(data.get(i).getNoFineNum() + "");
                            point.setY4((int) (sigle2 * data.get(i).getScrapNum()));
                            point.setY4Val(data.get(i).getScrapNum() + "");

                            // The point's x is the bar's centre, half a bar width past its left
                            // edge.
                            int l = left + barW / 2;
                            point.setX(l);
                            point.setBarWidth(barW);
                            point.setY(h);
                            point.setyVal(y3 + "");
                            // The bar outline is a rounded rectangle from the baseline up to h,
                            // with 2dp corners.
                            Path path = new Path();
                            RectF rectF = new RectF();
                            rectF.left = left;
                            rectF.top = h;
                            rectF.bottom = 0;
                            rectF.right = left + barW;
                            //创建圆角矩形
                            path.addRoundRect(rectF, corner, corner, Path.Direction.CCW);
                            //结束绘制
                            path.close();
                            point.setPath(path);
                            // The gradient runs vertically over the bar's own height, from the
                            // baseline colour to the top colour.
                            point.setLinearGradient(new LinearGradient(0, 0, 0, h, Color.parseColor("#f26d81"), Color.parseColor("#ffb78a"), Shader.TileMode.CLAMP));

                            // Moves the left edge past this bar and its gap, ready for the next
                            // supplier.
                            left = left + barW + span;
                            points.add(point);
                        }

                        mBar.setPoints(points);
                        // Only an empty supplier list changes visibility here: the bar chart
                        // background and both tip texts are hidden, and the no-data view is shown.
                        if (points.size() == 0) {
                            mBarChartBackgroundView.setVisibility(View.GONE);
                            mTvTipX.setVisibility(View.GONE);
                            mTvTip.setVisibility(View.GONE);
                            mViewNoDataBarChart.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base error handling first, then shows the message that ErrorHelper
                // derives from the throwable.
                super.onError(e);
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };

        getData();
    }


    /**
     * Adds type "1" to mMap, then sends mMap to getSupplierEvaluactionData, with mObserver
     * receiving the reply.
     */
    private void getData() {
        addParams("type", "1");
        RxRequest.request(HttpUtil.getInstance().getSupplierEvaluactionData(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onViewCreated assigned the observer.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    private void setListener() {
        // throttleFirst acts only on the first click in each 400ms window, so a quick double tap
        // opens the list page only once. The page gets the same type "1" that getData sends.
        addDisposable(RxView.clicks(mTvText2).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getContext(), ManufacturerEvaluactionSupplierListActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                }));
    }


    /**
     * Builds the two donut charts and their legends in the same way, one from the equipment ratio
     * list and one from the break ratio list. Each panel shows its no-data view instead when no
     * entry has a non-zero num.
     */
    private void setList(EvaluactionSupplierEntity.DataBean data) {
        //设备图表
        List<EvaluactionSupplierEntity.DataBean.SupplierEquipRatioBean> list = new ArrayList<>();
        float num1 = 0;
        // Entries with num 0 are skipped, so they get no slice and no legend row. The kept entries
        // have their count text set, and their nums are summed into num1 to serve as the
        // denominator.
        for (int i = 0; i < data.getSupplierEquipRatio().size(); i++) {
            if (data.getSupplierEquipRatio().get(i).getNum() == 0) {
                continue;
            }
            data.getSupplierEquipRatio().get(i).setCount(new BigDecimal(data.getSupplierEquipRatio().get(i).getNum()) + "");
            list.add(data.getSupplierEquipRatio().get(i));
            num1 += data.getSupplierEquipRatio().get(i).getNum();
        }
        if (list.size() == 0) {
            mViewNoData.setVisibility(View.VISIBLE);
            mDountsChart.setVisibility(View.GONE);
            mPtvView.setVisibility(View.GONE);
        } else {
            mViewNoData.setVisibility(View.GONE);
            mDountsChart.setVisibility(View.VISIBLE);
            mPtvView.setVisibility(View.VISIBLE);
            List<Donuts> donuts = new ArrayList<>();
            List<PolyTextView.PolyText> polyText = new ArrayList<>();
            // Both colour arrays come from getColors with the same size. Index i of the first
            // colours slice i, and index i of the second colours its legend row.
            int[] array = getColors(list.size());
            int[] array2 = getColors(list.size());
            float sim1 = 0;
            for (int i = 0; i < list.size(); i++) {
                Donuts donuts1 = new Donuts();
                donuts1.setColor(array[i]);
                // Each share is num/num1 rounded HALF_UP to 3 decimals, and every share except the
                // last is added into sim1. For example, three equal entries each get 0.333, so
                // sim1 becomes 0.666.
                donuts1.setPercent(new BigDecimal(Float.toString(list.get(i).getNum() * 1.0f / num1)).setScale(3, RoundingMode.HALF_UP).floatValue());
                if (i < list.size() - 1) {
                    BigDecimal bigDecimal1 = new BigDecimal(sim1);
                    sim1 = bigDecimal1.add(new BigDecimal(donuts1.getPercent())).floatValue();
                }

                donuts.add(donuts1);
            }
            // The last slice takes 1 minus the sum of the others, so the shares add up to one. In
            // the example above it gets about 0.334. A single entry is set to 1 directly.
            if(donuts.size() == 1){
                donuts.get(donuts.size() - 1).setPercent(1);
            }else {
                donuts.get(donuts.size() - 1).setPercent(new BigDecimal(1).subtract(new BigDecimal(sim1)).floatValue());
            }

            for (int i = 0; i < donuts.size(); i++) {
                // Each legend row shows the entry's name, its count text and the slice's percent,
                // all in the same order as the slices.
                polyText.add(new PolyTextView.PolyText(array2[i], list.get(i).getName(), list.get(i).getCount(), donuts.get(i).getPercent(1) + "%"));
            }
            mDountsChart.setData(donuts);
            mPtvView.setPolyTexts(polyText);
        }

        //设备报故障率
        List<EvaluactionSupplierEntity.DataBean.SupplierBreakRatioBean> list2 = new ArrayList<>();
        float num2 = 0;
        // Same filtering and summing as the equipment list, with num2 as the denominator.
        for (int i = 0; i < data.getSupplierBreakRatio().size(); i++) {
            if (data.getSupplierBreakRatio().get(i).getNum() == 0) {
                continue;
            }
            // Here the count text is the integer part of num, unlike the equipment list.
            data.getSupplierBreakRatio().get(i).setCount(new BigDecimal(data.getSupplierBreakRatio().get(i).getNum()).intValue() + "");
            list2.add(data.getSupplierBreakRatio().get(i));
            num2 += data.getSupplierBreakRatio().get(i).getNum();
        }
        if (list2.size() == 0) {
            mViewNoData2.setVisibility(View.VISIBLE);
            mDountsChart2.setVisibility(View.GONE);
            mPtvView2.setVisibility(View.GONE);
        } else {
            mViewNoData2.setVisibility(View.GONE);
            mDountsChart2.setVisibility(View.VISIBLE);
            mPtvView2.setVisibility(View.VISIBLE);
            List<Donuts> donuts2 = new ArrayList<>();
            List<PolyTextView.PolyText> polyText2 = new ArrayList<>();
            int[] array3 = getColors(list2.size());
            int[] array4 = getColors(list2.size());
            float sim2 = 0;
            for (int i = 0; i < list2.size(); i++) {
                Donuts donuts3 = new Donuts();
                donuts3.setColor(array3[i]);
                donuts3.setPercent(new BigDecimal(Float.toString(list2.get(i).getNum() * 1.0f / num2)).setScale(3, RoundingMode.HALF_UP).floatValue());
                if (i < list2.size() - 1) {
                    BigDecimal bigDecimal1 = new BigDecimal(sim2);
                    sim2 = bigDecimal1.add(new BigDecimal(donuts3.getPercent())).floatValue();
                }

                donuts2.add(donuts3);
            }
            if(donuts2.size() == 1){
                donuts2.get(donuts2.size()-1).setPercent(1);
            }else {
                // The last slice again absorbs the rounding remainder, so the break-ratio shares
                // also total one.
                donuts2.get(donuts2.size() - 1).setPercent(new BigDecimal(1).subtract(new BigDecimal(sim2)).floatValue());
            }

            for (int i = 0; i < donuts2.size(); i++) {
                polyText2.add(new PolyTextView.PolyText(array4[i], list2.get(i).getName(), list2.get(i).getCount(), donuts2.get(i).getPercent(1) + "%"));
            }
            mDountsChart2.setData(donuts2);
            mPtvView2.setPolyTexts(polyText2);
        }

    }
}
