/*
 * Shows one experiment's details as a list header above a paged list of its reference devices. The
 * base LoadMoreFragment loads the device list from the detail equipment endpoint, using the
 * experimentDetailId and uuid parameters added in onAttach. Each onRefresh also sends a separate
 * detail request through CatalogDetailPresenter, whose success callback stores the bean. The
 * header views exist only after the adapter binds the header, and the response can arrive before
 * or after that. For this reason bindViewData is called from both paths and writes only when the
 * bean and the views are both present. The presenter is released in onDestroyView.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.basehttp.BaseRequestView;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.test.entities.request.CatalogDetailRequetParam;
import com.evveno.osp.n.manage.test.entities.response.CatalogDetailBean;
import com.evveno.osp.n.manage.test.entities.response.DeviceForReferenceListBean;
import com.evveno.osp.n.manage.test.presenter.CatalogDetailPresenter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 实验目录详情
 */
public class ExperimentCatalogDetailFragment extends LoadMoreFragment<DeviceForReferenceListBean> implements BaseRequestView<CatalogDetailBean> {
    private static final String TAG = "ExperimentCatalogDetailFragment";
    @BindView(R.id.tvExperimentName)
    TextView tvExperimentName;
    @BindView(R.id.tvTerm)
    TextView tvTerm;
    @BindView(R.id.tvStudyPeriod)
    TextView tvStudyPeriod;
    @BindView(R.id.tvMajor)
    TextView tvMajor;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.tvFirstLevelSubject)
    TextView tvFirstLevelSubject;
    @BindView(R.id.tvSecondLevelSubject)
    TextView tvSecondLevelSubject;
    @BindView(R.id.tvThirdLevelSubject)
    TextView tvThirdLevelSubject;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvMustOrChooseType)
    TextView tvMustOrChooseType;
    @BindView(R.id.tvContentStandard)
    TextView tvContentStandard;
    @BindView(R.id.tvOtherDevice)
    TextView tvOtherDevice;
    @BindView(R.id.tvRefrenceDeviceTitle)
    TextView tvRefrenceDeviceTitle;
    /**
     * Created on the first refresh and reused after that; destroyed and nulled in onDestroyView,
     * so a later refresh builds a new one.
     */
    CatalogDetailPresenter mPresenter;
    /**
     * Latest detail response; null until the first successful request.
     */
    CatalogDetailBean mDetailBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, so getArguments must already hold "experimentDetailId" at this
        // point.
        addDeviceListCommonRequestParams();
    }

    private void addDeviceListCommonRequestParams() {
        addParams("experimentDetailId", getArguments().getString("experimentDetailId"));
        // The uuid is read from the "osp.settings" preferences on each attach, so a changed value
        // is picked up on the next attach.
        addParams("uuid", PreferenceUtils.getInstance(NEApplication.getInstance(), "osp.settings").getStringParam("uuid"));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIosSearchViewGone();
    }

    private void sendDetailHttpRquest() {
        if (mPresenter == null) {
            mPresenter = new CatalogDetailPresenter(this);
        }
        // The detail request carries only the experiment id, unlike the list request, which also
        // sends the uuid.
        CatalogDetailRequetParam catalogDetailRequetParam = new CatalogDetailRequetParam();
        catalogDetailRequetParam.setExperimentDetailId(getArguments().getString("experimentDetailId"));
        mPresenter.postRequest(catalogDetailRequetParam);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // super runs first so the device list reloads, then the detail request reloads the header
        // data; one pull-to-refresh updates both.
        sendDetailHttpRquest();
    }

    @Override
    protected RecyclerArrayAdapter<DeviceForReferenceListBean> getAdapter() {
        return new DeviceAdapter(getContext());
    }

    @Override
    protected String getUrl() {
        return "/experiment/detail-equ-list.do";
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected String getListJsonKey() {
        // JSON key under which the base class looks for the device array.
        return "data";
    }

    @Override
    protected Class<DeviceForReferenceListBean> getGenericClass() {
        return DeviceForReferenceListBean.class;
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    public RecyclerArrayAdapter.ItemView makeHeaderView() {
        return new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated with no parent; the header's layout params are left to the list.
                return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_test_catalog_detail, null);
            }

            @Override
            public void onBindView(View headerView) {
                // Points this fragment's header fields at the views of the header currently bound;
                // each bind rebinds them.
                ButterKnife.bind(ExperimentCatalogDetailFragment.this, headerView);
                // Fills the header when the detail response arrived before the header was bound.
                bindViewData();
            }
        };
    }

    @Override
    public void setViewDataOnRequestSuccess(CatalogDetailBean catalogDetailBean) {
        mDetailBean = catalogDetailBean;
        // Fills the header at once when it is already bound; otherwise the header's onBindView
        // does it later.
        bindViewData();
    }

    private void bindViewData() {
        // tvExperimentName stands for all the header fields, because one bind call sets them all
        // together.
        if (mDetailBean == null || tvExperimentName == null) return;
        tvExperimentName.setText(mDetailBean.getExperimentName());
        tvTerm.setText(mDetailBean.getSemester());
        tvStudyPeriod.setText(mDetailBean.getSectionName());
        tvMajor.setText(mDetailBean.getSubjectName());
        tvGrade.setText(mDetailBean.getClassLevelName());
        tvFirstLevelSubject.setText(mDetailBean.getFirstLevelTheme());
        tvSecondLevelSubject.setText(mDetailBean.getSecondLevelTheme());
        tvThirdLevelSubject.setText(mDetailBean.getThirdLevelTheme());
        tvType.setText(mDetailBean.getExperimentTypeStr());
        tvMustOrChooseType.setText(mDetailBean.getElectiveCourseTypeStr());
        tvContentStandard.setText(mDetailBean.getContentStandards());
        // Only twelve fields are written; tvRefrenceDeviceTitle keeps its layout text.
        tvOtherDevice.setText(mDetailBean.getOtherEquipment());
    }

    @Override
    public void setViewOnRequestFail(String message) {
        // A failed detail request puts the whole list into its error state, even if the device
        // page itself loaded.
        getRecyclerView().showError();
    }

    class DeviceListViewHolder extends BaseViewHolder<DeviceForReferenceListBean> {
        private TextView tvDeviceName;
        private TextView tvUnit;
        private TextView tvSpecification;
        private TextView tvCount;

        public DeviceListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_device_for_reference);
            tvDeviceName = $(R.id.tvDeviceName);
            tvUnit = $(R.id.tvUnit);
            tvSpecification = $(R.id.tvSpecification);
            tvCount = $(R.id.tvCount);
        }

        @Override
        public void setData(DeviceForReferenceListBean deviceForReferenceListBean) {
            tvDeviceName.setText(deviceForReferenceListBean.getName());
            // The fixed label text is joined to the value, so a null unit shows as "null".
            tvUnit.setText("单位    " + deviceForReferenceListBean.getUnit());
            tvSpecification.setText("规格    " + deviceForReferenceListBean.getSpec());
            // If getCnt returns a number, adding "" turns it into a String, so setText does not
            // treat it as a string resource id.
            tvCount.setText(deviceForReferenceListBean.getCnt() + "");
        }
    }

    private class DeviceAdapter extends RecyclerArrayAdapter<DeviceForReferenceListBean> {
        DeviceAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type; viewType is not read.
            return new DeviceListViewHolder(parent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Nulling the presenter makes the next refresh create a new one rather than reuse a
            // destroyed one.
            mPresenter.destory();
            mPresenter = null;
        }
    }
}
