/*
 * Shows one user's sign-in records for one day as a paged list, and lets the day be changed from a
 * toolbar menu. The activity's arguments become the "date" and "userId" parameters given to the
 * LoadMoreFragment base, together with the endpoint path, the JSON list key and the item class.
 * The header date TextView serves two roles: it is the display, and it is the value the picker
 * parses as its start date. Picking a day rewrites the "date" parameter and refreshes the list.
 * DemographicDetailViewHolder binds each row, choosing which lines are visible and the label color
 * from the record's status.
 */
package com.evveno.osp.n.sign.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.widgets.ExpandTextView;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.sign.SignDatePickerDialog;
import com.evveno.osp.n.sign.entities.DemographicDetailEntity;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class DemographicDetailFragment extends LoadMoreFragment<DemographicDetailEntity.SignDetailListBean> {
    private static final String TAG = "DemographicDetail";
    /**
     * pickerDate parses this text with the pattern yyyy-MM-dd, so whatever the "date" argument or
     * the picker puts here becomes the next picker's start date.
     */
    private TextView mTvSignData;
    private TextView mTvUserName;

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        setIosSearchViewGone();
        if (getArguments() != null) {
            addParams("date", getArguments().getString("date"));
            addParams("userId", getArguments().getString("userId"));
            mTvSignData.setText(getArguments().getString("date"));
            mTvUserName.setText(getArguments().getString("userName"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment and the date
        // menu item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void extendView(View view) {
        // Finds the header views in the fragment_demographic layout. extraInitViewsStyles and
        // pickerDate both dereference these fields.
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvSignData = (TextView) view.findViewById(R.id.tv_sign_date);
    }

    @Override
    protected RecyclerArrayAdapter<DemographicDetailEntity.SignDetailListBean> getAdapter() {
        return new DemographicDetailAdapter(getContext());
    }

    @Override
    protected Class<DemographicDetailEntity.SignDetailListBean> getGenericClass() {
        return DemographicDetailEntity.SignDetailListBean.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_date, menu);
        // throttleFirst lets the first click through and drops any further click within the next
        // 500 ms, so a double tap opens one picker. The keyboard is closed only when the fragment
        // still has a root view to pass to closeKeyboard.
        RxMenuItem.clicks(menu.findItem(R.id.action_date)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getView() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }
                pickerDate();
            }
        });
    }

    private void pickerDate() {
        // Seeds the dialog with the header date converted to milliseconds, the "userId" argument
        // (or null when there are no arguments) and the stored "uuid" preference.
        SignDatePickerDialog pickerDialog = SignDatePickerDialog.newInstance(TimeUtils.string2Millis(mTvSignData.getText().toString(), "yyyy-MM-dd"), getArguments() != null ? getArguments().getString("userId") : null,
                mPreferenceUtils.getStringParam("uuid"));
        pickerDialog.setDateClickListener(new SignDatePickerDialog.DateClickListener() {
            @Override
            public void onDate(String style) {
                // The new date goes into the request parameter before onRefresh, so the reload
                // asks for the picked day. The header is updated too, so the next picker opens on
                // that day.
                addParams("date", style);
                mTvSignData.setText(style);
                onRefresh();
            }
        });
        // Using the child fragment manager ties the dialog to this fragment.
        // commitAllowingStateLoss commits even after state has been saved, instead of throwing,
        // but the dialog may then not survive recreation.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(pickerDialog, "signDatePickerDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected String getHint() {
        // No hint text is given, and the search view is hidden in extraInitViewsStyles.
        return null;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_demographic;
    }

    @Override
    protected String getListJsonKey() {
        // Key of the JSON array whose entries are parsed as SignDetailListBean rows.
        return "signDetailList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "personsigncontroller/selcsigndetail.do";
    }

    /**
     * Builds the same row holder for every view type; all binding happens in
     * DemographicDetailViewHolder.setData.
     */
    private class DemographicDetailAdapter extends RecyclerArrayAdapter<DemographicDetailEntity.SignDetailListBean> {

        DemographicDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemographicDetailViewHolder(parent);
        }
    }

    /**
     * Row holder for a sign-in record. Holders are reused, so setData has to reset every view it
     * may change.
     */
    private class DemographicDetailViewHolder extends BaseViewHolder<DemographicDetailEntity.SignDetailListBean> {
        private TextView mTvType;
        private TextView mTvStatus;
        private TextView mTvDate;
        private TextView mTvProjectName;
        private TextView mTvOrderNum;
        private TextView mTvPosition;
        private ExpandTextView mTvRemark;
        private TextView mTvImage;
        private ImageView mIvRightArrow;

        /**
         * Views are found and styled once per holder here. Icons and remark styling are the same
         * for every row, so setData only changes text, visibility, label color and listeners.
         */
        DemographicDetailViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_demographic_detail_layout);
            mTvType = $(R.id.tv_type);
            mTvStatus = $(R.id.tv_status);
            mTvDate = $(R.id.tv_date);
            mTvProjectName = $(R.id.tv_name);
            mTvOrderNum = $(R.id.tv_order_num);
            mTvPosition = $(R.id.tv_position);
            mTvRemark = $(R.id.tv_remark);
            mTvImage = $(R.id.tv_image);
            mIvRightArrow = $(R.id.iv_right_arrow);
            mTvProjectName.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_sign_project_n, 22.0F), null, null, null);
            mTvOrderNum.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_sign_order_n, 22.0F), null, null, null);
            mTvPosition.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_sign_in_n, 22.0F), null, null, null);
            mTvRemark.setTextColor(Color.parseColor("#FF878787"));
            mTvRemark.setTextSize(14);
            // The remark starts collapsed to a single line with a trailing ellipsis; the arrow
            // below toggles it.
            mTvRemark.setTextMaxLine(1);
            mTvRemark.setEllipsize(TextUtils.TruncateAt.END);
            // The arrow icon is chosen after switchs(), so it reflects the new state: the up arrow
            // when expanded, the down arrow when collapsed.
            mIvRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTvRemark.switchs();
                    if (mTvRemark.isExpand()) {
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow));
                    } else {
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                    }
                }
            });
        }

        @Override
        public void setData(final DemographicDetailEntity.SignDetailListBean data) {
            // A null device type throws NullPointerException, because Java's switch on a String
            // dereferences it. "IOS" and "ANDROID" share the phone icon, and any other value falls
            // to the default case and renders exactly like "ANDROID". Only "WEIXIN" gets its own
            // icon and label.
            switch (data.getDeviceType()) {
                case "WEIXIN":
                    mTvType.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_weixin, 10.0F), null, null, null);
                    mTvType.setText("微信");
                    break;
                case "IOS":
                    mTvType.setText("iOS");
                    mTvType.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_phone, 10.0F), null, null, null);
                    break;
                case "ANDROID":
                    mTvType.setText("Android");
                    mTvType.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_phone, 10.0F), null, null, null);
                    break;
                default:
                    mTvType.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_phone, 10.0F), null, null, null);
                    mTvType.setText("Android");
                    break;
            }
            // after-sales entries are shown with the same label as service entries
            SpannableString spannableString;
            if ("售后".equals(data.getStatus())) {
                spannableString = new SpannableString("服务");
            } else if ("服务".equals(data.getStatus())) {
                spannableString = new SpannableString("服务");
            } else {
                spannableString = new SpannableString(data.getStatus());
            }
            // Each case sets the visibility of every optional line it uses, because a recycled
            // holder still carries the previous row's state. "正常办公" shows position and remark,
            // "休假" shows the remark only, "出差" adds the project name, and "售后" and "服务" show the
            // photo link, order, position and remark. A status that matches no case changes no
            // visibility and leaves the label uncolored.
            switch (data.getStatus()) {
                case "正常办公":
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.GONE);
                    mTvImage.setVisibility(View.GONE);
                    mTvPosition.setVisibility(View.VISIBLE);
                    mTvRemark.setVisibility(View.VISIBLE);
                    mTvPosition.setText(data.getPosition());
                    mTvRemark.setText(data.getRemark());
                    // The span runs from 0 to the label's length, so the whole label is colored.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end uncolored. Each
                    // status case uses its own color value.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff943d")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "休假":
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.GONE);
                    mTvImage.setVisibility(View.GONE);
                    mTvPosition.setVisibility(View.GONE);
                    mTvRemark.setVisibility(View.VISIBLE);
                    mTvRemark.setText(data.getRemark());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF72B862")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "出差":
                    mTvProjectName.setText(data.getProjectName());
                    mTvProjectName.setVisibility(View.VISIBLE);
                    mTvOrderNum.setVisibility(View.GONE);
                    mTvImage.setVisibility(View.GONE);
                    mTvPosition.setVisibility(View.VISIBLE);
                    mTvRemark.setVisibility(View.VISIBLE);
                    mTvPosition.setText(data.getPosition());
                    mTvRemark.setText(data.getRemark());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF38ACFE")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "售后":
                    mTvImage.setVisibility(View.VISIBLE);
                    // The listener is replaced on every bind so that it captures this row's data.
                    // A tap opens PhotoManagerActivity read-only for the record's signId, with an
                    // empty type. The cast requires the host activity to be a ToolbarActivity,
                    // which DemographicDetailActivity is.
                    mTvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
                            intent.putExtra("relationShipId", data.getSignId());
                            intent.putExtra("type", "");
                            intent.putExtra("readOnly", true);
                            ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                        }
                    });
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.VISIBLE);
                    // Shows the order number followed by the school name in parentheses: order
                    // "1024" and school "East" give "1024(East)". A null part is printed as "null"
                    // by string concatenation.
                    mTvOrderNum.setText(data.getOrderNum()+"("+data.getSchoolName()+")");
                    mTvPosition.setVisibility(View.VISIBLE);
                    mTvPosition.setText(data.getPosition());
                    mTvRemark.setVisibility(View.VISIBLE);
                    mTvRemark.setText(data.getRemark());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD8E8E")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // Binds the same views, listener and color as the "售后" case.
                case "服务":
                    mTvImage.setVisibility(View.VISIBLE);
                    mTvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
                            intent.putExtra("relationShipId", data.getSignId());
                            intent.putExtra("type", "");
                            intent.putExtra("readOnly", true);
                            ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                        }
                    });
                    mTvProjectName.setVisibility(View.GONE);
                    mTvOrderNum.setVisibility(View.VISIBLE);
                    mTvOrderNum.setText(data.getOrderNum()+"("+data.getSchoolName()+")");
                    mTvPosition.setVisibility(View.VISIBLE);
                    mTvPosition.setText(data.getPosition());
                    mTvRemark.setVisibility(View.VISIBLE);
                    mTvRemark.setText(data.getRemark());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD8E8E")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

            }
            // the expand arrow is only shown once the remark is laid out and spans more than one line
            mTvRemark.post(new Runnable() {
                @Override
                public void run() {
                    // When the remark needs more than one line, the arrow is reset to the down
                    // icon to match the collapsed start. Otherwise it is made INVISIBLE rather
                    // than GONE, so it still keeps its layout space.
                    if (mTvRemark.getExpandLine() > 1) {
                        mIvRightArrow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow));
                        mIvRightArrow.setVisibility(View.VISIBLE);
                    } else {
                        mIvRightArrow.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // The label is set after the status switch so that the color span added there is
            // included.
            mTvStatus.setText(spannableString);
            // The sign date must be epoch milliseconds written as a decimal string. Long.parseLong
            // throws NumberFormatException on anything else, and the value is shown to the second
            // with the pattern yyyy-MM-dd HH:mm:ss.
            mTvDate.setText(TimeUtils.millis2String(Long.parseLong(data.getSignDate()), "yyyy-MM-dd HH:mm:ss"));
        }
    }

}
