/*
 * Shows a paged, searchable list of equipment loaded from "equipment/getEquipmentManagerList.do"
 * through the LoadMoreFragment base class; the inner adapter and holder bind each row, and a tap
 * opens a detail screen. For ORG users the options menu has a state filter: the first use fetches
 * the states, caches their names with "全部" at index 0, and shows a wheel picker whose choice
 * becomes the "state" request parameter before a refresh. The device menu item opens one of three
 * overlay popups chosen by the deviceAdd and deviceMainten preferences. A popup choice stores 0 or
 * 1 in mPhotoPosition, then requestPermission asks for the camera and opens the intake or
 * maintenance capture screen. An EquipmentFinishEvent whose isFinish is true reloads the list.
 */
package com.evveno.osp.n.manage.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.BarUtils;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.device.entities.DeviceEntity;
import com.evveno.osp.n.manage.device.entities.DeviceStateEntity;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.in.DeviceInCaptureActivity;
import com.evveno.osp.n.manage.device.out.DeviceOutCaptureActivity;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.evveno.rx.permissions.RxPermissions;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备维护主页
 *
 */

public class DeviceListFragment extends LoadMoreFragment<DeviceEntity.EquipmentListBean>{

    private static final String TAG = "DeviceListFragment";

    /**
     * Which capture screen to open once the camera is granted: 0 opens DeviceInCaptureActivity, 1
     * opens DeviceOutCaptureActivity, and the initial -1 opens neither. It is written before
     * requestPermission and read later, inside that method's asynchronous callback.
     */
    private int mPhotoPosition = -1;
    /**
     * State id of the filter now applied, or "" when all states are shown; showStateDialog uses it
     * to preselect the wheel row.
     */
    private String mStateId = "";
    /**
     * Picker labels, where index 0 is "全部" and index i > 0 maps to mEquipmentStateBeen.get(i - 1);
     * a non-empty list means the states are already loaded and are not fetched again.
     */
    private List<String> mStates = new ArrayList<>();
    private List<DeviceStateEntity.EquipmentStateBean> mEquipmentStateBeen;
    /**
     * Non-null only while a state request is in flight, so getState uses it as a guard against
     * starting a second request.
     */
    private BaseObserver<DeviceStateEntity> mObserver;

    private RxPermissions mRxPermissions;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses the reduced public menu unless the user type is "ORG" and at least one of the
        // deviceAdd and deviceMainten flags is set; only the full menu has the device action
        // handled below.
        if ((!"ORG".equals(mPreferenceUtils.getStringParam("userType","")))||
                (!mPreferenceUtils.getBooleanParam("deviceAdd",false) &&
                        !mPreferenceUtils.getBooleanParam("deviceMainten",false))){
            inflater.inflate(R.menu.menu_device_pub, menu);
        }else {
            inflater.inflate(R.menu.menu_device, menu);
        }

        // throttleFirst passes only the first click in each 500 ms window, so a double tap opens
        // one picker or sends one request.
        RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                            if (getView() != null){
                                KeyboardUtils.closeKeyboard(getView(),getContext());
                            }
                        getState();
                    }
                });

        // The public menu has no device item, so the device handler is wired only when the full
        // menu was inflated.
        MenuItem item = menu.findItem(R.id.action_device);
        if (item == null) {
            return;
        }
        RxMenuItem.clicks(item).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null){
                            KeyboardUtils.closeKeyboard(getView(),getContext());
                        }
                        //入库/维修
                        if (mPreferenceUtils.getBooleanParam("deviceAdd",false)
                                && mPreferenceUtils.getBooleanParam("deviceMainten",false)){
                            popUpMyOverflow();

                        }else if (mPreferenceUtils.getBooleanParam("deviceAdd",false)){
                            //入库
                            popUpMyOverflowAdd();

                        }else {
                            //维修
                            popUpMyOverflowMainten();
                        }
                    }
                });
    }

    /**
     * Builds a full-width popup whose height is the screen height minus the status bar minus 56dp,
     * so it fills the area below a toolbar when shown at the bottom. For example, a 1920px screen
     * with a 72px status bar at density 3 gives 1920 - 72 - 168 = 1680px. The #4D000000 background
     * dims the list behind it.
     */
    private void popUpMyOverflow() {

        View contentView = this.getActivity().getLayoutInflater().inflate( R.layout.activity_main, null);
        final View popView = this.getActivity().getLayoutInflater().inflate(R.layout.menu_device, null);
        final PopupWindow popWind = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) - BarUtils.getStatusBarHeight(getContext())
                - ConvertUtils.dp2px(getContext(),56)
                ,true);

        ColorDrawable dwBg = new ColorDrawable(Color.parseColor("#4D000000"));
        popWind.setBackgroundDrawable(dwBg);
        popWind.setTouchable(true);
        popWind.setOutsideTouchable(true);

        popView.findViewById(R.id.tv_device_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                mPhotoPosition =0;
                requestPermission();

            }
        });
        popView.findViewById(R.id.tv_device_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                mPhotoPosition =1;
                requestPermission();

            }
        });
        // Treats only the right-hand 128dp column above the bottom of the last option as the menu.
        // An ACTION_UP below it or to its left dismisses the popup. For example, on a 1080px
        // screen at density 3, x_left = 1080 - 384 = 696, so a release at x = 500 closes it. Every
        // touch is consumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i_y = popView.findViewById(R.id.tv_device_out).getBottom();
                int x_left = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(),128);
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > i_y || x < x_left) {
                        popWind.dismiss();
                    }
                }
                return true;
            }
        });

        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popWind.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same popup geometry and dimming as popUpMyOverflow, but with only the intake option. The tap
     * area is therefore bounded by the bottom of tv_device_in, and a choice always sets
     * mPhotoPosition to 0.
     */
    private void popUpMyOverflowAdd() {

        View contentView = this.getActivity().getLayoutInflater().inflate( R.layout.activity_main, null);
        final View popView = this.getActivity().getLayoutInflater().inflate(R.layout.menu_device_add, null);
        final PopupWindow popWind = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) - BarUtils.getStatusBarHeight(getContext())
                - ConvertUtils.dp2px(getContext(),56)
                ,true);

        ColorDrawable dwBg = new ColorDrawable(Color.parseColor("#4D000000"));
        popWind.setBackgroundDrawable(dwBg);
        popWind.setTouchable(true);
        popWind.setOutsideTouchable(true);

        popView.findViewById(R.id.tv_device_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                mPhotoPosition =0;
                requestPermission();
            }
        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i_y = popView.findViewById(R.id.tv_device_in).getBottom();
                int x_left = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(),128);
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > i_y || x < x_left) {
                        popWind.dismiss();
                    }
                }
                return true;
            }
        });

        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popWind.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Maintenance-only variant: it shows just tv_device_out, bounds the tap area by its bottom,
     * and a choice sets mPhotoPosition to 1.
     */
    private void popUpMyOverflowMainten() {

        View contentView = this.getActivity().getLayoutInflater().inflate( R.layout.activity_main, null);
        final View popView = this.getActivity().getLayoutInflater().inflate(R.layout.menu_device_mainten, null);
        final PopupWindow popWind = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) - BarUtils.getStatusBarHeight(getContext())
                - ConvertUtils.dp2px(getContext(),56)
                ,true);

        ColorDrawable dwBg = new ColorDrawable(Color.parseColor("#4D000000"));
        popWind.setBackgroundDrawable(dwBg);
        popWind.setTouchable(true);
        popWind.setOutsideTouchable(true);

        popView.findViewById(R.id.tv_device_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                mPhotoPosition =1;
                requestPermission();
            }
        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i_y = popView.findViewById(R.id.tv_device_out).getBottom();
                int x_left = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(),128);
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > i_y || x < x_left) {
                        popWind.dismiss();
                    }
                }
                return true;
            }
        });

        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popWind.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 申请拍照权限
     */
    private void requestPermission() {
        // mRxPermissions is created in onCreate, so this must not run before that. When the camera
        // is granted, the route follows the mPhotoPosition set by the popup just dismissed; when
        // it is denied, a dialog explains that the camera is needed.
        mRxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (mPhotoPosition == 0){
                                Intent intent = new Intent(getActivity(), DeviceInCaptureActivity.class);
                                ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                            }else if (mPhotoPosition == 1){
                                Intent intent = new Intent(getActivity(), DeviceOutCaptureActivity.class);
                                ((ToolbarActivity)getActivity()).startActivityWithCoordinate(intent);
                            }
                        } else {
                            RxPermissions.showDialog(getContext(), "com.ixiaokuo",
                                    getString(R.string.permission_camera_denied, "入库/维护"));
                        }
                    }

                });
    }

    /**
     * Has three outcomes: it shows the picker at once from the cache, ignores the click while a
     * fetch is running, or starts a fetch whose success opens the picker.
     */
    private void getState(){
        if (mStates.size() >0) {
            showStateDialog();

        }else if (mObserver != null){
            return;
        }else {
            mObserver = new BaseObserver<DeviceStateEntity>() {
                @Override
                public void onNext(DeviceStateEntity entity) {
                    // "0000" is the success code. The raw beans are kept next to the names so that
                    // a picker position can be turned back into a state id.
                    if ("0000".equals(entity.getCode())) {
                        mEquipmentStateBeen = entity.getEquipmentState();
                        mStates.clear();
                        for (DeviceStateEntity.EquipmentStateBean state : entity.getEquipmentState()){
                            mStates.add(state.getStateName());
                        }
                        // "全部" is inserted after the loop, which shifts every state name up one
                        // index. This produces the position - 1 offset used when a picker row is
                        // chosen.
                        mStates.add(0,"全部");
                        showStateDialog();
                    } else if ("1606".equals(entity.getCode())){
                        ToastUtil.show(getContext(),"设备状态为空");
                    }else {
                        ToastUtil.show(getContext(),"操作失败");
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Clearing the guard on completion and on error lets a later filter click
                    // fetch again; this matters after an empty or failed answer, because mStates
                    // then stays empty.
                    if (mObserver != null){
                        mObserver.cancel();
                        mObserver = null;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtil.show(getContext(),ErrorHelper.getMessage(e));
                    if (mObserver != null){
                        mObserver.cancel();
                        mObserver = null;
                    }
                }
            };
            RxRequest.request(HttpUtil.getInstance()
                    .getEquipmentState(mPreferenceUtils.getStringParam("uuid")),mObserver);
        }
    }

    private void showStateDialog() {
        final WheelPicker picker = new WheelPicker(getContext());
        picker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Finds the row to preselect. A bean at index i whose id matches mStateId gives row i + 1,
        // because of the leading "全部"; for example, a match at index 2 gives row 3. With mStateId
        // "" or no match the row stays 0, which is "全部".
        int po=0;
        for (int i = 0; i < mEquipmentStateBeen.size(); i++){
            if (mStateId.equals(mEquipmentStateBeen.get(i).getStateId())){
                po = i+1;
            }
        }
        picker.setSelectedItemPosition(po);
        picker.setData(mStates);
        picker.setBackgroundColor(0xFFFFFFFF);
        picker.setItemTextColor(0xFFA5A5A5);
        picker.setSelectedItemTextColor(0xFF000000);
        // 设置是否卷曲，即平面滚轮
        picker.setCurved(false);
        picker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        picker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
        ListPickerDialog orgDialog = new ListPickerDialog(getContext());
        orgDialog.setContentView(picker);
        orgDialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int position) {
                // Row 0 ("全部") sends an empty state, which clears the filter; any other row maps
                // to bean position - 1. For example, row 3 sends
                // mEquipmentStateBeen.get(2).getStateId(). The same id is stored in mStateId so
                // the next picker opens on this row.
                addParams("state","全部".equals(mStates.get(position))?"":mEquipmentStateBeen.get(position-1).getStateId());
                mStateId = "全部".equals(mStates.get(position))?"":mEquipmentStateBeen.get(position-1).getStateId();
                // Reloads the list from the start with the new "state" parameter.
                onRefresh();
            }
        });
        orgDialog.show();
    }


    @Override
    protected String getHint() {
        return "设备名称";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // fragment's whole lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
        // The options menu, and with it the filter and device actions, exists only for users of
        // type "ORG".
        setHasOptionsMenu("ORG".equals(mPreferenceUtils.getStringParam("userType")));
        mRxPermissions = new RxPermissions(getChildFragmentManager());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any state request still running when the view goes away and clears the guard, so a
        // recreated view can fetch again.
        if (mObserver != null){
            mObserver.cancel();
            mObserver =null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<DeviceEntity.EquipmentListBean> getAdapter() {
        // Rows are built by ProjectListViewHolder, which this adapter creates for every view type.
        return new SupplierAdapter(getContext());
    }

    @Override
    protected String getSearchKey() {
        // Request parameter key under which the search text typed against the "设备名称" hint is sent.
        return "equipmentName";
    }

    @Override
    protected String getUrl() {
        return "equipment/getEquipmentManagerList.do";
    }

    @Override
    protected Class<DeviceEntity.EquipmentListBean> getGenericClass() {
        return DeviceEntity.EquipmentListBean.class;
    }

    @Override
    protected String getListJsonKey() {
        // JSON key of the array in the response that holds the equipment rows, parsed as
        // EquipmentListBean.
        return "equipmentList";
    }

    @Override
    public List<DeviceEntity.EquipmentListBean> getListFactory(List<DeviceEntity.EquipmentListBean> t) {
        // Returns the list unchanged and only toggles the placeholder. The placeholder is shown
        // only for ORG users with deviceAdd or deviceMainten set when the page is empty; every
        // other user always has it hidden.
        if ("ORG".equals(mPreferenceUtils.getStringParam("userType",""))&&
                (mPreferenceUtils.getBooleanParam("deviceAdd",false)||
                        mPreferenceUtils.getBooleanParam("deviceMainten",false))){
            if (t.size() >0){
                mPlaceHolder.setVisibility(View.GONE);
            }else {
                mPlaceHolder.setVisibility(View.VISIBLE);
            }
        }else {
            mPlaceHolder.setVisibility(View.GONE);
        }
        return t;
    }


    @Override
    protected void onItemClick(DeviceEntity.EquipmentListBean equipmentListBean, int position) {
        // Opens the shared CommonActivity host; the "tag" extra names the fragment to show, and
        // "equipmentId" tells it which equipment to show details for.
        Intent intent = new Intent(getContext(),CommonActivity.class);
        intent.putExtra("tag","DeviceDetailFragment");
        intent.putExtra("equipmentId",equipmentListBean.getEquipmentId());
        intent.putExtra("title","设备详情");
        ((ToolbarActivity)getActivity()).startActivityWithCoordinate(intent);
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    /**
     * Called for each posted EquipmentFinishEvent; only events whose isFinish is true trigger a
     * reload, for example after an intake or maintenance action has finished.
     */
    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        if (event.isFinish()){
            onRefresh();
        }
    }


    private class SupplierAdapter extends RecyclerArrayAdapter<DeviceEntity.EquipmentListBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }

    /**
     * Binds each row's name, brand, model (typeSpecif) and state text from the bean, with views
     * looked up once in the constructor.
     */
    class  ProjectListViewHolder extends BaseViewHolder<DeviceEntity.EquipmentListBean>{
        private TextView mTvDeviceName;
        private TextView mTvDeviceBrand;
        private TextView mTvDeviceModel;
        private TextView mTvDeviceState;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_device_list_layout_cl);
            mTvDeviceName = $(R.id.tv_device_name);
            mTvDeviceBrand = $(R.id.tv_device_brand);
            mTvDeviceModel = $(R.id.tv_device_model);
            mTvDeviceState = $(R.id.tv_state);
        }

        @Override
        public void setData(DeviceEntity.EquipmentListBean equipmentListBean) {
            mTvDeviceName.setText(equipmentListBean.getEquipmentName());
            mTvDeviceModel.setText(equipmentListBean.getTypeSpecif());
            mTvDeviceState.setText(equipmentListBean.getState());
            mTvDeviceBrand.setText(equipmentListBean.getBrand());
        }
    }
}
