/*
 * Screen that shows one area's information-building figures. It is started with an areaId, which
 * is restored from saved state when the screen is recreated. After creation it builds the
 * presenter and asks it for the detail. The result arrives through the public
 * onRequestDetailDataSuccess or onRequestDetailDataFail; success copies ten InfoBuildBean values
 * into the bound TextViews, and the presenter is released in onDestroy.
 */
package com.evveno.osp.n.areamanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.areamanager.entity.home.HomeAreaManagerRequestParam;
import com.evveno.osp.n.areamanager.entity.home.InfoBuildBean;
import com.evveno.osp.n.areamanager.presenter.AreaManagerInfoBuildDetailPresenter;

public class AreaManagerInfoBuildDetailActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Id of the area whose detail is requested; it is kept across recreation under the key
     * "areaId".
     */
    private String areaId;
    private AreaManagerInfoBuildDetailPresenter presenter;
    @BindView(R.id.tvDeviceTotalAmount)
    TextView tvDeviceTotalAmount;
    @BindView(R.id.tvProjectTotalAmount)
    TextView tvProjectTotalAmount;
    @BindView(R.id.tvNewDeviceAmount)
    TextView tvNewDeviceAmount;
    @BindView(R.id.tvNewDeviceRate)
    TextView tvNewDeviceRate;
    @BindView(R.id.tvNewProjectRate)
    TextView tvNewProjectRate;
    @BindView(R.id.tvOnlineAmount)
    TextView tvOnlineAmount;
    @BindView(R.id.tvOnlineRate)
    TextView tvOnlineRate;
    @BindView(R.id.tvOfflineAmount)
    TextView tvOfflineAmount;
    @BindView(R.id.tvDeviceOpenRate)
    TextView tvDeviceOpenRate;
    @BindView(R.id.tvWarningPercent)
    TextView tvWarningPercent;
    private InfoBuildBean infoBuildBean;


    /**
     * Puts areaId under the same "areaId" key that getDataFromIntentOrSavedInstance reads back.
     */
    public static void toAreaManagerInfoBuildDetailActivity(Context context, String areaId) {
        Intent intent = new Intent(context, AreaManagerInfoBuildDetailActivity.class);
        intent.putExtra("areaId", areaId);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        super.getDataFromIntentOrSavedInstance(savedInstanceState);
        // Saved state takes priority over the intent, so a recreated screen keeps the id stored by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            areaId = savedInstanceState.getString("areaId");
        } else {
            areaId = getIntent().getStringExtra("areaId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaId", areaId);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // The presenter must exist before requestDetailData uses it, which is why initHttp creates
        // it first.
        initHttp();
        initView();
    }

    private void initHttp() {
        presenter = new AreaManagerInfoBuildDetailPresenter(this);
        requestDetailData();
    }

    /**
     * Sends only areaId as the request parameter.
     */
    private void requestDetailData() {
        HomeAreaManagerRequestParam requestParam = new HomeAreaManagerRequestParam();
        requestParam.setAreaId(areaId);
        presenter.getInfoBuildDetail(requestParam);
    }

    /**
     * Keeps the bean so bindViewData can read it; a null bean leaves the views unchanged.
     */
    public void onRequestDetailDataSuccess(InfoBuildBean infoBuildBean) {
        this.infoBuildBean = infoBuildBean;
        bindViewData();
    }

    /**
     * The error message is shown as a toast only; the views keep whatever they showed before.
     */
    public void onRequestDetailDataFail(String errorMsg) {
        ToastUtil.show(this, errorMsg);
    }

    /**
     * Each value goes into exactly one TextView. The view ids must exist in
     * activity_info_build_detail for the binder to fill these fields.
     */
    private void bindViewData() {
        if (infoBuildBean != null) {
            tvDeviceTotalAmount.setText(infoBuildBean.getEquTotal());
            tvProjectTotalAmount.setText(infoBuildBean.getPrjTotal());
            tvNewDeviceAmount.setText(infoBuildBean.getNearlyYearEquTotal());
            tvNewDeviceRate.setText(infoBuildBean.getAreaNearlyYearEquGrowthRate());
            tvNewProjectRate.setText(infoBuildBean.getAreaNearlyYearPrjGrowthRate());
            tvOnlineAmount.setText(infoBuildBean.getOnlineCnt());
            tvOnlineRate.setText(infoBuildBean.getOnlineRatio());
            tvOfflineAmount.setText(infoBuildBean.getOfflineCnt());
            tvDeviceOpenRate.setText(infoBuildBean.getUseRate());
            tvWarningPercent.setText(infoBuildBean.getTodayEquipmentRatio());
        }
    }

    private void initView() {

    }

    /**
     * Sets up the bound toolbar and a fixed title text.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("信息化建设");
    }

    @Override
    protected int getLayoutView() {
        // The layout whose ids the generated view binder looks up.
        return R.layout.activity_info_build_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initHttp never ran. Setting the field to null
        // afterwards stops destory from being called twice.
        super.onDestroy();
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
    }
}
