/*
 * Shows a paged list of notices for one experiment detail, loaded from /experiment/plan-list.do
 * through the inherited load-more code, under a header that shows the course teacher. Each row
 * offers edit, which opens ExperimentNoticeEditActivity with the row and the last parsed response.
 * It also offers delete, which after confirmation asks NoticeLetterListPresenter to delete by
 * requisition id; the result comes back through onDeleteSuccess or onDeleteFail. The fragment is
 * registered with EventBus from onCreateView to onDestroyView and reloads on
 * NoticeListRefreshEvent.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.test.entities.event.CatalogListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.event.NoticeListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.event.PlanListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.request.NoticeDeleteRequesteParam;
import com.evveno.osp.n.manage.test.entities.response.NoticeLetterListBean;
import com.evveno.osp.n.manage.test.entities.response.NoticeletterListResponse;
import com.evveno.osp.n.manage.test.presenter.NoticeLetterListPresenter;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实验通知单列表fragment
 */

public class ExperimentNoticeLetterListFragment extends LoadMoreFragment<NoticeLetterListBean> {
    private static final String TAG = "ExperimentNoticeLetterListFragment";
    private String experimentDetailId;
    TextView tvTeacherName;
    NoticeLetterListPresenter presenter;
    /**
     * Whole response of the last successful load, used for the header's teacher name and handed to
     * the edit screen; it is null until a load succeeds.
     */
    NoticeletterListResponse responseBean;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Request parameters, the presenter and the EventBus registration are all set up before
        // the parent builds the view. The registration is undone in onDestroyView.
        addWillNotChangeRequestParams();
        setIosSearchViewGone();
        presenter = new NoticeLetterListPresenter(this);
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Adds the experiment detail id from the fragment arguments and the uuid stored in the
     * osp.settings preferences as request parameters.
     */
    private void addWillNotChangeRequestParams() {
        experimentDetailId = getArguments().getString("experimentDetailId");
        addParams("experimentDetailId", experimentDetailId);
        String uuid = PreferenceUtils.getInstance(NEApplication.getInstance(),
                "osp.settings").getStringParam("uuid");
        addParams("uuid", uuid);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<NoticeLetterListBean> getAdapter() {
        return new DeviceAdapter(getContext());
    }

    @Override
    protected Class<NoticeLetterListBean> getGenericClass() {
        return NoticeLetterListBean.class;
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    /**
     * After a delete the list reloads, and refresh events are posted so the catalog and plan lists
     * reload as well.
     */
    public void onDeleteSuccess() {
        hideLoadingDialog();
        ToastUtil.show(getContext(), "删除成功");
        onRefresh();
        EventBus.getDefault().post(new CatalogListRefreshEvent());
        EventBus.getDefault().post(new PlanListRefreshEvent());
    }

    public void onDeleteFail(String msg) {
        hideLoadingDialog();
        // A null or empty message shows no toast; the loading dialog is closed either way.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(getContext(), msg);
        }
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected String getListJsonKey() {
        // Rows are read from the data array of the response JSON.
        return "data";
    }

    @Override
    protected String getUrl() {
        return "/experiment/plan-list.do";
    }

    @Override
    public void onRequestDataSuccess(JsonObject jsonObject) {
        super.onRequestDataSuccess(jsonObject);
        // The same JSON is also parsed whole into the response bean, because the teacher name sits
        // outside the row list.
        responseBean = GsonUtils.json2Bean(jsonObject.toString(), NoticeletterListResponse.class);
        setHeadViewTeacherName();
    }

    private void setHeadViewTeacherName() {
        // The header view and the response can arrive in either order, so both paths call this,
        // and it writes the name only once both exist.
        if (responseBean != null && tvTeacherName != null) {
            tvTeacherName.setText(responseBean.getCourseTecher());
        }
    }

    class DeviceListViewHolder extends BaseViewHolder<NoticeLetterListBean> {
        /**
         * $ looks up each child view in the inflated row layout.
         */
        private ImageView ivEdit = $(R.id.ivEdit);
        private ImageView ivDelete = $(R.id.ivDelete);
        private TextView tvExperimentDate = $(R.id.tvExperimentDate);
        private TextView tvExperimentTime = $(R.id.tvExperimentTime);
        private TextView tvExperimentGrade = $(R.id.tvExperimentGrade);
        private TextView tvExperimentClass = $(R.id.tvExperimentClass);
        private TextView tvExperimentPersonCount = $(R.id.tvExperimentPersonCount);
        private TextView tvExperimentGroupCount = $(R.id.tvExperimentGroupCount);

        public DeviceListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_notice_letter_list);
        }

        @Override
        public void setData(final NoticeLetterListBean listBean) {
            tvExperimentDate.setText(listBean.getDate());
            tvExperimentTime.setText(listBean.getTime());
            tvExperimentGrade.setText(listBean.getClassLevelName());
            tvExperimentClass.setText(listBean.getClassroom() + "班");
            tvExperimentPersonCount.setText(listBean.getPersonNum() + "");
            tvExperimentGroupCount.setText(listBean.getGroupNum() + "");

            // Listeners are set on every bind, so a recycled holder acts on the row it currently
            // shows.
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes responseBean as it stands at click time, together with this row's
                    // bean.
                    ExperimentNoticeEditActivity.toEditNoticeActivity(ExperimentNoticeLetterListFragment.this.getActivity(),
                            responseBean, listBean);
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirmDialog(listBean);
                }
            });
        }

        private void showDeleteConfirmDialog(final NoticeLetterListBean listBean) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("确认删除该条实验信息吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loading dialog stays up until onDeleteSuccess or onDeleteFail hides it.
                    showLoadingDialog("正在删除...");
                    NoticeDeleteRequesteParam deleteRequesteParam = new NoticeDeleteRequesteParam();
                    deleteRequesteParam.setExperimentRequisitionId(listBean.getExperimentRequisitionId());
                    presenter.deleteNoticeLetter(deleteRequesteParam);
                }
            });
            // Cancel only closes the dialog.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    private class DeviceAdapter extends RecyclerArrayAdapter<NoticeLetterListBean> {

        DeviceAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceListViewHolder(parent);
        }
    }

    @Override
    public RecyclerArrayAdapter.ItemView makeHeaderView() {
        return new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // The teacher name is set when the header is created, in case the response has
                // already arrived.
                View convertView = getLayoutInflater().inflate(R.layout.item_notice_letter_title_teacher, null);
                tvTeacherName = (TextView) convertView.findViewById(R.id.tvTeacherName);
                setHeadViewTeacherName();
                return convertView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView. The presenter is destroyed and cleared along with
        // the view.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
    }

    /**
     * Delivered on the main thread, so onRefresh can touch views; any sender posting
     * NoticeListRefreshEvent reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoticeListRefreshEvent noticeListRefreshEvent) {
        onRefresh();
    }
}
