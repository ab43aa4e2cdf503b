/*
 * Shows the scanned device codes for stocking-in, matched against the server, and lets the user
 * prune the list before continuing. onCreate takes the codes from the "bean" argument, reverses
 * them and stores them as JSON under snList. onActivityCreated builds the swipe list and calls
 * getData, which shows a blocking progress dialog until the presenter answers through bindData or
 * onError. New scans arrive over EventBus, are de-duplicated, merged and re-requested.
 * Swipe-deleted codes collect in mDeleteLists, which is posted on the bus and handed back when
 * tv_add finishes the activity.
 */
package com.evveno.osp.n.manage.device.scanlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.evveno.osp.n.manage.device.contract.DeviceInContract;
import com.evveno.osp.n.manage.device.contract.DeviceInPresenterImpl;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.entities.QCodeDelEntity;
import com.evveno.osp.n.manage.device.entities.QCodeEntity;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;
import com.evveno.osp.n.scan.activity.NormalManualActivity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerMultiSwipeAdapter;
import com.daimajia.swipe.adapters.RecyclerViewHolder;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InScanListFragment extends BaseFragment implements DeviceInContract.View {

    public static final String EXTRA_RESULT_DATA = "result_delete_data";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    private ScanAdapter mScanAdapter;
    private DeviceInContract.Presenter mPresenter;

    /**
     * Codes in display order, newest-first after the reversal in onCreate; the delete handler
     * indexes it with adapter positions, so it must stay in step with the adapter list.
     */
    private ArrayList<QCodeEntity> mSnLists=new ArrayList<>();
    /**
     * Accumulates every code removed in this screen; it only grows.
     */
    private ArrayList<QCodeEntity> mDeleteLists=new ArrayList<>();

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mSnLists=getArguments().getParcelableArrayList("bean");
        // The reversal happens in place on mSnLists; onMessageEvent undoes and redoes it so merged
        // codes keep the same orientation.
        Collections.reverse(mSnLists==null?new ArrayList<>():mSnLists);
        // onMessageEvent rewrites the same snList key after merging, so the next getData sends the
        // full current list.
        addParams("snList",new Gson().toJson(mSnLists));
        setHasOptionsMenu(true);
        mPresenter = new DeviceInPresenterImpl(this);
    }
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_scan_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_next, menu);
        MenuItem confirmItem=menu.findItem(R.id.action_next);
        // throttleFirst drops further taps for 500 ms after one is handled, so a double tap cannot
        // start the next screen twice.
        RxMenuItem.clicks(confirmItem).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(getView()!=null){
                            KeyboardUtils.closeKeyboard(getView(),getContext());
                        }

                        mScanAdapter.closeAllItems();
                        // Both checks return early with a toast: the list must be non-empty and
                        // contain at least one item whose equip flag is "0".
                        if(mScanAdapter.getList().size()<1){
                            ToastUtil.show(getContext(),"您还没有添加设备,请添加设备");
                            return;
                        }
                        boolean isHasNotInside=false;
                        for (ScanListEntity.EquipmentListBean ob:mScanAdapter.getList()){
                            if("0".equals(ob.getEquipFlag()))
                                isHasNotInside=true;
                        }
                        if(!isHasNotInside){
                            ToastUtil.show(getContext(),"列表中不存在未入库的设备,请重新添加设备");
                            return;
                        }

                        final Intent intent=new Intent(getContext(),NormalManualActivity.class);
                        intent.putExtra("tag","DeviceInDetailFragment");
                        intent.putExtra("title","设备入库");
                        intent.putParcelableArrayListExtra("bean",mSnLists);
                        // The cast requires getList to return an ArrayList of Parcelable beans;
                        // any other List type throws ClassCastException here.
                        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) mScanAdapter.getList());
                        // The first item flagged "1" shows one confirm dialog and returns,
                        // whatever the number of such items; the activity then starts only from
                        // rightClick, while leftClick just closes the dialog.
                        for (ScanListEntity.EquipmentListBean ob:mScanAdapter.getList()){
                            if("1".equals(ob.getEquipFlag())){
                                FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
                                fragmentTransaction.add(MyDialog.newInstance("提示","列表中存在已入库的设备，确定是否继续?确定继续,已入库的设备信息不会更改."
                                        , "dialog.style.first", new MyDialog.OnclickListener() {
                                            @Override
                                            public void leftClick(MyDialog fragment) {
                                                fragment.dismiss();
                                            }

                                            @Override
                                            public void rightClick(MyDialog fragment) {
                                                fragment.dismiss();
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void dismiss() {

                                            }
                                        }),"mydialog");
                                // commitAllowingStateLoss lets the commit go through after the
                                // host state is saved instead of throwing IllegalStateException,
                                // at the cost of the dialog possibly being lost on restore.
                                fragmentTransaction.commitAllowingStateLoss();
                                return;
                            }
                        }
                        startActivity(intent);
                    }
                });
    }

    /**
     * Returns the live list, so changes made by callers show up here.
     */
    public ArrayList<QCodeEntity> getDeleteLists() {
        return mDeleteLists;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<ScanListEntity.EquipmentListBean> lists=new ArrayList<>();
        // A grid with one column and every span size 1 lays items out as a plain vertical list.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        // The divider is 8 dp, converted to pixels for this device, with zero left and right
        // padding.
        DividerDecoration itemDecoration=new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(),8),0,0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Starts empty; bindData fills it once the presenter answers.
        mScanAdapter = new ScanAdapter(getContext(),lists);
        // Single mode keeps at most one row swiped open at a time.
        mScanAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mScanAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change closes open rows so a half-revealed delete button does
                // not travel with the list.
                mScanAdapter.closeAllItems();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mScanAdapter.setOnInViewClickListener(R.id.ll_item_scan, new RecyclerMultiSwipeAdapter.onInternalClickListener<ScanListEntity.EquipmentListBean>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, ScanListEntity.EquipmentListBean values) {
                // Rows flagged "0" ignore the tap; every other row opens the device detail screen
                // with its equipment id.
                if(!"0".equals(values.getEquipFlag()))
                startDeviceDetail(values.getEquipmentId());
            }
        });

        mScanAdapter.setOnInViewClickListener(R.id.ll_delete, new RecyclerMultiSwipeAdapter.onInternalClickListener<ScanListEntity.EquipmentListBean>() {
            @Override
            public void OnClickListener(View parentV, View v, final Integer position, ScanListEntity.EquipmentListBean values) {
                FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(MyDialog.newInstance("提示","是否移除?"
                        , "dialog.style.first", new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog fragment) {
                                fragment.dismiss();
                            }

                            @Override
                            public void rightClick(MyDialog fragment) {
                                // Unboxing once gives remove(int), the index overload; passing the
                                // Integer to ArrayList.remove would select remove(Object) instead.
                                int mPosition=position;
                                mDeleteLists.add(mSnLists.get(mPosition));
                                mSnLists.remove(mPosition);
                                mScanAdapter.remove(position.intValue());
                                // The whole accumulated delete list is posted each time, not just
                                // the code removed now.
                                EventBus.getDefault().post(new QCodeDelEntity(getDeleteLists()));
                                fragment.dismiss();
                            }

                            @Override
                            public void dismiss() {

                            }
                        }),"mydialog");
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        getData();
    }

    private void getData() {
        // Indeterminate and not cancelable, so only bindData, onError or onDestroy can close it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在匹配,请稍候...", true, false);
        mPresenter.getRequest(mMap);
    }
    private void hideProgressDialog(){
        // Needs getData to have run first, since mProgressDialog is only assigned there.
        if(mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }


    /**
     * Closes swiped rows, then returns the deleted codes to the caller with result code -1, which
     * equals Activity.RESULT_OK, and finishes.
     */
    @OnClick(R.id.tv_add)
    public void onClick() {
        mScanAdapter.closeAllItems();
        final Intent localIntent = new Intent();
        localIntent.putParcelableArrayListExtra(EXTRA_RESULT_DATA , mDeleteLists);
        getActivity().setResult(-1, localIntent);
        getActivity().finish();
    }

    /**
     * EventBus matches on the erased ArrayList class, so any ArrayList posted on the default bus
     * lands here, on the poster's thread; because getData shows a dialog, the post must come from
     * the main thread. Example: mSnLists [C,B,A], incoming [B,D]; reversing gives [A,B,C], B is
     * dropped from incoming leaving [D], appending gives [A,B,C,D], and the final reverse yields
     * [D,C,B,A].
     */
    @Subscribe
    public void onMessageEvent(ArrayList<QCodeEntity> mTagLists) {
        Collections.reverse(mSnLists);
        //从新的集合中去重复的条码
        for (QCodeEntity ob : mSnLists) {
            for (int i = 0; i < mTagLists.size(); i++) {
                // compareTo equal to 0 counts as the same code; the incoming list is changed in
                // place, and i-- stops the element that shifts into slot i from being skipped.
                if (mTagLists.get(i).compareTo(ob) == 0) {
                    mTagLists.remove(i);
                    i--;
                }
            }
        }
        //添加几个集合
        mSnLists.addAll(mTagLists);
        Collections.reverse(mSnLists);
        addParams("snList",new Gson().toJson(mSnLists));
        getData();
    }

    @Override
    public void bindData(List<ScanListEntity.EquipmentListBean> equipmentList) {
        // Replaces the whole adapter list with the server's matched equipment.
        hideProgressDialog();
        mScanAdapter.setList(equipmentList);
    }

    @Override
    public void onError(String errMsg) {
        hideProgressDialog();
        ToastUtil.show(getContext(),errMsg);
    }

    public void startDeviceDetail(String equipmentId){
        Intent intent=new Intent(getContext(),CommonActivity.class);
        intent.putExtra("tag","DeviceDetailFragment");
        intent.putExtra("equipmentId",equipmentId);
        intent.putExtra("title","设备详情");

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the dialog check guards for getData never
        // having run.
        mPresenter.unbindView();
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent finishEvent) {
        // A finish event with isFinish true closes the host activity.
        if(finishEvent.isFinish()){
            getActivity().finish();
        }
    }

    /**
     * Holder for view type 2, rows flagged "0": shows only the code and the original code.
     */
    private class ItemTitleViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {
        TextView mTvDeviceSn,mTvDeviceOriginalSn;
        SwipeLayout mSwipeLayout;
        public ItemTitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void mapFromView(View view) {
            mSwipeLayout=(SwipeLayout)view.findViewById(R.id.swipe);
            mTvDeviceSn=(TextView)view.findViewById(R.id.tv_device_sn);
            mTvDeviceOriginalSn=(TextView)view.findViewById(R.id.tv_device_original_sn);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean entity) {
            mTvDeviceSn.setText(entity.getSn());
            mTvDeviceOriginalSn.setText(entity.getOriginalSn());
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }
    }

    /**
     * Holder for view type 1, every row not flagged "0": adds name and state and always shows the
     * same status icon.
     */
    private class ItemIndexViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {
        TextView mTvDeviceSn,mTvDeviceName,mTvDeviceOriginalSn;
        TextView mTvDeviceState;
        ImageView mImageView;
        SwipeLayout mSwipeLayout;
        public ItemIndexViewHolder(View view) {
            super(view);
        }

        @Override
        public void mapFromView(View view) {
            mImageView=(ImageView)view.findViewById(R.id.iv_status);
            mTvDeviceSn=(TextView)view.findViewById(R.id.tv_device_sn);
            mTvDeviceName=(TextView)view.findViewById(R.id.tv_device_name);
            mTvDeviceState=(TextView)view.findViewById(R.id.tv_device_state);
            mTvDeviceOriginalSn=(TextView)view.findViewById(R.id.tv_device_original_sn);
            mSwipeLayout=(SwipeLayout)view.findViewById(R.id.swipe);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean entity) {
            mTvDeviceSn.setText(entity.getSn());
            mTvDeviceOriginalSn.setText(entity.getOriginalSn());
            mTvDeviceName.setText(entity.getEquipmentName());
            mTvDeviceState.setText(entity.getState());
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setBackgroundResource(R.drawable.ic_device_inside);
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }
    }


    /**
     * Row type drives both layout and holder: flag "0" maps to type 2, anything else to type 1;
     * both layouts must contain R.id.swipe for the swipe handling.
     */
    private class ScanAdapter extends RecyclerMultiSwipeAdapter<ScanListEntity.EquipmentListBean> {

        public ScanAdapter(Context context, List<ScanListEntity.EquipmentListBean> data) {
            super(context, data);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(View view,int viewType) {
            return viewType==2?new ItemTitleViewHolder(view):new ItemIndexViewHolder(view);
        }

        @Override
        public int getItemType(int position) {
            return "0".equals(getList().get(position).getEquipFlag())?2:1;
        }

        @Override
        protected int getLayoutId(int viewType) {
            return viewType==2? R.layout.item_device_scan_list_layout:R.layout.item_device_scan_list_inside_layout;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }
    }
}
