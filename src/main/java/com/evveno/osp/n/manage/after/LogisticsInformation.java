/*
 * Shows a parcel's tracking history for the delivery number passed in the fragment arguments under
 * "deliveryId". After the activity is created, getComCode asks a detection endpoint which carrier
 * codes match that number. mObserver passes the first code to getData, which builds a JSON param,
 * signs it with an MD5 hash and posts the tracking query. mEntityBaseObserver hands the returned
 * records to PhotoAdapter, which draws them as a vertical timeline. Both observers share the empty
 * view and the progress overlay, and a failure at either step shows the empty view and hides the
 * overlay; onDestroy cancels both.
 */
package com.evveno.osp.n.manage.after;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.adapters.BaseRecyclerViewAdapter;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.AppUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.VerticalDashedLineView;
import com.evveno.osp.n.manage.after.entities.LogisticsCodeEntity;
import com.evveno.osp.n.manage.after.entities.LogisticsInformationEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsInformation extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    /**
     * Used twice: sent as the key parameter of the detection request, and appended to the signed
     * string in getData.
     */
    private static final String key = "YOUR_KUAIDI100_KEY";
    /**
     * Sent as the customer parameter of the tracking query and also appended last to the string
     * that is hashed for its signature.
     */
    private static final String customer = "YOUR_KUAIDI100_CUSTOMER";
    @BindView(R.id.cl_progress_view)
    ConstraintLayout mClProgressView;
    /**
     * Created in onViewCreated with an empty list; mEntityBaseObserver replaces that list once
     * records arrive.
     */
    private PhotoAdapter mAdapter;
    /**
     * Both observers are assigned in onActivityCreated before the first request starts. onDestroy
     * cancels whichever of them were set.
     */
    BaseObserver<List<LogisticsCodeEntity>> mObserver;
    BaseObserver<LogisticsInformationEntity> mEntityBaseObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_logistics_information_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The child fragment manager is handed down so that a tapped phone number can request the
        // call permission through this fragment.
        mAdapter = new PhotoAdapter(new ArrayList<>(), getContext(), getChildFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles the carrier-detection result. Only the first matching carrier code is queried;
        // any further codes in the list are ignored.
        mObserver = new BaseObserver<List<LogisticsCodeEntity>>() {
            @Override
            public void onNext(List<LogisticsCodeEntity> logisticsCodeEntities) {
                // A null or empty list means no carrier matched. No second request will follow, so
                // the overlay must be hidden here rather than left for the query observer.
                if (logisticsCodeEntities == null || logisticsCodeEntities.size() == 0) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mClProgressView.setVisibility(View.GONE);
                    return;
                }
                mRlEmpty.setVisibility(View.GONE);
                // The progress overlay stays visible while the second request runs; that
                // observer's onComplete or onError hides it.
                getData(logisticsCodeEntities.get(0).getComCode());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRlEmpty.setVisibility(View.VISIBLE);
                mClProgressView.setVisibility(View.GONE);
            }
        };
        mEntityBaseObserver = new BaseObserver<LogisticsInformationEntity>() {
            @Override
            public void onNext(LogisticsInformationEntity logisticsInformationEntity) {
                // On an empty record list the overlay is not touched here, because onComplete
                // hides it afterwards.
                if (logisticsInformationEntity.getData() == null || logisticsInformationEntity.getData().size() == 0) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                mRlEmpty.setVisibility(View.GONE);
                // PhotoAdapter styles index 0 as the head of the timeline, so the records keep the
                // order in which they are returned.
                mAdapter.setList(logisticsInformationEntity.getData());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mClProgressView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRlEmpty.setVisibility(View.VISIBLE);
                mClProgressView.setVisibility(View.GONE);
            }
        };
        // Has to run after both observers are assigned. The first response calls getData, and
        // getData passes mEntityBaseObserver to the second request.
        getComCode();
    }

    /**
     * Without arguments there is no delivery number, so no request is made and the empty view
     * shows. The detection URL can be overridden by a system property; otherwise the literal
     * default is used.
     */
    private void getComCode() {
        if (getArguments() == null) {
            mClProgressView.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
            return;
        }
        RxRequest.request(HttpUtil.getInstance().getLogisticsCode(System.getProperty("kuaidi100.autonumber", "http://www.kuaidi100.com/autonumber/auto"), key, getArguments().getString("deliveryId")), mObserver);
    }

    /**
     * Builds the tracking query for carrier code s. For example, s = "abc" with deliveryId "123"
     * gives the param {"com":"abc","num":"123"}.
     */
    private void getData(String s) {
        if (getArguments() == null) {
            mClProgressView.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
            return;
        }
        String param_Str = "{\"com\":\"" + s + "\",\"num\":\"" + getArguments().getString("deliveryId") + "\"}";
        // The signature is the uppercase hex MD5 of param, then key, then customer, concatenated
        // in that order. The exact param text that is hashed is the text that is sent.
        String sign = MD5(param_Str.toString() + key + customer);
        Map<String, String> params = new HashMap<>();
        params.put("param", param_Str.toString());
        params.put("sign", sign);
        params.put("customer", customer);
        // The query URL can also be overridden by a system property. The signed param, the sign
        // and the customer travel together as one map.
        RxRequest.request(HttpUtil.getInstance().getLogisticsInformation(System.getProperty("kuaidi100.query", "http://poll.kuaidi100.com/poll/query.do"), params), mEntityBaseObserver);
    }

    /**
     * MD5 摘要
     *
     * @return toHex(MD5.digest(str.getBytes("utf-8")))
     */
    private String MD5(String str) {
        // Lookup and encoding errors are rethrown unchecked. Every Java platform is required to
        // provide MD5 and UTF-8, so this path is not expected to run.
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            return toHex(md5.digest(str.getBytes("utf-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes two uppercase hex digits per byte, high nibble first, so a 16-byte MD5 digest becomes
     * 32 characters. The mask after the shift removes sign extension: byte -1 shifted right by 4
     * is still -1, and & 0x0f gives 15, so the byte prints as "FF".
     */
    private static String toHex(byte[] bytes) {

        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    /**
     * Cancels any pending detection and query requests. The null checks cover a fragment that is
     * destroyed before onActivityCreated has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            mObserver.cancel();
        }
        if (mEntityBaseObserver != null) {
            mEntityBaseObserver.cancel();
        }
    }

    /**
     * Draws each tracking record as one timeline row. The dot size, the connector lines and the
     * text color depend on the row's position in the list.
     */
    private static class PhotoAdapter extends BaseRecyclerViewAdapter<LogisticsInformationEntity.DataBean> {
        /**
         * Passed to each MyClickText so that a tapped number can request the call permission.
         */
        FragmentManager mFragmentManager;

        PhotoAdapter(List<LogisticsInformationEntity.DataBean> list, Context context, FragmentManager manager) {
            super(list, context);
            mFragmentManager = manager;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NormalViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ems_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // A single record gets the large dot with no connector line above or below. Its text
            // is set plain, with no phone-number span.
            if (list.size() == 1) {
                ((NormalViewHolder) holder).circleSmall.setVisibility(View.INVISIBLE);
                ((NormalViewHolder) holder).circle.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).top.setVisibility(View.INVISIBLE);
                ((NormalViewHolder) holder).bottom.setVisibility(View.INVISIBLE);
                ((NormalViewHolder) holder).vBottomLine.setVisibility(View.INVISIBLE);

                ((NormalViewHolder) holder).mTvContext.setText(list.get(position).getContext());
                ((NormalViewHolder) holder).mTvContext.setTextColor(Color.parseColor("#38adff"));
                ((NormalViewHolder) holder).mTvTime.setText(list.get(position).getFtime());
            } else {
                // The first row gets the large dot, the accent color and a line below only. The
                // last row gets the small dot and a line above only. Middle rows get the small dot
                // with lines on both sides. For example, with 3 records, rows 0, 1 and 2 take the
                // first, middle and last branch.
                if (position == 0) {
                    ((NormalViewHolder) holder).mTvContext.setTextColor(Color.parseColor("#38adff"));
                    ((NormalViewHolder) holder).circleSmall.setVisibility(View.INVISIBLE);
                    ((NormalViewHolder) holder).circle.setVisibility(View.VISIBLE);
                    ((NormalViewHolder) holder).top.setVisibility(View.INVISIBLE);
                    ((NormalViewHolder) holder).bottom.setVisibility(View.VISIBLE);
                    ((NormalViewHolder) holder).vBottomLine.setVisibility(View.VISIBLE);
                } else if (position == list.size() - 1) {
                    ((NormalViewHolder) holder).mTvContext.setTextColor(Color.parseColor("#444444"));
                    ((NormalViewHolder) holder).circleSmall.setVisibility(View.VISIBLE);
                    ((NormalViewHolder) holder).circle.setVisibility(View.INVISIBLE);
                    ((NormalViewHolder) holder).top.setVisibility(View.VISIBLE);
                    ((NormalViewHolder) holder).bottom.setVisibility(View.INVISIBLE);
                    ((NormalViewHolder) holder).vBottomLine.setVisibility(View.INVISIBLE);
                } else {
                    ((NormalViewHolder) holder).mTvContext.setTextColor(Color.parseColor("#444444"));
                    ((NormalViewHolder) holder).circleSmall.setVisibility(View.VISIBLE);
                    ((NormalViewHolder) holder).circle.setVisibility(View.INVISIBLE);
                    ((NormalViewHolder) holder).top.setVisibility(View.VISIBLE);
                    ((NormalViewHolder) holder).bottom.setVisibility(View.VISIBLE);
                    ((NormalViewHolder) holder).vBottomLine.setVisibility(View.VISIBLE);
                }
                // When a phone number is found in the record text, the text becomes a spannable
                // with a MyClickText span for that number; otherwise it is set as plain text.
                String phoneNum = AppUtils.getPhoneNum(list.get(position).getContext());
                if (TextUtils.isEmpty(phoneNum)) {
                    ((NormalViewHolder) holder).mTvContext.setText(list.get(position).getContext());
                } else {
                    ((NormalViewHolder) holder).mTvContext.setText(AppUtils.getSpannableString(list.get(position).getContext(), new MyClickText(mContext, phoneNum, mFragmentManager)));
                }
                ((NormalViewHolder) holder).mTvContext.setMovementMethod(LinkMovementMethod.getInstance());
                ((NormalViewHolder) holder).mTvContext.setHighlightColor(0);
                ((NormalViewHolder) holder).mTvTime.setText(list.get(position).getFtime());
            }
        }

        /**
         * Looks up each row's views once at creation, so binding only toggles visibility and sets
         * text.
         */
        static class NormalViewHolder extends RecyclerView.ViewHolder {
            private VerticalDashedLineView top;
            private VerticalDashedLineView bottom;
            private View circle;
            private View circleSmall;
            private View vBottomLine;
            private TextView mTvContext;
            private TextView mTvTime;

            NormalViewHolder(View itemView) {
                super(itemView);
                top = (VerticalDashedLineView) itemView.findViewById(R.id.dlv_tops);
                bottom = (VerticalDashedLineView) itemView.findViewById(R.id.dlv_bottoms);
                circle = itemView.findViewById(R.id.v_circle);
                circleSmall = itemView.findViewById(R.id.v_circle_small);
                vBottomLine = itemView.findViewById(R.id.v_bottom);
                mTvContext = itemView.findViewById(R.id.tv_context);
                mTvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
