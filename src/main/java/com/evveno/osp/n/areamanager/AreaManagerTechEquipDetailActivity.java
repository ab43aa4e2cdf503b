/*
 * Shows an area's teaching-equipment figures: standard, school and gap counts for both variety and
 * number, plus two allocation rates. On creation it builds the presenter and sends one request
 * carrying the area id. The success callback stores the returned bean and copies its values into
 * the bound text views; the failure callback only shows a message and leaves the views as they
 * were. The area id comes from the launch intent, or from the saved state after recreation.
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
import com.evveno.osp.n.areamanager.entity.home.TecheDeviceInfoBean;
import com.evveno.osp.n.areamanager.presenter.AreaManagerTechEquipDetailPresenter;

public class AreaManagerTechEquipDetailActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.tvCurrentCategoryAmount)
    TextView tvCurrentCategoryAmount;

    @BindView(R.id.tvCurrentAmount)
    TextView tvCurrentAmount;

    @BindView(R.id.tvLackCategoryAmount)
    TextView tvLackCategoryAmount;

    @BindView(R.id.tvLackAmount)
    TextView tvLackAmount;

    @BindView(R.id.tvHasCategroyRate)
    TextView tvHasCategroyRate;

    @BindView(R.id.tvStandardCategoryAmount)
    TextView tvStandardCategoryAmount;

    @BindView(R.id.tvStandardAmount)
    TextView tvStandardAmount;

    @BindView(R.id.tvHasAountRate)
    TextView tvHasAountRate;

    private String areaId;

    private AreaManagerTechEquipDetailPresenter presenter;

    /**
     * Latest successful result; bindViewData reads only this field, so it is assigned before
     * binding.
     */
    private TecheDeviceInfoBean techeDeviceInfoBean;

    /**
     * Opens the screen with the area id under "areaId", the key read on creation and restore.
     */
    public static void toAreaManagerTechEquipDetailActivity(Context context, String areaId) {
        Intent intent = new Intent(context, AreaManagerTechEquipDetailActivity.class);
        intent.putExtra("areaId", areaId);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        super.getDataFromIntentOrSavedInstance(savedInstanceState);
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
        initHttp();
        initView();
    }


    /**
     * 请求数据，初始化
     */
    private void initHttp() {
        presenter = new AreaManagerTechEquipDetailPresenter(this);
        // The only load in the activity's life; the screen has no paging, refresh or retry.
        requestDetailData();
    }

    /**
     * 请求表格详单数据
     */
    private void requestDetailData() {
        // A new parameter object per call, with only the area id set.
        HomeAreaManagerRequestParam requestParam = new HomeAreaManagerRequestParam();
        requestParam.setAreaId(areaId);
        //发送请求、请求成功回调方法onRequestDetailDataSuccess
        // onRequestDetailDataFail(msg)
        presenter.getEquipDetail(requestParam);
    }

    /**
     * 请求表格数据成功
     * @param techeDeviceInfoBean 信息数据
     */
    public void onRequestDetailDataSuccess(TecheDeviceInfoBean techeDeviceInfoBean) {
        this.techeDeviceInfoBean = techeDeviceInfoBean;
        bindViewData();
    }

    /**
     * 请求表格详单数据失败
     */
    public void onRequestDetailDataFail(String msg) {
        ToastUtil.show(this,msg);
    }

    private void bindViewData() {
        // A null result skips binding, leaving the layout's original texts. Each view gets the
        // value of the getter with the matching name, passed straight to setText.
        if (techeDeviceInfoBean != null) {
            tvStandardCategoryAmount.setText(techeDeviceInfoBean.getStandardVariety());
            tvCurrentCategoryAmount.setText(techeDeviceInfoBean.getSchoolVariety());
            tvLackCategoryAmount.setText(techeDeviceInfoBean.getGapVariety());
            tvHasCategroyRate.setText(techeDeviceInfoBean.getVarietyAllocationRate());
            tvStandardAmount.setText(techeDeviceInfoBean.getStandardNum());
            tvCurrentAmount.setText(techeDeviceInfoBean.getSchoolNum());
            tvLackAmount.setText(techeDeviceInfoBean.getGapNum());
            tvHasAountRate.setText(techeDeviceInfoBean.getQuantityAllocationRate());
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("教学仪器");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁请求
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
    }

    private void initView() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_tech_devices_detail;
    }
}
