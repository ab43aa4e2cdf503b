/*
 * Shows the paged attendance list from the personsigncontroller/showsignmessage.do endpoint, with
 * paging, searching and the JSON list key supplied to the LoadMoreFragment base through the
 * overridden getters. A filter menu item opens a wheel picker of sign states; the chosen state is
 * added as the "status" parameter and the list is refreshed. Each row is drawn by
 * DemographicViewHolder, which colours the status and shows either a project name or an order
 * number depending on it. Tapping a row opens the detail for that user on that day.
 */
package com.evveno.osp.n.sign.demographic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.evveno.osp.n.sign.detail.DemographicDetailActivity;
import com.evveno.osp.n.sign.entities.DemographicEntity;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 考勤统计
 */

public class DemographicFragment extends LoadMoreFragment<DemographicEntity.SignListBean> {
    private static final String TAG = "Demographic";
    /**
     * Picker labels, filled once in onCreate; position 0 is the "all" entry, which getState turns
     * into an empty status.
     */
    private List<String> mStates = null;
    /**
     * Index of the last picked state, used to reopen the wheel on that entry; it starts at 0, the
     * "all" entry.
     */
    private int mPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called and the filter item appears.
        setHasOptionsMenu(true);
        // The order added here is the order on the wheel and the index that mPosition refers to.
        mStates = new ArrayList<>();
        mStates.add(getString(R.string.sign_state_all));
        mStates.add(getString(R.string.sign_state_normal));
        mStates.add(getString(R.string.sign_state_trip));
        mStates.add(getString(R.string.sign_state_holiday));
        mStates.add(getString(R.string.sign_state_after_service));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Rows are laid out in a single vertical list.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected String getSearchKey() {
        return getString(R.string.sign_demographic_search_key);
    }

    @Override
    protected String getHint() {
        return getString(R.string.sign_demographic_search_hint);
    }

    @Override
    protected RecyclerArrayAdapter<DemographicEntity.SignListBean> getAdapter() {
        return new DemographicAdapter(getContext());
    }

    @Override
    protected Class<DemographicEntity.SignListBean> getGenericClass() {
        return DemographicEntity.SignListBean.class;
    }

    @Override
    protected String getListJsonKey() {
        return "signList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "personsigncontroller/showsignmessage.do";
    }

    @Override
    protected void onItemClick(DemographicEntity.SignListBean signListBean, int position) {
        // The row's date is epoch milliseconds as text; it is sent on as yyyy-MM-dd together with
        // the user id and name. If the date is not a number, the exception is caught before the
        // activity starts, so the tap does nothing. The host activity must be a ToolbarActivity
        // for the cast.
        try {
            Intent intent = new Intent(getContext(), DemographicDetailActivity.class);
            intent.putExtra("date", TimeUtils.millis2String(Long.parseLong(signListBean.getDate()), "yyyy-MM-dd"));
            intent.putExtra("userId", signListBean.getUserId());
            intent.putExtra("userName", signListBean.getUserName());
            ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);

        //筛选
        MenuItem itemCompose = menu.findItem(R.id.action_filter);
        // throttleFirst keeps only the first click within each 500 ms window, so a quick double
        // tap opens one picker; the subscription is handed to addDisposable.
        Disposable disposable =
                RxMenuItem.clicks(itemCompose)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Closes the soft keyboard before showing the picker, and skips
                                // this when the fragment has no view.
                                if (getView() != null) {
                                    KeyboardUtils.closeKeyboard(getView(),getContext());
                                }
                                getState();
                            }
                        });
        addDisposable(disposable);
    }

    /**
     * Builds a flat, non-curved wheel of mStates that starts at the last picked position and shows
     * it in a ListPickerDialog; a confirmed choice updates the filter and reloads.
     */
    private void getState() {
        WheelPicker startYear = new WheelPicker(getContext());
        startYear.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The selection comes from mPosition so the wheel reopens on the last choice.
        startYear.setSelectedItemPosition(mPosition);
        startYear.setData(mStates);
        startYear.setBackgroundColor(0xffffffff);
        startYear.setItemTextColor(0xffA5A5A5);
        startYear.setSelectedItemTextColor(0xff000000);
        startYear.setCurved(false);
        startYear.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        startYear.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));

        ListPickerDialog dialog = new ListPickerDialog(getContext());
        dialog.setContentView(startYear);
        dialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int position) {
                // Stored before refreshing so the next opening of the picker starts here.
                mPosition = position;
                // Picking the "all" label sends an empty status, and any other pick sends its own
                // label, e.g. position 2 sends the trip label; onRefresh then reloads with the new
                // parameter.
                addParams("status", getString(R.string.sign_state_all).equals(mStates.get(position)) ? "" : mStates.get(position));
                onRefresh();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Creates a DemographicViewHolder for every view type.
     */
    private class DemographicAdapter extends RecyclerArrayAdapter<DemographicEntity.SignListBean> {

        DemographicAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemographicViewHolder(parent);
        }
    }

    private class DemographicViewHolder extends BaseViewHolder<DemographicEntity.SignListBean> {
        private TextView mTvUserName;
        private TextView mTvStatus;
        private TextView mTvDate;
        private TextView mTvProjectName;
        private TextView mTvOrderNum;

        /**
         * Inflates the row layout, finds its text views and sets the fixed left icons for date,
         * project and order, each at size 22.
         */
        DemographicViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_demographic_layout);

            mTvUserName = $(R.id.tv_user_name);
            mTvStatus = $(R.id.tv_status);
            mTvDate = $(R.id.tv_date);
            mTvProjectName = $(R.id.tv_project_name);
            mTvOrderNum = $(R.id.tv_order_num);


            //时间
            mTvDate.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                    R.drawable.ic_time_icon, 22), null, null, null);
            //出差项目
            mTvProjectName.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                    R.drawable.ic_sign_project_n, 22), null, null, null);
            //订单号
            mTvOrderNum.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                    R.drawable.ic_sign_order_n, 22), null, null, null);
        }

        @Override
        public void setData(DemographicEntity.SignListBean signListBean) {
            // Every row sets its user name; the other views are set according to the status below.
            mTvUserName.setText(signListBean.getUserName());

            SpannableString spannableString;
            // Both "售后" and "服务" are displayed as "服务"; any other status is shown as it is.
            if ("售后".equals(signListBean.getStatus())) {
                spannableString = new SpannableString("服务");
            } else if ("服务".equals(signListBean.getStatus())) {
                spannableString = new SpannableString("服务");
            } else {
                spannableString = new SpannableString(signListBean.getStatus());
            }
            // The switch tests the raw status, so "售后" and "服务" get the same layout and colour
            // even though the label text is already replaced. Trip rows show the project line,
            // after-sales and service rows show the order line, and leave and normal office rows
            // show neither. Any other status leaves both views as they were and stays uncoloured.
            switch (signListBean.getStatus()) {
                case "出差":
                    mTvProjectName.setText(signListBean.getName());
                    mTvProjectName.setVisibility(View.VISIBLE);
                    mTvOrderNum.setVisibility(View.GONE);
                    // The colour span covers the whole label, from 0 to its length.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF38ACFE")),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "休假":
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.GONE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF72B862")),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "售后":
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.VISIBLE);
                    mTvOrderNum.setText(signListBean.getName());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD8E8E")),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "服务":
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.VISIBLE);
                    mTvOrderNum.setText(signListBean.getName());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD8E8E")),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "正常办公":
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.GONE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff943d")),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;
            }
            mTvStatus.setText(spannableString);
            try {
                // The date is epoch milliseconds as text, shown with seconds. A non-numeric value
                // is caught and the date text is cleared.
                mTvDate.setText(TimeUtils.millis2String(Long.parseLong(signListBean.getDate()), "yyyy-MM-dd HH:mm:ss"));
            } catch (NumberFormatException e) {
                mTvDate.setText(null);
                e.printStackTrace();
            }


        }

    }
}
