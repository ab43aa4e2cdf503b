/*
 * Shows the materials bound to one classroom and lets editing users bind devices, add materials or
 * deliver every device at once. The list is requested through the presenter in onViewCreated, and
 * the presenter reports back through the getSuccess, deliverySuccess and failure callbacks, which
 * fill the adapter, switch the empty-state views and close the progress dialog. The same check,
 * userType "ORG" plus the projectEditMaterial flag, decides whether the options menu exists, what
 * a tap on an item without a serial number does, and whether its arrow shows. EventBus events from
 * the screens this one opens clear the list and load it again. Registration happens in onCreate
 * and is undone in onDestroy.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.BarUtils;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.device.entities.BillOfMaterialListEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingContract;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingPresenterImpl;
import com.evveno.osp.n.manage.implement.event.MaterialCountAddEvent;
import com.evveno.osp.n.manage.implement.event.MaterialCountModifyEvent;
import com.evveno.osp.n.manage.implement.event.MaterialUnbindEvent;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <br>Comment: 物料列表<br>
 */

public class BillOfMaterialListFragment extends BaseFragment implements DeviceBindingContract.View {

    /**
     * Bound by the generated binding class from the fragment_bill_of_material_cl layout, so these
     * four views are null until that binding runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_unbind_device)
    ImageView mIvUnbindDevice;
    @BindView(R.id.tv_prompt_information)
    TextView mTvPromptInformation;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    /**
     * Created in onViewCreated, which is why the presenter callbacks check it for null before use.
     */
    private DeviceBindedListAdapter mAdapter;
    /**
     * Created in onCreate with this fragment as its view and unbound again in onDestroy.
     */
    private DeviceBindingContract.Presenter mPresenter;
    private RxPermissions mRxPermissions;
    /**
     * Only deliveryDevice creates this dialog, but every presenter callback and onDestroy call
     * hideProgressDialog, which checks for null and visibility, so closing it is harmless when
     * none was shown.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_binding, menu);
        MenuItem deviceBinding = menu.findItem(R.id.action_device_binding);
        // throttleFirst passes the first tap and drops any other tap within the next 500 ms, so a
        // quick double tap opens one popup, not two.
        addDisposable(RxMenuItem.clicks(deviceBinding).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getView() != null && getContext() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }
                popUpMyOverflow();
            }
        }));
    }

    public void popUpMyOverflow() {
        if (getActivity() == null) {
            return;
        }
        // This freshly inflated view is used only as the parent handed to showAtLocation below.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_main, null);
        final View popWindView = getActivity().getLayoutInflater().inflate(R.layout.menu_device_binding, null);
        // The height leaves out the status bar and 56dp: on a 1920 px screen with a 72 px status
        // bar at density 3, 1920 - 72 - 168 gives 1680 px. The last argument makes the popup
        // focusable.
        final PopupWindow popWind = new PopupWindow(popWindView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) - BarUtils.getStatusBarHeight(getContext()) - ConvertUtils.dp2px(getContext(), 56), true);
        popWind.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        popWind.setTouchable(true);
        popWind.setOutsideTouchable(true);
        popWindView.findViewById(R.id.tv_device_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                // The camera permission is requested each time. If it is granted and arguments
                // exist, the capture screen opens with the classroom id and project type;
                // otherwise a permission dialog is shown.
                addDisposable(mRxPermissions.request(android.Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean && getArguments() != null) {
                                    Intent intent = new Intent(getContext(), DeviceBindingCaptureActivity.class);
                                    intent.putExtra("classroomId", getArguments().getString("classroomId"));
                                    intent.putExtra("projectType", getArguments().getString("projectType"));
                                    startActivity(intent);
                                } else {
                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_camera_denied, "扫描绑定"));
                                }
                            }
                        }));
            }
        });
        popWindView.findViewById(R.id.tv_device_once_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                showDeliveryDeviceDialog();
            }
        });
        popWindView.findViewById(R.id.tv_add_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                if (getArguments() != null) {
                    CommonActivity.startAddMaterialActivity(getContext(), getArguments().getString("classroomId", ""), getArguments().getString("projectType"));
                }
            }
        });
        // Every touch is consumed by returning true. On release, the popup closes when the touch
        // is below the bottom of the delivery entry or left of screen width minus 158dp. With a
        // 1080 px screen at density 3 the limit is 1080 - 474 = 606, so a release at x 500 closes
        // it while one at x 700 above that entry keeps it.
        popWindView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popWindView.findViewById(R.id.tv_device_once_submit).getBottom();
                int width = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(), 158);
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || x < width) { //添加一个限制，限制用户在底部按钮和靠右位置滑动不会消失菜单
                        popWind.dismiss();
                    }
                }
                return true;
            }
        });
        popWind.setSoftInputMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window.
        popWind.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void showDeliveryDeviceDialog() {
        // Delivery needs at least one item in the list; with an empty list only a toast appears
        // and no dialog is built.
        if (mAdapter.getAllData().size() == 0) {
            ToastUtil.show(getContext(), "当前没有设备可交付,请先绑定设备");
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The confirmation dialog lives in the child fragment manager under the tag "mydialog".
        // Only the right button goes on to deliveryDevice; the left one just closes.
        fragmentTransaction.add(MyDialog.newInstance("提示", "确定一键交付所有设备？", "dialog.style.first", new MyDialog.OnclickListener() {
            @Override
            public void leftClick(MyDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightClick(MyDialog dialog) {
                dialog.dismiss();
                deliveryDevice();
            }

            @Override
            public void dismiss() {

            }
        }), "mydialog");
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state has
        // been saved, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void deliveryDevice() {
        if (getArguments() == null) {
            return;
        }
        // Indeterminate and not cancelable, so the user stays on this screen until a presenter
        // callback hides the dialog.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在交付,请稍候...", true, false);
        // The request carries two entries: the stored uuid and the classroom id, which defaults to
        // an empty string.
        final Map<String, String> map = new HashMap<>(2);
        map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        map.put("classroomId", getArguments().getString("classroomId", ""));
        mPresenter.deliverEquipmentByClassroomId(map);
    }

    @Override
    public void deliverySuccess(List<BillOfMaterialListEntity.DataBean> dataBeanList) {
        hideProgressDialog();
        ToastUtil.show(getContext(), "一键交付成功");
        mAdapter.clear();
        mAdapter.addAll(dataBeanList);
    }

    @Override
    public void deliveryFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "一键交付失败");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy; the four @Subscribe methods below depend on
        // this registration.
        EventBus.getDefault().register(this);
        mPresenter = new DeviceBindingPresenterImpl(this);
        mRxPermissions = new RxPermissions(getChildFragmentManager());
        // The classroom id is stored in the base class params as clsClassroomId; getData later
        // passes mMap to the presenter.
        String classroomId = getArguments().getString("classroomId", "");
        addParams("clsClassroomId", classroomId);
        // Both preference defaults give false, so the menu appears only when both settings are
        // present and true.
        setHasOptionsMenu("ORG".equals(mPreferenceUtils.getStringParam("userType", "")) && mPreferenceUtils.getBooleanParam("projectEditMaterial", false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<BillOfMaterialListEntity.DataBean> deviceListEntities = new ArrayList<>();
        // 8dp dividers in a light grey are drawn after the last row too, but not around header or
        // footer views.
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 8), 0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DeviceBindedListAdapter(getContext(), deviceListEntities);
        mRecyclerView.setAdapter(mAdapter);
        // Rows with serial number "Y" open the device binding screen for any user. Other rows open
        // the quantity screen only for ORG users with the edit flag; for all other users the tap
        // does nothing, which matches the hidden arrow in the row.
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //有序列号
                if ("Y".equals(mAdapter.getAllData().get(position).getIsSn())) {
                    startClassroomDeviceActivity(mAdapter.getAllData().get(position).getEquipmentName(), mAdapter.getAllData().get(position).getMaterielId(), mAdapter.getAllData().get(position).getMaterielTotal());
                } else if ("ORG".equals(mPreferenceUtils.getStringParam("userType", "")) && mPreferenceUtils.getBooleanParam("projectEditMaterial", false)) {
                    //无序列号
                    startMaterialCountActivity(mAdapter.getAllData().get(position).getMaterielTotal(), mAdapter.getAllData().get(position).getMaterielId());
                }
            }
        });
        // The first load runs here, after the adapter exists, so getSuccess finds a non-null
        // adapter.
        getData();
    }

    private void startClassroomDeviceActivity(String name, String id, String totalCount) {
        if (getArguments() == null) {
            return;
        }
        CommonActivity.startDeviceBindActivity(getContext(), name, id, totalCount, getArguments().getString("classroomId", ""), true);
    }

    private void startMaterialCountActivity(String totalCount, String id) {
        if (getArguments() == null) {
            return;
        }
        // The project type falls back to "NORMAL" when the argument is missing.
        CommonActivity.startMaterialCountActivity(getContext(), totalCount, id, getArguments().getString("classroomId", ""), getArguments().getString("projectType", "NORMAL"));
    }

    private void getData() {
        if (mAdapter != null) {
            // Removing footers here clears the no-more view that an earlier getSuccess added
            // before a new one can be set.
            mAdapter.removeAllFooter();
        }
        // mMap holds the params registered through addParams in onCreate.
        mPresenter.getEquipmentByClassroomId(mMap);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_bill_of_material_cl;
    }

    @Override
    public void getSuccess(List<BillOfMaterialListEntity.DataBean> dataBeanList) {
        hideProgressDialog();
        // Editors see the unbind image and prompt when the list is empty. Other users see the
        // no-data text instead; each branch hides the other branch's views.
        if ("ORG".equals(mPreferenceUtils.getStringParam("userType", "")) && mPreferenceUtils.getBooleanParam("projectEditMaterial", false)) {
            mTvNoData.setVisibility(View.GONE);
            if (dataBeanList.size() > 0) {
                mIvUnbindDevice.setVisibility(View.GONE);
                mTvPromptInformation.setVisibility(View.GONE);
            } else {
                mIvUnbindDevice.setVisibility(View.VISIBLE);
                mTvPromptInformation.setVisibility(View.VISIBLE);
            }
        } else {
            mIvUnbindDevice.setVisibility(View.GONE);
            mTvPromptInformation.setVisibility(View.GONE);
            if (dataBeanList.size() > 0) {
                mTvNoData.setVisibility(View.GONE);
            } else {
                mTvNoData.setVisibility(View.VISIBLE);
            }
        }
        // The no-more footer is only added when at least one row came back.
        if (dataBeanList.size() > 0 && mAdapter != null) {
            mAdapter.setNoMore(R.layout.view_nomore);
        }
        if (null != mAdapter) {
            // Rows are appended, not replaced, so every reload path clears the adapter before
            // calling getData.
            mAdapter.addAll(dataBeanList);
        }
    }

    @Override
    public void getFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "查询失败");
    }

    @Override
    public void onError(String errorMessage) {
        hideProgressDialog();
        ToastUtil.show(getContext(), errorMessage);
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        // Each of these four handlers reloads only when its event reports success or finish;
        // clearing first keeps getSuccess from appending to the old rows.
        if (event.isFinish()) {
            mAdapter.clear();
            getData();
        }
    }

    @Subscribe
    public void onMessageEvent(MaterialCountModifyEvent event) {
        if (event.isSuccess()) {
            mAdapter.clear();
            getData();
        }
    }

    @Subscribe
    public void onMessageEvent(MaterialCountAddEvent event) {
        if (event.isSuccess()) {
            mAdapter.clear();
            getData();
        }
    }

    @Subscribe
    public void onMessageEvent(MaterialUnbindEvent event) {
        if (event.isSuccess()) {
            mAdapter.clear();
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; the presenter is also unbound and any open
        // progress dialog is closed.
        EventBus.getDefault().unregister(this);
        mPresenter.unbindView();
        hideProgressDialog();
    }

    /**
     * Builds one DeviceBindViewHolder for every view type.
     */
    private class DeviceBindedListAdapter extends RecyclerArrayAdapter<BillOfMaterialListEntity.DataBean> {

        public DeviceBindedListAdapter(Context context, List<BillOfMaterialListEntity.DataBean> objects) {
            super(context, objects);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceBindViewHolder(parent);
        }

        private class DeviceBindViewHolder extends BaseViewHolder<BillOfMaterialListEntity.DataBean> {
            /**
             * These initializers run after the super constructor has inflated
             * item_bill_of_material_cl, so $ can find the child views.
             */
            private TextView mTvDeviceName = $(R.id.tv_device_name);
            private TextView mTvDeviceModel = $(R.id.tv_device_model);
            private TextView mTvDeviceBrand = $(R.id.tv_device_brand);
            private TextView mTvDeviceCount = $(R.id.tv_count);
            private ImageView mIvRightArrow = $(R.id.iv_right_arrow);

            public DeviceBindViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_bill_of_material_cl);
            }

            @Override
            public void setData(BillOfMaterialListEntity.DataBean data) {
                mTvDeviceName.setText(data.getEquipmentName());
                mTvDeviceModel.setText(data.getTypeSpecif());
                mTvDeviceBrand.setText(data.getBrand());
                mTvDeviceCount.setText(data.getMaterielTotal());
                // Only serial-numbered rows ("Y") get the marker drawable beside the name; other
                // rows have it cleared, which matters when a row view is reused.
                mTvDeviceName.setCompoundDrawables(null, null, "Y".equals(data.getIsSn()) ? CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.item_is_sn, 15, 10) : null, null);
                // Serial-numbered rows always show the arrow. Others show it only for ORG users
                // with the edit flag; INVISIBLE keeps the arrow's space in the layout.
                if (!"Y".equals(data.getIsSn())) {
                    if ("ORG".equals(mPreferenceUtils.getStringParam("userType", "")) && mPreferenceUtils.getBooleanParam("projectEditMaterial", false)) {
                        mIvRightArrow.setVisibility(View.VISIBLE);
                    } else {
                        mIvRightArrow.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mIvRightArrow.setVisibility(View.VISIBLE);
                }
            }

        }

    }

}
