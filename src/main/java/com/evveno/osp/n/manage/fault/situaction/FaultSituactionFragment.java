/*
 * Shows fault statistics for one area over a chosen date range. Two text views hold the start and
 * end dates, and a picker for either end rewrites them. Each change calls getData, which sends the
 * area, the granularity and the range, and every reply goes to one shared observer. That observer
 * fills four rate views and four total charts, then rebuilds the bar chart, sizing both vertical
 * axes from the largest values. The "pattern" argument (year, year-month, otherwise day) drives
 * the picker mode, the date format, the initial range and the request format.
 */
package com.evveno.osp.n.manage.fault.situaction;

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
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.main.HomeManagerTextView;
import com.evveno.osp.n.manage.fault.entities.FaultSituactionEntity;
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
 * Needs arguments holding "pattern" and "areaId". Without any arguments the initial dates are
 * day-based, confirmed picks change nothing, and no request is ever sent.
 */
public class FaultSituactionFragment extends BaseFragment {

    /**
     * Recognised values of the "pattern" argument. Any other value, or none, gets day handling in
     * the pickers and the initial range. Formatting falls back to PATTERN_YYYY only when the key
     * is absent.
     */
    public static final String PATTERN_YYYY = "yyyy";
    public static final String PATTERN_YYYY_MM = "yyyy-MM";
    public static final String PATTERN_YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * These fields are filled by the binding class and set back to null by its unbind, so they are
     * usable only between those two points.
     */
    @BindView(R.id.rl_start_date)
    RelativeLayout mRlStartDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout mRlEndDate;
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_text2)
    TextView mTvText2;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip_x)
    TextView mTvTipX;
    @BindView(R.id.bar)
    BarChart mBar;
    @BindView(R.id.chart_fault_count)
    GradientRoundedRectangleChart mChartFaultCount;
    @BindView(R.id.chart_fault_service)
    GradientRoundedRectangleChart mChartFaultService;
    @BindView(R.id.chart_fault_repair)
    GradientRoundedRectangleChart mChartFaultRepair;
    @BindView(R.id.chart_fault_deal)
    GradientRoundedRectangleChart mChartFaultDeal;
    @BindView(R.id.tv1)
    HomeManagerTextView mTv1;
    @BindView(R.id.tv2)
    HomeManagerTextView mTv2;
    @BindView(R.id.tv3)
    HomeManagerTextView mTv3;
    @BindView(R.id.tv4)
    HomeManagerTextView mTv4;
    @BindView(R.id.chart)
    BarChartBackgroundView mChart;
    @BindView(R.id.view_no_data_bar_chart)
    ConstraintLayout mViewNoDataBarChart;

    /**
     * One observer serves the first load and every later reload. It is created in onViewCreated
     * just before the first getData.
     */
    private BaseObserver<FaultSituactionEntity> mObserver;

    /**
     * 开始时间选择器
     */
    private void showStartTimePicker() {
        // Picker mode follows the pattern argument: 1 for years, 3 for year-month, and 7 for
        // anything else, including a missing pattern.
        final Bundle bundle = new Bundle();
        if (getArguments() != null && PATTERN_YYYY.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 1);
        } else if (getArguments() != null && PATTERN_YYYY_MM.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 3);
        } else {
            bundle.putInt("ARG_PARAM_TYPE", 7);
        }
        TimePicker picker = TimePicker.newIntance(bundle);
        picker.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long time) {
                if (getArguments() != null) {
                    // The pick is formatted with the same pattern that string2Millis uses below to
                    // read the end date back, so both dates are compared at the same granularity.
                    mTvStartDate.setText(TimeUtils.millis2String(time, getArguments().getString("pattern", PATTERN_YYYY)));
                    // A start on or after the end moves the end up to the start, which keeps start
                    // <= end. For example, with yyyy, choosing a start year later than the end
                    // year makes both show the chosen year.
                    if (time >= TimeUtils.string2Millis(mTvEndDate.getText().toString(), getArguments().getString("pattern", PATTERN_YYYY))) {
                        mTvEndDate.setText(mTvStartDate.getText());
                    }

                    // Each confirmed pick reloads at once through the shared observer.
                    getData();

                }
            }
        });
        // commitAllowingStateLoss lets the picker be added even after the fragment's state was
        // saved, but then it is not restored. Both pickers use the tag "timePicker".
        getChildFragmentManager().beginTransaction().add(picker, "timePicker").commitAllowingStateLoss();
    }

    /**
     * 结束时间选择器
     */
    private void showEndTimePicker() {
        final Bundle bundle = new Bundle();
        if (getArguments() != null && PATTERN_YYYY.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 1);
        } else if (getArguments() != null && PATTERN_YYYY_MM.equals(getArguments().getString("pattern"))) {
            bundle.putInt("ARG_PARAM_TYPE", 3);
        } else {
            bundle.putInt("ARG_PARAM_TYPE", 7);
        }
        TimePicker picker = TimePicker.newIntance(bundle);
        picker.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long time) {
                if (getArguments() != null) {
                    mTvEndDate.setText(TimeUtils.millis2String(time, getArguments().getString("pattern", PATTERN_YYYY)));
                    // Mirror of the start rule: an end on or before the start pulls the start down
                    // to it.
                    if (time <= TimeUtils.string2Millis(mTvStartDate.getText().toString(), getArguments().getString("pattern", PATTERN_YYYY))) {
                        mTvStartDate.setText(mTvEndDate.getText());
                    }
                    getData();
                }
            }
        });
        getChildFragmentManager().beginTransaction().add(picker, "timePicker").commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_fault_situaction_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the first tap in any 300 ms window passes, so a quick double tap opens one picker.
        // The subscriptions are handed to the base fragment through addAllDisposable.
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


        // Zero placeholders until the first reply arrives. The no-data branch of the observer
        // restores the same values.
        mTv1.setText("0", "故障率");
        mTv2.setText("0", "维修率");
        mTv3.setText("0", "不良率");
        mTv4.setText("0", "淘汰率");

        mChartFaultCount.setTopText("0");
        mChartFaultService.setTopText("0");
        mChartFaultRepair.setTopText("0");
        mChartFaultDeal.setTopText("0天");

        mTvTip.setText("手指按压图表条目,可查看具体内容");

        // Pressing a bar replaces the hint with a two-line summary: the fault count in a fixed
        // pink, and the two rates in the colours the point carries. cancel restores the hint and
        // clears the x label.
        mBar.setOnClickListener(new BarChart.OnClickListener() {
            @Override
            public void onClick(BarChart.Point p) {
                SpannableStringBuilder spaBuilder = new SpannableStringBuilder();
                spaBuilder.append("故障数:");
                // len marks where each value starts, so only the value is coloured and not its
                // label. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends out of the span.
                int len = spaBuilder.length();
                spaBuilder.append(p.getyVal() + "");
                spaBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f26d81")), len, spaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spaBuilder.append(",故障率:");
                len = spaBuilder.length();
                spaBuilder.append(p.getY1Val() + "%");
                spaBuilder.setSpan(new ForegroundColorSpan(p.getY1Color()), len, spaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spaBuilder.append("\n维修率:");
                len = spaBuilder.length();
                spaBuilder.append(p.getY3Val() + "%");
                spaBuilder.setSpan(new ForegroundColorSpan(p.getY3Color()), len, spaBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvTip.setText(spaBuilder);
                mTvTipX.setText(p.getxAbbrText());
            }

            @Override
            public void cancel() {
                mTvTip.setText("手指按压图表条目,可查看具体内容");
                mTvTipX.setText(null);
            }
        });

        // Initial range per pattern. Years cover the current year and the two before it. Months
        // end at the current month, with the start from getMonthDifference(-11). Days end today,
        // with the start from getDayDifference(-30).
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


        // "0000" is the only code treated as success. Any other code shows a toast and leaves
        // every view as it was.
        mObserver = new BaseObserver<FaultSituactionEntity>() {
            @Override
            public void onNext(FaultSituactionEntity result) {
                if ("0000".equals(result.getCode())) {
                    // No data resets every figure to zero, clears the bars and shows the no-data
                    // view.
                    if (result.getData() == null) {
                        mTv1.setText("0", "故障率");
                        mTv2.setText("0", "维修率");
                        mTv3.setText("0", "不良率");
                        mTv4.setText("0", "淘汰率");

                        mChartFaultCount.setTopText("0");
                        mChartFaultService.setTopText("0");
                        mChartFaultRepair.setTopText("0");
                        mChartFaultDeal.setTopText("0天");

                        mBar.setPoints(new ArrayList<BarChart.Point>());
                        mChart.setVisibility(View.GONE);
                        mTvTipX.setVisibility(View.GONE);
                        mTvTip.setVisibility(View.GONE);
                        mViewNoDataBarChart.setVisibility(View.VISIBLE);
                    } else {
                        mTv1.setText(result.getData().getFaultRate(), "故障率");
                        mTv2.setText(result.getData().getMaintenanceRate(), "维修率");
                        mTv3.setText(result.getData().getBadnessRate(), "不良率");
                        mTv4.setText(result.getData().getScrapRate(), "淘汰率");

                        mChartFaultCount.setTopText("" + result.getData().getAllMalCnt());
                        mChartFaultService.setTopText("" + result.getData().getAllServeCnt());
                        mChartFaultRepair.setTopText("" + result.getData().getAllRepairCnt());
                        mChartFaultDeal.setTopText(result.getData().getDate() + "天");

                        // A missing series is treated as empty, which leads to the no-data view
                        // further down.
                        List<FaultSituactionEntity.DataBean.TimeMalViewBean> timeMalView = result.getData().getTimeMalView();
                        if (timeMalView == null) {
                            timeMalView = new ArrayList<>();
                        }

                        // Both axis maxima start at 5, so neither axis drops below 5, even for
                        // all-zero data. y tracks fault counts; y1 tracks the larger of the two
                        // rates.
                        double y = 5;
                        double y1 = 5;
                        for (FaultSituactionEntity.DataBean.TimeMalViewBean bean : timeMalView) {
                            y = Math.max(bean.getAllMalCnt(), y);
                            y1 = Math.max(Math.max(y1, bean.getFaultRatepre()), bean.getMaintenanceRate());
                        }

                        // Above 5, the maximum gets 20% headroom, is truncated to int, and is
                        // rounded up to a multiple of 5. For example, y = 23 gives 27.6, truncated
                        // to 27, then 27 + 5 - 2 = 30. y = 25 gives 30 directly.
                        if (y > 5) {
                            if (((new BigDecimal(y).multiply(new BigDecimal(1.2f)).intValue())) % 5 == 0) {
                                y = (new BigDecimal(y).multiply(new BigDecimal(1.2f)).intValue());
                            } else {
                                y = (new BigDecimal(y).multiply(new BigDecimal(1.2f)).intValue()) + 5
                                        - (new BigDecimal(y).multiply(new BigDecimal(1.2f)).intValue()) % 5;
                            }
                        }

                        // The rate axis gets the same rounding. For example, a top rate of 42.5
                        // gives 51, then 51 + 5 - 1 = 55.
                        if (y1 > 5) {
                            if (((new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue())) % 5 == 0) {
                                y1 = (new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue());
                            } else {
                                y1 = (new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue()) + 5
                                        - (new BigDecimal(y1).multiply(new BigDecimal(1.2f)).intValue()) % 5;
                            }
                        }

                        // Both maxima are now multiples of 5, so each argument is simply max / 5.
                        // For example, 30 gives 6 and 55 gives 11.
                        mChart.setySpaces(
                                (int) (Math.ceil(y / 5) * 5 / 5),
                                (int) (Math.ceil(y1 / 5) * 5 / 5)
                        );

                        // Counts per dp, chosen so the tallest possible bar is 150 dp. With y = 30
                        // this is 0.2, so a count of 27 becomes a 135 dp bar.
                        float scaleY = (float) (Math.ceil(y / 5) * 5 / 150);

                        // Pixels per rate unit. The value is negative because heights grow upward
                        // from a baseline at 0, and it is rounded to 2 places toward positive
                        // infinity. With 150 dp = 450 px and y1 = 55, -450 / 55 = -8.1818 becomes
                        // -8.18, so a 20% rate sits at -163 px after the int cast. The divisor is
                        // never zero, because y1 is at least 5.
                        float scaleY1 = new BigDecimal(-ConvertUtils.dp2px(getContext(), 150))
                                .divide(new BigDecimal(y1), 2, RoundingMode.CEILING)
                                .floatValue();

                        int barRadius = ConvertUtils.dp2px(getContext(), 2);

                        List<BarChart.Point> points = new ArrayList<>();

                        // Bars are 12 dp wide with 40 dp gaps, starting 15 dp in. So bar i starts
                        // at 15 + 52·i dp, and its point x is the bar centre, 6 dp further on.
                        int width = ConvertUtils.dp2px(getContext(), 12);
                        int space = ConvertUtils.dp2px(getContext(), 40);
                        int xInit = ConvertUtils.dp2px(getContext(), 15);
                        int x = xInit;
                        for (int i = 0; i < timeMalView.size(); i++) {
                            BarChart.Point point = new BarChart.Point();
                            point.setAbbr(false);
                            point.setxAbbrText(timeMalView.get(i).getStrDate());
                            int yVal = timeMalView.get(i).getAllMalCnt();
                            // count / scaleY is a height in dp, and the negation places the bar
                            // top above the baseline in px.
                            int top = -ConvertUtils.dp2px(getContext(), yVal / scaleY);
                            point.setY1((int) (timeMalView.get(i).getFaultRatepre() * scaleY1));
                            point.setY1Val(timeMalView.get(i).getFaultRatepre() + "");
                            point.setY3((int) (timeMalView.get(i).getMaintenanceRate() * scaleY1));
                            point.setY3Val(timeMalView.get(i).getMaintenanceRate() + "");
                            point.setX(x + width / 2);
                            point.setBarWidth(width);
                            point.setY(top);
                            point.setyVal(yVal + "");

                            // The outline runs from the top down to the baseline at 0, with 2 dp
                            // rounded corners.
                            Path path = new Path();
                            RectF rectF = new RectF();
                            rectF.left = x;
                            rectF.top = top;
                            rectF.bottom = 0;
                            rectF.right = x + width;
                            path.addRoundRect(rectF, barRadius, barRadius, Path.Direction.CCW);
                            path.close();
                            point.setPath(path);

                            // The gradient spans the same vertical range: pink at the baseline,
                            // orange at the bar top, and clamped beyond it.
                            LinearGradient linearGradient = new LinearGradient(0, 0, 0, rectF.top, Color.parseColor("#f26d81"), Color.parseColor("#ffb78a"), Shader.TileMode.CLAMP);
                            point.setLinearGradient(linearGradient);

                            // Advance by one bar width plus one gap (52 dp) for the next bar.
                            x = x + width + space;
                            points.add(point);
                        }
                        mBar.setPoints(points);

                        // An empty series hides the chart and tip texts and shows the no-data
                        // view; a series with points shows them again and hides it.
                        mChart.setVisibility(points.size() == 0 ? View.GONE : View.VISIBLE);
                        mTvTipX.setVisibility(points.size() == 0 ? View.GONE : View.VISIBLE);
                        mTvTip.setVisibility(points.size() == 0 ? View.GONE : View.VISIBLE);
                        mViewNoDataBarChart.setVisibility(points.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };

        getData();
    }

    /**
     * 网络请求
     */
    private void getData() {
        // Without arguments there is no area or pattern, so no request is made.
        if (getArguments() == null) {
            return;
        }

        addParams("areaId", getArguments().getString("areaId", ""));
        // Hyphens are stripped from the pattern and from both dates, so yyyy-MM is sent as yyyyMM
        // and a yyyy-MM-dd date as its eight digits. Area defaults to an empty string and format
        // to yyyy.
        addParams("format", getArguments().getString("pattern", "yyyy").replace("-", ""));
        addParams("startDate", mTvStartDate.getText().toString().replace("-", ""));
        addParams("endDate", mTvEndDate.getText().toString().replace("-", ""));

        // The reply goes to the one mObserver built in onViewCreated, so this must not run before
        // that point.
        RxRequest.request(HttpUtil.getInstance().getFaultSituaction(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is cancelled here because its handler writes to the bound views. It is null
        // only if onViewCreated never ran.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
