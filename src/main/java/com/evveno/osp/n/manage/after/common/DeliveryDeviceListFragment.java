/*
 * Shows the serial-numbered devices of one material in a delivery, and lets the user open a
 * device's detail screen or, when the caller allows editing, swipe a row to unbind that device.
 * onCreate registers on EventBus, creates a presenter bound to this fragment as its view, and adds
 * the delivery, order and material ids from the arguments with addParams. onViewCreated sets up
 * the swipe list and its click handlers, then getData hands mMap to the presenter. Results come
 * back through the EquipmentView callbacks: getSuccess fills the list, and unbindSuccess or
 * unbindFailed end an unbind started from the confirmation dialog. An EquipmentFinishEvent only
 * sets a flag, and the next onResume uses it to reload the list.
 */
package com.evveno.osp.n.manage.after.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.entities.EquipmentListEntity;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingContract;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingPresenterImpl;
import com.evveno.osp.n.manage.implement.event.MaterialUnbindEvent;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerMultiSwipeAdapter;
import com.daimajia.swipe.adapters.RecyclerViewHolder;
import com.daimajia.swipe.util.Attributes;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeliveryDeviceListFragment extends BaseFragment implements DeviceBindingContract.EquipmentView {

    /**
     * These three views are assigned by DeliveryDeviceListFragment_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_placeholder)
    LinearLayout mLlPlaceholder;

    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;

    private DeviceBindedListAdapter mAdapter;

    /**
     * Set only while an unbind request is running; hideProgressDialog handles the case where it
     * was never created.
     */
    private ProgressDialog mProgressDialog;
    private DeviceBindingContract.Presenter mPresenter;
    /**
     * Set from EquipmentFinishEvent and reset in onResume, so a finish event received while
     * another screen is in front causes one reload on return.
     */
    private boolean isRefresh = false;//是否需要刷新

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_classroom_device_re;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // paused or hidden.
        EventBus.getDefault().register(this);
        // The presenter keeps this fragment as its view until unbindView is called in onDestroy.
        mPresenter = new DeviceBindingPresenterImpl(this);
        // Missing argument keys fall back to an empty string; getArguments() must be non-null at
        // this point.
        addParams("equipmentDeliveryId",getArguments().getString("equipmentDeliveryId",""));
        addParams("maintenanceOrderId",getArguments().getString("maintenanceOrderId",""));
        addParams("materielId",getArguments().getString("materielId",""));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvDeviceName.setText(getArguments().getString("deviceName",""));
        // The list starts empty and is replaced by setList once getSuccess runs.
        List<EquipmentListEntity.DataBean> list = new ArrayList<>();
        // Gaps are 8dp in colour #efeff4 with no left or right padding, and one is drawn after the
        // last row too.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(),8), 0, 0);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(dividerDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DeviceBindedListAdapter(getContext(),list);
        // Single mode lets at most one row have its swipe menu open at a time.
        mAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change closes open rows, so a delete button is not left showing
                // on a row that scrolls by.
                mAdapter.closeAllItems();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


        });
        mAdapter.setOnInViewClickListener(R.id.rl_device_layout, new RecyclerMultiSwipeAdapter.onInternalClickListener<EquipmentListEntity.DataBean>() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, EquipmentListEntity.DataBean values) {
                // When this row's menu is open, the tap only closes it; the detail screen opens
                // only from a closed row.
                if (!mAdapter.isOpen(position)) {
                    Intent intent = new Intent(getContext(), CommonActivity.class);
                    intent.putExtra("tag", "DeviceDetailFragment");
                    intent.putExtra("title", "设备详情");
                    intent.putExtra("equipmentId", values.getEquipmentId());
                    ((ToolbarActivity)getActivity()).startActivityWithCoordinate(intent);
                } else {
                    mAdapter.closeItem(position);
                }
            }
        });
        mAdapter.setOnInViewClickListener(R.id.ll_delete, new RecyclerMultiSwipeAdapter.onInternalClickListener<EquipmentListEntity.DataBean>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, final EquipmentListEntity.DataBean values) {
                // The confirmation dialog is added to the child fragment manager, and
                // commitAllowingStateLoss keeps the commit from throwing if the state has already
                // been saved.
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(MyDialog.newInstance("提示", "确定解除场所与设备的绑定？", "dialog.style.first", new MyDialog.OnclickListener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void leftClick(MyDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick(MyDialog dialog) {
                        dialog.dismiss();
                        // The row position captured at click time goes to the presenter and comes
                        // back in unbindSuccess to choose the row to remove.
                        unbindingDevice(values.getEquipmentId(),position);
                    }
                }), "mydialog");
                ft.commitAllowingStateLoss();
            }
        });
        getData();
    }

    /**
     * Shows an indeterminate, non-cancelable dialog, then sends the stored uuid, the classroomId
     * argument and the device id to the presenter.
     */
    private void unbindingDevice(String equipmentId,int position){
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在删除,请稍候...", true, false);
        Map<String, String> paramsMap = new HashMap<>(3);
        paramsMap.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        paramsMap.put("classroomId", getArguments().getString("classroomId"));
        paramsMap.put("equipmentId", equipmentId);
        mPresenter.deleteClassroomEquipment(position,paramsMap);
    }

    @Override
    public void unbindSuccess(int position) {
        ToastUtil.show(getContext(), "解除绑定成功");
        hideProgressDialog();
        // A count of 1 means the unbound device was the last row, so MaterialUnbindEvent(true) is
        // posted and the host activity closes instead of showing an empty list.
        if (mAdapter.getItemCount() == 1) {
            EventBus.getDefault().post(new MaterialUnbindEvent(true));
            getActivity().finish();
        } else {
            // Otherwise only the row at the reported position is removed, with no reload from the
            // server.
            mAdapter.remove(position);
        }
    }

    @Override
    public void unbindFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "删除失败");
    }

    /**
     * Also called from onResume when isRefresh is set, and sends the same mMap parameters each
     * time.
     */
    private void getData() {
        mPresenter.getDeliveryDevice(mMap);
    }

    @Override
    public void getSuccess(List<EquipmentListEntity.DataBean> list) {
        hideProgressDialog();
        // An empty result shows the placeholder; setList still runs, so old rows are cleared.
        if (list.size() > 0) {
            mLlPlaceholder.setVisibility(View.GONE);
        } else {
            mLlPlaceholder.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(list);
    }

    @Override
    public void getFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "查询失败");
    }

    @Override
    public void onError(String msg) {
        hideProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event){
        // Only stores the flag; the reload waits for onResume.
        isRefresh = event.isFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isRefresh){
            // The flag is cleared before fetching, so one event causes exactly one reload.
            isRefresh = false;
            getData();
        }
    }
    private void hideProgressDialog(){
        if(null!=mProgressDialog&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    /**
     * Every row uses item_device_layout, whose swipe container has the id R.id.swipe.
     */
    private class DeviceBindedListAdapter extends RecyclerMultiSwipeAdapter<EquipmentListEntity.DataBean> {

        public DeviceBindedListAdapter(Context mContext, List<EquipmentListEntity.DataBean> list) {
            super(mContext,list);
        }

        @Override
        public int getItemType(int viewType) {
            // All rows share view type 0.
            return 0;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        protected int getLayoutId(int itemType) {
            return R.layout.item_device_layout;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(View v, int itemType) {
            return new DeviceBindViewHolder(v);
        }

        private class DeviceBindViewHolder extends RecyclerViewHolder<EquipmentListEntity.DataBean> {

            private TextView mTvDeviceSN;
            private TextView mTvDeviceOriginSN;
            private TextView mTvDeviceState;
            private SwipeLayout mSwipeLayout;

            DeviceBindViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void mapFromView(View view) {
                mTvDeviceSN =  view.findViewById(R.id.tv_device_sn);
                mTvDeviceOriginSN = view.findViewById(R.id.tv_device_original_sn);
                mTvDeviceState = view.findViewById(R.id.tv_device_state);
                mSwipeLayout = view.findViewById(R.id.swipe);
                // Swiping, and so the delete button, works only when the caller passed isEdit as
                // true; it defaults to false.
                mSwipeLayout.setSwipeEnabled(getArguments().getBoolean("isEdit",false));//true rl可编辑，false rl不可编辑
                mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            }

            @Override
            public void setDataToView(EquipmentListEntity.DataBean values) {
                mTvDeviceSN.setText(values.getSn());
                mTvDeviceOriginSN.setText(values.getOriginalSn());
                mTvDeviceState.setText(values.getState());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter first, so its callbacks no longer reach this view, then closes
        // any progress dialog and stops receiving events.
        mPresenter.unbindView();
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
    }
}
