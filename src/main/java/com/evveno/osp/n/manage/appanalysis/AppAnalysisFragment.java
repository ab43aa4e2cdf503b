/*
 * Shows an equipment usage analysis screen, filled from server responses: summary figures, a
 * per-area bar chart of device count and usage rate, a per-subject line chart, and a per-class
 * donut with a legend. onViewCreated first builds one observer per response type and wires the bar
 * chart and the two section selectors. It then requests the base info and the school sections.
 * When the section response arrives, it builds the selector buttons and checks the first ones, and
 * the selectors' listeners then request subject and class durations. The equipment type is kept in
 * the fragment arguments; an EquipmentTypeEvent, received only between onStart and onStop,
 * replaces it and re-requests what depends on it.
 */
package com.evveno.osp.n.manage.appanalysis;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.BarChartBackgroundView;
import com.evveno.mobile.support.chart.DashBoardRateChart;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientLineChart;
import com.evveno.mobile.support.chart.GradientLineEntity;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.appanalysis.entities.AppAnalysisBaseInfoEntity;
import com.evveno.osp.n.manage.appanalysis.entities.ClassOnlineDurationEntity;
import com.evveno.osp.n.manage.appanalysis.entities.SchoolSectionEntity;
import com.evveno.osp.n.manage.appanalysis.entities.SubjectOnlineDurationEntity;
import com.evveno.osp.n.manage.appanalysis.trend.UsingTrendAnalysisActivity;
import com.evveno.osp.n.manage.equipmentmonitoring.entities.EquipmentTypeEvent;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppAnalysisFragment extends BaseFragment {
    @BindView(R.id.ptv_view)
    PolyTextView mPtvView;
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    @BindView(R.id.group1)
    RadioGroup mGroup1;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.bar)
    BarChart mBar;
    @BindView(R.id.chart)
    BarChartBackgroundView mChart;
    @BindView(R.id.tv_text2)
    TextView mTvText2;
    @BindView(R.id.tv_usage)
    AppCompatTextView mTvUsage;
    @BindView(R.id.dash_board_rate_chart)
    DashBoardRateChart mDashBoardRateChart;
    @BindView(R.id.chart_equipment_count)
    GradientRoundedRectangleChart mChartEquipmentCount;
    @BindView(R.id.chart_equipment_day_usage_time)
    GradientRoundedRectangleChart mChartEquipmentDayUsageTime;
    @BindView(R.id.chart_equipment_opening_rate)
    GradientRoundedRectangleChart mChartEquipmentOpeningRate;
    @BindView(R.id.group2)
    RadioGroup mGroup2;
    @BindView(R.id.gradient_line_chart)
    GradientLineChart mGradientLineChart;
    /**
     * Empty-state view for the class donut, shown when no class has online time or the list is
     * empty.
     */
    @BindView(R.id.view_no_data2)
    android.support.constraint.ConstraintLayout mLinearLayout;
    @BindView(R.id.tv_tip_x)
    TextView mTvTipX;
    /**
     * Empty-state view for the subject line chart.
     */
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewNoData;
    @BindView(R.id.view_no_data_bar_chart)
    ConstraintLayout mViewNoDataBarChart;
    /**
     * Handles the base-info response; it is assigned in onViewCreated before the first getData
     * call there.
     */
    private BaseObserver<AppAnalysisBaseInfoEntity> mObserver;
    /**
     * Sections behind the first selector; null until the section response arrives, which is why
     * every reader checks it first. Each entry's position doubles as its radio button id.
     */
    private List<SchoolSectionEntity.SchoolSection> mSchoolSectionList;
    /**
     * Sections behind the second selector, filled from the same response and read the same way.
     */
    private List<SchoolSectionEntity.SchoolSection> mSchoolSectionList2;
    private BaseObserver<SchoolSectionEntity> mSchoolSectionEntityBaseObserver;
    private BaseObserver<SubjectOnlineDurationEntity> mSubjectOnlineDurationEntityBaseObserver;
    private BaseObserver<ClassOnlineDurationEntity> mClassOnlineDurationEntityBaseObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_app_analysis_layout;
    }

    /**
     * Cancels whichever request observers were created; the null checks cover a fragment destroyed
     * before onViewCreated assigned them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            mObserver.cancel();
        }
        if (mSchoolSectionEntityBaseObserver != null) {
            mSchoolSectionEntityBaseObserver.cancel();
        }
        if (mSubjectOnlineDurationEntityBaseObserver != null) {
            mSubjectOnlineDurationEntityBaseObserver.cancel();
        }
        if (mClassOnlineDurationEntityBaseObserver != null) {
            mClassOnlineDurationEntityBaseObserver.cancel();
        }
    }

    /**
     * Registers on the default EventBus only while started, paired with the unregister in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches the screen to another equipment type and reloads the base info and both duration
     * charts for the currently checked sections.
     */
    @Subscribe
    public void onMessageEvent(EquipmentTypeEvent event) {
        // The new type goes into the arguments before any duration request, because
        // getSubjectOnlineDuration, getClassOnlineDuration and the trend button read it from
        // there; without arguments they keep sending "0".
        if (getArguments() != null) {
            getArguments().putString("equipmentType", event.getType());
        }
        getData(event.getType());
        // Sections not loaded yet means no buttons and nothing to refresh; this return also skips
        // the second selector's refresh below.
        if (mSchoolSectionList == null) {
            return;
        }
        // Re-requests subject durations for the section whose position equals the checked button
        // id.
        for (int i = 0; i < mSchoolSectionList.size(); i++) {
            if (mGroup1.getCheckedRadioButtonId() == mSchoolSectionList.get(i).getPosition()) {
                getSubjectOnlineDuration(mSchoolSectionList.get(i).getSection());
            }
        }
        if (mSchoolSectionList2 == null) {
            return;
        }
        for (int i = 0; i < mSchoolSectionList2.size(); i++) {
            if (mGroup2.getCheckedRadioButtonId() == mSchoolSectionList2.get(i).getPosition()) {
                getClassOnlineDuration(mSchoolSectionList2.get(i).getSection());
            }
        }
    }

    /**
     * Calls addParams with the device type, then sends the inherited mMap; userType "ORG" selects
     * the first endpoint, any other value the manager endpoint, and both report to mObserver.
     */
    private void getData(String equipmentType) {
        addParams("deviceType", equipmentType);
        if("ORG".equals(mPreferenceUtils.getStringParam("userType"))){
            RxRequest.request(HttpUtil.getInstance().getAppAnalysisBaseInfo(mMap), mObserver);
        }else{
            RxRequest.request(HttpUtil.getInstance().getAppAnalysisManagerBaseInfo(mMap), mObserver);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the trend activity with the current equipment type, defaulting to "0";
        // throttleFirst drops further taps within 300 ms of an accepted one, so a double tap does
        // not start it twice.
        addDisposable(RxView.clicks(mTvUsage)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aVoid) throws Exception {
                        Intent intent = new Intent(getContext(), UsingTrendAnalysisActivity.class);
                        intent.putExtra("equipmentType", getArguments() == null ? "0" : getArguments().getString("equipmentType", "0"));
                        startActivity(intent);
                    }
                }));
        // Placeholder values shown until the base-info response arrives.
        mDashBoardRateChart.setBottomText("设备使用率");
        mDashBoardRateChart.setPercentText(0, 0);
        mChartEquipmentCount.setTopText("0");
        mChartEquipmentOpeningRate.setTopText("0.0");
        mChartEquipmentDayUsageTime.setTopText("0.0");
        mTvTip.setText("手指按压图表条目,可查看具体内容");
        // Fills the summary charts and builds the bar chart; a code other than "0000" only shows a
        // failure toast, and null data leaves the placeholders in place.
        mObserver = new BaseObserver<AppAnalysisBaseInfoEntity>() {

            @Override
            public void onNext(AppAnalysisBaseInfoEntity value) {
                if ("0000".equals(value.getCode())) {
                    if (value.getData() != null) {
                        // The usage rate drives the dashboard gauge; the other three figures are
                        // shown as received, converted to text.
                        mDashBoardRateChart.setPercentText(value.getData().getAvgUseDurationRate(), 1);
                        mChartEquipmentCount.setTopText(value.getData().getDeviceCount() + "");
                        mChartEquipmentOpeningRate.setTopText(value.getData().getUsingRate() + "");
                        mChartEquipmentDayUsageTime.setTopText(value.getData().getAvgUseDuration() + "");

                        //小： 5,10,15,20,25,30
                        List<AppAnalysisBaseInfoEntity.DataBean.AreaLocSituationBean> areaLocSituationList = value.getData().getAreaLocSituation();
                        // A missing area list is treated as empty, which ends in the no-data view
                        // below.
                        if (areaLocSituationList == null) {
                            areaLocSituationList = new ArrayList<>();
                        }
                        // Both axis maxima start at 5, so an empty or all-small list still gets a
                        // five-unit axis; each is then raised to the largest value seen.
                        double maxDeviceCount = 5;
                        double maxUseRate = 5;
                        for (AppAnalysisBaseInfoEntity.DataBean.AreaLocSituationBean areaLocSituationBean : areaLocSituationList) {
                            maxDeviceCount = Math.max(maxDeviceCount, areaLocSituationBean.getDeviceCount());
                            maxUseRate = Math.max(maxUseRate, areaLocSituationBean.getUseRate());
                        }

                        // Adds 20% headroom and rounds up to a multiple of 5: a maximum of 12
                        // gives 14.4, truncated to 14, then 14 + 5 − 4 = 15; a maximum of 25 gives
                        // 30, already a multiple and kept. Because 1.2f is slightly above 1.2, an
                        // exact product is not truncated one below.
                        if ((maxDeviceCount > 5)) {
                            if (new BigDecimal(maxDeviceCount).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                maxDeviceCount = new BigDecimal(maxDeviceCount).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                maxDeviceCount = new BigDecimal(maxDeviceCount).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(maxDeviceCount).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }

                        // Same headroom and rounding for the usage-rate axis, e.g. 26 → 31.2 → 31
                        // → 35.
                        if ((maxUseRate > 5)) {
                            if (new BigDecimal(maxUseRate).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                maxUseRate = new BigDecimal(maxUseRate).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                maxUseRate = new BigDecimal(maxUseRate).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(maxUseRate).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }

                        // Both maxima are now multiples of 5, so each argument is just maximum /
                        // 5, e.g. 15 → 3 and 35 → 7.
                        mChart.setySpaces((int) (Math.ceil(maxDeviceCount / 5.0) * 5 / 5), (int) (Math.ceil(maxUseRate / 5.0) * 5 / 5));

                        // Device count per dp of a 150 dp plot height: a maximum of 15 gives 0.1,
                        // so a count of 12 becomes 12 / 0.1 = 120 dp.
                        float unitHeight = (float) (Math.ceil(maxDeviceCount / 5.0) * 5 / 150);

                        // Negative because bars rise from the y = 0 baseline, and CEILING on a
                        // negative quotient rounds toward zero. If dp2px(150) is 300 and the rate
                        // maximum is 35, −8.5714… becomes −8.57, so a rate of 12 gives (int)
                        // −102.84 = −102.
                        float unitHeight2 = new BigDecimal(-ConvertUtils.dp2px(getContext(), 150)).divide(new BigDecimal(maxUseRate), 2, RoundingMode.CEILING).floatValue();//每一使用率像素高度
                        int bottom = 0;//柱状图底部坐标
                        int offset = ConvertUtils.dp2px(getContext(), 2);//圆角矩形的圆角半径
                        List<BarChart.Point> pointList = new ArrayList<>();
                        int barW = ConvertUtils.dp2px(getContext(), 12);//柱子柱状图宽度
                        int barD = ConvertUtils.dp2px(getContext(), 40);//柱子间的间隔距离
                        int start = ConvertUtils.dp2px(getContext(), 15);//第一根柱子的坐标
                        // Bars run left to right: the first starts 15 dp in, each is 12 dp wide,
                        // and each next one begins 52 dp (width plus gap) after the previous
                        // start; x is the bar's centre.
                        for (int i = 0; i < areaLocSituationList.size(); i++) {
                            BarChart.Point point = new BarChart.Point();
                            point.setxAbbrText(areaLocSituationList.get(i).getAreaName());
                            int deviceCount = areaLocSituationList.get(i).getDeviceCount();
                            // Negative height places the bar's top above the baseline; the device
                            // count sets the bar, while the usage rate is stored as Y1 in pixels
                            // for the second axis.
                            int top = -ConvertUtils.dp2px(getContext(), (float) (deviceCount / unitHeight));
                            float y2Val = areaLocSituationList.get(i).getUseRate();
                            int useRateHeight = (int) (y2Val * unitHeight2);

                            point.setY1(useRateHeight);
                            point.setY1Val(y2Val + "");
                            point.setX(start + barW / 2);
                            point.setBarWidth(barW);
                            point.setY(top);
                            point.setyVal(deviceCount + "");

                            // Rounded rectangle from the top down to the baseline with the 2 dp
                            // corner radius, stored on the point for BarChart to draw; its
                            // gradient runs vertically from 0 to this bar's top, so every bar
                            // spans both colours whatever its height.
                            Path path = new Path();
                            RectF rectF = new RectF(start, top, start + barW, bottom);
                            path.addRoundRect(rectF, offset, offset, Path.Direction.CCW);
                            path.close();
                            point.setPath(path);
                            //设置渐变色
                            point.setLinearGradient(new LinearGradient(0, 0, 0, top, Color.parseColor("#25beb8"), Color.parseColor("#43e795"), Shader.TileMode.CLAMP));
                            start = start + barW + barD;
                            pointList.add(point);
                        }
                        mBar.setPoints(pointList);
                        // With no areas, the chart, x label and hint give way to the no-data view;
                        // otherwise they are shown again, so a later non-empty response restores
                        // them.
                        if (pointList.size() == 0) {
                            mChart.setVisibility(View.GONE);
                            mTvTipX.setVisibility(View.GONE);
                            mTvTip.setVisibility(View.GONE);
                            mViewNoDataBarChart.setVisibility(View.VISIBLE);
                        } else {
                            mChart.setVisibility(View.VISIBLE);
                            mTvTipX.setVisibility(View.VISIBLE);
                            mTvTip.setVisibility(View.VISIBLE);
                            mViewNoDataBarChart.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        // Tapping a bar shows its device count in the bar's green and its usage rate in the
        // point's Y1 colour, with the area name in the x label; cancel restores the default hint
        // and clears the label.
        mBar.setOnClickListener(new BarChart.OnClickListener() {
            @Override
            public void onClick(BarChart.Point point) {
//                "设备数：15,使用率：15%
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("设备数:");
                // start is taken before each value is appended, so the span covers only that
                // value; SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards out of it.
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(point.getyVal() + "");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#43e795"));
                spannableStringBuilder.setSpan(foregroundColorSpan, start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(",使用率:");
                start = spannableStringBuilder.length();
                spannableStringBuilder.append(point.getY1Val() + "%");
                foregroundColorSpan = new ForegroundColorSpan(point.getY1Color());
                spannableStringBuilder.setSpan(foregroundColorSpan, start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTip.setText(spannableStringBuilder);
                mTvTipX.setText(point.getxAbbrText());
            }

            @Override
            public void cancel() {
                mTvTip.setText("手指按压图表条目,可查看具体内容");
                mTvTipX.setText(null);
            }
        });
        // Requests subject durations for the section whose position equals the checked id. This
        // listener exists before getSection runs, so checking the first button after the sections
        // load triggers the first request.
        mGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSchoolSectionList == null) {
                    return;
                }
                for (int i = 0; i < mSchoolSectionList.size(); i++) {
                    if (checkedId == mSchoolSectionList.get(i).getPosition()) {
                        getSubjectOnlineDuration(mSchoolSectionList.get(i).getSection());
                    }
                }
            }
        });
        // Same lookup for the second selector, feeding the class-duration donut.
        mGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSchoolSectionList2 == null) {
                    return;
                }
                for (int i = 0; i < mSchoolSectionList2.size(); i++) {
                    if (checkedId == mSchoolSectionList2.get(i).getPosition()) {
                        getClassOnlineDuration(mSchoolSectionList2.get(i).getSection());
                    }
                }
            }
        });
        // Builds one segment button per section in each selector and checks the first; a
        // non-"0000" code only shows a toast.
        mSchoolSectionEntityBaseObserver = new BaseObserver<SchoolSectionEntity>() {

            @Override
            public void onNext(SchoolSectionEntity value) {
                if ("0000".equals(value.getCode())) {
                    if (value.getData() != null) {
                        mSchoolSectionList = value.getData();
                        mSchoolSectionList2 = value.getData();
                        // Each section's position is set to its index and reused as the button id,
                        // which is how a checked id maps back to a section.
                        for (int i = 0; i < mSchoolSectionList.size(); i++) {
                            RadioGroup.LayoutParams layoutParams =
                                    new RadioGroup.LayoutParams(0, ConvertUtils.dp2px(getContext(), 22), 1f);

                            RadioButton button = new RadioButton(getContext());
                            button.setLayoutParams(layoutParams);
                            mSchoolSectionList.get(i).setPosition(i);
                            button.setTextColor(getResources().getColorStateList(R.color.select_segment_text_color));
                            button.setId(mSchoolSectionList.get(i).getPosition());
                            button.setText(mSchoolSectionList.get(i).getName());
                            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                            button.setGravity(Gravity.CENTER);
                            //选择背景
                            if (i == 0) {
                                // The first index gets the left segment shape, the last the right
                                // one and the rest the middle one; a lone section gets the left
                                // shape because i == 0 is tested first.
                                button.setBackgroundResource(R.drawable.drawable_segment_left);
                            } else if ((i + 1) == mSchoolSectionList.size()) {
                                button.setBackgroundResource(R.drawable.drawable_segment_right);
                            } else {
                                button.setBackgroundResource(R.drawable.drawable_segment_middle);
                            }

                            mGroup1.addView(button);
                        }
                        // Checking the first child fires the group's listener with that button's
                        // id and so starts the first subject request; the child-count guard keeps
                        // an empty group from being indexed.
                        if (mGroup1.getChildCount() > 0) {
                            ((RadioButton) mGroup1.getChildAt(0)).setChecked(true);
                        }

                        // The second selector is built the same way from mSchoolSectionList2, with
                        // positions again set to their indices.
                        for (int i = 0; i < mSchoolSectionList2.size(); i++) {
                            RadioGroup.LayoutParams layoutParams =
                                    new RadioGroup.LayoutParams(0, ConvertUtils.dp2px(getContext(), 22), 1f);

                            RadioButton button = new RadioButton(getContext());
                            button.setLayoutParams(layoutParams);
                            mSchoolSectionList2.get(i).setPosition(i);
                            button.setTextColor(getResources().getColorStateList(R.color.select_segment_text_color));
                            button.setId(mSchoolSectionList2.get(i).getPosition());
                            button.setText(mSchoolSectionList2.get(i).getName());
                            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                            button.setGravity(Gravity.CENTER);
                            //选择背景
                            if (i == 0) {
                                button.setBackgroundResource(R.drawable.drawable_segment_left);
                            } else if ((i + 1) == mSchoolSectionList2.size()) {
                                button.setBackgroundResource(R.drawable.drawable_segment_right);
                            } else {
                                button.setBackgroundResource(R.drawable.drawable_segment_middle);
                            }

                            mGroup2.addView(button);
                        }
                        if (mGroup2.getChildCount() > 0) {
                            ((RadioButton) mGroup2.getChildAt(0)).setChecked(true);
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        // Turns each subject into a named point of the gradient line chart in response order; an
        // empty or missing list clears the chart and shows its no-data view.
        mSubjectOnlineDurationEntityBaseObserver = new BaseObserver<SubjectOnlineDurationEntity>() {

            @Override
            public void onNext(SubjectOnlineDurationEntity value) {
                if ("0000".equals(value.getCode())) {
                    if (value.getData() != null && value.getData().size() != 0) {
                        mViewNoData.setVisibility(View.GONE);
                        List<GradientLineEntity> list = new ArrayList<>();
                        for (int i = 0; i < value.getData().size(); i++) {
                            GradientLineEntity gradientLineEntity1 =
                                    new GradientLineEntity(value.getData().get(i).getBaseSubjectName(), value.getData().get(i).getOnlineDuration());
                            list.add(gradientLineEntity1);
                        }
                        mGradientLineChart.setList(list);
                    } else {
                        mGradientLineChart.clear();
                        mViewNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        // Turns class online times into donut slices and legend rows; an empty or missing list, or
        // all-zero times, empties both and shows the no-data view.
        mClassOnlineDurationEntityBaseObserver = new BaseObserver<ClassOnlineDurationEntity>() {

            @Override
            public void onNext(ClassOnlineDurationEntity value) {
                if ("0000".equals(value.getCode())) {
                    if (value.getData() != null && value.getData().size() != 0) {
                        List<ClassOnlineDurationEntity.DataBean> originList = new ArrayList<>();
                        float sumTime = 0;
                        // Classes with zero online time are dropped, so they get no slice or
                        // legend row; the remaining times add up to the donut's denominator.
                        for (ClassOnlineDurationEntity.DataBean dataBean : value.getData()) {
                            if (dataBean.getOnlineDuration() != 0) {
                                sumTime += dataBean.getOnlineDuration();
                                originList.add(dataBean);
                            }
                        }
                        // When every class was zero, the charts are emptied before any division,
                        // so sumTime is never zero below.
                        if (sumTime == 0) {
                            mDountsChart.setData(new ArrayList<Donuts>());
                            mPtvView.setPolyTexts(new ArrayList<PolyTextView.PolyText>());
                            mLinearLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        mLinearLayout.setVisibility(View.GONE);
                        //颜色
                        int[] colors = getColors(originList.size());
                        List<Donuts> donutsList = new ArrayList<>();
                        float allPercent = 0;
                        for (int i = 0; i < originList.size(); i++) {
                            Donuts donuts = new Donuts();
                            donuts.setColor(colors[i]);
                            donuts.setPercentTopText(originList.get(i).getBaseClasslevelName());
                            // Each share is rounded to three decimals, and every share but the
                            // last is added into allPercent.
                            float rangePercent = new BigDecimal(originList.get(i).getOnlineDuration() * 1f / sumTime).setScale(3, RoundingMode.HALF_UP).floatValue();
                            donuts.setPercent(rangePercent);
                            if (i < (originList.size() - 1)) {
                                allPercent = new BigDecimal(allPercent).add(new BigDecimal(donuts.getPercent())).floatValue();
                            }
                            donutsList.add(donuts);
                        }
                        // The last slice takes 1 − allPercent, so the shares total 1 despite
                        // rounding: three equal classes give 0.333 + 0.333 and a last share of
                        // 0.334. A single class is set to exactly 1.
                        if (donutsList.size() == 1) {
                            donutsList.get(donutsList.size() - 1).setPercent(1);
                        } else {
                            float lastPercent = new BigDecimal(1).subtract(new BigDecimal(allPercent)).floatValue();
                            donutsList.get(donutsList.size() - 1).setPercent(lastPercent);
                        }
                        List<PolyTextView.PolyText> polyTextList = new ArrayList<>();
                        // Legend rows pair originList and donutsList by index, which line up
                        // because both were built in the same order; each row shows name, hours
                        // and the slice's percentage.
                        for (int i = 0; i < donutsList.size(); i++) {
                            PolyTextView.PolyText polyText = new PolyTextView.PolyText(colors[i], originList.get(i).getBaseClasslevelName(), originList.get(i).getOnlineDuration() + "小时", donutsList.get(i).getPercent(1) + "%");
                            polyTextList.add(polyText);
                        }
                        mDountsChart.setData(donutsList);
                        mPtvView.setPolyTexts(polyTextList);
                    } else {
                        mDountsChart.setData(new ArrayList<Donuts>());
                        mPtvView.setPolyTexts(new ArrayList<PolyTextView.PolyText>());
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        // Base info is requested only when arguments exist; the sections are always requested, and
        // their arrival triggers the duration requests through the selectors.
        if (getArguments() != null) {
            getData(getArguments().getString("equipmentType", "0"));
        }
        getSection();
    }

    /**
     * Requests per-subject online time for a section, sending the stored uuid and the equipment
     * type from the arguments (default "0"); userType "ORG" selects the first endpoint, anything
     * else the manager endpoint.
     */
    private void getSubjectOnlineDuration(String section) {
        if("ORG".equals(mPreferenceUtils.getStringParam("userType"))){
            RxRequest.request(HttpUtil.getInstance().getSubjectOnlineDuration(mPreferenceUtils.getStringParam("uuid"), section, getArguments() == null ? "0" : getArguments().getString("equipmentType", "0")), mSubjectOnlineDurationEntityBaseObserver);
        }else{
            RxRequest.request(HttpUtil.getInstance().getSubjectOnlineDurationManager(mPreferenceUtils.getStringParam("uuid"), section, getArguments() == null ? "0" : getArguments().getString("equipmentType", "0")), mSubjectOnlineDurationEntityBaseObserver);
        }
    }

    /**
     * Class-level counterpart of getSubjectOnlineDuration with the same endpoint choice, reporting
     * to the donut observer.
     */
    private void getClassOnlineDuration(String section) {
        if("ORG".equals(mPreferenceUtils.getStringParam("userType"))){
            RxRequest.request(HttpUtil.getInstance().getClassOnlineDuration(mPreferenceUtils.getStringParam("uuid"), section, getArguments() == null ? "0" : getArguments().getString("equipmentType", "0")), mClassOnlineDurationEntityBaseObserver);
        }else{
            RxRequest.request(HttpUtil.getInstance().getClassOnlineDurationManager(mPreferenceUtils.getStringParam("uuid"), section, getArguments() == null ? "0" : getArguments().getString("equipmentType", "0")), mClassOnlineDurationEntityBaseObserver);
        }
    }

    /**
     * Requests the section list for the stored uuid; called from onViewCreated after all observers
     * and listeners are in place.
     */
    private void getSection() {
        RxRequest.request(HttpUtil.getInstance().getSchoolSection(mPreferenceUtils.getStringParam("uuid")), mSchoolSectionEntityBaseObserver);
    }
}
