/*
 * Shows a paged list of the materials in one delivery on top of LoadMoreFragment, giving it the
 * request path, the JSON key of the list, the element class and the adapter. Request parameters
 * come from the equipmentDeliveryId and maintenanceOrderId arguments. Rows whose isSn is "Y" get a
 * marker icon and an arrow, and tapping them opens DeliveryDeviceListFragment in CommonActivity
 * with the material and the two ids. Rows with any other isSn value do nothing when tapped.
 */
package com.evveno.osp.n.manage.after.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.after.entities.DeliveryBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class DeliveryListFragment extends LoadMoreFragment<DeliveryBean.DataBean> {
    private static final String TAG = "DeliveryList";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        // The search view is hidden, so the empty hint below is never shown.
        setIosSearchViewGone();
        // Without arguments no parameters are added and the request is sent without the ids.
        if (getArguments() != null) {
            addParams("equipmentDeliveryId", getArguments().getString("equipmentDeliveryId"));
            addParams("maintenanceOrderId", getArguments().getString("maintenanceOrderId"));
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<DeliveryBean.DataBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected Class<DeliveryBean.DataBean> getGenericClass() {
        return DeliveryBean.DataBean.class;
    }

    @Override
    protected void onItemClick(DeliveryBean.DataBean bean, int position) {
        String isSn = bean.getIsSn();
        // "Y".equals also handles a null isSn, and only serial-numbered materials lead to a device
        // list.
        if ("Y".equals(isSn)) {
            startClassroomDeviceActivity(bean.getEquipmentName(), bean.getMaterielId());
        }
    }

    private void startClassroomDeviceActivity(String deviceName, String materielId) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        // The tag names the fragment that CommonActivity is to host, and the extras below become
        // that fragment's arguments.
        intent.putExtra("tag", "DeliveryDeviceListFragment");
        intent.putExtra("title", "设备清单");
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("materielId", materielId);
        // These ids use the same keys DeliveryDeviceListFragment reads in onCreate, so its device
        // query covers the same delivery and order.
        intent.putExtra("equipmentDeliveryId", getArguments().getString("equipmentDeliveryId"));
        intent.putExtra("maintenanceOrderId", getArguments().getString("maintenanceOrderId"));
        ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
    }

    @Override
    protected String getHint() {
        return "";
    }

    @Override
    protected String getListJsonKey() {
        return "data";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "workorder/getEquipmentListView.do";
    }

    /**
     * Fills one row of item_bill_of_material_cl from a DeliveryBean.DataBean.
     */
    class ProjectListViewHolder extends BaseViewHolder<DeliveryBean.DataBean> {

        private TextView mTvDeviceName;
        private TextView mTvDeviceModel;
        private TextView mTvDeviceBrand;
        private TextView mTvDeviceCount;
        private ImageView mImageView;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_bill_of_material_cl);
            mTvDeviceName = $(R.id.tv_device_name);
            mTvDeviceModel = $(R.id.tv_device_model);
            mTvDeviceBrand = $(R.id.tv_device_brand);
            mTvDeviceCount = $(R.id.tv_count);
            mImageView = $(R.id.iv_right_arrow);
        }

        @Override
        public void setData(DeliveryBean.DataBean values) {
            mTvDeviceName.setText(values.getEquipmentName());
            mTvDeviceModel.setText(values.getTypeSpecif());
            mTvDeviceBrand.setText(values.getBrand());
            mTvDeviceCount.setText(values.getMaterielTotal());
            // The marker drawable goes on the right of the name only when isSn is "Y"; passing
            // null removes any marker left from a recycled row.
            mTvDeviceName.setCompoundDrawables(null, null, "Y".equals(values.getIsSn()) ? CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.item_is_sn, 15, 10) : null, null);
            // INVISIBLE instead of GONE keeps the arrow's space, so rows with and without it stay
            // aligned.
            mImageView.setVisibility("Y".equals(values.getIsSn()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Uses one view type for every row.
     */
    class SupplierAdapter extends RecyclerArrayAdapter<DeliveryBean.DataBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }

    }
}
