/*
 * Shows a swipeable list of devices matched from scanned serial numbers, lets the user remove
 * rows, and continues to a maintenance screen. Codes arrive as the "bean" argument and later as
 * EventBus lists; each time they are joined into a comma-separated "SN" parameter, a blocking
 * progress dialog is shown, and the presenter request answers through bindData or onError.
 * Removing a row moves its code from mSnLists to mDeleteLists by the same index and posts the
 * removed set. The add button returns mDeleteLists to the calling activity. The next menu item
 * forwards the ids of in-stock rows, confirming first when some rows are flagged "0".
 */
package com.evveno.osp.n.manage.device.scanlist;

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
import com.evveno.osp.n.manage.device.contract.DeviceOutContract;
import com.evveno.osp.n.manage.device.contract.DeviceOutPresenterImpl;
import com.evveno.osp.n.manage.device.entities.EquipmentFinishEvent;
import com.evveno.osp.n.manage.device.entities.QCodeDelEntity;
import com.evveno.osp.n.manage.device.entities.QCodeEntity;
import com.evveno.osp.n.manage.device.entities.ScanListEntity;
import com.evveno.osp.n.scan.activity.NormalManualActivity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerMultiSwipeAdapter;
import com.daimajia.swipe.adapters.RecyclerViewHolder;
import com.daimajia.swipe.util.Attributes;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OutScanListFragment extends BaseFragment implements DeviceOutContract.View {
    /**
     * Result extra key under which the codes removed by the user are handed back to the calling
     * activity.
     */
    public static final String EXTRA_RESULT_DATA = "result_delete_data";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    private DeviceOutContract.Presenter mPresenter;
    private ProgressDialog mProgressDialog;
    private ScanAdapter mScanAdapter;

    /**
     * Scanned codes, kept newest first. The delete handler removes from this list and from the
     * adapter at the same index, so both are expected to stay in the same order.
     */
    private ArrayList<QCodeEntity> mSnLists = new ArrayList<>();
    /**
     * Codes the user removed here; returned through the activity result and posted in each
     * QCodeDelEntity.
     */
    private ArrayList<QCodeEntity> mDeleteLists = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // May be null when the argument is absent; the reverse below then works on a throwaway
        // list instead of failing.
        mSnLists = getArguments().getParcelableArrayList("bean");
        // Reversing puts the most recent scan first, e.g. [A, B, C] becomes [C, B, A].
        Collections.reverse(mSnLists == null ? new ArrayList<>() : mSnLists);
        StringBuilder sb = new StringBuilder();
        if (mSnLists != null && mSnLists.size() > 0) {
            // Joins every serial with a comma and appends the last one without a separator, so [C,
            // B, A] becomes "C,B,A".
            for (int i = 0; i < mSnLists.size() - 1; i++) {
                sb.append(mSnLists.get(i).getSn());
                sb.append(",");

            }
            sb.append(mSnLists.get(mSnLists.size() - 1).getSn());
            addParams("SN", sb.toString());
        }
        setHasOptionsMenu(true);
        // The presenter is created here, before onActivityCreated calls getData, which needs it.
        mPresenter = new DeviceOutPresenterImpl(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_scan_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_next, menu);
        MenuItem item = menu.findItem(R.id.action_next);
        // throttleFirst drops further taps within 500 ms of an accepted one, so a double tap
        // cannot start the next screen twice.
        RxMenuItem.clicks(item).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getView() != null)
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                // Closes any open swipe row so the list is not left half-revealed behind the next
                // screen.
                mScanAdapter.closeAllItems();
                if (mScanAdapter.getList().size() < 1) {
                    ToastUtil.show(getContext(), "您还没有添加设备,请添加设备");
                    return;
                }
                StringBuilder sb1 = new StringBuilder();
                int size = 0;
                // At least one row must have a flag other than "0"; a list made only of "0" rows
                // is rejected with a toast.
                boolean isInStock = false;
                for (ScanListEntity.EquipmentListBean bean : mScanAdapter.getList()) {
                    if (!"0".equals(bean.getEquipFlag())) {
                        isInStock = true;
                    }
                }
                if (!isInStock) {
                    ToastUtil.show(getContext(), "列表中不存在已入库的设备,请重新添加设备");
                    return;
                }
                Intent intent = new Intent(getContext(), NormalManualActivity.class);
                intent.putExtra("tag", "DeviceOutDetailFragment");
                intent.putExtra("title", "设备维护");
                // Only rows whose flag is not "0" are sent. Each id is followed by a comma, so ids
                // 10 (flag "1"), 11 ("0") and 12 ("2") give "10,12," with equipmentSize 2.
                for (int i = 0; i < mScanAdapter.getList().size(); i++) {
                    if (!"0".equals(mScanAdapter.getList().get(i).getEquipFlag())) {
                        sb1.append(mScanAdapter.getList().get(i).getEquipmentId());
                        sb1.append(",");
                        size++;
                    }

                }
                intent.putExtra("equipmentSize", size);
                intent.putExtra("equipmentId", sb1.toString());

                // If any row is flagged "0", a confirmation dialog is shown and the activity
                // starts only on its right button; otherwise it starts at once.
                for (ScanListEntity.EquipmentListBean bean : mScanAdapter.getList()) {
                    if ("0".equals(bean.getEquipFlag())) {
                        FragmentTransaction mft = getChildFragmentManager().beginTransaction();
                        mft.add(MyDialog.newInstance("提示", "列表中存在未入库的设备，确定是否继续?",
                                "dialog.style.first", new MyDialog.OnclickListener() {
                                    @Override
                                    public void leftClick(MyDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void rightClick(MyDialog dialog) {
                                        dialog.dismiss();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                }), "myDialog");
                        // commitAllowingStateLoss lets the dialog be added even after the
                        // fragment's state has been saved.
                        mft.commitAllowingStateLoss();
                        return;
                    }
                }
                startActivity(intent);

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ScanListEntity.EquipmentListBean> list = new ArrayList<>();
        // A single-span grid with every span size 1, which lays rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Puts an 8 dp light-grey gap below every row, including the last, but not around headers
        // or footers.
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 8), 0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        mRecyclerView.addItemDecoration(decoration);
        mScanAdapter = new ScanAdapter(getContext(), list);
        // Single mode lets only one row's swipe menu be open at a time.
        mScanAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mScanAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state closes open swipe rows, so a revealed delete button
                // does not scroll away with its row.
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
                // Only rows not flagged "0" open the detail screen; taps on other rows are
                // ignored.
                if (!"0".equals(values.getEquipFlag())) {
                    startDeviceDetail(values.getEquipmentId());
                }
            }
        });
        mScanAdapter.setOnInViewClickListener(R.id.ll_delete, new RecyclerMultiSwipeAdapter.onInternalClickListener<ScanListEntity.EquipmentListBean>() {
            @Override
            public void OnClickListener(View parentV, View v, final Integer position, ScanListEntity.EquipmentListBean values) {
                FragmentTransaction mft = getChildFragmentManager().beginTransaction();
                mft.add(MyDialog.newInstance("提示", "是否移除?",
                        "dialog.style.first", new MyDialog.OnclickListener() {
                            @Override
                            public void leftClick(MyDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick(MyDialog dialog) {
                                // Unboxing to int makes remove take an index rather than search
                                // for an equal Integer object.
                                int p = position;
                                // The code at the row's position is recorded as deleted before it
                                // leaves mSnLists; both rely on that list and the adapter being in
                                // the same order.
                                mDeleteLists.add(mSnLists.get(p));
                                mSnLists.remove(p);
                                mScanAdapter.remove(position.intValue());
                                // Posts the whole accumulated delete list, not only the row just
                                // removed.
                                EventBus.getDefault().post(new QCodeDelEntity(getDeleteLists()));
                                dialog.dismiss();
                            }

                            @Override
                            public void dismiss() {

                            }
                        }), "mydialog");
                mft.commitAllowingStateLoss();
            }
        });
        // The first request uses the SN parameter built in onCreate.
        getData();
    }

    private void getData() {
        // Indeterminate and not cancellable, so the user waits until bindData or onError dismisses
        // it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在匹配,请稍候...",
                true, false);
        mPresenter.getRequest(mMap);
    }

    @Override
    public void bindData(List<ScanListEntity.EquipmentListBean> lists) {
        hideProgressDialog();
        // Replaces the adapter's rows with the server's answer instead of appending to them.
        mScanAdapter.setList(lists);
    }

    @Override
    public void onError(String message) {
        hideProgressDialog();
        ToastUtil.show(getContext(), message);
    }

    private void hideProgressDialog() {
        // Expects getData to have created the dialog first; both callbacks answer a request that
        // getData started.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.tv_add)
    public void onClick() {
        mScanAdapter.closeAllItems();
        Intent intent = new Intent();
        // Only removed codes are returned; the caller gets RESULT_OK even when nothing was
        // removed.
        intent.putParcelableArrayListExtra(EXTRA_RESULT_DATA, mDeleteLists);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Receives newly scanned codes, drops those already in mSnLists, and requests the merged list
     * again.
     */
    @Subscribe
    public void onMessageEvent(ArrayList<QCodeEntity> bean) {
        //避免重复扫描
        Collections.reverse(mSnLists);
        for (QCodeEntity mSnStr : mSnLists) {
            for (int i = 0; i < bean.size(); i++) {
                // compareTo returning 0 marks a duplicate. The entry is removed from the incoming
                // list itself, and i is stepped back so the element that shifted into slot i is
                // checked too.
                if (bean.get(i).compareTo(mSnStr) == 0) {
                    bean.remove(i);
                    i--;
                }
            }
        }
        // The list was reversed to oldest first above, so new codes go at the end and the reverse
        // below puts them first: [C, B, A] with D gives [D, C, B, A].
        mSnLists.addAll(bean);
        Collections.reverse(mSnLists);
        StringBuilder sb = new StringBuilder();
        if (mSnLists != null && mSnLists.size() > 0) {
            for (int i = 0; i < mSnLists.size() - 1; i++) {
                sb.append(mSnLists.get(i).getSn());
                sb.append(",");

            }
            sb.append(mSnLists.get(mSnLists.size() - 1).getSn());
            // The SN parameter is rebuilt from the whole list, so every request covers every code
            // kept so far.
            addParams("SN", sb.toString());
        }
        getData();
    }

    public ArrayList<QCodeEntity> getDeleteLists() {
        return mDeleteLists;
    }

    public void startDeviceDetail(String id) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("tag", "DeviceDetailFragment");
        intent.putExtra("equipmentId", id);
        intent.putExtra("title", "设备详情");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's view and any progress dialog still showing before the fragment
        // goes away.
        mPresenter.unbindView();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Matches the register call in onCreate; without it the bus would keep a reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holder for rows not flagged "0": serial, original serial, name, state and a status icon.
     */
    private class ItemIndexViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {
        SwipeLayout mSwipeLayout;
        ImageView mImageView;
        TextView mTvDeviceName;
        TextView mTvDeviceSn;
        TextView mTvDeviceState;
        TextView mTvDeviceOriginalSn;

        ItemIndexViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void mapFromView(View itemView) {
            mTvDeviceSn = itemView.findViewById(R.id.tv_device_sn);
            mImageView = itemView.findViewById(R.id.iv_status);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mTvDeviceState = itemView.findViewById(R.id.tv_device_state);
            mTvDeviceOriginalSn = itemView.findViewById(R.id.tv_device_original_sn);
            mSwipeLayout = itemView.findViewById(R.id.swipe);
            // LayDown keeps the hidden delete view fixed while the surface slides over it.
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean data) {
            // Only flag "2" gets an icon. Any other flag clears the background with 0, because a
            // recycled view may still show an icon from an earlier row.
            switch (data.getEquipFlag()) {
                case "2":
                    mImageView.setBackgroundResource(R.drawable.ic_device_binding);
                    break;
                default:
                    mImageView.setBackgroundResource(0);
                    break;
            }
            mTvDeviceSn.setText(data.getSn());
            mTvDeviceOriginalSn.setText(data.getOriginalSn());
            mTvDeviceName.setText(data.getEquipmentName());
            mTvDeviceState.setText(data.getState());

        }
    }

    /**
     * Holder for rows flagged "0": it shows only the serials and always makes the outside marker
     * visible.
     */
    private class ItemTitleViewHolder extends RecyclerViewHolder<ScanListEntity.EquipmentListBean> {
        TextView mTvDeviceSn;
        TextView mTvDeviceOriginalSn;
        SwipeLayout mSwipeLayout;
        ImageView mImageView;

        ItemTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void mapFromView(View itemView) {
            mTvDeviceSn = itemView.findViewById(R.id.tv_device_sn);
            mImageView = itemView.findViewById(R.id.iv_outside);
            mSwipeLayout = itemView.findViewById(R.id.swipe);
            mTvDeviceOriginalSn = itemView.findViewById(R.id.tv_device_original_sn);
            mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }

        @Override
        public void setDataToView(ScanListEntity.EquipmentListBean data) {
            mTvDeviceSn.setText(data.getSn());
            mTvDeviceOriginalSn.setText(data.getOriginalSn());
            mImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks a layout and holder from each row's equipFlag and gives every row the same swipe
     * container id.
     */
    private class ScanAdapter extends RecyclerMultiSwipeAdapter<ScanListEntity.EquipmentListBean> {
        ScanAdapter(Context context, List<ScanListEntity.EquipmentListBean> list) {
            super(context, list);
        }

        @Override
        protected int getLayoutId(int viewType) {
            // Type 2 (flag "0") uses item_device_scan_list_layout with ItemTitleViewHolder; every
            // other type uses the inside layout with ItemIndexViewHolder.
            return viewType == 2 ? R.layout.item_device_scan_list_layout : R.layout.item_device_scan_list_inside_layout;
        }

        // devices not yet in stock (flag "0") use type 2
        @Override
        public int getItemType(int position) {
            return "0".equals(mList.get(position).getEquipFlag()) ? 2 : 1;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return viewType == 2 ? new ItemTitleViewHolder(view) :
                    new ItemIndexViewHolder(view);
        }

        /**
         * Every row's layout holds its swipe container under R.id.swipe, so the same id serves
         * every position.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }
    }

    /**
     * Closes the host activity when another part of the app posts a finish event with its flag
     * set.
     */
    @Subscribe
    public void onMessageEvent(EquipmentFinishEvent event) {
        if (event.isFinish()) {
            getActivity().finish();
        }
    }
}
