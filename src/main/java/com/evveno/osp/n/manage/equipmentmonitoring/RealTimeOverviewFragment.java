/*
 * Shows a live equipment overview next to a map page. It loads a map web page for the current
 * device type, and the page's script calls loadHomePageCount with an area id, which starts a data
 * request for that area. One shared observer renders the response into an online-rate gauge,
 * device counts, two rate charts, a two-ring donut with a legend for the notice breakdowns, and an
 * hourly usage graph. Request parameters are set with addParams and read back from mMap.
 * deviceType is seeded in onCreate and replaced by each EquipmentTypeEvent received while the
 * fragment is started, and every such event reloads the map.
 */
package com.evveno.osp.n.manage.equipmentmonitoring;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.evveno.osp.n.common.webview.MapWebViewClient;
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

import timber.log.Timber;

public class RealTimeOverviewFragment extends BaseFragment {

    @BindView(R.id.wv_map)
    WebView mWebView;

    @BindView(R.id.half_view)
    HalfDashBoardChart mHalfView;

    @BindView(R.id.tv_device_total_count)
    HomeManagerTextView mTvDeviceTotalCount;

    @BindView(R.id.tv_device_online_count)
    HomeManagerTextView mTvDeviceOnlineCount;

    @BindView(R.id.tv_device_offline_count)
    HomeManagerTextView mTvDeviceOfflineCount;

    @BindView(R.id.chart_equipment_opened_percent)
    GradientRoundedRectangleChart mChartEquipmentOpenedPercent;

    @BindView(R.id.chart_percent_of_alarm_equipment)
    GradientRoundedRectangleChart mChartPercentOfAlarmEquipment;

    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;

    @BindView(R.id.ptv_view)
    PolyTextView mPolyTextView;

    @BindView(R.id.graph_chart)
    GraphChart mGraphChart;

    /**
     * Caption above the usage graph; onMessageEvent changes its text to match the selected device
     * type.
     */
    @BindView(R.id.tv_text2)
    TextView mTextView;

    /**
     * Placeholder shown instead of the donut chart and its legend when either notice list is
     * empty.
     */
    @BindView(R.id.view_no_data)
    ConstraintLayout mViewNoData;

    /**
     * One observer shared by every data request. It is built in onViewCreated and cancelled before
     * each new request and in onDestroy, so it stays null until the view has been created.
     */
    private BaseObserver<RealTimeOverviewEntity> mObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_real_time_over_view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The device type comes from the equipmentType argument. It falls back to "0" when that
        // key is absent or when no arguments were passed.
        if (getArguments() != null) {
            addParams("deviceType",getArguments().getString("equipmentType", "0"));
        } else {
            addParams("deviceType","0");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so type events arrive only while
        // the fragment is started. The pairing also keeps EventBus from seeing the same subscriber
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the new device type and updates the graph caption for the four known codes "0" to
     * "3"; any other code keeps the current caption. It then reloads the map page with the new
     * type.
     */
    @Subscribe
    public void onMessageEvent(EquipmentTypeEvent event){
        addParams("deviceType",event.getType());
        switch (event.getType()){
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
            default:
                break;
        }

        getMap();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHalfView.setBottomText("设备在线率");
        mHalfView.setPercent(0);
        mHalfView.setTopText("0%");
        mObserver = new BaseObserver<RealTimeOverviewEntity>() {
            // Renders one overview response. A code other than "0000" shows a failure toast, and a
            // null data block is ignored; in both cases every view keeps its previous values. Any
            // parse failure, such as a non-numeric onlineRate, lands in the outer catch and stops
            // the remaining updates.
            @Override
            public void onNext(RealTimeOverviewEntity realTimeOverviewEntity) {
                try {
                    if (!"0000".equals(realTimeOverviewEntity.getCode())) {
                        ToastUtil.show(getContext(), "操作失败");
                        return;
                    }
                    if (realTimeOverviewEntity.getData() == null) {
                        return;
                    }
                    mHalfView.setPercent(Float.parseFloat(realTimeOverviewEntity.getData().getOnlineRate()));
                    mHalfView.setTopText(realTimeOverviewEntity.getData().getOnlineRate() + "%");
                    mTvDeviceTotalCount.setText(realTimeOverviewEntity.getData().getDeviceCount() + "", "设备总量");
                    mTvDeviceOnlineCount.setText(realTimeOverviewEntity.getData().getOnlineCount() + "", "在线设备数量");
                    mTvDeviceOfflineCount.setText(realTimeOverviewEntity.getData().getOfflineCount() + "", "离线设备数量");
                    mChartEquipmentOpenedPercent.setTopText(realTimeOverviewEntity.getData().getUsingRate() + "");
                    mChartPercentOfAlarmEquipment.setTopText(realTimeOverviewEntity.getData().getWarningRate() + "");
                    List<RealTimeOverviewEntity.DataBean.NoticeListBean> noticeListBeans = realTimeOverviewEntity.getData().getNoticeList();
                    List<RealTimeOverviewEntity.DataBean.NoticeListBean> typeListBeans = realTimeOverviewEntity.getData().getNoticeTypeList();
                    // The donut needs both the notice list and the notice type list. If either is
                    // null or empty, the chart and legend are hidden and the placeholder is shown,
                    // but the usage graph below is still updated.
                    if ((noticeListBeans == null || noticeListBeans.size() == 0) || (typeListBeans == null || typeListBeans.size() == 0)) {
                        mDountsChart.setVisibility(View.GONE);
                        mPolyTextView.setVisibility(View.GONE);
                        mViewNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Turns notice counts into shares of the total. Each item's raw count is
                        // first copied into num for the legend. Every item but the last gets
                        // count/sum rounded to three decimals, and the last gets 1 minus the
                        // others, so the shares add up to 1. Example: counts 1, 1, 1 give sum 3,
                        // shares 0.333 and 0.333, and a last share of 1 - 0.666 = 0.334.
                        float prfessorSum = 0;
                        for (int i = 0; i < noticeListBeans.size(); i++) {
                            noticeListBeans.get(i).setNum(noticeListBeans.get(i).getValue());
                            prfessorSum += Float.parseFloat(noticeListBeans.get(i).getValue());
                        }
                        for (int i = 0; i < noticeListBeans.size() - 1; i++) {
                            noticeListBeans.get(i).setValue(new BigDecimal(String.valueOf(prfessorSum == 0 ? 0f : Float.parseFloat(noticeListBeans.get(i).getValue()) / prfessorSum)).setScale(3, RoundingMode.HALF_UP).floatValue() + "");
                        }
                        float prfessorEnd = 0;
                        for (int i = 0; i < noticeListBeans.size() - 1; i++) {
                            prfessorEnd += Float.parseFloat(noticeListBeans.get(i).getValue());
                        }
                        // When all counts are zero, every share is 0. A single item has no earlier
                        // shares, so it takes the whole 1.0.
                        if (prfessorSum == 0) {
                            noticeListBeans.get(noticeListBeans.size() - 1).setValue("0.0");
                        } else if (noticeListBeans.size() == 1) {
                            noticeListBeans.get(noticeListBeans.size() - 1).setValue("1.0");
                        } else if (noticeListBeans.size() > 1) {
                            noticeListBeans.get(noticeListBeans.size() - 1).setValue(new BigDecimal("1").subtract(new BigDecimal(String.valueOf(prfessorEnd))).floatValue() + "");
                        }
                        // Same share conversion for the notice type list, using that list's own
                        // total.
                        float typeSum = 0;
                        for (int i = 0; i < typeListBeans.size(); i++) {
                            typeListBeans.get(i).setNum(typeListBeans.get(i).getValue());
                            typeSum += Float.parseFloat(typeListBeans.get(i).getValue());
                        }
                        for (int i = 0; i < typeListBeans.size() - 1; i++) {
                            typeListBeans.get(i).setValue(new BigDecimal(String.valueOf(typeSum == 0 ? 0f : Float.parseFloat(typeListBeans.get(i).getValue()) / typeSum)).setScale(3, RoundingMode.HALF_UP).floatValue() + "");
                        }
                        float typeEnd = 0;
                        for (int i = 0; i < typeListBeans.size() - 1; i++) {
                            typeEnd += Float.parseFloat(typeListBeans.get(i).getValue());
                        }
                        if (typeSum == 0) {
                            typeListBeans.get(typeListBeans.size() - 1).setValue("0.0");
                        } else if (typeListBeans.size() == 1) {
                            typeListBeans.get(typeListBeans.size() - 1).setValue("1.0");
                        } else if (typeListBeans.size() > 1) {
                            typeListBeans.get(typeListBeans.size() - 1).setValue(new BigDecimal("1").subtract(new BigDecimal(String.valueOf(typeEnd))).floatValue() + "");
                        }
                        // Outer ring: one slice and one legend entry per notice item, coloured by
                        // index. The legend shows the raw count from num and the slice's percent
                        // text.
                        int[] colors = getColors(noticeListBeans.size());
                        List<PolyTextView.PolyText> polyTexts = new ArrayList<>();
                        List<Donuts> donutsList = new ArrayList<>();
                        for (int i = 0; i < noticeListBeans.size(); i++) {
                            Donuts donuts = new Donuts();
                            donuts.setColor(colors[i]);
                            donuts.setPercent(Float.parseFloat(noticeListBeans.get(i).getValue()));
                            donutsList.add(donuts);
                            polyTexts.add(new PolyTextView.PolyText(colors[i], noticeListBeans.get(i).getName(), noticeListBeans.get(i).getNum(), donuts.getPercent(1) + "%"));
                        }
                        // The inner ring only takes type items whose name equals one of the two
                        // literal labels below, each with its own colour resource. Items with any
                        // other name get neither a slice nor a legend entry.
                        List<Donuts> innerDonutsList = new ArrayList<>();
                        for (RealTimeOverviewEntity.DataBean.NoticeListBean ItemTypeBeans : typeListBeans) {
                            if ("一般".equals(ItemTypeBeans.getName())) {
                                Donuts donuts = new Donuts();
                                donuts.setColor(ContextCompat.getColor(getContext(), R.color.chart_serious_normal));
                                donuts.setPercent(Float.parseFloat(ItemTypeBeans.getValue()));
                                donuts.setInnerText("一般");
                                innerDonutsList.add(donuts);
                                polyTexts.add(new PolyTextView.PolyText(ContextCompat.getColor(getContext(), R.color.chart_serious_normal), ItemTypeBeans.getName(), ItemTypeBeans.getNum(), donuts.getPercent(1) + "%"));
                            }
                            if ("严重".equals(ItemTypeBeans.getName())) {
                                Donuts donuts = new Donuts();
                                donuts.setColor(ContextCompat.getColor(getContext(), R.color.chart_serious));
                                donuts.setPercent(Float.parseFloat(ItemTypeBeans.getValue()));
                                donuts.setInnerText("严重");
                                innerDonutsList.add(donuts);
                                polyTexts.add(new PolyTextView.PolyText(ContextCompat.getColor(getContext(), R.color.chart_serious), ItemTypeBeans.getName(), ItemTypeBeans.getNum(), donuts.getPercent(1) + "%"));
                            }
                        }
                        mDountsChart.setData(donutsList);
                        mDountsChart.setInnerData(innerDonutsList);
                        mPolyTextView.setPolyTexts(polyTexts);
                        mDountsChart.setVisibility(View.VISIBLE);
                        mPolyTextView.setVisibility(View.VISIBLE);
                        mViewNoData.setVisibility(View.GONE);
                    }

                    // Without hourly usage data the method returns here, so the graph keeps
                    // whatever it showed before.
                    List<RealTimeOverviewEntity.DataBean.BbtUseListBean> bbtUseListBeans = realTimeOverviewEntity.getData().getBbtUseList();
                    if (bbtUseListBeans == null || bbtUseListBeans.size() == 0) {
                        return;
                    }

                    // The axis maximum is the largest normal, serious or use value across all
                    // entries, but never below 25.
                    int maxNumber = 25;
                    for (RealTimeOverviewEntity.DataBean.BbtUseListBean bbtUseListBean : bbtUseListBeans) {
                        maxNumber = Math.max(bbtUseListBean.getNormal(), maxNumber);
                        maxNumber = Math.max(bbtUseListBean.getSerious(), maxNumber);
                        maxNumber = Math.max(bbtUseListBean.getUse(), maxNumber);
                    }
                    //计算图表的最大刻度值
                    if (maxNumber > 25) {
                        // Above 25 the maximum gets 20% headroom and is rounded up to a multiple
                        // of 5. Example: a peak of 40 gives 48, and then 5 - 3 + 48 = 50.
                        float temp = maxNumber * 1.2f;
                        double tem = 0;
                        if (temp % 5 != 0) {
                            tem = 5 - temp % 5 + temp;
                        } else {
                            tem = temp;
                        }

                        maxNumber = (int) tem;
                    }
                    try {
                        // The y step is the maximum divided by 5 (50 gives 10, 25 gives 5). h is
                        // the value per dp that maps the maximum onto 150 dp, so with a maximum of
                        // 50 a value of 40 is drawn 120 dp tall before dp2px converts it to
                        // pixels.
                        mGraphChart.setySpace((int) (Math.ceil(maxNumber / 5f) * 5 / 5));
                        float h = (float) (Math.ceil(maxNumber / 5f) * 5 / 150);
                        List<GraphChart.Point> points = new ArrayList<>();
                        for (int i = 0; i < bbtUseListBeans.size(); i++) {
                            int pointUse = ConvertUtils.dp2px(getContext(), bbtUseListBeans.get(i).getUse() / h);
                            int serious = ConvertUtils.dp2px(getContext(), bbtUseListBeans.get(i).getSerious() / h);
                            int normal = ConvertUtils.dp2px(getContext(), bbtUseListBeans.get(i).getNormal() / h);
                            // Each point carries the pixel heights used for drawing plus the raw
                            // counts and time labels, keyed by the entry's index.
                            GraphChart.Point point = new GraphChart.Point(0, i,pointUse,serious,normal,
                                    bbtUseListBeans.get(i).getUse(),bbtUseListBeans.get(i).getSerious(),bbtUseListBeans.get(i).getNormal(),
                                    bbtUseListBeans.get(i).getXTimeList());
                            points.add(point);
                        }
                        mGraphChart.setData(points);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // After the base handling, a request failure is shown as a toast whose text comes from
            // ErrorHelper.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        initWebView();
        getMap();
    }

    /**
     * Queues the map load on the WebView's message queue. The base URL is the saved USER_URL when
     * it is non-empty, otherwise the default host. The uuid, the fixed type EquipmentQuantity and
     * the current deviceType are then appended, so each type change loads a new page.
     */
    private void getMap(){
        //加载网页地图
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(TextUtils.isEmpty(mPreferenceUtils.getStringParam("USER_URL", "")) ?
                        "https://mobile.platform.example/" + "map/mapPage.html?uuid=" + mPreferenceUtils.getStringParam("uuid")
                                + "&type=EquipmentQuantity&deviceType=" + mMap.get("deviceType") :
                        mPreferenceUtils.getStringParam("USER_URL", "") + "map/mapPage.html?uuid=" + mPreferenceUtils.getStringParam("uuid")
                                + "&type=EquipmentQuantity&deviceType=" + mMap.get("deviceType"));
            }
        });
    }

    /**
     * Configures the map WebView: page-driven layout, no zoom or scroll bars, no file access, and
     * JavaScript on. This fragment is exposed to the page as the "android" object, and
     * loadHomePageCount is the only method here marked for script access.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming move events stops the WebView from panning or scrolling the map, while
                // taps still reach the page.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        //调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote inspection is switched on only for debuggable builds on KitKat or newer.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //关闭webview中缩放按钮
        mWebView.getSettings().setSupportZoom(false);
        //禁用文件访问
        mWebView.getSettings().setAllowFileAccess(false);
        //设置WebView上的缩放工具
        mWebView.getSettings().setBuiltInZoomControls(false);
        //自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // NARROW_COLUMNS is the fallback for older devices; on KitKat and newer it is replaced by
        // TEXT_AUTOSIZING.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        mWebView.setBackgroundColor(0xfff4f4f4);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 背景色透明
            Drawable background = mWebView.getBackground();
            if (background != null) {
                background.setAlpha(0);
            }
        }
        //支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        //注入js，客户调h5界面方法
        mWebView.addJavascriptInterface(this, "android");
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setScrollContainer(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new MapWebViewClient());
    }

    /**
     * Called by the map page's script on a WebView background thread, not the UI thread, with an
     * area id. It starts a data request for that area.
     */
    @JavascriptInterface
    public void loadHomePageCount(String areaId){
        Timber.d("loadHomePageCount areaId="+areaId);
        getData(areaId);
    }

    /**
     * 获取可视化平台视图数据
     */
    private void getData(String areaId) {
        // areaId is added alongside deviceType, and the whole parameter map is sent. The shared
        // observer is cancelled before it is reused for the new request.
        addParams("areaId",areaId);
        mObserver.cancel();
        RxRequest.request(HttpUtil.getInstance().getRealTimeOverviewData(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is null if the view was never created.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
