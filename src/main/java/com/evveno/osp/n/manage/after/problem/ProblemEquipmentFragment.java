/*
 * Shows a load-more list of equipment for one maintenance order, built on LoadMoreFragment. The
 * overrides hand the base class the request path, a maintenanceOrderId parameter taken from the
 * fragment arguments, the list's JSON key and element class, and the row adapter. A row whose isSn
 * is "Y" shows an arrow and opens a device detail screen when tapped. Any other row shows no arrow
 * and does nothing when tapped.
 */
package com.evveno.osp.n.manage.after.problem;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.after.entities.ProblemEquipmentEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 问题设备
 */

public class ProblemEquipmentFragment extends LoadMoreFragment<ProblemEquipmentEntity.EquipmentListBean>{

    private static final String TAG = "ProblemEquipmentFragment";
    @Override
    protected void extraInitViewsStyles(){
        super.extraInitViewsStyles();
        // The arguments are null when the fragment was created without a Bundle, and then no
        // maintenanceOrderId is added. If a Bundle exists but has no "id", an empty string is sent
        // instead of leaving the parameter out.
        if (getArguments() != null) {
            addParams("maintenanceOrderId", getArguments().getString("id", ""));
        }
        setIosSearchViewGone();
    }

    @Override
    protected Object getSelfTag() {
        return "ProblemEquipmentFragment";
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected String getListJsonKey() {
        return "equipmentList";
    }

    @Override
    protected String getUrl() {
        return "workorder/getequipmenthistory.do";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<ProblemEquipmentEntity.EquipmentListBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected Class<ProblemEquipmentEntity.EquipmentListBean> getGenericClass() {
        // Supplies the element type at runtime, because Java erases the generic parameter of
        // LoadMoreFragment.
        return ProblemEquipmentEntity.EquipmentListBean.class;
    }

    @Override
    protected void onItemClick(ProblemEquipmentEntity.EquipmentListBean item,int position){
        // "Y".equals also copes with a null isSn, so such an item is simply not clickable. This
        // test matches the arrow rule in setData, so change the two together.
        if ("Y".equals(item.getIsSn())){
            Intent intent=new Intent(getContext(),CommonActivity.class);
            intent.putExtra("tag","DeviceDetailFragment");
            // The detail screen gets the item's equipmentId, the name of the fragment to show in
            // the tag extra, and the title text.
            intent.putExtra("equipmentId",item.getEquipmentId());
            intent.putExtra("title","设备详情");
            startActivity(intent);
        }
    }

    private class SupplierAdapter extends RecyclerArrayAdapter<ProblemEquipmentEntity.EquipmentListBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row uses the same holder and layout.
            return new ProjectListViewHolder(parent);
        }
    }

    class ProjectListViewHolder extends BaseViewHolder<ProblemEquipmentEntity.EquipmentListBean>{
        private TextView mTvDeviceName;
        private TextView mTvDeviceSn;
        private TextView mTvDeviceOriginalSn;
        private TextView mTvDeviceState;
        private ImageView mImageView;
        private TextView mTvMaterialCode;
        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_problem_equipment_layout);
            mTvDeviceName = $(R.id.tv_device_name);
            mTvDeviceSn = $(R.id.tv_device_sn);
            mTvDeviceOriginalSn = $(R.id.tv_device_original_sn);
            mTvDeviceState = $(R.id.tv_device_state);
            mImageView=$(R.id.iv_right_arrow);
            mTvMaterialCode=$(R.id.tv_material_code);
        }

        @Override
        public void setData(final ProblemEquipmentEntity.EquipmentListBean data) {
            mTvMaterialCode.setText(data.getMaterielCode());
            mTvDeviceName.setText(data.getEquipmentName());
            mTvDeviceSn.setText(data.getSn());
            mTvDeviceOriginalSn.setText(data.getOriginalSn());
            mTvDeviceState.setText(data.getState());
            // The else branch is needed because holders are reused; without it a reused row could
            // keep the arrow from an earlier "Y" item. INVISIBLE rather than GONE keeps the
            // arrow's space, so the row layout does not shift.
            if ("Y".equals(data.getIsSn())){
                mImageView.setVisibility(View.VISIBLE);
            }else{
                mImageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
