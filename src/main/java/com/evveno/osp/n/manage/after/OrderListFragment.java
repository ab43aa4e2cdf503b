/*
 * Lists orders in the paging list that LoadMoreFragment supplies, and fills in its URL, list key,
 * item class, adapter and layout manager. Each row shows the school name, the order number and
 * getMaxdateStr text, plus badges driven by serviceTermFlag and shareFlag. Tapping a row opens
 * FixDetailActivity for that order. The filter menu item opens an area and status dialog; a
 * confirmed choice is written into the request params and triggers onRefresh. The chosen area list
 * lives in mListBeen, is saved in onSaveInstanceState and restored in onCreate, and is passed back
 * to the dialog each time it opens.
 */
package com.evveno.osp.n.manage.after;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.MultiFilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.after.entities.OrderBean;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 工单列表
 */
public class OrderListFragment extends LoadMoreFragment<OrderBean.OrderListBean> {
    private static final String TAG = "OrderListFragment";
    /**
     * The area selection last confirmed in the filter dialog. It is reassigned on each confirm and
     * on restore, not mutated in place.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<OrderBean.OrderListBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    /**
     * Adds type=ORDER as a request parameter every time the base class asks for the URL.
     */
    @Override
    protected String getUrl() {
        addParams("type", "ORDER");
        return "maintenanceorder/getmainorderreplist.do";
    }

    @Override
    protected Class<OrderBean.OrderListBean> getGenericClass() {
        return OrderBean.OrderListBean.class;
    }

    /**
     * A shareFlag of "Y" sends projectType RECEIVE, and any other value, null included, sends
     * NORMAL. Putting the literal first keeps a null flag from throwing.
     */
    @Override
    protected void onItemClick(OrderBean.OrderListBean projectTask, int position) {
        Intent mIntent = new Intent(getContext(), FixDetailActivity.class);
        mIntent.putExtra("title", "工单详情");
        mIntent.putExtra("projectType", "Y".equals(projectTask.getShareFlag()) ? "RECEIVE" : "NORMAL");
        mIntent.putExtra("maintenanceOrderId", projectTask.getMaintenanceOrderId());
        startActivity(mIntent);
    }

    @Override
    protected String getHint() {
        return "工单号/地点名称";
    }

    @Override
    protected String getListJsonKey() {
        return "orderList";
    }

    @Override
    protected Object getSelfTag() {
        return "OrderListFragment";
    }

    /**
     * Only supplies the row holder; all binding happens in ProjectListViewHolder.setData.
     */
    private class SupplierAdapter extends RecyclerArrayAdapter<OrderBean.OrderListBean> {
        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }

    class ProjectListViewHolder extends BaseViewHolder<OrderBean.OrderListBean> {

        private TextView mTvAftermarketId;
        private TextView mTvSchoolName;
        private TextView mTvState;
        private ImageView mIsOut;
        private TextView mProjectType;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_after_layout_cl);
            mTvAftermarketId = $(R.id.tv_aftermarket_id);
            mTvSchoolName = $(R.id.tv_school_name);
            mTvState = $(R.id.tv_state);
            mIsOut = $(R.id.iv_is_out);
            mProjectType = $(R.id.tv_project_type);
        }

        @Override
        public void setData(OrderBean.OrderListBean data) {
            mTvSchoolName.setText(data.getSchoolName());
            // A serviceTermFlag of "Y" shows mIsOut. The branch below reads that visibility back
            // to choose the badge's start margin.
            mIsOut.setVisibility("Y".equals(data.getServiceTermFlag()) ? View.VISIBLE : View.GONE);
            if (View.GONE == mIsOut.getVisibility()) {
                // Without mIsOut, the shared badge starts 17dp in; with mIsOut, it starts 5dp in.
                // Rows that are not shared hide the badge as INVISIBLE, so it still takes up its
                // space in the constraint layout.
                if ("Y".equals(data.getShareFlag())) {
                    // The margin is set on every bind because rows are recycled and may still
                    // carry the margin from the other branch.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mProjectType.getLayoutParams();
                    layoutParams.setMarginStart(ConvertUtils.dp2px(getContext(), 17f));
                    mProjectType.setLayoutParams(layoutParams);
                    mProjectType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_item_received_bg));
                    mProjectType.setTextColor(Color.parseColor("#38adff"));
                    mProjectType.setText("接收");
                    mProjectType.setVisibility(View.VISIBLE);
                } else {
                    mProjectType.setVisibility(View.INVISIBLE);
                }
            } else {
                if ("Y".equals(data.getShareFlag())) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mProjectType.getLayoutParams();
                    layoutParams.setMarginStart(ConvertUtils.dp2px(getContext(), 5f));
                    mProjectType.setLayoutParams(layoutParams);
                    mProjectType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_item_received_bg));
                    mProjectType.setTextColor(Color.parseColor("#38adff"));
                    mProjectType.setText("接收");
                    mProjectType.setVisibility(View.VISIBLE);
                } else {
                    mProjectType.setVisibility(View.INVISIBLE);
                }

            }
            mTvState.setText(data.getMaxdateStr());
            mTvAftermarketId.setText(data.getOrderNum());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        // throttleFirst drops taps that come within 500 ms of an accepted one, so a quick double
        // tap opens only one dialog. addDisposable holds the subscription.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The keyboard is closed only when the fragment has a view to take its
                        // window token from.
                        if (getView() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        MultiFilterAreaDialog mMultiFilterAreaDialog = new MultiFilterAreaDialog();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", "after");
                        // The dialog gets the current status param and the stored area list, so it
                        // opens with the filters that are already active.
                        mBundle.putString("state", getParam("status"));
                        mBundle.putString("uuid", mPreferenceUtils.getStringParam("uuid"));
                        mBundle.putParcelableArrayList("list", mListBeen);
                        mMultiFilterAreaDialog.setArguments(mBundle);
                        mMultiFilterAreaDialog.setOnClickListener(new MultiFilterAreaDialog.OnClickListener() {
                            @Override
                            public void onConfirmClick(ArrayList<AreaBean.ListBean> data, String area, String state) {
                                // On confirm, the area and status replace the earlier request
                                // params and onRefresh reloads the list under the new filters.
                                mListBeen = data;
                                addParams("schoolArea", area);
                                addParams("status", state);
                                onRefresh();
                            }
                        });

                        // commitAllowingStateLoss lets the dialog be added even after the state
                        // has been saved, at the cost of the dialog not being restored.
                        getChildFragmentManager().beginTransaction()
                                .add(mMultiFilterAreaDialog, "OrderAreaDialog")
                                .commitAllowingStateLoss();
                    }
                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the area list under the same "list" key that onCreate reads back.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The area list is restored only when the fragment is being recreated; a fresh instance
        // keeps the empty list.
        if (savedInstanceState != null) {
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // Without this call, onCreateOptionsMenu is never invoked and the filter item never
        // appears.
        setHasOptionsMenu(true);
    }
}
