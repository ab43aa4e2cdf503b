/*
 * Sets up a LoadMoreFragment list through overridden hooks: the request path, the JSON key holding
 * the items, the item class, a vertical layout manager and the adapter. A tap opens CommonActivity
 * with a "tag" extra naming the fragment to show. The item's isIn flag chooses between the detail
 * screen and the maintenance screen.
 */
package com.evveno.osp.n.scan.device.myrecord;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.scan.entities.MyRecordEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MyRecordFragment extends LoadMoreFragment<MyRecordEntity.EquipmentListBean> {
    private static final String TAG = "MyRecordFragment";

    public MyRecordFragment() {
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        setIosSearchViewGone();
    }

    @Override
    protected String getHint() {
        // No hint, since extraInitViewsStyles hides the search view it would belong to.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<MyRecordEntity.EquipmentListBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected String getListJsonKey() {
        // Key under which the response carries the list; getGenericClass gives the element type.
        return "equipmentList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "equipment/getMyRecords.do";
    }

    @Override
    protected Class<MyRecordEntity.EquipmentListBean> getGenericClass() {
        return MyRecordEntity.EquipmentListBean.class;
    }

    @Override
    protected void onItemClick(MyRecordEntity.EquipmentListBean listBean, int position) {
        // isIn equal to "Y" opens DeviceDetailFragment by equipmentId. Any other value, null
        // included, opens EquipmentMaintenanceFragment by original SN. The constant-first equals
        // avoids a null dereference.
        if ("Y".equals(listBean.getIsIn())) {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("tag", "DeviceDetailFragment");
            intent.putExtra("equipmentId", listBean.getEquipmentId());
            intent.putExtra("title", "设备详情");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("tag", "EquipmentMaintenanceFragment");
            // A flag of "Y" picks the maintenance title and sets isMine to true.
            // EquipmentMaintenanceFragment reads isMine to show its confirm menu and the material
            // code arrow, and to enable the material code row.
            intent.putExtra("title", "Y".equals(listBean.getFlag()) ? "维护未入库设备" : "未入库设备详情");
            intent.putExtra("sn", listBean.getOriginalSn());
            intent.putExtra("isMine", "Y".equals(listBean.getFlag()));
            startActivity(intent);
        }
    }

    /**
     * Only builds one ProjectListViewHolder per row; values are bound in the holder's setData.
     */
    private class SupplierAdapter extends RecyclerArrayAdapter<MyRecordEntity.EquipmentListBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }

    class ProjectListViewHolder extends BaseViewHolder<MyRecordEntity.EquipmentListBean> {

        private TextView mTvDeviceName,
                mTvDeviceOriginalSn, mTvDeviceState,
                mTVBrand;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_record_layout);
            mTvDeviceName = (TextView) $(R.id.tv_device_name);
            mTvDeviceOriginalSn = (TextView) $(R.id.tv_device_original_sn);
            // The tv_device_type view is kept as mTvDeviceState and shows getTypeSpecif.
            mTvDeviceState = (TextView) $(R.id.tv_device_type);
            mTVBrand = (TextView) $(R.id.tv_device_brand);
        }

        @Override
        public void setData(MyRecordEntity.EquipmentListBean bean) {
            mTvDeviceName.setText(bean.getEquipmentName());
            mTvDeviceOriginalSn.setText(bean.getOriginalSn());
            mTVBrand.setText(bean.getBrand());
            mTvDeviceState.setText(bean.getTypeSpecif());
        }
    }
}
