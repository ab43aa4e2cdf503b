/*
 * Drives a school's device-usage analysis screen. One base-info request fills the summary
 * counters, two rounded-rectangle charts and three time-period rings. A section request builds two
 * segmented selectors, and each selector drives its own chart: a per-subject line chart and a
 * per-class-level donut chart. onViewCreated sets placeholder values, wires the listeners and
 * creates all four response observers before it starts the first requests. The equipment type is
 * kept in the fragment arguments (default "0"), where the clicks and duration requests read it; an
 * EquipmentTypeEvent received between onStart and onStop overwrites it and refreshes the data.
 */
package com.evveno.osp.n.manage.appanalysis;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.CirclePercentChart;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.GradientLineChart;
import com.evveno.mobile.support.chart.GradientLineEntity;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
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

public class AppAnalysisSchoolFragment extends BaseFragment {
    @BindView(R.id.tv_use_rate)
    AppCompatTextView mTvUseRate;
    @BindView(R.id.tv_equipment_count)
    AppCompatTextView mTvEquipmentCount;
    @BindView(R.id.chart_equipment_opening_rate)
    GradientRoundedRectangleChart mChartEquipmentOpeningRate;
    @BindView(R.id.chart_equipment_day_usage_time)
    GradientRoundedRectangleChart mChartEquipmentDayUsageTime;
    @BindView(R.id.circle_percent_chart_morning)
    CirclePercentChart mCirclePercentChartMorning;
    @BindView(R.id.circle_percent_chart_afternoon)
    CirclePercentChart mCirclePercentChartAfternoon;
    @BindView(R.id.circle_percent_chart_night)
    CirclePercentChart mCirclePercentChartNight;
    @BindView(R.id.group1)
    RadioGroup mGroup1;
    @BindView(R.id.group2)
    RadioGroup mGroup2;
    @BindView(R.id.gradient_line_chart)
    GradientLineChart mGradientLineChart;
    /**
     * Empty-state overlay for the subject line chart, shown when a subject response has no rows.
     */
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewNoData;
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    @BindView(R.id.ptv_view)
    PolyTextView mPtvView;
    /**
     * Empty-state overlay for the class-level donut chart; despite the name it is a
     * ConstraintLayout bound to view_no_data2.
     */
    @BindView(R.id.view_no_data2)
    ConstraintLayout mLinearLayout;
    @BindView(R.id.tv_text2)
    TextView mTvText2;
    /**
     * Observers stay null until onViewCreated creates them, so every request method depends on
     * that setup having run first.
     */
    private BaseObserver<AppAnalysisBaseInfoEntity> mObserver;
    private BaseObserver<SchoolSectionEntity> mSchoolSectionEntityBaseObserver;
    /**
     * The section observer assigns the same list object to both fields, so positions set through
     * one are visible through the other; the first drives mGroup1, the second mGroup2.
     */
    private List<SchoolSectionEntity.SchoolSection> mSchoolSectionList, mSchoolSectionList2;
    private BaseObserver<SubjectOnlineDurationEntity> mSubjectOnlineDurationEntityBaseObserver;
    private BaseObserver<ClassOnlineDurationEntity> mClassOnlineDurationEntityBaseObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_app_analysis_school_layout;
    }


    /**
     * Cancels each observer that was created; the null checks cover a fragment destroyed before
     * onViewCreated ran.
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
     * Event delivery is tied to onStart/onStop, so an equipment-type event posted while the
     * fragment is stopped is not received here and the shown data keeps the old type.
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
     * Switches the whole screen to a new equipment type: stores it, reloads base info, then
     * re-requests both duration charts for the sections currently selected.
     */
    @Subscribe
    public void onMessageEvent(EquipmentTypeEvent equipmentTypeEvent) {
        // Storing the type in the arguments makes the later clicks and duration requests use it;
        // without an arguments bundle only the base-info request sees the new type and the others
        // keep "0".
        if (getArguments() != null)
            getArguments().putString("equipmentType", equipmentTypeEvent.getType());
        getData(equipmentTypeEvent.getType());
        // Sections not loaded yet means no buttons exist, so nothing is selected and there is
        // nothing to refresh.
        if (mSchoolSectionList == null) return;
        for (int i = 0; i < mSchoolSectionList.size(); i++) {
            // Radio button ids were set to the section positions, so an equal id identifies the
            // selected section; with nothing checked the id is -1 and no section matches.
            if (mGroup1.getCheckedRadioButtonId() == mSchoolSectionList.get(i).getPosition()) {
                getSubjectOnlineDuration(mSchoolSectionList.get(i).getSection());
            }
        }
        // Both lists are assigned together, so this check only repeats the one above.
        if (mSchoolSectionList2 == null) return;
        for (int i = 0; i < mSchoolSectionList2.size(); i++) {
            if (mGroup2.getCheckedRadioButtonId() == mSchoolSectionList2.get(i).getPosition()) {
                getClassOnlineDuration(mSchoolSectionList2.get(i).getSection());
            }
        }
    }

    /**
     * Adds deviceType through addParams and sends mMap, so the response lands in mObserver and
     * updates the summary views.
     */
    private void getData(String equipmentType) {
        addParams("deviceType", equipmentType);
        RxRequest.request(HttpUtil.getInstance().getAppAnalysisSchoolBaseInfo(mMap), mObserver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst keeps only the first tap in each 300 ms window. The subscription goes to
        // addAllDisposable, and the trend screen receives the current type, or "0" when there are
        // no arguments.
        addAllDisposable(RxView.clicks(mTvUseRate).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getContext(), UsingTrendAnalysisActivity.class);
                intent.putExtra("equipmentType", getArguments() == null ? "0" : getArguments().getString("equipmentType", "0"));
                startActivity(intent);
            }
        }), RxView.clicks(mTvEquipmentCount).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The whole click is ignored when the fragment has no arguments. For a type
                // outside "0" to "3" the intent is still sent but carries no title extra.
                if (getArguments() != null) {
                    Intent intent = new Intent(getContext(), CommonActivity.class);
                    switch (getArguments() == null ? "0" : getArguments().getString("equipmentType", "0")) {
                        case "0":
                            intent.putExtra("title", "班班通列表");
                            break;
                        case "1":
                            intent.putExtra("title", "终端主机列表");
                            break;
                        case "2":
                            intent.putExtra("title", "大屏一体机列表");
                            break;
                        case "3":
                            intent.putExtra("title", "在线课堂终端列表");
                            break;
                    }
                    intent.putExtra("tag", "BBTEquipmentFragment");
                    intent.putExtra("equipmentType", getArguments().getString("equipmentType", "0"));
                    startActivity(intent);
                }
            }
        }));
        // Placeholder values shown until base info arrives; the base-info observer reuses the same
        // ring defaults as its fallback.
        mTvEquipmentCount.setText("0");
        mTvUseRate.setText("0.0%");
        mChartEquipmentOpeningRate.setTopText("0.0");
        mChartEquipmentDayUsageTime.setTopText("0.0");
        mCirclePercentChartMorning.setPercent(0, "8:00-12:00", "0.0");
        mCirclePercentChartAfternoon.setPercent(0, "12:00-18:00", "0.0");
        mCirclePercentChartNight.setPercent(0, "18:00-21:00", "0.0");
        // Set before sections load, so early calls return on the null list; once sections arrive,
        // the programmatic check of the first button fires this listener and makes the first
        // subject request.
        mGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSchoolSectionList == null) return;
                for (int i = 0; i < mSchoolSectionList.size(); i++) {
                    if (checkedId == mSchoolSectionList.get(i).getPosition()) {
                        getSubjectOnlineDuration(mSchoolSectionList.get(i).getSection());
                    }
                }
            }
        });
        mGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSchoolSectionList2 == null) return;
                for (int i = 0; i < mSchoolSectionList2.size(); i++) {
                    if (checkedId == mSchoolSectionList2.get(i).getPosition()) {
                        getClassOnlineDuration(mSchoolSectionList2.get(i).getSection());
                    }
                }
            }
        });
        // Turns the section list into two sets of segmented buttons, one per radio group; a
        // non-"0000" code only shows the failure toast and builds nothing.
        mSchoolSectionEntityBaseObserver = new BaseObserver<SchoolSectionEntity>() {
            @Override
            public void onNext(SchoolSectionEntity schoolSectionEntity) {
                if ("0000".equals(schoolSectionEntity.getCode())) {
                    if (schoolSectionEntity.getData() != null) {
                        // Assigned before any button is checked, because the check in the loop
                        // fires the group listeners, and those return early while the lists are
                        // null.
                        mSchoolSectionList = schoolSectionEntity.getData();
                        mSchoolSectionList2 = schoolSectionEntity.getData();
                        for (int i = 0; i < mSchoolSectionList.size(); i++) {
                            // Zero width with weight 1 gives each section an equal share of the
                            // row at a fixed 22 dp height.
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ConvertUtils.dp2px(getContext(), 22), 1);
                            RadioButton radioButton = new RadioButton(getContext());
                            radioButton.setLayoutParams(layoutParams);
                            // The index becomes both the section position and the button id, which
                            // is what the listeners and onMessageEvent compare; each group gets
                            // ids 0..n-1, but each listener only sees its own group's ids.
                            mSchoolSectionList.get(i).setPosition(i);
                            radioButton.setTextColor(getResources().getColorStateList(R.color.select_segment_text_color));
                            radioButton.setId(mSchoolSectionList.get(i).getPosition());
                            radioButton.setText(mSchoolSectionList.get(i).getName());
                            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                            radioButton.setGravity(Gravity.CENTER);
                            // Picks the segment shape by place: with three sections the buttons
                            // get left, middle, right; with one section the single button only
                            // gets the left shape.
                            if (i == 0) {
                                radioButton.setBackgroundResource(R.drawable.drawable_segment_left);
                            } else if (i + 1 == mSchoolSectionList.size()) {
                                radioButton.setBackgroundResource(R.drawable.drawable_segment_right);
                            } else {
                                radioButton.setBackgroundResource(R.drawable.drawable_segment_middle);
                            }
                            mGroup1.addView(radioButton);
                        }
                        // Checking the first button fires mGroup1's listener, which requests
                        // subject durations for the first section.
                        if (mGroup1.getChildCount() > 0) {
                            ((RadioButton) mGroup1.getChildAt(0)).setChecked(true);
                        }
                        // Repeats the build for the second group over the same section objects,
                        // rewriting the same positions; checking its first button starts the first
                        // class-level request.
                        for (int i = 0; i < mSchoolSectionList2.size(); i++) {
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ConvertUtils.dp2px(getContext(), 22), 1);
                            RadioButton radioButton = new RadioButton(getContext());
                            radioButton.setLayoutParams(layoutParams);
                            mSchoolSectionList2.get(i).setPosition(i);
                            radioButton.setTextColor(getResources().getColorStateList(R.color.select_segment_text_color));
                            radioButton.setId(mSchoolSectionList2.get(i).getPosition());
                            radioButton.setText(mSchoolSectionList2.get(i).getName());
                            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                            radioButton.setGravity(Gravity.CENTER);
                            if (i == 0) {
                                radioButton.setBackgroundResource(R.drawable.drawable_segment_left);
                            } else if (i + 1 == mSchoolSectionList2.size()) {
                                radioButton.setBackgroundResource(R.drawable.drawable_segment_right);
                            } else {
                                radioButton.setBackgroundResource(R.drawable.drawable_segment_middle);
                            }
                            mGroup2.addView(radioButton);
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
        // Maps each subject row to a line-chart entry of subject name and online duration. Null or
        // empty data clears the chart and shows its empty state, while a non-"0000" code only
        // toasts and leaves the previous chart as it was.
        mSubjectOnlineDurationEntityBaseObserver = new BaseObserver<SubjectOnlineDurationEntity>() {
            @Override
            public void onNext(SubjectOnlineDurationEntity subjectOnlineDurationEntity) {
                if ("0000".equals(subjectOnlineDurationEntity.getCode())) {
                    if (subjectOnlineDurationEntity.getData() != null && subjectOnlineDurationEntity.getData().size() != 0) {
                        mViewNoData.setVisibility(View.GONE);
                        List<GradientLineEntity> entityList = new ArrayList<>();
                        for (SubjectOnlineDurationEntity.DataBean dataBean : subjectOnlineDurationEntity.getData()) {
                            entityList.add(new GradientLineEntity(dataBean.getBaseSubjectName(), dataBean.getOnlineDuration()));
                        }
                        mGradientLineChart.setList(entityList);
                    } else {
                        mGradientLineChart.clear();
                        mViewNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        // Builds donut slices and legend rows from class-level durations; null or empty data, or
        // data whose durations are all zero, shows the empty state instead.
        mClassOnlineDurationEntityBaseObserver = new BaseObserver<ClassOnlineDurationEntity>() {
            @Override
            public void onNext(ClassOnlineDurationEntity classOnlineDurationEntity) {
                if ("0000".equals(classOnlineDurationEntity.getCode())) {
                    if (classOnlineDurationEntity.getData() != null && classOnlineDurationEntity.getData().size() != 0) {
                        List<ClassOnlineDurationEntity.DataBean> dataBeans1 = new ArrayList<>();
                        float allTime = 0;
                        // Rows with zero duration are dropped and get no slice or legend row;
                        // allTime totals the rest, so for durations 2, 0, 6 it is 8 with two kept
                        // rows.
                        for (ClassOnlineDurationEntity.DataBean dataBean : classOnlineDurationEntity.getData()) {
                            if (dataBean.getOnlineDuration() != 0) {
                                allTime += dataBean.getOnlineDuration();
                                dataBeans1.add(dataBean);
                            }
                        }
                        // Only reachable when every row had zero duration, since any kept row adds
                        // a non-zero amount.
                        if (allTime == 0) {
                            mDountsChart.setData(new ArrayList<>());
                            mPtvView.setPolyTexts(new ArrayList<>());
                            mLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            mLinearLayout.setVisibility(View.GONE);
                            // Colors are indexed in step with dataBeans1, so slice i and legend
                            // row i share a color.
                            int colors[] = getColors(dataBeans1.size());
                            List<Donuts> donuts = new ArrayList<>();
                            List<PolyTextView.PolyText> polyTexts = new ArrayList<>();
                            float sumTime = 0;
                            for (int i = 0; i < dataBeans1.size(); i++) {
                                Donuts donuts1 = new Donuts();
                                donuts1.setColor(colors[i]);
                                donuts1.setPercentTopText(dataBeans1.get(i).getBaseClasslevelName());
                                // Each share is duration/allTime rounded half-up to three
                                // decimals, for example 2/8 gives 0.250 and 6/8 gives 0.750.
                                donuts1.setPercent(new BigDecimal(dataBeans1.get(i).getOnlineDuration() * 1.0f / allTime).setScale(3, RoundingMode.HALF_UP).floatValue());
                                // Sums the rounded shares of every slice except the last, using
                                // BigDecimal for the addition.
                                if (i < dataBeans1.size() - 1) {
                                    sumTime = new BigDecimal(sumTime).add(new BigDecimal(donuts1.getPercent())).floatValue();
                                }
                                donuts.add(donuts1);
                            }
                            // The last slice takes the remainder so the shares add up to 1 despite
                            // rounding: durations 1, 1, 1 give 0.333 each, sumTime 0.666, and the
                            // last becomes 0.334; a single slice is set to 1 directly.
                            if (donuts.size() == 1) {
                                donuts.get(donuts.size() - 1).setPercent(1f);
                            } else {
                                donuts.get(donuts.size() - 1).setPercent(new BigDecimal(1).subtract(new BigDecimal(sumTime)).floatValue());
                            }

                            for (int i = 0; i < donuts.size(); i++) {
                                // Legend rows pair each slice's color and class-level name with
                                // its duration plus the hour suffix and the percent text from
                                // getPercent(1).
                                polyTexts.add(new PolyTextView.PolyText(colors[i], dataBeans1.get(i).getBaseClasslevelName(), dataBeans1.get(i).getOnlineDuration() + "小时", donuts.get(i).getPercent(1) + "%"));
                            }
                            mDountsChart.setData(donuts);
                            mPtvView.setPolyTexts(polyTexts);
                        }
                    } else {
                        mDountsChart.setData(new ArrayList<>());
                        mPtvView.setPolyTexts(new ArrayList<>());
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        // Fills the summary texts and the three period rings from the base-info response; a
        // non-"0000" code toasts, and a null data block leaves the current values as they are.
        mObserver = new BaseObserver<AppAnalysisBaseInfoEntity>() {
            @Override
            public void onNext(AppAnalysisBaseInfoEntity appAnalysisBaseInfoEntity) {
                if ("0000".equals(appAnalysisBaseInfoEntity.getCode())) {
                    if (appAnalysisBaseInfoEntity.getData() != null) {
                        try {
                            mTvUseRate.setText(appAnalysisBaseInfoEntity.getData().getAvgUseDurationRate() + "%");
                            mTvEquipmentCount.setText(appAnalysisBaseInfoEntity.getData().getDeviceCount());
                            mChartEquipmentOpeningRate.setTopText("" + appAnalysisBaseInfoEntity.getData().getUsingRate());
                            mChartEquipmentDayUsageTime.setTopText("" + appAnalysisBaseInfoEntity.getData().getAvgUseDuration());
                            // Expects the periods in order morning, afternoon, night. A list with
                            // one or two entries makes get(1) or get(2) throw, and the catch below
                            // handles that.
                            if (appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation() != null && appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().size() > 0) {
                                mCirclePercentChartMorning.setPercent(appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(0).getUseRate(), appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(0).getPeriodValue(), "" + appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(0).getUseTime());
                                mCirclePercentChartAfternoon.setPercent(appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(1).getUseRate(), appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(1).getPeriodValue(), "" + appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(1).getUseTime());
                                mCirclePercentChartNight.setPercent(appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(2).getUseRate(), appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(2).getPeriodValue(), "" + appAnalysisBaseInfoEntity.getData().getTimeIntervalSituation().get(2).getUseTime());
                            } else {
                                mCirclePercentChartMorning.setPercent(0, "8:00-12:00", "0.0");
                                mCirclePercentChartAfternoon.setPercent(0, "12:00-18:00", "0.0");
                                mCirclePercentChartNight.setPercent(0, "18:00-21:00", "0.0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCirclePercentChartMorning.setPercent(0, "8:00-12:00", "0.0");
                            mCirclePercentChartAfternoon.setPercent(0, "12:00-18:00", "0.0");
                            mCirclePercentChartNight.setPercent(0, "18:00-21:00", "0.0");
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        // Without arguments no base-info request is made at first, but sections are always
        // requested; both calls must follow the observer setup above.
        if (getArguments() != null)
            getData(getArguments().getString("equipmentType", "0"));
        getSection();
    }

    /**
     * Sends the stored uuid, the chosen section and the current type; every call reports to the
     * one shared observer, which redraws the line chart.
     */
    private void getSubjectOnlineDuration(String section) {
        RxRequest.request(HttpUtil.getInstance().getSubjectOnlineDurationSchool(mPreferenceUtils.getStringParam("uuid"), section, getArguments() == null ? "0" : getArguments().getString("equipmentType", "0")), mSubjectOnlineDurationEntityBaseObserver);
    }

    /**
     * Same request shape as the subject call, but for class-level durations; results go to the
     * donut observer.
     */
    private void getClassOnlineDuration(String section) {
        RxRequest.request(HttpUtil.getInstance().getClassOnlineDurationSchool(mPreferenceUtils.getStringParam("uuid"), section, getArguments() == null ? "0" : getArguments().getString("equipmentType", "0")), mClassOnlineDurationEntityBaseObserver);
    }

    /**
     * Asks for the school's sections by the stored uuid; the response builds both selectors and
     * starts the first duration requests.
     */
    private void getSection() {
        RxRequest.request(HttpUtil.getInstance().getSchoolSection(mPreferenceUtils.getStringParam("uuid")), mSchoolSectionEntityBaseObserver);
    }


}
