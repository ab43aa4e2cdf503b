/*
 * Shows fault statistics for one area over a date range the user picks. The "pattern" argument
 * selects yearly, monthly or daily mode, which sets the initial range and the picker type. Every
 * range change calls getData, which sends the area, the format and the dates without hyphens
 * through RxRequest to the shared mObserver. That observer fills the three rate labels and the
 * four summary charts. It then scales the per-period list into bars with fault-rate and
 * maintenance-rate values for the BarChart, or shows the no-data view. onViewCreated creates
 * mObserver before its own first getData call, and onDestroy cancels it.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
 * 故障情况
 */

public class FaultSituactionManagerFragment extends BaseFragment {
    /**
     * These are compared with the "pattern" argument to choose the picker type and the initial
     * range, and are used as the date format for the labels; PATTERN_YYYY is also the fallback
     * format when the pickers read the argument.
     */
    public static final String PATTERN_YYYY = "yyyy";
    public static final String PATTERN_YYYY_MM = "yyyy-MM";
    public static final String PATTERN_YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * Tapping this row opens the start-date picker; the click is throttled in onViewCreated.
     */
    @BindView(R.id.rl_start_date)
    RelativeLayout mRlStartDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout mRlEndDate;
    /**
     * Holds the range start as text in the pattern's format; the pickers parse it back to compare
     * with a new end, and getData sends it with hyphens removed.
     */
    @BindView(R.id.tv_start_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.tv_text2)
    TextView mTvText2;
    /**
     * Shows either the touch hint or the colored summary of the pressed bar, and is hidden
     * whenever there are no bar points.
     */
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip_x)
    TextView mTvTipX;
    /**
     * Receives the points built in the observer; its click listener reports a pressed point or a
     * cancel.
     */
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
    @BindView(R.id.tv4)
    HomeManagerTextView mTv4;
    /**
     * Receives the axis division counts from setySpaces and is hidden together with the tips when
     * the bar series is empty.
     */
    @BindView(R.id.chart)
    BarChartBackgroundView mChart;
    /**
     * Shown only when the response has null data or no bar points; every other state hides it.
     */
    @BindView(R.id.view_no_data_bar_chart)
    android.support.constraint.ConstraintLayout mViewNoDataBarChart;

    /**
     * The picker type is 1 for "yyyy", 3 for "yyyy-MM" and 7 for any other or missing pattern. The
     * picker is added through the child fragment manager with commitAllowingStateLoss, so the add
     * goes ahead even after the fragment's state has been saved.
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
            public void ok(long timeInMillis) {
                if (getArguments() != null) {
                    mTvStartDate.setText(TimeUtils.millis2String(timeInMillis, getArguments().getString("pattern", PATTERN_YYYY)));
                    // Keeps start no later than end: a start on or after the current end copies
                    // the start text into the end, so the range collapses to a single period.
                    if (timeInMillis >= TimeUtils.string2Millis(mTvEndDate.getText().toString(), getArguments().getString("pattern", PATTERN_YYYY))) {
                        mTvEndDate.setText(mTvStartDate.getText());
                    }
                    // Every confirmed choice refetches right away with the updated labels.
                    getData();
                }
            }
        });
        getChildFragmentManager().beginTransaction().add(timePicker, "timePicker").commitAllowingStateLoss();
    }

    /**
     * Mirrors showStartTimePicker but writes the end label.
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
            public void ok(long timeInMillis) {
                if (getArguments() != null) {
                    mTvEndDate.setText(TimeUtils.millis2String(timeInMillis, getArguments().getString("pattern", PATTERN_YYYY)));
                    // An end on or before the start moves the start to the same text, so start
                    // never follows end after a pick.
                    if (timeInMillis <= TimeUtils.string2Millis(mTvStartDate.getText().toString(), getArguments().getString("pattern", PATTERN_YYYY))) {
                        mTvStartDate.setText(mTvEndDate.getText());
                    }
                    getData();
                }
            }
        });
        getChildFragmentManager().beginTransaction().add(timePicker, "timePicker").commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets only the first click in each 300 ms window through, so a fast double
        // tap does not add two pickers under the same tag. Both subscriptions are passed to
        // addAllDisposable.
        addAllDisposable(RxView.clicks(mRlStartDate).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showStartTimePicker();
            }
        }), RxView.clicks(mRlEndDate).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showEndTimePicker();
            }
        }));
        // These zero placeholders stay until a response arrives; the observer writes the same
        // values again when the data is null.
        mTv1.setText("0", "故障率");
        mTv2.setText("0", "维修率");
        mTv4.setText("0", "淘汰率");
        mChartFaultCount.setTopText("0");
        mChartFaultService.setTopText("0");
        mChartFaultRepair.setTopText("0");
        mChartFaultDeal.setTopText("0天");

        mTvTip.setText("手指按压图表条目,可查看具体内容");
        // The pressed point's own values feed the tip. For example, yVal "12", Y1Val "3.5" and
        // Y3Val "2.0" produce "故障数:12,故障率:3.5%" followed by a line break and "维修率:2.0%".
        mBar.setOnClickListener(new BarChart.OnClickListener() {
            @Override
            public void onClick(BarChart.Point point) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("故障数:");
                int start = ssb.length();
                ssb.append("" + point.getyVal());
                // Each span covers only the appended value, from the saved start index to the
                // current length, so the labels keep the default color.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f26d81")), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(",故障率:");
                start = ssb.length();
                ssb.append(point.getY1Val() + "%");
                ssb.setSpan(new ForegroundColorSpan(point.getY1Color()), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("\n维修率:");
                start = ssb.length();
                ssb.append(point.getY3Val() + "%");
                ssb.setSpan(new ForegroundColorSpan(point.getY3Color()), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTip.setText(ssb);
                mTvTipX.setText(point.getxAbbrText());
            }

            @Override
            public void cancel() {
                // cancel puts back the same hint as the initial text and clears the period label.
                mTvTip.setText("手指按压图表条目,可查看具体内容");
                mTvTipX.setText(null);
            }
        });

        // The initial range depends on the mode. Yearly mode runs from two years before the
        // current year to the current year, for example three labels such as Y-2 to Y. Monthly
        // mode starts at an offset of -11 months, and daily mode at -30 days, each ending at the
        // current period.
        if (getArguments() != null && PATTERN_YYYY.equals(getArguments().getString("pattern"))) {
            mTvEndDate.setText(String.format(Locale.getDefault(), "%d", TimeUtils.getYear()));
            mTvStartDate.setText(String.format(Locale.getDefault(), "%d", TimeUtils.getYear() - 2));
        } else if (getArguments() != null && PATTERN_YYYY_MM.equals(getArguments().getString("pattern"))) {
            mTvEndDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.getNowTimeString("yyyy-MM")));
            mTvStartDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.millis2String(TimeUtils.getMonthDifference(-11), "yyyy-MM")));
        } else {
            mTvEndDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.getNowTimeString("yyyy-MM-dd")));
            mTvStartDate.setText(String.format(Locale.getDefault(), "%s", TimeUtils.millis2String(TimeUtils.getDayDifference(-30), "yyyy-MM-dd")));
        }
        // This observer is shared by every request; getData passes it to RxRequest each time. A
        // code other than "0000" only shows a failure toast and leaves the previous values on
        // screen.
        mObserver = new BaseObserver<FaultSituactionEntity>() {
            @Override
            public void onNext(FaultSituactionEntity faultSituactionEntity) {
                if ("0000".equals(faultSituactionEntity.getCode())) {
                    // Null data resets every label and chart to zero, clears the bars and swaps
                    // the chart for the no-data view.
                    if (faultSituactionEntity.getData() == null) {
                        mTv1.setText("0", "故障率");
                        mTv2.setText("0", "维修率");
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
                        mTv1.setText(faultSituactionEntity.getData().getFaultRate(), "故障率");
                        mTv2.setText(faultSituactionEntity.getData().getMaintenanceRate(), "维修率");
                        mTv4.setText(faultSituactionEntity.getData().getScrapRate(), "淘汰率");
                        mChartFaultCount.setTopText("" + faultSituactionEntity.getData().getAllMalCnt());
                        mChartFaultService.setTopText("" + faultSituactionEntity.getData().getAllServeCnt());
                        mChartFaultRepair.setTopText("" + faultSituactionEntity.getData().getAllRepairCnt());
                        mChartFaultDeal.setTopText(faultSituactionEntity.getData().getDate() + "天");

                        /**显示条形图*/
                        List<FaultSituactionEntity.DataBean.TimeMalViewBean> timeMalView = faultSituactionEntity.getData().getTimeMalView();
                        // A null list is treated as empty, which leaves points empty, so the
                        // visibility block below shows the no-data view.
                        if (timeMalView == null) {
                            timeMalView = new ArrayList<>();
                        }
                        // Both axis maxima start at 5, so small or empty series still get at least
                        // one division. The loop raises maxFault to the largest count and maxScale
                        // to the largest fault or maintenance rate.
                        double maxFault = 5;
                        double maxScale = 5;
                        for (FaultSituactionEntity.DataBean.TimeMalViewBean timeMalViewBean : timeMalView) {
                            maxFault = Math.max(timeMalViewBean.getAllMalCnt(), maxFault);
                            maxScale = Math.max(Math.max(maxScale, timeMalViewBean.getFaultRatepre()), timeMalViewBean.getMaintenanceRate());
                        }
                        // A maximum above 5 gets 20% headroom and is then rounded up to a multiple
                        // of 5. For example, 12 × 1.2f gives 14, and 14 % 5 = 4, so the result is
                        // 14 + 5 − 4 = 15. For 25, 25 × 1.2f truncates to 30, which is kept as is.
                        if (maxFault > 5) {
                            if (new BigDecimal(maxFault).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                maxFault = new BigDecimal(maxFault).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                maxFault = new BigDecimal(maxFault).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(maxFault).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }
                        // The same rule applies to the rate axis: 40 becomes 48, which rounds up
                        // to 50.
                        if (maxScale > 5) {
                            if (new BigDecimal(maxScale).multiply(new BigDecimal(1.2f)).intValue() % 5 == 0) {
                                maxScale = new BigDecimal(maxScale).multiply(new BigDecimal(1.2f)).intValue();
                            } else {
                                maxScale = new BigDecimal(maxScale).multiply(new BigDecimal(1.2f)).intValue() + 5 - new BigDecimal(maxScale).multiply(new BigDecimal(1.2f)).intValue() % 5;
                            }
                        }
                        // Each argument equals ceil(max / 5), for example 3 divisions for maxFault
                        // 15 and 10 for maxScale 50.
                        mChart.setySpaces((int) (Math.ceil(maxFault / 5) * 5 / 5), (int) (Math.ceil(maxScale / 5) * 5 / 5));
                        // This is the count per unit of bar height, with maxFault mapped to 150.
                        // For maxFault 15, ratioY = 0.1, so a count of 12 gives 12 / 0.1 = 120
                        // before dp2px.
                        float ratioY = (float) (Math.ceil(maxFault / 5) * 5 / 150);
                        // The negative factor for rates maps a rate equal to maxScale to
                        // -dp2px(150). CEILING rounds this negative ratio toward zero, to two
                        // decimals, so rounding can only shorten a marker.
                        float ratioY2 = new BigDecimal(-ConvertUtils.dp2px(getContext(), 150)).divide(new BigDecimal(maxScale), 2, RoundingMode.CEILING).floatValue();
                        float cornerRadius = ConvertUtils.dp2px(getContext(), 2);
                        List<BarChart.Point> points = new ArrayList<>();
                        // Bars are 12 wide with 40 between them and a first left edge at 15, all
                        // in dp2px units. Bar i therefore starts at 15 + 52i before conversion.
                        int barWidth = ConvertUtils.dp2px(getContext(), 12);
                        int gap = ConvertUtils.dp2px(getContext(), 40);
                        int startPosition = 0;
                        startPosition = startPosition + ConvertUtils.dp2px(getContext(), 15);
                        for (int i = 0; i < timeMalView.size(); i++) {
                            BarChart.Point point = new BarChart.Point();
                            point.setAbbr(false);
                            point.setxAbbrText(timeMalView.get(i).getStrDate());
                            int y = timeMalView.get(i).getAllMalCnt();
                            // Bar heights are negative, so each bar runs from the baseline 0 to
                            // this value, as the RectF below shows.
                            point.setY(-ConvertUtils.dp2px(getContext(), y / ratioY));
                            // The cast to int truncates toward zero; the raw rate is kept as text
                            // in Y1Val for the tip.
                            point.setY1((int) (timeMalView.get(i).getFaultRatepre() * ratioY2));
                            point.setY1Val(timeMalView.get(i).getFaultRatepre() + "");
                            point.setY3((int) (timeMalView.get(i).getMaintenanceRate() * ratioY2));
                            point.setY3Val(timeMalView.get(i).getMaintenanceRate() + "");
                            // x is the bar's center, half a width right of its left edge.
                            point.setX(startPosition + barWidth / 2);
                            point.setBarWidth(barWidth);
                            point.setyVal(y + "");
                            Path path = new Path();
                            RectF f = new RectF();
                            // The rounded rectangle spans from the bar top to the baseline 0 with
                            // a corner radius of dp2px(2).
                            f.left = startPosition;
                            f.top = point.getY();
                            f.bottom = 0;
                            f.right = startPosition + barWidth;
                            path.addRoundRect(f, cornerRadius, cornerRadius, Path.Direction.CCW);
                            path.close();
                            point.setPath(path);
                            // The gradient runs vertically from y 0 to the bar top. CLAMP repeats
                            // the end colors beyond that span, so each bar gets its own gradient
                            // length.
                            point.setLinearGradient(new LinearGradient(0, 0, 0, f.top, Color.parseColor("#f26d81"), Color.parseColor("#ffb78a"), Shader.TileMode.CLAMP));
                            // Advancing by width plus gap leaves 40 between neighbouring bars.
                            startPosition = startPosition + barWidth + gap;
                            points.add(point);
                        }
                        mBar.setPoints(points);
                        // An empty series hides the chart and tips and shows the no-data view
                        // instead; a series with points shows them again and hides it.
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
     * This does nothing without arguments. Otherwise it reads the range from the two date labels,
     * so it must be called after they are filled and after mObserver is assigned.
     */
    private void getData() {
        if (getArguments() == null) {
            return;
        }
        addParams("areaId", getArguments().getString("areaId", ""));
        // Removing hyphens turns the pattern into the request format, for example "yyyy-MM-dd"
        // into "yyyyMMdd". The date labels are stripped the same way, so a "yyyy-MM" label is sent
        // as six digits.
        addParams("format", getArguments().getString("pattern", "yyyy").replace("-", ""));
        addParams("startDate", mTvStartDate.getText().toString().replace("-", ""));
        addParams("endDate", mTvEndDate.getText().toString().replace("-", ""));
        // The parameters go in through addParams and are sent as mMap; the response is handled by
        // the shared observer.
        RxRequest.request(HttpUtil.getInstance().getFaultSituaction(mMap), mObserver);
    }

    /**
     * Created in onViewCreated, so it is null if the view was never created; onDestroy checks for
     * that before cancelling.
     */
    private BaseObserver<FaultSituactionEntity> mObserver;

    /**
     * Cancelling the observer here stops a late response from touching views that are already
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    /**
     * Returns the layout that holds every view bound by the annotations above.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_fault_situaction_manager;
    }
}
