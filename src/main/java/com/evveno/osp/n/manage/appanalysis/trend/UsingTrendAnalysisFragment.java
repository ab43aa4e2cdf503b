/*
 * Shows usage trends for a date range: a half dashboard with the average usage-duration rate,
 * three summary charts, and a bar chart of usage time per date with a second usage-ratio value on
 * a right axis. The "pattern" argument sets the granularity (year, month or day), which picks both
 * the picker mode and the default range. onViewCreated wires the date clicks, fills placeholders
 * and default dates, builds mObserver and then calls getData. Each confirmed pick calls getData
 * again, and mObserver redraws every view from the response.
 */
package com.evveno.osp.n.manage.appanalysis.trend;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.BarChart;
import com.evveno.mobile.support.chart.BarChartBackgroundView;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.mobile.support.chart.HalfDashBoardChart;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.appanalysis.entities.UsingTrendEntity;
import com.evveno.timepicker.TimePicker;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 使用趋势
 */
public class UsingTrendAnalysisFragment extends BaseFragment {
    /**
     * Compared against the "pattern" argument; a missing or unmatched pattern falls through to the
     * day branch everywhere it is tested.
     */
    public static final String PATTERN_YYYY = "yyyy";
    public static final String PATTERN_YYYY_MM = "yyyy-MM";
    public static final String PATTERN_YYYY_MM_DD = "yyyy-MM-dd";
    @BindView(R.id.rl_start_date)
    RelativeLayout mRlStartDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout mRlEndDate;
    @BindView(R.id.half_view)
    HalfDashBoardChart mHalfView;
    @BindView(R.id.chart_equipment_count)
    GradientRoundedRectangleChart mChartEquipmentCount;
    @BindView(R.id.chart_equipment_opening_rate)
    GradientRoundedRectangleChart mChartEquipmentOpeningRate;
    @BindView(R.id.chart_percent_of_alarm_equipment)
    GradientRoundedRectangleChart mChartPercentOfAlarmEquipment;
    @BindView(R.id.tv_text2)
    TextView mTvText2;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip_x)
    TextView mTvTipX;
    @BindView(R.id.bar)
    BarChart mBar;
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.chart)
    BarChartBackgroundView mChart;
    @BindView(R.id.view_no_data_bar_chart)
    ConstraintLayout mViewNoDataBarChart;
    /**
     * Built once in onViewCreated and handed to every request made by getData, so all responses
     * land in the same onNext.
     */
    private BaseObserver<UsingTrendEntity> mObserver;

    /**
     * Passes picker type 1 for "yyyy", 3 for "yyyy-MM" and 7 for anything else, the same mapping
     * the end picker uses.
     */
    private void showStartTimePicker() {
        Bundle bundle = new Bundle();
        if (getArguments() != null && PATTERN_YYYY.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 1);
        } else if (getArguments() != null && PATTERN_YYYY_MM.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 3);
        } else {
            bundle.putInt("ARG_PARAM_TYPE", 7);
        }
        TimePicker timePicker = TimePicker.newIntance(bundle);
        timePicker.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long millis) {
                // Without arguments the pick is ignored, because the pattern needed to format and
                // compare dates comes from them.
                if (getArguments() != null) {
                    mTvStartDate.setText(TimeUtils.millis2String(millis, getArguments().getString("pattern", "yyyy")));
                    // Keeps the range from being inverted: if the new start is at or after the
                    // end, parsed with the same pattern, the end label is set to the start.
                    if (millis >= TimeUtils.string2Millis(mTvEndDate.getText().toString(), getArguments().getString("pattern", "yyyy"))) {
                        mTvEndDate.setText(mTvStartDate.getText());
                    }
                    getData();
                }
            }
        });
        // The picker is added as a child fragment tagged "timePicker". commitAllowingStateLoss
        // lets the commit go ahead even if the fragment state has already been saved.
        getChildFragmentManager().beginTransaction().add(timePicker, "timePicker").commitAllowingStateLoss();
    }

    /**
     * Mirrors showStartTimePicker, but guards the other side of the range.
     */
    private void showEndTimePicker() {
        Bundle bundle = new Bundle();
        if (getArguments() != null && PATTERN_YYYY.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 1);
        } else if (getArguments() != null && PATTERN_YYYY_MM.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 3);
        } else {
            bundle.putInt("ARG_PARAM_TYPE", 7);
        }
        TimePicker timePicker = TimePicker.newIntance(bundle);
        timePicker.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long millis) {
                if (getArguments() != null) {
                    mTvEndDate.setText(TimeUtils.millis2String(millis, getArguments().getString("pattern", "yyyy")));
                    // If the new end is at or before the start, the start label is moved to the
                    // end, so a one-period range stays valid.
                    if (millis <= TimeUtils.string2Millis(mTvStartDate.getText().toString(), getArguments().getString("pattern", "yyyy"))) {
                        mTvStartDate.setText(mTvEndDate.getText());
                    }
                    getData();
                }
            }
        });
        getChildFragmentManager().beginTransaction().add(timePicker, "timePicker").commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_using_trend_analysis_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst keeps only the first click in each 300 ms window, so a double tap opens a
        // single picker.
        addAllDisposable(
                RxView.clicks(mRlStartDate)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                showStartTimePicker();
                            }
                        }),
                RxView.clicks(mRlEndDate)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                showEndTimePicker();
                            }
                        }));
        // Placeholder zeros show until the first response. The null-data branch of onNext repeats
        // them.
        mHalfView.setPercent(0);
        mHalfView.setTopText("0%");
        mHalfView.setBottomText("使用率");
        mChartEquipmentCount.setTopText("0");
        mChartEquipmentOpeningRate.setTopText("0");
        mChartPercentOfAlarmEquipment.setTopText("0");
        mTvTip.setText("手指按压图表条目,可查看具体内容");
        // On a bar press the tip reads usage time in hours and usage ratio in percent. Each
        // value's color span starts at the length recorded just before it is appended, so only the
        // number and unit are colored. cancel restores the hint and clears the x label.
        mBar.setOnClickListener(new BarChart.OnClickListener() {
            @Override
            public void onClick(BarChart.Point point) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("使用时长:");
                int start = stringBuilder.length();
                stringBuilder.append(point.getyVal() + "小时");
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f26d81")), start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(",使用率:");
                int start1 = stringBuilder.length();
                stringBuilder.append(point.getY1Val() + "%");
                stringBuilder.setSpan(new ForegroundColorSpan(point.getY1Color()), start1, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTip.setText(stringBuilder);
                mTvTipX.setText(point.getxAbbrText());
            }

            @Override
            public void cancel() {
                mTvTip.setText("手指按压图表条目,可查看具体内容");
                mTvTipX.setText(null);
            }
        });

        // Default ranges: the current year and two years back (three years), the current month and
        // eleven months back (twelve months), or today and thirty days back.
        if (getArguments() != null && PATTERN_YYYY.equals(getArguments().getString("pattern"))) {
            mTvEndDate.setText(String.format(Locale.getDefault(), "%d", TimeUtils.getYear()));
            mTvStartDate.setText(String.format(Locale.getDefault(), "%d", TimeUtils.getYear() - 2));
        } else if (getArguments() != null && PATTERN_YYYY_MM.equals(getArguments().getString("pattern"))) {
            mTvEndDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.getNowTimeString(PATTERN_YYYY_MM)));
            mTvStartDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.millis2String(TimeUtils.getMonthDifference(-11), PATTERN_YYYY_MM)));
        } else {
            mTvEndDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.getNowTimeString(PATTERN_YYYY_MM_DD)));
            mTvStartDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.millis2String(TimeUtils.getDayDifference(-30), PATTERN_YYYY_MM_DD)));
        }
        mObserver = new BaseObserver<UsingTrendEntity>() {
            @Override
            public void onNext(UsingTrendEntity usingTrendEntity) {
                // Only code "0000" counts as success; any other code shows a failure toast and
                // leaves the views as they were.
                if ("0000".equals(usingTrendEntity.getCode())) {
                    // With a success code but no data, every figure resets to zero and the no-data
                    // view replaces the bar chart.
                    if (usingTrendEntity.getData() == null) {
                        mHalfView.setPercent(0);
                        mHalfView.setTopText("0%");
                        mHalfView.setBottomText("使用率");
                        mChartEquipmentCount.setTopText("0");
                        mChartEquipmentOpeningRate.setTopText("0");
                        mChartPercentOfAlarmEquipment.setTopText("0");
                        mBar.setPoints(new ArrayList<BarChart.Point>());
                        mChart.setVisibility(View.GONE);
                        mTvTipX.setVisibility(View.GONE);
                        mTvTip.setVisibility(View.GONE);
                        mViewNoDataBarChart.setVisibility(View.VISIBLE);
                    } else {
                        mHalfView.setPercent((float) usingTrendEntity.getData().getAvgUseDurationRate());
                        mHalfView.setTopText(usingTrendEntity.getData().getAvgUseDurationRate() + "%");
                        mChartEquipmentCount.setTopText(usingTrendEntity.getData().getDeviceCount());
                        mChartEquipmentOpeningRate.setTopText(usingTrendEntity.getData().getUsingRate());
                        mChartPercentOfAlarmEquipment.setTopText(usingTrendEntity.getData().getAvgUseDuration());

                        List<UsingTrendEntity.DataBean.UseSituationBean> datas = usingTrendEntity.getData().getUseSituation();
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        // Both axis maxima start at 5, so an empty or all-small list still gets a
                        // five-unit axis. This also keeps the divisions by k and maxRightVal away
                        // from zero.
                        double maxLeftVal = 5;
                        double maxRightVal = 5;
                        for (UsingTrendEntity.DataBean.UseSituationBean o : datas) {
                            maxLeftVal = Math.max(maxLeftVal, o.getUsageTime());
                            maxRightVal = Math.max(maxRightVal, o.getUsageRatio());
                        }
                        // A maximum above 5 gets 20% headroom, is truncated to an int and is
                        // raised to the next multiple of 5. For example, 12 becomes 14.4, then 14,
                        // then 14 + 5 - 4 = 15, while 25 becomes exactly 30 and stays.
                        if (maxLeftVal > 5) {
                            if (new BigDecimal(maxLeftVal).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                maxLeftVal = new BigDecimal(maxLeftVal).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                maxLeftVal = new BigDecimal(maxLeftVal).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(maxLeftVal).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }
                        if (maxRightVal > 5) {
                            if (new BigDecimal(maxRightVal).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                maxRightVal = new BigDecimal(maxRightVal).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                maxRightVal = new BigDecimal(maxRightVal).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(maxRightVal).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }
                        // Each axis gets its maximum divided by 5, rounded up, as its count of
                        // spaces; a maximum of 15 gives 3 and the floor value 5 gives 1.
                        mChart.setySpaces((int) (Math.ceil(maxLeftVal / 5) * 5 / 5), (int) (Math.ceil(maxRightVal / 5) * 5 / 5));
                        // k is usage-time units per dp, so the left maximum spans 150 dp. With a
                        // maximum of 15, k is 0.1 and a usage time of 12 maps to 120 dp.
                        float k = (float) (Math.ceil(maxLeftVal / 5) * 5 / 150);
                        // rVal is pixels per ratio unit and negative, because bars rise toward
                        // negative y from a baseline of 0. For example, 450 px over 15 gives
                        // -30.00. CEILING at two decimals rounds toward zero here.
                        float rVal = new BigDecimal(-ConvertUtils.dp2px(getContext(), 150)).divide(new BigDecimal(maxRightVal), 2, RoundingMode.CEILING).floatValue();
                        // Corner radius 2 dp, bar width 12 dp, gap 40 dp and first left edge 15
                        // dp, all converted to pixels.
                        int r = ConvertUtils.dp2px(getContext(), 2);
                        int spaceX;
                        int barWidth = ConvertUtils.dp2px(getContext(), 12);
                        int barSpaceX = ConvertUtils.dp2px(getContext(), 40);
                        int barX = ConvertUtils.dp2px(getContext(), 15);
                        List<BarChart.Point> points = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            BarChart.Point point = new BarChart.Point();
                            point.setAbbr(false);
                            point.setxAbbrText(datas.get(i).getDate());
                            // The bar height and the tooltip both use the usage time as sent.
                            float yVal = datas.get(i).getUsageTime();
                            // Bar top in pixels, negative above the baseline: the value is divided
                            // by k to get dp and then converted.
                            int y = -ConvertUtils.dp2px(getContext(), (float) (yVal / k));
                            // The right-axis position is truncated to an int by the cast.
                            int rightY = (int) (rVal * datas.get(i).getUsageRatio());
                            point.setY1(rightY);
                            point.setY1Val(datas.get(i).getUsageRatio() + "");
                            spaceX = barX;
                            // The point's x is the bar's center, not its left edge.
                            int x = spaceX + barWidth / 2;
                            point.setX(x);
                            point.setBarWidth(barWidth);
                            point.setY(y);
                            point.setyVal(yVal + "");
                            // The rounded rectangle runs from the bar top y down to the baseline 0
                            // across the bar's width.
                            Path path = new Path();
                            RectF rectF = new RectF();
                            rectF.left = spaceX;
                            rectF.top = y;
                            rectF.bottom = 0;
                            rectF.right = spaceX + barWidth;
                            path.addRoundRect(rectF, r, r, Path.Direction.CCW);
                            path.close();

                            point.setPath(path);
                            // The gradient runs vertically from the baseline to the bar top, so
                            // each bar spans the full color range whatever its height.
                            point.setLinearGradient(new LinearGradient(0, 0, 0, y, Color.parseColor("#f26d81"), Color.parseColor("#ffb78a"), Shader.TileMode.CLAMP));
                            // Each next bar starts one width plus one gap to the right, which puts
                            // left edges at 15, 67, 119 dp and so on.
                            barX = spaceX + barSpaceX + barWidth;
                            points.add(point);
                        }
                        mBar.setPoints(points);
                        // An empty list hides the chart and tips and shows the no-data view
                        // instead; a list with points shows them again and hides it.
                        mChart.setVisibility(points.size()==0?View.GONE:View.VISIBLE);
                        mTvTipX.setVisibility(points.size()==0?View.GONE:View.VISIBLE);
                        mTvTip.setVisibility(points.size()==0?View.GONE:View.VISIBLE);
                        mViewNoDataBarChart.setVisibility(points.size()==0?View.VISIBLE:View.GONE);
                    }
                } else {
                    // Shown for any non-"0000" code, including when data is present.
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };
        getData();
    }

    /**
     * Without arguments no request is sent and the views keep what they show.
     */
    private void getData() {
        if (getArguments() == null) {
            return;
        }
        addParams("deviceType", getArguments().getString("equipmentType", ""));
        // Dashes are stripped from both the pattern and the dates, so "yyyy-MM" is sent as
        // "yyyyMM" and a day label goes as digits only.
        addParams("dateFormat", getArguments().getString("pattern", "yyyy").replace("-", ""));
        addParams("startTime", mTvStartDate.getText().toString().replace("-", ""));
        addParams("endTime", mTvEndDate.getText().toString().replace("-", ""));
        // The endpoint depends on the stored user type and category. ORG, MANAGE with AREA and
        // MANAGE with SCHOOL each have their own endpoint, and any other combination sends
        // nothing.
        if ("ORG".equals(mPreferenceUtils.getStringParam("userType"))) {
            RxRequest.request(HttpUtil.getInstance().getUsingTrend(mMap), mObserver);
        } else if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType")) && "AREA".equals(mPreferenceUtils.getStringParam("category"))) {
            RxRequest.request(HttpUtil.getInstance().getUsingTrendManager(mMap), mObserver);
        } else if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType")) && "SCHOOL".equals(mPreferenceUtils.getStringParam("category"))) {
            RxRequest.request(HttpUtil.getInstance().getUsingTrendSchool(mMap), mObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mObserver is cancelled here because it is the single observer every request from getData
        // reports to.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
