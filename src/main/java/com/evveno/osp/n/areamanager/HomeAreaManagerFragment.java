/*
 * Shows an area manager's home dashboard: a map page in a WebView plus three statistic panels for
 * teaching equipment, information devices and experiments. The area id comes from two places, a
 * network lookup by the stored uuid in getAreaId and the map page's script calling
 * loadHomePageCount. Each source stores the id in areaId and asks the presenter for home data.
 * Results come back through setViewDataOnRequestSuccess, which fills the panels, or
 * setViewOnRequestFail, which toasts the message. Panel clicks open detail screens for whatever
 * areaId holds at that moment.
 */
package com.evveno.osp.n.areamanager;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerClientInfoBean;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerExperimentDataBean;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerRequestParam;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerResponse;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerTeachingInstrumentBean;
import com.evveno.osp.n.areamanager.presenter.HomeAreaManagerPresenter;
import com.evveno.osp.n.common.webview.MapWebViewClient;
import com.evveno.osp.n.manage.fault.entities.ManagerAreaEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import timber.log.Timber;

/**
 * 区域空间管理主页
 */

public class HomeAreaManagerFragment extends BaseFragment {

    /**
     * Last area id received from either source; null until one of them delivers, and each later
     * value overwrites the earlier one.
     */
    String areaId;
    @BindView(R.id.wv_map)
    WebView mWebView;
    @BindView(R.id.tvCurrentAmount)
    TextView mTvCurrentAmount;
    @BindView(R.id.tvCategoryRate)
    TextView mTvCategoryRate;
    @BindView(R.id.tvLackAmount)
    TextView mTvLackAmount;
    @BindView(R.id.tvAmountRate)
    TextView mTvAmountRate;
    @BindView(R.id.tvDeviceTotal)
    TextView mTvDeviceTotal;
    @BindView(R.id.tvDeviceGrowRate)
    TextView mTvDeviceGrowRate;
    @BindView(R.id.tvTodayOnlineDevice)
    TextView mTvTodayOnlineDevice;
    @BindView(R.id.tvToadyDeviceOpenDate)
    TextView mTvToadyDeviceOpenDate;
    @BindView(R.id.tvExperimentTotal)
    TextView mTvExperimentTotal;
    @BindView(R.id.tvShouldOpenToal)
    TextView mTvShouldOpenToal;
    @BindView(R.id.tvOpenOutRate)
    TextView mTvOpenOutRate;
    @BindView(R.id.techEquipContainer)
    FrameLayout techEquipContainer;
    @BindView(R.id.infoBuildContainer)
    FrameLayout infoBuildContainer;
    @BindView(R.id.experimentStatisticContainer)
    FrameLayout experimentStatisticContainer;

    /**
     * Created in onViewCreated, so onResume and the callbacks rely on the view having been created
     * first.
     */
    HomeAreaManagerPresenter presenter;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_area_manager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initWebView and getAreaId, because both lead to
        // presenter calls.
        presenter = new HomeAreaManagerPresenter(this);
        initWebView();
        getAreaId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads data on every resume with the current areaId. On the first resume, the lookup
        // started in onViewCreated may not have returned yet, so areaId can still be null here.
        HomeAreaManagerRequestParam homeAreaManagerRequestParam = new HomeAreaManagerRequestParam();
        homeAreaManagerRequestParam.setAreaId(areaId);
        presenter.getAreaManagerHomeData(homeAreaManagerRequestParam);
    }

    private void initWebView() {
        // Consuming only ACTION_MOVE keeps the map from being dragged or scrolled, while
        // ACTION_DOWN and ACTION_UP still reach the page, so taps work.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // NARROW_COLUMNS is the fallback; from KitKat on it is replaced by TEXT_AUTOSIZING, which
        // exists only from that API level.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        // Alpha 0 makes the WebView transparent so the fragment's background shows through; before
        // Lollipop the background drawable is also faded to zero alpha.
        mWebView.setBackgroundColor(0x00FFFFFF);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable background = mWebView.getBackground();
            if (background != null) {
                background.setAlpha(0);
            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this fragment to the page's scripts as the object android; only methods marked
        // @JavascriptInterface, here loadHomePageCount, are callable from the page.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setScrollContainer(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new MapWebViewClient());
        // Posting defers the load until the view has been laid out on the UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The base is the USER_URL preference, or a fixed default when that is empty, and
                // the page path is appended directly, so the base must end with a slash. For base
                // B and uuid u the result is B +
                // map/mapPage.html?uuid=u&type=HomeEquipmentQuantity.
                mWebView.loadUrl((TextUtils.isEmpty(mPreferenceUtils.
                        getStringParam("USER_URL", "")) ? "https://portal.example/" :
                        mPreferenceUtils.getStringParam("USER_URL", "")) + "map/mapPage.html?uuid=" + mPreferenceUtils.getStringParam("uuid") + "&type=HomeEquipmentQuantity");
            }
        });
    }

    /**
     * Called by the map page's script on the WebView's bridge thread, not the UI thread. The id
     * replaces areaId and triggers a fresh data request without a loading dialog.
     */
    @JavascriptInterface
    public void loadHomePageCount(String areaId) {
        Timber.d("+loadHomePageCount areaId=====" + areaId);
        this.areaId = areaId;
        HomeAreaManagerRequestParam homeAreaManagerRequestParam = new HomeAreaManagerRequestParam();
        homeAreaManagerRequestParam.setAreaId(areaId);
        presenter.getAreaManagerHomeData(homeAreaManagerRequestParam);
    }

    /**
     * Asks the server for the manager's area by the stored uuid; the answer arrives asynchronously
     * through the observer.
     */
    private void getAreaId() {
        BaseObserver baseObserver = new BaseObserver<ManagerAreaEntity>() {
            @Override
            public void onNext(ManagerAreaEntity managerAreaEntity) {
                // A null entity is ignored: no id is stored, no dialog is shown and no request is
                // sent.
                if (managerAreaEntity != null) {
                    areaId = managerAreaEntity.getAreaId();
                    HomeAreaManagerRequestParam homeAreaManagerRequestParam = new HomeAreaManagerRequestParam();
                    homeAreaManagerRequestParam.setAreaId(areaId);
                    // The dialog stays up until setViewDataOnRequestSuccess or
                    // setViewOnRequestFail hides it.
                    showLoadingDialog();
                    presenter.getAreaManagerHomeData(homeAreaManagerRequestParam);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Hides the loading dialog before the base observer's own error handling runs.
                hideLoadingDialog();
                super.onError(e);
            }
        };
        String uuid = mPreferenceUtils.getStringParam("uuid");
        RxRequest.request(HttpUtil.getInstance().getManagerAreaId(uuid), baseObserver);
    }

    /**
     * The last two containers have no fields and are bound only for clicks. Each target screen
     * receives the current areaId, which may still be null if no source has delivered one.
     */
    @OnClick({R.id.techEquipContainer, R.id.infoBuildContainer, R.id.organOpenRateContainer, R.id.subjectOpenRateContainer})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.techEquipContainer://技术装备配置情况
                AreaManagerTechEquipDetailActivity.toAreaManagerTechEquipDetailActivity(getActivity(), areaId);
                break;
            case R.id.infoBuildContainer://信息化建设情况
                AreaManagerInfoBuildDetailActivity.toAreaManagerInfoBuildDetailActivity(getActivity(), areaId);
                break;
            case R.id.organOpenRateContainer://分机构开出率
                AreaManagerOrgStatisticsActivity.toAreaManagerOrgStatisticsActivity(getActivity(), areaId);
                break;
            case R.id.subjectOpenRateContainer://分学科开出率
                AreaManagerSubjectStatisticsActivity.toAreaManagerSubjectStatisticsActivity(getActivity(), areaId);
                break;
            default:
                break;
        }
    }

    /**
     * Each panel is bound independently, so a response missing one section hides only that panel;
     * the response itself must not be null.
     */
    public void setViewDataOnRequestSuccess(HomeAreaManagerResponse homeAreaManagerResponse) {
        hideLoadingDialog();
        bindTechDeviceData(homeAreaManagerResponse);
        bindInfoBuildData(homeAreaManagerResponse);
        bindExperimentData(homeAreaManagerResponse);
    }

    private void bindTechDeviceData(HomeAreaManagerResponse homeAreaManagerResponse) {
        HomeAreaManagerTeachingInstrumentBean teachingInstrumentInfo = homeAreaManagerResponse.getTeachingInstrumentInfo();
        // A missing equipment section hides the whole panel instead of leaving earlier values
        // visible.
        if (teachingInstrumentInfo == null) {
            techEquipContainer.setVisibility(View.GONE);
        } else {
            techEquipContainer.setVisibility(View.VISIBLE);//设为可见
            mTvCurrentAmount.setText(teachingInstrumentInfo.getSchoolNum());
            mTvLackAmount.setText(teachingInstrumentInfo.getGapNum());
            mTvCategoryRate.setText(teachingInstrumentInfo.getVarietyAllocationRate());
            mTvAmountRate.setText(teachingInstrumentInfo.getQuantityAllocationRate());
        }
    }

    private void bindInfoBuildData(HomeAreaManagerResponse homeAreaManagerResponse) {
        HomeAreaManagerClientInfoBean clientInfoBean = homeAreaManagerResponse.getClientStatistics();
        if (clientInfoBean == null) {
            infoBuildContainer.setVisibility(View.GONE);
        } else {
            infoBuildContainer.setVisibility(View.VISIBLE);
            mTvDeviceTotal.setText(clientInfoBean.getEquTotal());
            mTvDeviceGrowRate.setText(clientInfoBean.getAreaNearlyYearEquGrowthRate());
            mTvTodayOnlineDevice.setText(clientInfoBean.getOnlineCnt());//今日在线设备
            mTvToadyDeviceOpenDate.setText(clientInfoBean.getUseRate());//今日设备开启率
        }
    }

    private void bindExperimentData(HomeAreaManagerResponse homeAreaManagerResponse) {
        HomeAreaManagerExperimentDataBean experimentDataBean = homeAreaManagerResponse.getExperimentStatistics();
        if (experimentDataBean == null) {
            experimentStatisticContainer.setVisibility(View.GONE);
        } else {
            experimentStatisticContainer.setVisibility(View.VISIBLE);
            mTvExperimentTotal.setText(experimentDataBean.getFactNum());
            mTvShouldOpenToal.setText(experimentDataBean.getNeedNum());
            mTvOpenOutRate.setText(experimentDataBean.getOfferRate());
        }
    }

    /**
     * Clears the loading dialog and shows the failure text as a toast; the panels keep whatever
     * they showed before.
     */
    public void setViewOnRequestFail(String message) {
        hideLoadingDialog();
        ToastUtil.show(getContext(), message);
    }
}
