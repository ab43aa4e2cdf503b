/*
 * Shows a paged, searchable list of the classrooms in one project, optionally narrowed to one
 * school, by filling in the hooks that LoadMoreFragment asks for: the request URL, query
 * parameters, item class, list key, search hint, layout manager and adapter. The projectId and
 * schoolId fragment arguments become request parameters during view setup. Each ClassroomListBean
 * row is bound by ProjectListViewHolder, and tapping a row opens the classroom detail screen with
 * the project type read from the same arguments.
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
import com.evveno.osp.n.manage.project.entities.ProjectClassroomListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 项目对应课堂列表
 */
public class ProjectClassroomListFragment extends LoadMoreFragment<ProjectClassroomListBean.ClassroomListBean> {
    private static final String TAG = "ProjectClassroomListFragment";

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        // Runs after the base setup has finished; a missing projectId or schoolId is sent as an
        // empty string rather than being left out of the request.
        addParams("projectId", getArguments().getString("projectId", ""));
        addParams("schoolId", getArguments().getString("schoolId", ""));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<ProjectClassroomListBean.ClassroomListBean> getAdapter() {
        return new ProjectAdapter(getContext());
    }

    @Override
    protected Class<ProjectClassroomListBean.ClassroomListBean> getGenericClass() {
        // Supplies the element class at run time, which the generic base type cannot recover by
        // itself because of type erasure.
        return ProjectClassroomListBean.ClassroomListBean.class;
    }

    @Override
    protected void onItemClick(ProjectClassroomListBean.ClassroomListBean classroomListBean, int position) {
        // With no arguments the tap is ignored; otherwise projectType falls back to "NORMAL" when
        // the caller did not supply it.
        if (getArguments() != null) {
            CommonActivity.startClassroomDetail(getContext(), classroomListBean.getClassroomId()
                    , getArguments().getString("projectType", "NORMAL"));
        }
    }

    @Override
    protected String getHint() {
        return "地点名称/场所编号";
    }

    @Override
    protected String getListJsonKey() {
        // Paired with the URL below; the school list fragment uses "schoolList" with its own
        // endpoint instead.
        return "classroomList";
    }

    @Override
    protected Object getSelfTag() {
        return "ProjectClassroomListFragment";
    }

    @Override
    protected String getUrl() {
        return "projectmanager/getProjectByClassroom.do";
    }

    /**
     * Its only job is to create a ProjectListViewHolder for every view type, so all rows share one
     * layout.
     */
    private class ProjectAdapter extends RecyclerArrayAdapter<ProjectClassroomListBean.ClassroomListBean> {

        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }


    /**
     * Declared as a non-static inner class so that setData can call the fragment's getString to
     * build the progress text.
     */
    class ProjectListViewHolder extends BaseViewHolder<ProjectClassroomListBean.ClassroomListBean> {

        private TextView tvClassroomName;
        private TextView tvSchoolName;
        private TextView tvSchoolArea;
        private TextView tvClassroomProcess;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_selectable_classroom_list);
            tvClassroomName = $(R.id.tv_classroom_name);
            tvSchoolName = $(R.id.tv_school_name);
            tvClassroomProcess = $(R.id.tv_classroom_process);
            tvSchoolArea = $(R.id.tv_school_area);
        }

        @Override
        public void setData(ProjectClassroomListBean.ClassroomListBean data) {
            tvClassroomName.setText(data.getRoomName());
            tvSchoolName.setText(data.getSchoolName());
            tvSchoolArea.setText(data.getAreaName());
            // The process value is passed as the argument to the string_process format resource,
            // so the label wording comes from resources and only the value comes from the server.
            tvClassroomProcess.setText(getString(R.string.string_process, data.getProcess()));
        }
    }
}
