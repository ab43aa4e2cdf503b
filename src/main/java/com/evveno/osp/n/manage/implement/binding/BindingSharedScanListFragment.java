/*
 * Shows the devices matched from a list of scanned serial numbers, lets the user remove rows and
 * pick a material, then saves the remaining equipment for a classroom. onCreate turns the "bean"
 * argument list into a comma-joined SN parameter plus classroomId. onActivityCreated builds the
 * swipe list and calls getData, and the presenter answers through onGetSuccess, onGetFailed or
 * onError. The add button either highlights rows with flags 4, 5 or 6 or calls postSaveData, whose
 * success posts refresh and finish events and closes the host. An EventBus subscription merges
 * newly scanned lists into mSnLists and fetches again.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.entities.QCodeDelEntity;
import com.evveno.osp.n.manage.device.entities.QCodeEntity;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;
import com.evveno.osp.n.manage.implement.contract.BindingContract;
import com.evveno.osp.n.manage.implement.contract.BindingPresenterImpl;
import com.evveno.osp.n.manage.implement.entities.ImplRefreshEvent;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerMultiSwipeAdapter;
import com.daimajia.swipe.adapters.RecyclerViewHolder;
import com.daimajia.swipe.util.Attributes;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself on EventBus in onCreate and unregisters in onDestroy, so both subscriber
 * methods below only receive events between those two calls.
 */
public class BindingSharedScanListFragment extends BaseFragment implements BindingContract.View {

    /**
     * Enabled after a fetch only when a material id is set. After a removal it also needs no row
     * flagged 4, 5 or 6. Any failure disables it.
     */
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * One field serves both the matching dialog from getData and the saving dialog from
     * postSaveData, so hideProgressDialog closes whichever was shown last.
     */
    private ProgressDialog mProgressDialog;
    private BindingContract.Presenter mPresenter;
    private ScanAdapter mScanAdapter;
    /**
     * Filled from the material picker's result and kept across recreation through
     * onSaveInstanceState. It stays null until a material is chosen.
     */
    private String mMaterialId;
    /**
     * The delete handler removes the same position from this list and from the adapter, so it
     * relies on adapter rows lining up index by index with this list.
     */
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();
    /**
     * Collects every entity removed by the delete handler. Nothing here clears it, so each
     * QCodeDelEntity event carries all removals so far.
     */
    private ArrayList<QCodeEntity> mDelete = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_shared_scan_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the chosen material before anything reads it, so a recreated fragment still
        // enables the add button correctly.
        if (savedInstanceState != null) {
            mMaterialId = savedInstanceState.getString("materialId", "");
        }
        EventBus.getDefault().register(this);
        mPresenter = new BindingPresenterImpl(this);

        if (getArguments() != null) {
            // getParcelableArrayList can return null when the key is absent. The null check in the
            // join below covers that case.
            mSnLists = getArguments().getParcelableArrayList("bean");
        }
        // Joins the serial numbers without a trailing comma: for entities with SNs A, B and C the
        // loop appends "A,B," and the last append gives "A,B,C". An empty or null list adds no SN
        // parameter.
        StringBuilder stringBuffer = new StringBuilder();
        if (mSnLists != null && mSnLists.size() > 0) {
            for (int i = 0; i < mSnLists.size() - 1; i++) {
                stringBuffer.append(mSnLists.get(i).getSn());
                stringBuffer.append(",");
            }
            stringBuffer.append(mSnLists.get(mSnLists.size() - 1).getSn());
            addParams("SN", stringBuffer.toString());
        }
        // Falls back to an empty string when no classroomId argument was given.
        addParams("classroomId", getArguments().getString("classroomId", ""));
        // Without this call the menu callback below would never run, and the next action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_next, menu);

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // cannot stack two confirmation dialogs.
        addDisposable(
                RxMenuItem.clicks(menu.findItem(R.id.action_next))
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Hiding the keyboard needs both the view and the context, and
                                // either can be null if the fragment is detaching.
                                if (getView() != null && getContext() != null) {
                                    KeyboardUtils.closeKeyboard(getView(), getContext());
                                }
                                showNextDialog();
                            }
                        })
        );
    }

    /**
     * Asks the user to confirm that all devices are of one type. The left button closes any open
     * swipe rows. The right button opens the material picker with request code 0, which
     * onActivityResult matches.
     */
    private void showNextDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        MyDialog dialog = MyDialog.newInstance("提示",
                "请确认设备是否为同一类型,不允许同时绑定多种类型设备",
                "dialog.style.first", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog dialog) {
                        dialog.dismiss();
                        mScanAdapter.closeAllItems();
                    }

                    @Override
                    public void rightClick(MyDialog dialog) {
                        dialog.dismiss();
                        if (getArguments() == null) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), CommonActivity.class);
                        intent.putExtra("title", "选择物料编码");
                        intent.putExtra("tag", "DeviceMaterialListFragment");
                        // Passes the current material id only when one has already been chosen.
                        if (!TextUtils.isEmpty(mMaterialId)) {
                            intent.putExtra("id", mMaterialId);
                        }
                        intent.putExtra("isNeeded",false);
                        intent.putExtra("classroomId", getArguments().getString("classroomId", ""));
                        intent.putExtra("projectType", "RECEIVE");
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void dismiss() {

                    }

                });
        ft.add(dialog, "mydialog");
        // commitAllowingStateLoss lets the dialog be added even after the state has been saved.
        // The cost is that the dialog is not restored if the fragment is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any returned Intent with request code 0 replaces
        // mMaterialId, even with null.
        if (requestCode == 0 && data != null) {
            mMaterialId = data.getStringExtra("id");
            // The button is enabled only while the adapter is in normal state 0, so choosing a
            // material does not re-enable saving while flagged rows are highlighted.
            if(mScanAdapter.getState() == 0 && !TextUtils.isEmpty(mMaterialId)){
                mBtnAdd.setEnabled(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The material id is written before super so it goes into the same bundle that onCreate
        // reads back.
        outState.putString("materialId", mMaterialId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the live list, not a copy, so callers see later removals too.
     */
    public ArrayList<QCodeEntity> getDeleteLists() {
        return mDelete;
    }

    /**
     * Builds equipmentIds only from rows flagged 1, 2, 3, 4 or 7, each followed by a comma. For
     * rows flagged 1 (id a), 5 (id b) and 7 (id c) the value is "a,c,".
     */
    private void postSaveData() {
        if (getArguments() == null) {
            return;
        }
        StringBuilder mSn = new StringBuilder();
        for (int i = 0; i < mScanAdapter.getList().size(); i++) {
            if ("1".equals(mScanAdapter.getList().get(i).getEquipFlag()) ||
                    "2".equals(mScanAdapter.getList().get(i).getEquipFlag()) ||
                    "3".equals(mScanAdapter.getList().get(i).getEquipFlag()) ||
                    "4".equals(mScanAdapter.getList().get(i).getEquipFlag())||
                    "7".equals(mScanAdapter.getList().get(i).getEquipFlag())) {
                mSn.append(mScanAdapter.getList().get(i).getEquipmentId());
                mSn.append(",");
            }
        }
        // Shows an indeterminate, non-cancelable dialog that stays up until onSaveSuccess or
        // onSaveFailed hides it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.saving_please_wait), true, false);
        Map<String, String> map = new HashMap<>();
        map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        map.put("classroomId", getArguments().getString("classroomId"));
        map.put("equipmentIds", mSn.toString());
        // A material that was never chosen is sent as an empty string instead of null.
        String materialCode = TextUtils.isEmpty(mMaterialId) ? "" : mMaterialId;
        map.put("materialId", materialCode);
        mPresenter.saveBatchClassroomEquipmentShare(map);
    }

    /**
     * EquipmentFinishEvent also reaches this fragment's own subscriber below, which finishes the
     * host as well, alongside the direct finish call here.
     */
    @Override
    public void onSaveSuccess() {
        hideProgressDialog();
        EventBus.getDefault().post(new ImplRefreshEvent(true));
        EventBus.getDefault().post(new EquipmentFinishEvent(true));
        ToastUtil.show(getContext(), "保存成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "保存失败");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts empty. Rows appear only when onGetSuccess replaces the list.
        ArrayList<ScanListEntity.EquipmentListBean> mLists = new ArrayList<>();
        // A span count of 1 with every item taking span 1 lays the rows out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Draws an 8 dp divider between rows and after the last row, but not around headers or
        // footers.
        DividerDecoration dividerDecoration =
                new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 8), 0, 0);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(dividerDecoration);
        mScanAdapter = new ScanAdapter(getContext(), mLists);
        // Single mode keeps at most one row swiped open at a time.
        mScanAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mScanAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Any change in scroll state closes open swipe rows, so an opened delete action does not
        // stay visible on a recycled row.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScanAdapter.closeAllItems();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Tapping a row opens its device detail, except for rows flagged "1".
        mScanAdapter.setOnInViewClickListener(R.id.ll_item_scan, new RecyclerMultiSwipeAdapter.onInternalClickListener<ScanListEntity.EquipmentListBean>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, ScanListEntity.EquipmentListBean values) {
                if (!"1".equals(values.getEquipFlag())) {
                    startDeviceDetail(values.getEquipmentId());
                }
            }
        });

        // The delete action inside a swiped row asks for confirmation before anything is removed.
        mScanAdapter.setOnInViewClickListener(R.id.ll_delete, new RecyclerMultiSwipeAdapter.onInternalClickListener<ScanListEntity.EquipmentListBean>() {
            @Override
            public void OnClickListener(View parentV, View v, final Integer position, ScanListEntity.EquipmentListBean values) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                MyDialog dialog = MyDialog.newInstance("提示", "是否移除?",
                        "dialog.style.first", new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick(MyDialog dialog) {
                                // Unboxing position to an int makes the remove calls below remove
                                // by index. Passing the Integer to ArrayList.remove would call
                                // remove(Object) instead.
                                int i = position;
                                mDelete.add(mSnLists.get(i));
                                mSnLists.remove(i);
                                mScanAdapter.remove(i);
                                // Recomputes button and highlight state after the removal. With a
                                // material chosen, removing the only flag 4 row gives a count of
                                // 0, so the button is enabled and the adapter returns to state 0.
                                mBtnAdd.setEnabled(!TextUtils.isEmpty(mMaterialId) && getIllegalEquipment(mScanAdapter.getList()) == 0);
                                mScanAdapter.setState(getIllegalEquipment(mScanAdapter.getList()) == 0 ? 0 :1);
                                // Posts the whole accumulated removal list, not just the row
                                // removed now.
                                EventBus.getDefault().post(new QCodeDelEntity(getDeleteLists()));
                                dialog.dismiss();
                            }

                            @Override
                            public void dismiss() {

                            }

                        });
                ft.add(dialog, "mydialog");
                ft.commitAllowingStateLoss();
            }
        });

        // Throttled like the menu item. With any row flagged 4, 5 or 6 the click shows a toast,
        // switches those rows to the highlighted look and disables the button. Otherwise it saves.
        addDisposable(
                RxView.clicks(mBtnAdd)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (getIllegalEquipment(mScanAdapter.getList()) > 0) {
                                    ToastUtil.show(getContext(), "存在不支持绑定的设备");
                                    checkEquipmentFlag(mScanAdapter.getList());
                                    mBtnAdd.setEnabled(false);
                                } else {
                                    postSaveData();
                                }
                            }
                        })
        );
        // Runs after the adapter is created, because onGetSuccess writes into mScanAdapter.
        getData();
    }

    /**
     * Shows the matching dialog and sends the inherited mMap to the presenter. The reply comes
     * back through onGetSuccess, onGetFailed or onError.
     */
    private void getData() {
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在匹配,请稍候...", true, false);
        mPresenter.getSweepEquipmentSNByClassroomIdShare(mMap);
    }

    @Override
    public void onGetSuccess(List<ScanListEntity.EquipmentListBean> list) {
        hideProgressDialog();
        // Replaces all rows. The button depends only on the material id here, and flagged rows are
        // checked when the button is pressed.
        mScanAdapter.setList(list);
        mBtnAdd.setEnabled(!TextUtils.isEmpty(mMaterialId));
    }

    /**
     * Counts rows flagged 4, 5 or 6. When there is at least one, it sets adapter state 1 and
     * redraws, so those rows switch to their alternate icon and colours. An exception while
     * iterating disables the button.
     */
    private void checkEquipmentFlag(List<ScanListEntity.EquipmentListBean> lists) {
        try {
            int i = 0;
            for (ScanListEntity.EquipmentListBean list : lists) {
                if ("4".equals(list.getEquipFlag()) || "5".equals(list.getEquipFlag()) || "6".equals(list.getEquipFlag())) {
                    i++;
                }
            }
            mBtnAdd.setEnabled(i > 0);
            if (i > 0) {
                mScanAdapter.setState(1);
                mScanAdapter.notifyDatasetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mBtnAdd.setEnabled(false);
        }
    }

    /**
     * Counts rows flagged 4, 5 or 6. For flags 1, 4, 6 and 7 it returns 2. An exception is logged,
     * and the count reached so far is returned.
     */
    private int getIllegalEquipment(List<ScanListEntity.EquipmentListBean> lists) {
        int i = 0;
        try {
            for (ScanListEntity.EquipmentListBean list : lists) {
                if ("4".equals(list.getEquipFlag()) || "5".equals(list.getEquipFlag()) || "6".equals(list.getEquipFlag())) {
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * A failed match leaves saving disabled until a later fetch succeeds.
     */
    @Override
    public void onGetFailed() {
        hideProgressDialog();
        mBtnAdd.setEnabled(false);
        ToastUtil.show(getContext(), "匹配失败");
    }

    /**
     * Shows the message from the presenter as it is and disables saving, like onGetFailed.
     */
    @Override
    public void onError(String result) {
        hideProgressDialog();
        mBtnAdd.setEnabled(false);
        ToastUtil.show(getContext(), result);
    }

    /**
     * Opens the shared host activity, which picks the detail screen by its "tag" extra and loads
     * the given equipment id.
     */
    public void startDeviceDetail(String equipmentId) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("tag", "DeviceDetailFragment");
        intent.putExtra("equipmentId", equipmentId);
        intent.putExtra("title", "设备详情");
        startActivity(intent);
    }

    /**
     * Holder for item type 1, which covers every row whose flag is not "1", using the inside
     * layout.
     */
    private class ItemIndexViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {

        /**
         * 设备序列号
         */
        TextView mTvDeviceSn;
        LinearLayout mLinearLayout;
        /**
         * 设备状态图标
         */
        ImageView mImageView;
        /**
         * 设备名称
         */
        TextView mTvDeviceName;
        /**
         * 设备状态
         */
        TextView mTvDeviceState;
        /**
         * 设备状态
         */
        TextView mTvDeviceStateLabel;
        /**
         * 设备源序列号
         */
        TextView mTvDeviceOriginalSn;
        /**
         * 删除
         */
        SwipeLayout mSwipeLayout;

        ItemIndexViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the row's views once per holder. LayDown makes the swiped actions appear as if
         * lying under the row.
         */
        @Override
        public void mapFromView(View view) {
            mTvDeviceSn = (TextView) view.findViewById(R.id.tv_device_sn);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_item_scan);
            mImageView = (ImageView) view.findViewById(R.id.iv_status);
            mTvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            mTvDeviceState = (TextView) view.findViewById(R.id.tv_device_state);
            mTvDeviceStateLabel = (TextView) view.findViewById(R.id.tv_device_state_label);
            mTvDeviceOriginalSn = (TextView) view.findViewById(R.id.tv_device_original_sn);
            mSwipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean o) {
            // Chooses icon, label visibility and colours by flag. INVISIBLE for "1" keeps the
            // label space, while GONE for "2" collapses it. Flags 4 to 6 switch to their alternate
            // icon and colours when the adapter state is 1. Flag 7 always uses the normal look.
            switch (o.getEquipFlag()) {
                case "1":
                    mImageView.setBackgroundResource(R.drawable.ic_device_outside);
                    mTvDeviceState.setVisibility(View.INVISIBLE);
                    mTvDeviceStateLabel.setVisibility(View.INVISIBLE);
                    mLinearLayout.setBackgroundColor(Color.parseColor("#FDFDFE"));
                    mTvDeviceName.setTextColor(Color.parseColor("#444444"));
                    break;
                case "2":
                    mImageView.setBackgroundResource(R.drawable.ic_device_outside);
                    mTvDeviceState.setVisibility(View.GONE);
                    mTvDeviceStateLabel.setVisibility(View.GONE);
                    mLinearLayout.setBackgroundColor(Color.parseColor("#FDFDFE"));
                    mTvDeviceName.setTextColor(Color.parseColor("#444444"));
                    break;
                case "3":
                    mImageView.setBackgroundResource(R.drawable.ic_device_inside);
                    mTvDeviceState.setVisibility(View.VISIBLE);
                    mTvDeviceStateLabel.setVisibility(View.VISIBLE);
                    mLinearLayout.setBackgroundColor(Color.parseColor("#FDFDFE"));
                    mTvDeviceName.setTextColor(Color.parseColor("#444444"));
                    break;
                case "4":
                    mImageView.setBackgroundResource(mScanAdapter.getState() == 0 ? R.drawable.ic_device_linked : R.drawable.ic_device_linked_red);
                    mTvDeviceState.setVisibility(View.VISIBLE);
                    mTvDeviceStateLabel.setVisibility(View.VISIBLE);
                    mLinearLayout.setBackgroundColor(Color.parseColor(mScanAdapter.getState() ==0 ? "#FDFDFE":"#FEF0F0"));
                    mTvDeviceName.setTextColor(Color.parseColor(mScanAdapter.getState() ==0 ? "#444444":"#fe6c6c"));
                    break;
                case "5":
                    mImageView.setBackgroundResource(mScanAdapter.getState() == 0 ? R.drawable.ic_device_binding : R.drawable.ic_device_binding_red);
                    mTvDeviceState.setVisibility(View.VISIBLE);
                    mTvDeviceStateLabel.setVisibility(View.VISIBLE);
                    mLinearLayout.setBackgroundColor(Color.parseColor(mScanAdapter.getState() ==0 ? "#FDFDFE":"#FEF0F0"));
                    mTvDeviceName.setTextColor(Color.parseColor(mScanAdapter.getState() ==0 ? "#444444":"#fe6c6c"));
                    break;
                case "6":
                    mImageView.setBackgroundResource(mScanAdapter.getState() == 0 ? R.drawable.ic_device_locked : R.drawable.ic_device_locked_red);
                    mTvDeviceState.setVisibility(View.VISIBLE);
                    mTvDeviceStateLabel.setVisibility(View.VISIBLE);
                    mLinearLayout.setBackgroundColor(Color.parseColor(mScanAdapter.getState() ==0 ? "#FDFDFE":"#FEF0F0"));
                    mTvDeviceName.setTextColor(Color.parseColor(mScanAdapter.getState() ==0 ? "#444444":"#fe6c6c"));
                    break;
                case "7":
                    mImageView.setBackgroundResource(R.drawable.ic_device_linked);
                    mTvDeviceState.setVisibility(View.VISIBLE);
                    mTvDeviceStateLabel.setVisibility(View.VISIBLE);
                    mLinearLayout.setBackgroundColor(Color.parseColor("#FDFDFE"));
                    mTvDeviceName.setTextColor(Color.parseColor("#444444"));
                    break;
            }

            // Texts are set after the switch for every flag, so all rows show serial, original
            // serial, name and state text.
            mTvDeviceSn.setText(o.getSn());
            mTvDeviceOriginalSn.setText(o.getOriginalSn());
            mTvDeviceName.setText(o.getEquipmentName());
            mTvDeviceState.setText(o.getState());
        }
    }

    /**
     * Holder for rows flagged "1". It shows only the serial numbers and makes the iv_outside image
     * visible.
     */
    private class ItemTitleViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {

        /**
         * 设备序列号
         */
        TextView mTvDeviceSn;

        /**
         * Made visible once in mapFromView and never hidden again by this holder.
         */
        ImageView mImageView;

        /**
         * 设备源序列号
         */
        TextView mTvDeviceOriginalSn;
        /**
         * 删除
         */
        SwipeLayout mSwipeLayout;

        ItemTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void mapFromView(View view) {
            mTvDeviceSn = (TextView) view.findViewById(R.id.tv_device_sn);
            mImageView = (ImageView) view.findViewById(R.id.iv_outside);
            mImageView.setVisibility(View.VISIBLE);
            mTvDeviceOriginalSn = (TextView) view.findViewById(R.id.tv_device_original_sn);
            mSwipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean o) {
            mTvDeviceSn.setText(o.getSn());
            mTvDeviceOriginalSn.setText(o.getOriginalSn());
        }
    }

    /**
     * state is 0 for the normal look and 1 to highlight rows flagged 4 to 6. checkEquipmentFlag
     * and the delete handler set it. onActivityResult and ItemIndexViewHolder read it.
     */
    private class ScanAdapter extends RecyclerMultiSwipeAdapter<ScanListEntity.EquipmentListBean> {

        private int state = 0;

        ScanAdapter(Context context, List<ScanListEntity.EquipmentListBean> list) {
            super(context, list);
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }


        @Override
        protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            // Type 2 comes from getItemType for rows flagged "1". Every other type gets the index
            // holder.
            if (viewType == 2) {
                return new ItemTitleViewHolder(view);
            }
            return new ItemIndexViewHolder(view);
        }


        /**
         * A row's flag alone decides its view type. A null flag counts as type 1.
         */
        @Override
        public int getItemType(int position) {
            if ("1".equals(mList.get(position).getEquipFlag())) {
                return 2;
            }
            return 1;
        }

        /**
         * Pairs each type with its layout, matching the holder chosen in createViewHolder.
         */
        @Override
        protected int getLayoutId(int viewType) {
            if (viewType == 2) {
                return R.layout.item_device_scan_list_layout;
            }
            return R.layout.item_device_scan_list_inside_layout;
        }

        /**
         * Both layouts use the same swipe container id, so one value serves every type.
         */
        @Override
        public int getSwipeLayoutResourceId(int i) {
            return R.id.swipe;
        }
    }

    /**
     * Merges a new scan list, dropping entries that compare equal to ones already held and putting
     * new ones first. With mSnLists [A,B] and bean [B,C]: reversing gives [B,A], bean becomes [C],
     * adding gives [B,A,C], and reversing gives [C,A,B]. The posted list itself is changed.
     */
    @Subscribe
    public void onMessageEvent(ArrayList<QCodeEntity> bean) {
        Collections.reverse(mSnLists);
        for (QCodeEntity entity : mSnLists) {
            for (int i = bean.size() - 1; i >= 0; i--) {
                if (bean.get(i).compareTo(entity) == 0) {
                    bean.remove(i);
                }
            }
        }
        mSnLists.addAll(bean);
        Collections.reverse(mSnLists);
        // Rebuilds the SN parameter from the merged list with the same comma join as onCreate,
        // then fetches again.
        StringBuilder stringBuffer = new StringBuilder();
        if (mSnLists != null && mSnLists.size() > 0) {
            for (int i = 0; i < mSnLists.size() - 1; i++) {
                stringBuffer.append(mSnLists.get(i).getSn());
                stringBuffer.append(",");
            }
            stringBuffer.append(mSnLists.get(mSnLists.size() - 1).getSn());
            addParams("SN", stringBuffer.toString());
        }
        getData();
    }

    /**
     * Dismisses a dialog still showing so it does not outlive the fragment's window, and
     * unregisters to pair with onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unbindView();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expects mProgressDialog to be set. It is called only from presenter callbacks that follow
     * getData or postSaveData, and both of those create the dialog first.
     */
    private void hideProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Closes the host when another screen, or this fragment's own save, reports that the equipment
     * flow is finished.
     */
    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        if (event.isFinish() && getActivity() != null) {
            getActivity().finish();
        }
    }
}
