/*
 * Shows a paged list of devices for one device type by overriding the hooks of LoadMoreFragment.
 * It supplies the request path, the JSON key and element class for list entries, the adapter and a
 * vertical linear layout, and adds a deviceType request parameter taken from the fragment
 * arguments. Each row is filled by EquipmentViewHolder.setData from one
 * BBTEquipmentEntity.DataBean.
 */
package com.evveno.osp.n.manage.appanalysis.equipment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 班班通分析下班班通设备列表
 */

public class BBTEquipmentFragment extends LoadMoreFragment<BBTEquipmentEntity.DataBean> {
    /**
     * Returned by getSelfTag as this fragment's tag.
     */
    private static final String TAG = "BBTEquipmentFragment";
    @Override
    protected RecyclerArrayAdapter<BBTEquipmentEntity.DataBean> getAdapter() {
        // A new adapter is made on every call.
        return new EquipmentAdapter(getContext());
    }

    @Override
    protected String getListJsonKey() {
        // Paired with getGenericClass: the key of the list and the class of its elements.
        return "data";
    }

    @Override
    protected Class<BBTEquipmentEntity.DataBean> getGenericClass() {
        return BBTEquipmentEntity.DataBean.class;
    }

    @Override
    protected String getHint() {
        // No hint text is supplied.
        return null;
    }

    @Override
    protected String getUrl() {
        return "applicationanalysis/mp/devicelist.do";
    }

    @Override
    protected void extraInitViewsStyles() {
        // The base setup runs first; the search view is then hidden and the type parameter added.
        super.extraInitViewsStyles();
        setIosSearchViewGone();
        // With no arguments, or no equipmentType entry, deviceType is "0"; an argument of "2"
        // sends deviceType=2.
        if (getArguments() != null) {
            addParams("deviceType", getArguments().getString("equipmentType", "0"));
        } else {
            addParams("deviceType", "0");
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    /**
     * Every row uses the same holder; viewType is ignored.
     */
    private class EquipmentAdapter extends RecyclerArrayAdapter<BBTEquipmentEntity.DataBean> {


        EquipmentAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new EquipmentViewHolder(parent);
        }
    }

    /**
     * Inflates item_banbantong_layout and looks its views up once in the constructor, so setData
     * only sets text and visibility.
     */
    private class EquipmentViewHolder extends BaseViewHolder<BBTEquipmentEntity.DataBean> {
        private TextView mTvName;
        private TextView mTvPercent;
        private TextView mTvSn;
        private TextView mTvSnLabel;
        private TextView mTvRecentTime;
        private TextView mTvUsedTime;
        private TextView mTvOpenRating;

        public EquipmentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_banbantong_layout);
            mTvName = $(R.id.tv_name);
            mTvPercent = $(R.id.tv_percent);
            mTvSn = $(R.id.tv_sn);
            mTvSnLabel = $(R.id.label_sn);
            mTvRecentTime = $(R.id.tv_recent_time);
            mTvUsedTime = $(R.id.tv_used_minutes);
            mTvOpenRating = $(R.id.tv_open_rating);


        }

        @Override
        public void setData(BBTEquipmentEntity.DataBean dataBean) {
            mTvName.setText(dataBean.getName());
            mTvPercent.setText(dataBean.getUsedPercent());
            // An empty or null serial number hides both the label and the value together.
            if (TextUtils.isEmpty(dataBean.getSn())) {
                mTvSnLabel.setVisibility(View.GONE);
                mTvSn.setVisibility(View.GONE);
            } else {
                // Visibility is set explicitly in both branches because holders are reused: a row
                // hidden for one item would otherwise stay hidden for a later item that has a
                // serial number.
                mTvSnLabel.setVisibility(View.VISIBLE);
                mTvSn.setVisibility(View.VISIBLE);
                mTvSn.setText(dataBean.getSn());
            }
            mTvRecentTime.setText(dataBean.getTime());

            mTvUsedTime.setText(dataBean.getUsedHours());
            mTvOpenRating.setText(dataBean.getOpenRating());


        }

    }

}
