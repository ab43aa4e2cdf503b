/*
 * Shows the devices bound to one classroom for one material as a swipeable list, where a tap opens
 * a device's detail screen and a swipe reveals a delete button that unbinds the device. onCreate
 * registers with EventBus and creates the presenter with this fragment as its view, and
 * onViewCreated builds the list and requests the data. Results come back through the EquipmentView
 * callbacks: getSuccess, getFailed and onError for loading, unbindSuccess and unbindFailed for
 * deletion. One progress dialog is shared by the unbind flow and dismissed by every callback and
 * by onDestroy. An EquipmentFinishEvent sets a flag that onResume consumes to reload the list
 * once.
 */
package com.evveno.osp.n.manage.implement.binding;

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

/**
 * 已绑定设备列表
 */
public class DeviceBindListFragment extends BaseFragment implements DeviceBindingContract.EquipmentView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_placeholder)
    LinearLayout mLlPlaceholder;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_unbind_device_count)
    TextView mTvDeviceUnbindCount;

    /**
     * Created in onViewCreated; the result callbacks and scroll listener assume it already exists.
     */
    private DeviceBindedListAdapter mAdapter;
    private DeviceBindingContract.Presenter mPresenter;

    /**
     * Only unbindingDevice creates it, so it stays null until the first unbind.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Each callback calls this whether or not an unbind is running, so the checks make a missing
     * or already closed dialog a no-op.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events posted while the
        // fragment is in the background still reach onMessageEvent.
        EventBus.getDefault().register(this);
        mPresenter = new DeviceBindingPresenterImpl(this);
        // getArguments() must be non-null here; missing keys fall back to an empty string.
        addParams("clsClassroomId", getArguments().getString("classroomId", ""));
        addParams("materielId", getArguments().getString("materielId", ""));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_classroom_device_re;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvDeviceName.setText(getArguments().getString("deviceName", ""));
        List<EquipmentListEntity.DataBean> list = new ArrayList<>();
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 8), 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DeviceBindedListAdapter(getContext(), list);
        // Single mode keeps at most one row open, so opening another row's swipe menu closes the
        // previous one.
        mAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change closes open rows, so a revealed delete button never
                // scrolls along with the list.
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
                // When the row is swiped open, the first tap only closes it; navigation happens
                // only from a closed row.
                if (!mAdapter.isOpen(position)) {
                    //跳转到设备详情页面
                    Intent intent = new Intent(getContext(), CommonActivity.class);
                    intent.putExtra("tag", "DeviceDetailFragment");
                    intent.putExtra("title", "设备详情");
                    intent.putExtra("equipmentId", values.getEquipmentId());
                    startActivity(intent);
                } else {
                    mAdapter.closeItem(position);
                }
            }
        });

        // The delete button only opens a confirmation dialog; the unbind request is sent only from
        // its right button.
        mAdapter.setOnInViewClickListener(R.id.ll_delete, new RecyclerMultiSwipeAdapter.onInternalClickListener<EquipmentListEntity.DataBean>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, EquipmentListEntity.DataBean values) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(MyDialog.newInstance("提示", "确定解除场所与设备的绑定？",
                        "dialog.style.first", new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog d) {
                                d.dismiss();

                            }

                            @Override
                            public void rightClick(MyDialog d) {
                                d.dismiss();
                                unbindingDevice(values.getEquipmentId(), position);
                            }

                            @Override
                            public void dismiss() {

                            }
                        }), "mydialog");
                // commitAllowingStateLoss lets the dialog be added even after state was saved, at
                // the cost of the dialog being lost on restore.
                ft.commitAllowingStateLoss();
            }
        });
        getData();
    }

    /**
     * 删除绑定的设备
     *
     * @param equipmentId
     * @param position
     */
    private void unbindingDevice(String equipmentId, int position) {
        // Indeterminate and not cancelable, so it stays on screen until a result callback or
        // onDestroy dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在删除,请稍候...", true, false);
        Map<String, String> map = new HashMap<>(3);
        map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        // Unlike onCreate, this reads classroomId without a default, so a missing argument sends
        // null.
        map.put("classroomId", getArguments().getString("classroomId"));
        map.put("equipmentId", equipmentId);
        // The position travels with the request so unbindSuccess can remove that same row.
        mPresenter.deleteClassroomEquipment(position, map);
    }

    @Override
    public void unbindSuccess(int index) {
        ToastUtil.show(getContext(), "解除绑定成功");
        hideProgressDialog();
        // Removing the only remaining row would leave the list empty, so the fragment posts
        // MaterialUnbindEvent(true) and finishes the activity instead.
        if (mAdapter.getItemCount() == 1) {
            //最后一条解绑后发送解绑事件并关闭页面
            EventBus.getDefault().post(new MaterialUnbindEvent(true));
            getActivity().finish();
        } else {
            mAdapter.remove(index);
        }
    }

    @Override
    public void unbindFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "删除失败");
    }

    private void getData() {
        // Runs on first display and again from onResume after an EquipmentFinishEvent asked for a
        // reload.
        mPresenter.getEquipmentListById(mMap);
    }

    @Override
    public void getSuccess(List<EquipmentListEntity.DataBean> list) {
        hideProgressDialog();
        // The unbound count is materielTotal minus the loaded devices and is shown only when
        // positive; total "5" with 3 devices shows 2, and total "3" with 3 devices hides the
        // label.
        if (list.size() > 0) {
            mLlPlaceholder.setVisibility(View.GONE);
            if (getArguments() != null) {
                int total = 0;
                try {
                    // A missing or non-numeric total makes parseInt throw NumberFormatException,
                    // so total stays 0 and the label is hidden.
                    total = Integer.parseInt(getArguments().getString("materielTotal"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    if (total - list.size() > 0) {
                        mTvDeviceUnbindCount.setVisibility(View.VISIBLE);
                        mTvDeviceUnbindCount.setText(getString(R.string.device_unbind_count_message, total - list.size()));
                    } else {
                        mTvDeviceUnbindCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvDeviceUnbindCount.setVisibility(View.VISIBLE);
                    mTvDeviceUnbindCount.setText(getString(R.string.device_unbind_count_message, total));
                }
            }
        } else {
            // With no bound devices the whole total counts as unbound, so total "4" shows 4, and
            // the label is always visible next to the placeholder.
            if (getArguments() != null && list.size() == 0) {
                int total = 0;
                try {
                    total = Integer.parseInt(getArguments().getString("materielTotal"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    mTvDeviceUnbindCount.setVisibility(View.VISIBLE);
                    mTvDeviceUnbindCount.setText(getString(R.string.device_unbind_count_message, total - list.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvDeviceUnbindCount.setVisibility(View.VISIBLE);
                    mTvDeviceUnbindCount.setText(getString(R.string.device_unbind_count_message, total));
                }

            }
            mLlPlaceholder.setVisibility(View.VISIBLE);
        }
        // The list is replaced in both branches, so rows from an earlier load are cleared when the
        // new result is empty.
        mAdapter.setList(list);

    }

    @Override
    public void getFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "查询失败");
    }

    @Override
    public void onError(String error) {
        hideProgressDialog();
        ToastUtil.show(getContext(), error);
    }

    /**
     * Set by onMessageEvent and cleared in onResume, so one event causes at most one reload when
     * the screen comes back.
     */
    private boolean isRefresh = false;

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent finishEvent) {
        // Each event overwrites the flag, so a later event with isFinish false cancels a pending
        // reload.
        isRefresh = finishEvent.isFinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's view is released before the dialog is dismissed and the bus
        // unregistered.
        mPresenter.unbindView();
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses a single view type, the item_device_layout row and the swipe container R.id.swipe for
     * every position.
     */
    private class DeviceBindedListAdapter extends RecyclerMultiSwipeAdapter<EquipmentListEntity.DataBean> {

        public DeviceBindedListAdapter(Context context, List<EquipmentListEntity.DataBean> datas) {
            super(context, datas);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return new DeviceBindViewHolder(view);
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_device_layout;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public int getItemType(int position) {
            return 0;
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
                mTvDeviceSN = (TextView) view.findViewById(R.id.tv_device_sn);
                mTvDeviceOriginSN = (TextView) view.findViewById(R.id.tv_device_original_sn);
                mTvDeviceState = (TextView) view.findViewById(R.id.tv_device_state);
                mSwipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
                // Swiping, and with it the delete button, is enabled only when the user type is
                // "ORG", the isEdit argument (default true) holds and the projectEditMaterial
                // preference (default false) is set; this is checked once per holder, not on each
                // bind.
                mSwipeLayout.setSwipeEnabled("ORG".equals(mPreferenceUtils.getStringParam("userType", "")) && getArguments().getBoolean("isEdit", true) && mPreferenceUtils.getBooleanParam("projectEditMaterial", false));
                // LayDown keeps the delete button fixed beneath the row while the row slides over
                // it.
                mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            }

            @Override
            public void setDataToView(EquipmentListEntity.DataBean bean) {
                // Called for each bind, so recycled holders always show the current bean's serial
                // numbers and state.
                mTvDeviceSN.setText(bean.getSn());
                mTvDeviceOriginSN.setText(bean.getOriginalSn());
                mTvDeviceState.setText(bean.getState());
            }
        }

    }
}
