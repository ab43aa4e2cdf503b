/*
 * Shows the equipment matched to a classroom from scanned serial numbers, lets the user remove
 * entries, and binds the eligible ones in one batch. onCreate joins the scanned QCodeEntity
 * serials into a comma list and passes it with the classroom id to addParams. onActivityCreated
 * builds the swipe list and calls getData, and the presenter answers through onGetSuccess,
 * onGetFailed or onError. The confirm menu item runs saveData, which may ask for confirmation
 * before postSaveData sends only rows with flag "1". Removals come from mSnLists and the adapter
 * at the same position and collect in mDelete, while EventBus brings in new scans and carries
 * finish and delete notices.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 扫一扫列表界面
 */

public class BindingScanListFragment extends BaseFragment implements BindingContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Holds the matched equipment rows; it is created in onActivityCreated, and saveData and the
     * click handlers use it after that.
     */
    private ScanAdapter mScanAdapter;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    /**
     * Shared by the match request and the save request; hideProgressDialog dismisses whichever of
     * them was shown last.
     */
    private ProgressDialog mProgressDialog;
    private BindingContract.Presenter mPresenter;
    /**
     * Scanned codes from the bean argument, later extended by onMessageEvent; on removal it is
     * indexed with the adapter row position.
     */
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();
    /**
     * Codes the user removed; posted in a QCodeDelEntity after each removal and returned to the
     * caller by onClick.
     */
    private ArrayList<QCodeEntity> mDelete = new ArrayList<>();

    /**
     * Intent extra key under which onClick returns mDelete to the calling activity.
     */
    public final static String EXTRA_RESULT_DATA = "result_delete_data";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // from creation to destruction.
        EventBus.getDefault().register(this);
        mPresenter = new BindingPresenterImpl(this);
        if (getArguments() != null) {
            // The argument can be absent and leave the list null, which the size check below
            // allows for.
            mSnLists = getArguments().getParcelableArrayList("bean");
        }
        // Joins serials with commas and no trailing comma, so A, B and C give "A,B,C"; with no
        // scans the SN parameter is not added.
        StringBuilder sn = new StringBuilder();
        if (mSnLists != null && mSnLists.size() > 0) {
            for (int i = 0; i < mSnLists.size() - 1; i++) {
                sn.append(mSnLists.get(i).getSn());
                sn.append(",");
            }
            sn.append(mSnLists.get(mSnLists.size() - 1).getSn());
            addParams("SN", sn.toString());
        }
        addParams("classroomId", getArguments().getString("classroomId", ""));
        // Without this onCreateOptionsMenu is not called and the confirm item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
        // throttleFirst lets the first tap through and drops further taps within 500 ms, so a
        // double tap does not start two saves.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_confirm))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null && getContext() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        saveData();
                    }
                }));
    }

    /**
     * Looks for rows that will be skipped and asks before saving if there are any. Flags "0", "2",
     * "3" and "4" each set one slot of isFlag; "1" sets none, and repeated flags set the same slot
     * again.
     */
    private void saveData() {
        String extrasText = "列表中存在###的设备,请联系管理员核实.确定是否继续?确定继续,@@@的设备不会绑定";
        boolean isFlag[] = new boolean[4];
        for (int i = 0; i < mScanAdapter.getList().size(); i++) {
            switch (((ScanListEntity.EquipmentListBean) mScanAdapter.getList().get(i)).getEquipFlag()) {
                case "0":
                    isFlag[0] = true;
                    break;
                case "2":
                    isFlag[1] = true;
                    break;
                case "3":
                    isFlag[2] = true;
                    break;
                case "4":
                    isFlag[3] = true;
                    break;
            }
        }
        // text names each found state in full for the ### part and textDone names it for the @@@
        // part; the two differ only in the wording for flag "4".
        String text = "";
        String textDone = "";
        if (isFlag[0]) {
            text = text + "未入库、";
            textDone = textDone + "未入库、";
        }
        if (isFlag[1]) {
            text = text + "已锁定、";
            textDone = textDone + "已锁定、";
        }
        if (isFlag[2]) {
            text = text + "已绑定、";
            textDone = textDone + "已绑定、";
        }
        if (isFlag[3]) {
            text = text + "已关联其他项目、";
            textDone = textDone + "已关联、";
        }
        // No flagged rows means every row is bindable, so the save starts with no dialog.
        if (TextUtils.isEmpty(text)) {
            postSaveData();
        } else {
            // Cuts the trailing separator: with flags "0" and "2" present, text ends in a
            // separator after the second state, and only the part before it replaces ###.
            extrasText = extrasText.replace("###", text.substring(0, text.lastIndexOf("、")))
                    .replace("@@@", textDone.substring(0, textDone.lastIndexOf("、")));
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The left button cancels and closes any open swipe row; the right button goes on with
            // the save.
            ft.add(MyDialog.newInstance("提示", extrasText, "dialog.style.first", new MyDialog.OnclickListener() {
                @Override
                public void leftClick(MyDialog dialog) {
                    dialog.dismiss();
                    mScanAdapter.closeAllItems();
                }

                @Override
                public void rightClick(MyDialog dialog) {
                    dialog.dismiss();
                    postSaveData();
                }

                @Override
                public void dismiss() {

                }
            }), "mydialog");
            // Allowing state loss lets the dialog be added even after the state is saved, at the
            // cost that the transaction may be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns the field itself, so each posted QCodeDelEntity holds the same list that later
     * removals keep adding to.
     */
    public ArrayList<QCodeEntity> getDeleteLists() {
        return mDelete;
    }


    /**
     * Sends only rows with flag "1"; a comma follows every id, so ids 12 and 34 give "12,34,".
     */
    private void postSaveData() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mScanAdapter.getList().size(); i++) {
            if ("1".equals(mScanAdapter.getList().get(i).getEquipFlag())) {
                builder.append(mScanAdapter.getList().get(i).getEquipmentId());
                builder.append(",");
            }
        }
        // Nothing bindable: the user gets a toast, and no dialog or request is made.
        if (builder.length() == 0) {
            ToastUtil.show(getContext(), "列表中不存在未绑定的设备,请重新添加设备");
            return;
        }
        // The dialog is indeterminate and cannot be cancelled; onSaveSuccess, onSaveFailed or
        // onError dismiss it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.saving_please_wait), true, false);
        Map<String, String> params = new HashMap<>();
        params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        // The same classroom id that onCreate passed to addParams, read again from the arguments.
        params.put("classroomId", getArguments().getString("classroomId"));
        params.put("equipmentIds", builder.toString());
        mPresenter.saveBatchClassroomEquipment(params);
    }

    @Override
    public void onSaveSuccess() {
        hideProgressDialog();
        EventBus.getDefault().post(new ImplRefreshEvent(true));
        EventBus.getDefault().post(new EquipmentFinishEvent(true));
        ToastUtil.show(getContext(), "保存成功");
        if(getActivity() != null){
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
        // The adapter starts empty; onGetSuccess fills it.
        ArrayList<ScanListEntity.EquipmentListBean> list = new ArrayList<>();
        // One span, with every item taking that span, turns the grid into a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Draws an 8 dp gap in this colour below every row, the last one included, but not around
        // a header or footer.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 8), 0, 0);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(divider);
        mScanAdapter = new ScanAdapter(getContext(), list);
        // Single mode keeps at most one row swiped open at a time.
        mScanAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mScanAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state closes open rows, so a revealed delete action does
                // not stay open while the list moves.
                mScanAdapter.closeAllItems();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mScanAdapter.setOnInViewClickListener(R.id.ll_item_scan, new RecyclerMultiSwipeAdapter.onInternalClickListener<ScanListEntity.EquipmentListBean>() {
            @Override
            public void OnClickListener(View v, View parentV,
                                        Integer position, ScanListEntity.EquipmentListBean model) {
                // Rows with flag "0" ignore the tap; every other row opens its device detail.
                if (!"0".equals(model.getEquipFlag())) {
                    startDeviceDetail(model.getEquipmentId());
                }
            }
        });

        mScanAdapter.setOnInViewClickListener(R.id.ll_delete, new RecyclerMultiSwipeAdapter.onInternalClickListener<ScanListEntity.EquipmentListBean>() {
            @Override
            public void OnClickListener(View v, View parentV,
                                        Integer position, ScanListEntity.EquipmentListBean model) {
                // Asks for confirmation before removing the row.
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(MyDialog.newInstance("提示", "是否移除?", "dialog.style.first", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick(MyDialog dialog) {

                        // The code is read before the removal at the same index; the code goes to
                        // mDelete, both lists drop that position, and the whole delete list is
                        // posted.
                        mDelete.add(mSnLists.get(position));
                        mSnLists.remove(position.intValue());
                        mScanAdapter.remove(position.intValue());
                        EventBus.getDefault().post(new QCodeDelEntity(getDeleteLists()));
                        dialog.dismiss();
                    }

                    @Override
                    public void dismiss() {

                    }
                }), "mydialog");
                ft.commitAllowingStateLoss();
            }
        });
        // Runs last, after the adapter exists, because onGetSuccess writes into mScanAdapter.
        getData();
    }

    private void getData() {
        // Sends mMap, which holds the SN and classroomId values given to addParams.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在匹配,请稍候...", true, false);
        mPresenter.getSweepEquipmentSNByClassroomId(mMap);
    }

    @Override
    public void onGetSuccess(List<ScanListEntity.EquipmentListBean> data) {
        hideProgressDialog();
        // Replaces all rows with the server result, so earlier swipes or removals shown in the
        // list are overwritten.
        mScanAdapter.setList(data);
    }

    @Override
    public void onGetFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "匹配失败");
    }

    @Override
    public void onError(String msg) {
        hideProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    /**
     * 去设备详情
     *
     * @param equipmentId
     */
    public void startDeviceDetail(String equipmentId) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("tag", "DeviceDetailFragment");
        intent.putExtra("equipmentId", equipmentId);
        intent.putExtra("title", "设备详情");
        startActivity(intent);
    }


    /**
     * Chooses layout and holder by flag: "0" rows are type 2, with item_device_scan_list_layout
     * and ItemTitleViewHolder; all other rows are type 1, with the inside layout and
     * ItemIndexViewHolder.
     */
    private class ScanAdapter extends RecyclerMultiSwipeAdapter<ScanListEntity.EquipmentListBean> {
        ScanAdapter(Context context, List<ScanListEntity.EquipmentListBean> list) {
            super(context, list);
        }

        @Override
        public int getItemType(int position) {
            return "0".equals(mList.get(position).getEquipFlag()) ? 2 : 1;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return viewType == 2 ? new ItemTitleViewHolder(view) : new ItemIndexViewHolder(view);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return viewType == 2 ? R.layout.item_device_scan_list_layout : R.layout.item_device_scan_list_inside_layout;
        }

        @Override
        public int getSwipeLayoutResourceId(int i) {
            // Both layouts use the id swipe for the swipe container.
            return R.id.swipe;
        }
    }

    /**
     * Holder for flag "0" rows; it shows the serial and original serial, and the outside icon is
     * always visible.
     */
    private class ItemTitleViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {
        TextView mTvDeviceSn;
        ImageView mImageView;
        TextView mTvDeviceOriginalSn;
        SwipeLayout mSwipeLayout;
        ItemTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void mapFromView(View view) {
            mTvDeviceSn = ((TextView) view.findViewById(R.id.tv_device_sn));
            mImageView = ((ImageView) view.findViewById(R.id.iv_outside));
            mImageView.setVisibility(View.VISIBLE);
            mTvDeviceOriginalSn = ((TextView) view.findViewById(R.id.tv_device_original_sn));
            mSwipeLayout = ((SwipeLayout) view.findViewById(R.id.swipe));
            // LayDown keeps the bottom actions still while the top surface slides away from them.
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean model) {
            mTvDeviceSn.setText(model.getSn());
            mTvDeviceOriginalSn.setText(model.getOriginalSn());
        }
    }

    /**
     * Holder for rows with any flag other than "0", showing name, state and a status icon.
     */
    private class ItemIndexViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {
        TextView mTvDeviceSn;
        ImageView mImageView;
        TextView mTvDeviceName;
        TextView mTvDeviceState;
        TextView mTvDeviceOriginalSn;
        SwipeLayout mSwipeLayout;
        ItemIndexViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void mapFromView(View view) {
            mTvDeviceSn = ((TextView) view.findViewById(R.id.tv_device_sn));
            mImageView = ((ImageView) view.findViewById(R.id.iv_status));
            mTvDeviceName = ((TextView) view.findViewById(R.id.tv_device_name));
            mTvDeviceState = (TextView) view.findViewById(R.id.tv_device_state);
            mTvDeviceOriginalSn = ((TextView) view.findViewById(R.id.tv_device_original_sn));
            mSwipeLayout = ((SwipeLayout) view.findViewById(R.id.swipe));
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean model) {
            // Picks the status icon by flag; "1" clears the background with resource id 0.
            switch (model.getEquipFlag()) {
                case "0":
                    mImageView.setBackgroundResource(R.drawable.ic_device_outside);
                    break;
                case "1":
                    mImageView.setBackgroundResource(0);
                    break;
                case "2":
                    mImageView.setBackgroundResource(R.drawable.ic_device_locked);
                    break;
                case "3":
                    mImageView.setBackgroundResource(R.drawable.ic_device_binding);
                    break;
                case "4":
                    mImageView.setBackgroundResource(R.drawable.ic_device_linked);
                    break;
            }
            mTvDeviceSn.setText(model.getSn());
            mTvDeviceOriginalSn.setText(model.getOriginalSn());
            mTvDeviceName.setText(model.getEquipmentName());
            mTvDeviceState.setText(model.getState());
        }
    }

    /**
     * Dismisses the dialog last shown by getData or postSaveData, if it is still on screen.
     */
    private void hideProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_scan_list;
    }

    @OnClick(R.id.tv_add)
    public void onClick() {
        Intent intent = new Intent();
        // The activity gets RESULT_OK with mDelete under EXTRA_RESULT_DATA, then closes.
        intent.putParcelableArrayListExtra(EXTRA_RESULT_DATA, mDelete);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Subscribe
    public void onMessageEvent(ArrayList<QCodeEntity> beans) {
        Collections.reverse(mSnLists);
        for (QCodeEntity bean1 : mSnLists) {
            // i moves on only when nothing was removed, so the element that shifts into slot i is
            // checked too.
            for (int i = 0; i < beans.size(); ) {
                if (beans.get(i).compareTo(bean1) == 0) {
                    beans.remove(i);
                } else {
                    i++;
                }
            }
        }
        mSnLists.addAll(beans);
        Collections.reverse(mSnLists);
        // Rebuilds the SN parameter the same way as onCreate, replacing the earlier value.
        StringBuilder stringBuilder = new StringBuilder();
        if (mSnLists != null && mSnLists.size() > 0) {
            for (int i = 0; i < mSnLists.size() - 1; i++) {
                stringBuilder.append(mSnLists.get(i).getSn());
                stringBuilder.append(",");
            }
            stringBuilder.append(mSnLists.get(mSnLists.size() - 1).getSn());
            addParams("SN", stringBuilder.toString());
        }
        // Runs the match again with the larger SN list; the reply replaces the adapter rows.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and closes a dialog that is still open before unregistering from
        // EventBus.
        mPresenter.unbindView();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        // Any EquipmentFinishEvent with finish set closes the host, including the one posted by
        // onSaveSuccess.
        if (event.isFinish() && getActivity() != null) {
            getActivity().finish();
        }
    }
}
