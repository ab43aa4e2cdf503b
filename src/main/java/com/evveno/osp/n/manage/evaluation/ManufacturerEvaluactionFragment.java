/*
 * Loads supplier evaluation data for type "0" and fills the screen from one response: two count
 * charts, an equipment-share donut, a fault-share donut, each donut with its legend, and a bar
 * chart with a tip line. onViewCreated wires the radio tabs and the bar press tip, builds
 * mObserver, then calls getData, which needs mObserver to exist already. onNext scales the bars
 * into a 150dp-high area, with negative y values growing up from 0, and passes the two share lists
 * to setList. The same observer is cancelled in onDestroy, and a throttled tap on mTvText2 opens
 * the list screen with the same type.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ManufacturerEvaluactionFragment extends BaseFragment {
    @BindView(R.id.chart_manufacturer)
    GradientRoundedRectangleChart mChartManufacturer;
    @BindView(R.id.chart_equipment_count)
    GradientRoundedRectangleChart mChartEquipmentCount;
    @BindView(R.id.guideline)
    Guideline mGuideline;
    @BindView(R.id.ptv_view)
    PolyTextView mPtvView;
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewNoData;
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    @BindView(R.id.ptv_view2)
    PolyTextView mPtvView2;
    @BindView(R.id.dounts_chart2)
    DonutsChart mDountsChart2;
    @BindView(R.id.tv_text2)
    TextView mTvText2;
    @BindView(R.id.view_no_data1)
    ConstraintLayout mViewNoData2;
    @BindView(R.id.chart)
    BarChartBackgroundView mBarChartBackgroundView;
    @BindView(R.id.bar)
    BarChart mBar;
    @BindView(R.id.view_no_data_bar_chart)
    ConstraintLayout mViewNoDataBarChart;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip_x)
    TextView mTvTipX;
    @BindView(R.id.radio_group_v1)
    View mRadioGroupV1;
    @BindView(R.id.radio_group_v2)
    View mRadioGroupV2;
    @BindView(R.id.radio_group_1)
    RadioButton mRadioGroup1;
    @BindView(R.id.radio_group_2)
    RadioButton mRadioGroup2;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.ll_2)
    LinearLayout mLl2;
    /**
     * Created in onViewCreated before the request is sent, and cancelled in onDestroy.
     */
    private BaseObserver<EvaluactionSupplierEntity> mObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_manufacturer_evaluaction;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
        // The first radio button shows its indicator and the first content block; any other
        // checked id shows the second pair, so only two tabs are handled.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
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
        // Checked after the listener is attached, so the first tab's visibility is applied by the
        // listener.
        mRadioGroup1.setChecked(true);
        mDountsChart.setCenterTextColor(Color.parseColor("#666666"));
        mDountsChart.setOuterTextColor(Color.parseColor("#939fbe"));
        mDountsChart.setOuterTextSize(9);

        mDountsChart2.setCenterTextSize(14);
        mDountsChart2.setCenterTextColor(Color.parseColor("#666666"));
        mDountsChart2.setOuterTextColor(Color.parseColor("#939fbe"));
        mDountsChart2.setOuterTextSize(9);


        // The default prompt, which cancel restores when the press ends.
        mTvTip.setText("手指按压图表条目,可查看具体内容");
        mBar.setOnClickListener(new BarChart.OnClickListener() {
            @Override
            public void onClick(BarChart.Point point) {
                // Each value is coloured by recording the builder length before appending it, so a
                // span covers just that number and its percent sign; the count uses a fixed colour
                // and the four rates use the colours stored in the point.
                SpannableStringBuilder builder = new SpannableStringBuilder("设备数:");
                int strat = builder.length();
                // The yVal string is the bar's total count, set as allNum0 plus "" when the points
                // are built.
                builder.append(point.getyVal() + "");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f26d81")), strat, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(",故障率:");
                int strat2 = builder.length();
                // Y1Val to Y4Val hold float text such as "3.0", so this shows "3.0%".
                builder.append(point.getY1Val() + "%");
                builder.setSpan(new ForegroundColorSpan(point.getY1Color()), strat2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append("\n维修率:");
                int strat3 = builder.length();
                builder.append(point.getY2Val() + "%");
                builder.setSpan(new ForegroundColorSpan(point.getY2Color()), strat3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append("不良率:");
                int strat4 = builder.length();
                builder.append(point.getY3Val() + "%");
                builder.setSpan(new ForegroundColorSpan(point.getY3Color()), strat4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append("淘汰率:");
                int strat5 = builder.length();
                builder.append(point.getY4Val() + "%");
                builder.setSpan(new ForegroundColorSpan(point.getY4Color()), strat5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                mTvTip.setText(builder);
                // The abbreviated x label is the supplier name set through setxAbbrText.
                mTvTipX.setText(point.getxAbbrText());
            }

            @Override
            public void cancel() {
                mTvTip.setText("手指按压图表条目,可查看具体内容");
                mTvTipX.setText(null);
            }
        });

        // Handles the supplier evaluation response; a code other than "0000" only shows a toast,
        // and a null data body changes nothing on screen.
        mObserver = new BaseObserver<EvaluactionSupplierEntity>() {
            @Override
            public void onNext(EvaluactionSupplierEntity evaluactionSupplierEntity) {
                if ("0000".equals(evaluactionSupplierEntity.getCode())) {
                    if (evaluactionSupplierEntity.getData() != null) {
                        mChartManufacturer.setTopText(evaluactionSupplierEntity.getData().getSupplierNum());
                        mChartEquipmentCount.setTopText(evaluactionSupplierEntity.getData().getEquipNum());
                        // Fills both donut charts before the bar chart is built.
                        setList(evaluactionSupplierEntity.getData());

                        // Bar geometry in pixels: a bar of width 12dp starts 15dp from the left,
                        // and each following bar starts 52dp later (width plus 40dp gap).
                        int radius = ConvertUtils.dp2px(getContext(), 2);//矩形圆角半径
                        List<BarChart.Point> list = new ArrayList<>();

                        int barWidth = ConvertUtils.dp2px(getContext(), 12);//柱形宽度
                        int padding = ConvertUtils.dp2px(getContext(), 40);//相邻柱形间隙宽度
                        int startX = ConvertUtils.dp2px(getContext(), 15);//第一个柱形的起始x坐标
                        List<EvaluactionSupplierEntity.DataBean.SupplierEquipApplyBean> supplierEquipApply = evaluactionSupplierEntity.getData().getSupplierEquipApply();
                        // Both maxima start at 5, so the axis never goes below 5 even when every
                        // value is smaller or the list is empty; max0 scales the total count and
                        // max1 scales the four sub-counts together.
                        double max0 = 5;//全部柱形的最大值
                        double max1 = 5;//各各柱形的最大值
                        //获取全部柱形的最大值，各各柱形的最大值
                        for (int i = 0; i < supplierEquipApply.size(); i++) {
                            max0 = Math.max(max0, supplierEquipApply.get(i).getAllNum());
                            max1 = Math.max(max1, supplierEquipApply.get(i).getBreakNum());
                            max1 = Math.max(max1, supplierEquipApply.get(i).getNoFineNum());
                            max1 = Math.max(max1, supplierEquipApply.get(i).getScrapNum());
                            max1 = Math.max(max1, supplierEquipApply.get(i).getRepairNum());
                        }
                        // Leaves about a fifth of headroom and rounds up to a multiple of 5, e.g.
                        // max0 23 gives 27.6, truncated to 27, then 27 + 5 - 2 = 30.
                        if (max0 > 5) {
                            //预留柱形最大值总值的1/5空间,max0*1.2
                            //max0*1.2取整后，不是5的倍数则向上取到5的倍数
                            if (new BigDecimal(max0).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                max0 = new BigDecimal(max0).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                int intValue = new BigDecimal(max0).multiply(new BigDecimal(1.2f)).intValue();
                                intValue = intValue + 5 - intValue % 5;
                                max0 = intValue;
                            }
                        }
                        // Same headroom rule for the sub-count axis, e.g. max1 8 gives 9.6,
                        // truncated to 9, then 10.
                        if (max1 > 5) {
                            //预留柱形最大值总柱形的1/5空间,max*1.2
                            //max1*1.2取整后，不是5的倍数则向上取到5的倍数
                            if (new BigDecimal(max1).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                max1 = new BigDecimal(max1).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                int intValue = new BigDecimal(max1).multiply(new BigDecimal(1.2f)).intValue();
                                intValue = intValue + 5 - intValue % 5;
                                max1 = intValue;
                            }
                        }
                        //设置背景图横纵坐标刻度
                        mBarChartBackgroundView.setySpaces((int) (Math.ceil(max0 / 5f) * 5 / 5f), (int) (Math.ceil(max1 / 5f) * 5 / 5f));

                        // This is max0 / 150, the count per dp of a 150dp-high area, e.g. 30 gives
                        // 0.2.
                        float valPerPX0 = (float) (Math.ceil(max0 / 5f) * 5 / 150f);//全部设备数据所占像素
                        // Negative pixels per unit so sub-bars rise above the zero line, with the
                        // division rounded to 2 decimals toward positive infinity; at density 2
                        // and max1 10 this is -300 / 10 = -30.00.
                        float pxPerVal1 = new BigDecimal(-ConvertUtils.dp2px(getContext(), 150))
                                .divide(new BigDecimal(max1), 2, RoundingMode.CEILING).floatValue();//各项数据每单位所占像素（负值）


                        for (int i = 0; i < supplierEquipApply.size(); i++) {
                            //循环设置每个柱形数据
                            BarChart.Point point = new BarChart.Point();
                            point.setxAbbrText(supplierEquipApply.get(i).getName());
                            int allNum0 = supplierEquipApply.get(i).getAllNum();
                            // Height in dp is allNum0 * 150 / max0, negated, e.g. 20 of 30 gives
                            // 100dp, so -200px at density 2.
                            int y0 = -ConvertUtils.dp2px(getContext(), allNum0 / valPerPX0);//解析数据取出数据减去负的高度为像素

                            float breakNum = supplierEquipApply.get(i).getBreakNum();
                            // The cast truncates toward zero, e.g. -30.00 * 3 gives -90px.
                            point.setY1((int) (pxPerVal1 * breakNum));//切分后数据减去负的高度为像素
                            point.setY1Val(breakNum + "");

                            float repairNum = supplierEquipApply.get(i).getRepairNum();
                            point.setY2((int) (pxPerVal1 * repairNum));
                            point.setY2Val(repairNum + "");

                            float noFineNum = supplierEquipApply.get(i).getNoFineNum();
                            point.setY3((int) (pxPerVal1 * noFineNum));
                            point.setY3Val(noFineNum + "");

                            float scrapNum = supplierEquipApply.get(i).getScrapNum();
                            point.setY4((int) (pxPerVal1 * scrapNum));
                            point.setY4Val(scrapNum + "");

                            // The point's x is the bar centre, half a bar width past its left
                            // edge.
                            point.setX(startX + barWidth / 2);
                            point.setBarWidth(barWidth);
                            point.setY(y0);
                            point.setyVal(allNum0 + "");
                            // The rounded bar spans from y0 up to the zero line at its x range;
                            // the gradient set on the point runs over the same height.
                            Path path = new Path();
                            RectF rectF0 = new RectF();
                            rectF0.left = startX;
                            rectF0.top = y0;
                            rectF0.bottom = 0;
                            rectF0.right = startX + barWidth;
                            path.addRoundRect(rectF0, radius, radius, Path.Direction.CCW);
                            path.close();

                            point.setPath(path);
                            //设置柱形渐变色
                            point.setLinearGradient(new LinearGradient(0, 0, 0, rectF0.top,
                                    Color.parseColor("#f26d81"), Color.parseColor("#ffb78a"), Shader.TileMode.CLAMP));
                            // Moves to the next bar's left edge, 12dp plus 40dp later.
                            startX = startX + barWidth + padding;
                            list.add(point);
                        }

                        //添加数据呈现到视图上
                        mBar.setPoints(list);
                        // With no suppliers the axes and both tip lines are hidden and the no-data
                        // view is shown.
                        if (list.size()==0){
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
                super.onError(e);
                // ErrorHelper turns the failure into a message for the toast.
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        // Runs only after mObserver is assigned, since getData hands it to the request.
        getData();
    }

    private void getData() {
        // Requests the type "0" data, the same type passed to the list screen.
        addParams("type", "0");
        RxRequest.request(HttpUtil.getInstance().getSupplierEvaluactionData(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            // Cancelling stops a late response from touching views of a destroyed fragment.
            mObserver.cancel();
        }
    }

    /**
     * Subscribes a throttled click on mTvText2 and registers the subscription through
     * addDisposable.
     */
    private void setListener() {
        //400毫秒内被点击多次，只执行第一次
        addDisposable(RxView.clicks(mTvText2).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the list screen with type "0".
                        Intent intent = new Intent(getContext(), ManufacturerEvaluactionListActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                }));
    }


    /**
     * Builds the equipment-share and fault-share donuts the same way: entries with num 0 are
     * dropped, each slice is num / total rounded to 3 decimals, and the last slice takes whatever
     * keeps the sum at exactly 1. An empty filtered list shows that chart's no-data view instead.
     */
    private void setList(EvaluactionSupplierEntity.DataBean dataBean) {
        //设备占比环形图

        List<EvaluactionSupplierEntity.DataBean.SupplierEquipRatioBean> supplierEquipRatio = new ArrayList<>();
        // Total of the kept nums, used as the denominator of each slice.
        float all = 0;
        for (EvaluactionSupplierEntity.DataBean.SupplierEquipRatioBean bean : dataBean.getSupplierEquipRatio()) {
            if (bean.getNum() != 0) {
                // The count label is the integer part of num, so 2.7 shows as "2".
                bean.setCount(new BigDecimal(bean.getNum()).intValue() + "");
                supplierEquipRatio.add(bean);
                all += (float)bean.getNum();
            }
        }
        // With nothing left after filtering, the chart and legend are hidden rather than drawn
        // empty.
        if (supplierEquipRatio.size() == 0) {
            mViewNoData.setVisibility(View.VISIBLE);
            mDountsChart.setVisibility(View.GONE);
            mPtvView.setVisibility(View.GONE);
        } else {
            mViewNoData.setVisibility(View.GONE);
            mDountsChart.setVisibility(View.VISIBLE);
            mPtvView.setVisibility(View.VISIBLE);
            List<Donuts> donuts = new ArrayList<>();
            List<PolyTextView.PolyText> polyTexts = new ArrayList<>();
            // The legend reads its colours from a second array of the same length, matching slices
            // by index.
            int[] colors = getColors(supplierEquipRatio.size());
            int[] colors2 = getColors(supplierEquipRatio.size());
            float dounts_father = 0;
            for (int i = 0; i < supplierEquipRatio.size(); i++) {
                Donuts donut = new Donuts();
                donut.setColor(colors[i]);
                // Converting through Float.toString keeps the short decimal form before rounding,
                // e.g. 2 of 3 gives 0.6666667, then 0.667.
                donut.setPercent(new BigDecimal(Float.toString(supplierEquipRatio.get(i).getNum() * 1 / all)).setScale(3, RoundingMode.HALF_UP).floatValue());//保留三位小数
                // Only the slices before the last are summed; the last is derived from that sum
                // instead of its own division.
                if (i < supplierEquipRatio.size() - 1) {
                    dounts_father = new BigDecimal(dounts_father).add(new BigDecimal(donut.getPercent())).floatValue();
                }
                donuts.add(donut);
            }
            // A single slice is forced to 1. Otherwise the last slice is 1 minus the others, e.g.
            // 2 and 1 give 0.667 and 0.333.
            if (donuts.size() == 1) {
                donuts.get(donuts.size() - 1).setPercent(1);
            } else {
                donuts.get(donuts.size() - 1).setPercent(new BigDecimal(1).subtract(new BigDecimal(dounts_father)).floatValue());
            }
            for (int i = 0; i < donuts.size(); i++) {
                // Each legend row has the colour, name, truncated count and the slice percent
                // text.
                polyTexts.add(new PolyTextView.PolyText(colors2[i], supplierEquipRatio.get(i).getName(), supplierEquipRatio.get(i).getCount(), donuts.get(i).getPercent(1) + "%"));
            }
            mDountsChart.setData(donuts);
            mPtvView.setPolyTexts(polyTexts);
        }
        //故障占比环形图
        List<EvaluactionSupplierEntity.DataBean.SupplierBreakRatioBean> supplierBreakRatio = new ArrayList<>();
        // Fault-share total, built with the same num-0 filter as the equipment share.
        float all2 = 0;
        for (EvaluactionSupplierEntity.DataBean.SupplierBreakRatioBean bean : dataBean.getSupplierBreakRatio()) {
            if (bean.getNum() != 0) {
                bean.setCount(new BigDecimal(bean.getNum()).intValue() + "");
                supplierBreakRatio.add(bean);
                all2 += bean.getNum();
            }

        }

        // Shows the second no-data view when every fault entry is 0 or the list is empty.
        if (supplierBreakRatio.size() == 0) {
            mViewNoData2.setVisibility(View.VISIBLE);
            mDountsChart2.setVisibility(View.GONE);
            mPtvView2.setVisibility(View.GONE);
        } else {
            mViewNoData2.setVisibility(View.GONE);
            mDountsChart2.setVisibility(View.VISIBLE);
            mPtvView2.setVisibility(View.VISIBLE);
            List<Donuts> donuts2 = new ArrayList<>();
            List<PolyTextView.PolyText> polyTexts2 = new ArrayList<>();
            int[] colors = getColors(supplierBreakRatio.size());
            int[] colors2 = getColors(supplierBreakRatio.size());
            float dounts_father2 = 0;
            for (int i = 0; i < supplierBreakRatio.size(); i++) {
                Donuts donut = new Donuts();
                donut.setColor(colors[i]);
                // Same 3-decimal HALF_UP rounding as the equipment share, e.g. 1 of 3 gives 0.333.
                donut.setPercent(new BigDecimal(Float.toString(supplierBreakRatio.get(i).getNum() * 1 / all2)).setScale(3, RoundingMode.HALF_UP).floatValue());
                if (i < supplierBreakRatio.size() - 1) {
                    dounts_father2 = new BigDecimal(dounts_father2).add(new BigDecimal(donut.getPercent())).floatValue();
                }
                donuts2.add(donut);
            }
            if (donuts2.size() == 1) {
                donuts2.get(donuts2.size() - 1).setPercent(1);
            } else {
                // The last fault slice absorbs the rounding error, e.g. three equal slices give
                // 0.333, 0.333 and 0.334.
                donuts2.get(donuts2.size() - 1).setPercent(new BigDecimal(1).subtract(new BigDecimal(dounts_father2)).floatValue());
            }
            for (int i = 0; i < donuts2.size(); i++) {
                polyTexts2.add(new PolyTextView.PolyText(colors2[i], supplierBreakRatio.get(i).getName(), supplierBreakRatio.get(i).getCount(), donuts2.get(i).getPercent(1) + "%"));

            }
            // The donut and its legend are set together so their rows line up by index.
            mDountsChart2.setData(donuts2);
            mPtvView2.setPolyTexts(polyTexts2);
        }
    }


}
