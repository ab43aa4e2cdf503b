/*
 * Shows area-level equipment and project statistics above an embedded map page. onViewCreated
 * creates a single observer, configures the WebView, and posts the page load. The page builds its
 * map and then calls back through the JavaScript bridge named "android" with an area id.
 * loadHomePageCount passes that id to getData, which adds it to the inherited mMap and sends the
 * request through RxRequest. On success, the observer's onNext fills the name and four
 * HomeManagerTextViews. onDestroy cancels the same observer.
 */
package com.evveno.osp.n.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.webview.MapWebViewClient;
import com.evveno.osp.n.main.entities.HomeManagerEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import timber.log.Timber;

public class HomeManagerFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv1)
    HomeManagerTextView mTv1;
    @BindView(R.id.tv2)
    HomeManagerTextView mTv2;
    @BindView(R.id.tv4)
    HomeManagerTextView mTv4;
    @BindView(R.id.tv5)
    HomeManagerTextView mTv5;
    @BindView(R.id.wv_map)
    WebView mWebView;
    /**
     * This observer is shared by every request the fragment makes: it is created in onViewCreated,
     * reused each time the page reports an area, and cancelled in onDestroy.
     */
    private BaseObserver<HomeManagerEntity> mObserver;


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_manager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mObserver = new BaseObserver<HomeManagerEntity>() {
            @Override
            public void onNext(HomeManagerEntity entity) {
                // Only the code "0000" counts as success. Any other code shows a failure toast. A
                // success with no data returns early and leaves the views unchanged.
                if ("0000".equals(entity.getCode())) {
                    if (entity.getData() == null) return;
                    mTvName.setText(entity.getData().getAreaName());
                    // Each HomeManagerTextView takes the value as its large top text and the
                    // caption as its bottom text.
                    mTv4.setText(entity.getData().getEquTotal(), "设备总数");
                    mTv5.setText(entity.getData().getPrjTotal(), "项目总数");

                    mTv1.setText(entity.getData().getNearlyYearEquTotal(), "近一年新增设备数");
                    mTv2.setText(entity.getData().getNearlyYearPrjTotal(), "近一年新增项目数");
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };

        initWebView();

        // Posting defers the load to a later pass of the UI thread's queue, after onViewCreated
        // has finished.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The base is the saved USER_URL preference, or the built-in host when that
                // preference is empty. The map page path, the user's uuid and the
                // HomeEquipmentQuantity type are then appended as the query.
                mWebView.loadUrl((TextUtils.isEmpty(mPreferenceUtils.getStringParam("USER_URL", "")) ?
                        "https://mobile.example/" : mPreferenceUtils.getStringParam("USER_URL", "")) +
                        "map/mapPage.html?uuid=" + mPreferenceUtils.getStringParam("uuid") + "&type=HomeEquipmentQuantity");
            }
        });
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Returning true for ACTION_MOVE consumes drags, so the page cannot be panned by dragging.
        // Taps and other actions still reach the WebView.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setAllowFileAccess(false);	//禁止访问文件
        mWebView.getSettings().setBuiltInZoomControls(false); //隐藏原生的缩放控件
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // On API 19 and later, TEXT_AUTOSIZING replaces the NARROW_COLUMNS value set just above.
        // Older versions keep NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        // A fully transparent color lets the fragment's layout show through the page. Below API
        // 21, the background drawable's alpha is also cleared.
        mWebView.setBackgroundColor(0x00FFFFFF);
        if (Build.VERSION.SDK_INT < 21) {
            Drawable background = mWebView.getBackground();
            if (background != null) {
                background.setAlpha(0);
            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);// 设置可与Js交互
        // This exposes the fragment to the page's scripts as the global object "android". On API
        // 17 and later, only methods annotated @JavascriptInterface, such as loadHomePageCount,
        // are callable from the page.
        mWebView.addJavascriptInterface(this, "android");

        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setScrollContainer(false);
        mWebView.setHorizontalScrollBarEnabled(false); //设置滚动条不显示
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.setWebViewClient(new MapWebViewClient());
    }

    /**
     * Invoked by the map page's JavaScript with the id of the area to count. WebView calls bridge
     * methods on a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void loadHomePageCount(String areaId) {
        Timber.d("+loadHomePageCount areaId=" + areaId);
        getData(areaId);
    }

    /**
     * 获取数据
     */
    private void getData(String areaId) {
        // The area id goes into mMap, the parameter map inherited from BaseFragment. That map is
        // passed to getHomeManagerData, and the response arrives in mObserver.onNext.
        addParams("areaId", areaId);
        RxRequest.request(HttpUtil.getInstance().getHomeManagerData(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mObserver is still null if onViewCreated never ran, hence the check.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
