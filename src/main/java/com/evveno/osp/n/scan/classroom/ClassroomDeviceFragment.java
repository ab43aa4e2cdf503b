/*
 * Shows one classroom's details and the equipment installed in it. The list starts empty. Data
 * arrives as a sticky DeviceDetailEntity on the EventBus, which is subscribed only between onStart
 * and onStop. Each delivery fills the header text views and replaces the adapter's rows. Tapping a
 * row whose isSn flag is "Y" opens the device bind screen for that item, using the classroom id
 * currently shown in the header.
 */
package com.evveno.osp.n.scan.classroom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教室设备列表页
 */
public class ClassroomDeviceFragment extends BaseFragment {

    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_classroom_code)
    TextView mTvClassroomCode;
    @BindView(R.id.tv_classroom_id)
    TextView mTvClassroomId;
    @BindView(R.id.tv_classroom_name)
    TextView mTvClassroomName;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.tv_classroom_device_count)
    TextView mTvClassroomDeviceCount;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set in onViewCreated, which runs before onStart registers for events, so onMessageEvent
     * finds it non-null.
     */
    private DeviceBindedListAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_classroom_device;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky DeviceDetailEntity already posted straight away, on the
        // main thread as the subscription's thread mode requires.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty; rows appear only when onMessageEvent runs.
        List<DeviceDetailEntity.EquipmentListBean> equipmentListBeanList = new ArrayList<>();

        // The divider height is 1dp, converted to pixels for the screen's density. It is also
        // drawn after the last row, but not around header or footer views.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#efeff4"),
                ConvertUtils.dp2px(getContext(), 1), 0, 0);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(dividerDecoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DeviceBindedListAdapter(getContext(), equipmentListBeanList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows are looked up by position in the adapter's current data. Items whose isSn
                // is anything other than "Y", including null, ignore the tap.
                if ("Y".equals(mAdapter.getAllData().get(position).getIsSn())) {
                    startClassroomDeviceActivity(mAdapter.getAllData().get(position));
                }
            }
        });
    }

    private void startClassroomDeviceActivity(DeviceDetailEntity.EquipmentListBean bean) {
        // The classroom id is read back from the header TextView. It is whatever onMessageEvent
        // last wrote there, or the layout's initial text if no event has arrived yet.
        CommonActivity.startDeviceBindActivity(getContext(), bean.getEquipmentName(),
                bean.getMaterielId(), "0", mTvClassroomId.getText().toString(), false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceDetailEntity entity) {
        // Removing the sticky event means a later register, for example after the fragment stops
        // and starts again, does not redeliver it. The rows already shown stay in place.
        EventBus.getDefault().removeStickyEvent(entity);
        mTvClassroomDeviceCount.setText(String.valueOf(entity.getEquipNum()));
        mTvClassroomCode.setText(entity.getClassroom().getClassroomCode());
        mTvClassroomId.setText(entity.getClassroom().getClsClassroomId());
        mTvClassroomName.setText(entity.getClassroom().getRoomName());
        mTvSchoolName.setText(entity.getClassroom().getSchoolName());
        mTvArea.setText(entity.getClassroom().getSchoolArea());
        mTvContact.setText(entity.getClassroom().getContact());
        mTvContactPhone.setText(entity.getClassroom().getPhone());
        // Clearing before addAll replaces the list rather than appending to it, so a repeated
        // event cannot duplicate rows.
        mAdapter.clear();
        mAdapter.addAll(entity.getEquipmentList());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart. Without it, the register on the next onStart would
        // throw, because the subscriber would already be registered.
        EventBus.getDefault().unregister(this);
    }

    private class DeviceBindedListAdapter extends RecyclerArrayAdapter<DeviceDetailEntity.EquipmentListBean> {

        public DeviceBindedListAdapter(Context context, List<DeviceDetailEntity.EquipmentListBean> dataList) {
            super(context, dataList);
        }

        /**
         * Every view type gets the same holder, so all rows share one layout.
         */
        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceBindViewHolder(parent);
        }

        private class DeviceBindViewHolder extends BaseViewHolder<DeviceDetailEntity.EquipmentListBean> {

            private TextView mTvDeviceName;
            private TextView mTvDeviceModel;
            private TextView mTvDeviceBrand;
            private TextView mTvDeviceCount;
            private ImageView mImageView;

            public DeviceBindViewHolder(ViewGroup itemView) {
                super(itemView, R.layout.item_bill_of_material_cl);

                mTvDeviceName = (TextView) $(R.id.tv_device_name);
                mTvDeviceModel = (TextView) $(R.id.tv_device_model);
                mTvDeviceBrand = (TextView) $(R.id.tv_device_brand);
                mTvDeviceCount = (TextView) $(R.id.tv_count);
                mImageView = (ImageView) $(R.id.iv_right_arrow);
            }

            /**
             * Rebinds every field on each call, including the icon and arrow, because a recycled
             * holder keeps whatever the previous item set.
             */
            @Override
            public void setData(DeviceDetailEntity.EquipmentListBean entity) {
                mTvDeviceName.setText(entity.getEquipmentName());
                mTvDeviceModel.setText(entity.getTypeSpecif());
                mTvDeviceBrand.setText(entity.getBrand());
                mTvDeviceCount.setText(entity.getMaterielTotal());
                // IsSn 为 Y 时显示标识图标和右箭头
                mTvDeviceName.setCompoundDrawables(null, null,
                        "Y".equals(entity.getIsSn())
                                ? CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.item_is_sn, 15, 10) : null, null);
                // INVISIBLE rather than GONE keeps the arrow's space, so the row text stays
                // aligned whether or not the arrow shows.
                mImageView.setVisibility("Y".equals(entity.getIsSn()) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
