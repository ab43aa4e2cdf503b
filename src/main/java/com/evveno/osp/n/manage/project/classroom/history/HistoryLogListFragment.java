/*
 * Shows a paged list of a classroom's history log entries and opens a detail screen for entries
 * that carry content. It plugs into LoadMoreFragment by supplying the request path, a classroomId
 * parameter taken from the fragment arguments, the JSON key holding the list, the item class, and
 * an adapter whose rows are built by ProjectListViewHolder. An entry's content is a JSON array of
 * strings. A row shows the array's first element, and a tap hands the whole raw string to
 * HistoryLogDetailActivity through a sticky EventBus event before starting that activity.
 */
package com.evveno.osp.n.manage.project.classroom.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.project.entities.ClassroomHistoryLogEntity;
import com.evveno.osp.n.manage.project.entities.HistoryLogEvent;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课堂日志列表
 */
public class HistoryLogListFragment extends LoadMoreFragment<ClassroomHistoryLogEntity.DataBean> {

    private static final String TAG = "HistoryLog";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; inputs
     * travel through the arguments bundle instead.
     */
    public HistoryLogListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        setIosSearchViewGone();
        // Without arguments no classroomId parameter is added. With arguments but no such key, the
        // value passed is null.
        if (getArguments() != null) {
            addParams("classroomId", getArguments().getString("classroomId"));
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<ClassroomHistoryLogEntity.DataBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected Class<ClassroomHistoryLogEntity.DataBean> getGenericClass() {
        return ClassroomHistoryLogEntity.DataBean.class;
    }

    @Override
    protected void onItemClick(ClassroomHistoryLogEntity.DataBean itemData, int position) {
        // Only entries whose content parses to a non-empty list open the detail screen, matching
        // the rows that show a visible arrow. A null or empty parse makes the tap do nothing.
        List<String> contents = GsonUtils.json2List(itemData.getContent());
        if (contents != null && contents.size() > 0) {
            // Posted sticky and before the activity starts, so a subscriber that registers later,
            // during the new activity's startup, still receives the content. The host activity
            // must be a ToolbarActivity for the cast that follows.
            EventBus.getDefault().postSticky(new HistoryLogEvent(itemData.getContent()));
            ((ToolbarActivity) getActivity()).startActivityWithCoordinate(new Intent(getContext(), HistoryLogDetailActivity.class));
        }
    }

    @Override
    protected String getHint() {
        return "";
    }

    @Override
    protected String getListJsonKey() {
        return "data";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        // Request path for the list; the classroomId from the arguments is sent with it.
        return "classroom/gethistoryrecordlist.do";
    }


    class ProjectListViewHolder extends BaseViewHolder<ClassroomHistoryLogEntity.DataBean> {

        private TextView mTvActionName;
        private TextView mTvObjectName;
        private TextView mTvCreateTime;
        private TextView mTvRealName;
        private TextView mTvContent;
        private ImageView mIvArrow;

        public ProjectListViewHolder(ViewGroup parent) {
            // Each row inflates item_classroom_history_log and looks up its child views once, so
            // setData only updates text and visibility.
            super(parent, R.layout.item_classroom_history_log);
            mTvActionName = $(R.id.tv_action_name);
            mTvObjectName = $(R.id.tv_object_name);
            mTvCreateTime = $(R.id.tv_create_time);
            mTvRealName = $(R.id.tv_real_name);
            mTvContent = $(R.id.tv_content);
            mIvArrow = $(R.id.iv_right_arrow);
        }

        @Override
        public void setData(ClassroomHistoryLogEntity.DataBean data) {
            // Action name and object type are joined with no separator, e.g. "Add" and "Device"
            // give "AddDevice".
            mTvActionName.setText(data.getActionName() + data.getObjectType());
            mTvCreateTime.setText(data.getCreateTime());
            mTvObjectName.setText(data.getObjectName());
            mTvRealName.setText(data.getRealName());
            // Null or empty content, and content that parses to an empty list, both show the
            // placeholder "无" and hide the arrow. INVISIBLE keeps the arrow's space so rows stay
            // aligned.
            if(TextUtils.isEmpty(data.getContent())){
                mTvContent.setText("无");
                mIvArrow.setVisibility(View.INVISIBLE);
            }else{
                List<String> contents = GsonUtils.json2List(data.getContent());
                if(contents.size()==0){
                    mTvContent.setText("无");
                    mIvArrow.setVisibility(View.INVISIBLE);
                }else{
                    // Only the first string of the array is shown, e.g. ["a","b"] shows a. The
                    // visible arrow marks the row as one a tap will open.
                    mTvContent.setText(contents.get(0));
                    mIvArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class SupplierAdapter extends RecyclerArrayAdapter<ClassroomHistoryLogEntity.DataBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }

}
