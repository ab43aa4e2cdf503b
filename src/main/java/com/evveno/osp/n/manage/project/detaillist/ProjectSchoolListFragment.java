/*
 * Shows a paged, searchable list of the schools in one project by filling in the hooks that
 * LoadMoreFragment asks for: the request URL, query parameters, item class, list key, search hint,
 * layout manager and adapter. Only the projectId argument is sent as a request parameter. Each
 * SchoolListBean row is bound by ProjectListViewHolder, and tapping a row opens the school detail
 * screen with the project type read from the fragment arguments.
 */
package com.evveno.osp.n.manage.project.detaillist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.project.entities.ProjectSchoolListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 项目学校列表
 */
public class ProjectSchoolListFragment extends LoadMoreFragment<ProjectSchoolListBean.SchoolListBean> {
    private static final String TAG = "ProjectSchoolListFragment";

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        // Runs after the base setup; unlike the classroom list, no schoolId is added, and a
        // missing projectId is sent as an empty string.
        addParams("projectId", getArguments().getString("projectId", ""));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<ProjectSchoolListBean.SchoolListBean> getAdapter() {
        return new ProjectAdapter(getContext());
    }

    @Override
    protected Class<ProjectSchoolListBean.SchoolListBean> getGenericClass() {
        // Supplies the element class at run time, which the generic base type cannot recover
        // because of type erasure.
        return ProjectSchoolListBean.SchoolListBean.class;
    }

    @Override
    protected void onItemClick(ProjectSchoolListBean.SchoolListBean schoolListBean, int position) {
        if (getArguments() != null) {
            // With no arguments the tap is ignored; a missing projectType falls back to "NORMAL".
            final String projectType = getArguments().getString("projectType", "NORMAL");
            CommonActivity.startSchoolDetail(getContext(), schoolListBean.getSchoolId(),
                    projectType);
        }
    }

    @Override
    protected String getHint() {
        return "地点名称";
    }

    @Override
    protected String getListJsonKey() {
        return "schoolList";
    }

    @Override
    protected Object getSelfTag() {
        return "ProjectSchoolListFragment";
    }

    @Override
    protected String getUrl() {
        return "projectmanager/getProjectBySchool.do";
    }

    /**
     * Every view type gets the same ProjectListViewHolder.
     */
    private class ProjectAdapter extends RecyclerArrayAdapter<ProjectSchoolListBean.SchoolListBean> {

        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }


    class ProjectListViewHolder extends BaseViewHolder<ProjectSchoolListBean.SchoolListBean> {

        private TextView tvTitle;
        /**
         * tvCount is bound to tv_school_area and shows the area name.
         */
        private TextView tvCount;
        private TextView tvProcess;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_selectable_school_list);
            tvTitle = $(R.id.tv_school_name);
            tvCount = $(R.id.tv_school_area);
            tvProcess = $(R.id.tv_school_process);
        }

        @Override
        public void setData(ProjectSchoolListBean.SchoolListBean data) {
            tvTitle.setText(data.getSchoolName());
            tvCount.setText(data.getAreaName());
            // The process value is the format argument of string_process, so the surrounding
            // wording comes from resources.
            tvProcess.setText(getString(R.string.string_process, data.getProcess()));
        }
    }
}
