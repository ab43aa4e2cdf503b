/*
 * Shows fault statistics for an area chosen on an embedded web map, using four rate text views and
 * four charts. onViewCreated sets up a throttled click that opens the fault situation screen,
 * builds the shared response observer, configures the WebView and then posts the map page load.
 * The page calls loadHomePageCount through the "android" bridge with an area id. getData passes it
 * to addParams and requests counts and rates with mMap, and the observer writes the reply into the
 * views. The click only acts once mMap holds a non-empty areaId, so nothing opens until a request
 * has been made for an area.
 */
package com.evveno.osp.n.manage.fault;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.GradientRoundedRectangleChart;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.webview.MapWebViewClient;
import com.evveno.osp.n.main.HomeManagerTextView;
import com.evveno.osp.n.manage.fault.entities.FaultAnalysisTogetherEntity;
import com.evveno.osp.n.manage.fault.situaction.FaultSituactionActivity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class FaultAnalysisTogetherFragment extends BaseFragment {

    @BindView(R.id.wv_map)
    WebView mWebView;
    @BindView(R.id.tv1)
    HomeManagerTextView mTv1;
    @BindView(R.id.tv2)
    HomeManagerTextView mTv2;
    @BindView(R.id.tv3)
    HomeManagerTextView mTv3;
    @BindView(R.id.tv4)
    HomeManagerTextView mTv4;
    @BindView(R.id.tv_fault_analysis)
    TextView mTvFaultAnalysis;
    @BindView(R.id.chart_fault_count)
    GradientRoundedRectangleChart mChartFaultCount;
    @BindView(R.id.chart_fault_service)
    GradientRoundedRectangleChart mChartFaultService;
    @BindView(R.id.chart_fault_repair)
    GradientRoundedRectangleChart mChartFaultRepair;
    @BindView(R.id.chart_fault_deal)
    GradientRoundedRectangleChart mChartFaultDeal;
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar1;

    /**
     * One observer is reused by every getData call. It is built in onViewCreated before the page
     * load is posted, so it exists before the page can call back, and onDestroy cancels it.
     */
    private BaseObserver<FaultAnalysisTogetherEntity> mObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_fault_analysis_together;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets only the first click in each 300 ms window through. For example, taps
        // at 0, 100 and 350 ms open the screen at 0 and 350 only.
        addDisposable(RxView.clicks(mTvFaultAnalysis).
                throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // TextUtils.isEmpty treats null as empty, so taps are ignored while mMap has no
                // areaId.
                if (!TextUtils.isEmpty(mMap.get("areaId"))) {
                    Intent intent = new Intent(getContext(), FaultSituactionActivity.class);
                    intent.putExtra("areaId", mMap.get("areaId"));
                    startActivity(intent);
                }
            }
        }));

        mObserver = new BaseObserver<FaultAnalysisTogetherEntity>() {
            @Override
            public void onNext(FaultAnalysisTogetherEntity faultAnalysisTogetherEntity) {
                // Only the response code "0000" counts as success. Any other code shows a generic
                // failure toast and leaves the views as they were.
                if ("0000".equals(faultAnalysisTogetherEntity.getCode())) {
                    // A success with no data resets every rate and chart to zero, and the last
                    // chart keeps its day suffix.
                    if (faultAnalysisTogetherEntity.getData() == null) {
                        mTv1.setText("0", "故障率");
                        mTv2.setText("0", "维修率");
                        mTv3.setText("0", "不良率");
                        mTv4.setText("0", "淘汰率");

                        mChartFaultCount.setTopText("0");
                        mChartFaultService.setTopText("0");
                        mChartFaultRepair.setTopText("0");
                        mChartFaultDeal.setTopText("0天");
                    } else {
                        // Counts become strings by concatenating an empty string. If a getter
                        // throws midway, views set before it show the new values and later views
                        // keep their old text.
                        try{
                            mTv1.setText(faultAnalysisTogetherEntity.getData().getFaultRate(), "故障率");
                            mTv2.setText(faultAnalysisTogetherEntity.getData().getMaintenanceRate(), "维修率");
                            mTv3.setText(faultAnalysisTogetherEntity.getData().getBadnessRate(), "不良率");
                            mTv4.setText(faultAnalysisTogetherEntity.getData().getScrapRate(), "淘汰率");

                            mChartFaultCount.setTopText(faultAnalysisTogetherEntity.getData().getAllMalCnt() + "");
                            mChartFaultService.setTopText(faultAnalysisTogetherEntity.getData().getAllServeCnt() + "");
                            mChartFaultRepair.setTopText(faultAnalysisTogetherEntity.getData().getAllRepairCnt() + "");
                            mChartFaultDeal.setTopText(faultAnalysisTogetherEntity.getData().getDate() + "天");
                        }catch(Exception e){
                            // The failure is logged with its stack trace, and the screen is not
                            // changed further.
                            Timber.e(e, "Failed to show fault analysis data");

                        }

                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Base handling runs first, then a toast shows the message ErrorHelper derives
                // from the throwable.
                ToastUtil.show(getContext(),ErrorHelper.getMessage(throwable));
            }
        };
        // The WebView, including its JS bridge, is configured before the load is posted, so the
        // bridge is registered when the page runs.
        initWebView();
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The base is the stored USER_URL, or a built-in default when that preference is
                // empty. The page path, the stored uuid and type=FaultQuantity are appended
                // directly, so a stored base needs its trailing slash. Posting defers the load
                // until the view's message queue runs it.
                mWebView.loadUrl((TextUtils.isEmpty(mPreferenceUtils.getStringParam("USER_URL", "")) ? "https://mobile.app.example/" : mPreferenceUtils.getStringParam("USER_URL", "")) +
                        "map/mapPage.html?" +
                        "uuid=" + mPreferenceUtils.getStringParam("uuid")
                        + "&type=FaultQuantity");
            }
        });
    }

  @SuppressLint("JavascriptInterface")
  private void initWebView() {
        // Returning true for ACTION_MOVE consumes drags so the map cannot be panned. Other actions
        // return false and still reach the WebView, so taps work.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截滑动事件
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // Remote debugging of web contents is enabled only for debuggable builds, and only on
        // KitKat or later, where this API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.getSettings().setSupportZoom(false);//不能缩放页面的功能
        mWebView.getSettings().setBuiltInZoomControls(false);//不显示webview缩放按钮
        mWebView.getSettings().setUseWideViewPort(true);//大视图模式
        mWebView.getSettings().setLoadWithOverviewMode(true);//按概览模式加载页面
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置可让webview自动缩放网页，以适应手机屏幕
        // On API 19 and up, TEXT_AUTOSIZING replaces the NARROW_COLUMNS setting made just above.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        mWebView.setBackgroundColor(0xFFF4F4F4);
        // Before Lollipop, the background drawable created by the colour call above is made fully
        // transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable background = mWebView.getBackground();
            if (background != null) background.setAlpha(0);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);//允许执行JAVASCRIPT
        // On API 17 and later, page scripts can call only the methods of this fragment that carry
        // JavascriptInterface, which here is loadHomePageCount.
        mWebView.addJavascriptInterface(this, "android");//为JS传递方法所用
        mWebView.getSettings().setDisplayZoomControls(false);//不启用原生的缩放工具
        mWebView.setScrollContainer(false);//禁止区域滑动
        mWebView.setHorizontalScrollBarEnabled(false);//隐藏横向滚动条
        mWebView.setVerticalScrollBarEnabled(false);//隐藏竖向滚动条
        mWebView.setWebViewClient(new MapWebViewClient());

    }

    /**
     * The map page calls this with the selected area id. The WebView runs bridge calls on its own
     * thread, not the main thread.
     */
    @JavascriptInterface
    public void loadHomePageCount(String areaId) {
        Timber.d("loadHomePageCount areaId=" + areaId);
        getData(areaId);
    }

    /**
     * Puts areaId under the key the click handler reads, then sends the whole mMap as request
     * parameters with the shared observer.
     */
    private void getData(String areaId) {
        addParams("areaId", areaId);
        RxRequest.request(HttpUtil.getInstance().getMalCntAndRate(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mObserver is still null if the view was never created, so cancel is called only when it
        // exists.
        if(mObserver!=null){
            mObserver.cancel();
        }
    }
}
