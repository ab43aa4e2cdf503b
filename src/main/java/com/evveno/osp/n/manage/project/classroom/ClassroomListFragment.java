/*
 * Shows a list of classrooms by giving its LoadMoreFragment base a request path, a JSON list key,
 * an item class, an adapter and a search hint; tapping a row opens that classroom's detail. A
 * filter menu item opens FilterAreaDialog, whose confirmed area id is set as the "areaId"
 * parameter before the list refreshes. mListBeen holds the dialog's last confirmed list; it is
 * handed to each new dialog and kept across saving and restoring state.
 */
package com.evveno.osp.n.manage.project.classroom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.osp.n.R;
import com.evveno.osp.n.area.FilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.project.ProjectType;
import com.evveno.osp.n.manage.project.entities.ClassroomBean;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 课室列表
 */
public class ClassroomListFragment extends LoadMoreFragment<ClassroomBean.ClassroomListBean> {
    private static final String TAG = "ClassroomListFragment";

    /**
     * Replaced on each confirm, passed to each new dialog under "list", and saved in instance
     * state under the same key.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        MenuItem item = menu.findItem(R.id.action_filter);
        // throttleFirst lets only the first click in each 500 ms window open a dialog, so a double
        // tap does not add two dialogs.
        addDisposable(RxMenuItem.clicks(item)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FilterAreaDialog filterAreaDialog = new FilterAreaDialog();
                        Bundle bundle = new Bundle();
                        // Read at each click, so a changed stored uuid is used by the next dialog.
                        String uuid = mPreferenceUtils.getStringParam("uuid");
                        bundle.putString("uuid", uuid);
                        bundle.putParcelableArrayList("list", mListBeen);
                        filterAreaDialog.setArguments(bundle);
                        filterAreaDialog.setOnClickListener(new FilterAreaDialog.OnClickListener() {
                            @Override
                            public void onConfirmClick(ArrayList<AreaBean.ListBean> listBeen, String id) {
                                // The dialog's list replaces the old one instead of being merged
                                // into it.
                                mListBeen = listBeen;
                                // The parameter is set before onRefresh so that the reload uses
                                // the new area id.
                                addParams("areaId", id);
                                onRefresh();
                            }
                        });
                        // commitAllowingStateLoss allows adding the dialog even after state has
                        // been saved, but the dialog may then be missing if the activity is
                        // recreated.
                        getChildFragmentManager().beginTransaction()
                                .add(filterAreaDialog, "ClassroomAreaDialog")
                                .commitAllowingStateLoss();
                    }

                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the list is in outState along with the base class's own state.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the last confirmed selection, so the next dialog after recreation starts
            // from it.
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // Without this, onCreateOptionsMenu is never called and the filter item never shows.
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<ClassroomBean.ClassroomListBean> getAdapter() {
        return new ProjectAdapter(getContext());
    }

    @Override
    protected Class<ClassroomBean.ClassroomListBean> getGenericClass() {
        return ClassroomBean.ClassroomListBean.class;
    }

    @Override
    protected void onItemClick(ClassroomBean.ClassroomListBean data, int position) {
        // Sends the share type along with the id to the detail screen.
        CommonActivity.startClassroomDetail(getContext(), data.getClsClassroomId(), data.getShareType());
    }

    @Override
    protected String getHint() {
        // Search hint covering project name, place name and site number.
        return "项目名称/地点名称/场所编号";
    }

    @Override
    protected String getListJsonKey() {
        return "classroomList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "classroom/getclassroomlist.do";
    }

    /**
     * 课室列表 viewHolder
     */
    class ProjectListViewHolder extends BaseViewHolder<ClassroomBean.ClassroomListBean> {

        private TextView mTvClassroomName;
        private TextView mTvClassroomProcess;
        private TextView mTvClassroomSchool;
        private TextView mTvArea;
        private TextView mProjectType;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_classroom_layout_cl);
            mTvClassroomName = $(R.id.tv_classroom_name);
            mTvClassroomProcess = $(R.id.tv_classroom_process);
            mTvClassroomSchool = $(R.id.tv_classroom_school);
            mTvArea = $(R.id.tv_school_area);
            mProjectType = $(R.id.tv_project_type);
        }

        @Override
        public void setData(ClassroomBean.ClassroomListBean data) {
            setProjectType(mProjectType, data);
            mTvClassroomName.setText(data.getRoomName());
            mTvClassroomProcess.setText(data.getProcess());
            mTvClassroomSchool.setText(data.getSchoolName());
            mTvArea.setText(data.getSchoolArea());
        }

        /**
         * A switch on a String throws NullPointerException if getShareType returns null. MASTER
         * shows the green share badge, RECEIVE shows the blue receive badge, and any other value,
         * NORMAL included, hides the badge.
         */
        private void setProjectType(TextView projectType, ClassroomBean.ClassroomListBean classroomListBean) {
            switch (classroomListBean.getShareType()) {
                case ProjectType.MASTER: //共享
                    projectType.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.drawable_item_share_bg));
                    projectType.setTextColor(Color.parseColor(ProjectType.MASTER_COLOR));
                    projectType.setText(ProjectType.MASTER_TEXT);
                    projectType.setVisibility(View.VISIBLE);
                    break;
                case ProjectType.RECEIVE: //接收
                    projectType.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.drawable_item_received_bg));
                    projectType.setTextColor(Color.parseColor(ProjectType.RECEIVE_COLOR));
                    projectType.setText(ProjectType.RECEIVE_TEXT);
                    projectType.setVisibility(View.VISIBLE);
                    break;
                default: //一般情况
                    // Each branch sets visibility, so a recycled holder never keeps the previous
                    // row's badge; INVISIBLE, not GONE, keeps the badge's space in the row.
                    projectType.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Builds every row with ProjectListViewHolder.
     */
    private class ProjectAdapter extends RecyclerArrayAdapter<ClassroomBean.ClassroomListBean> {

        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, since every row has the same layout.
            return new ProjectListViewHolder(parent);
        }
    }
}
