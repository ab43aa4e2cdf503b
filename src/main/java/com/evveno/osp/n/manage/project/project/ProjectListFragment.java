/*
 * Shows a paged list of projects whose rows open the project detail screen, and lets the user
 * narrow the list by area through a filter menu item. The overrides here configure the base
 * LoadMoreFragment: the request path, the JSON key of the list, the item class, the search hint,
 * the layout manager and the adapter. Tapping the filter item opens FilterAreaDialog with the
 * current area selection. On confirm, the selection is stored in mListBeen, the area id is passed
 * to addParams and onRefresh is called. mListBeen is written in onSaveInstanceState and read back
 * in onCreate, so the selection survives recreation.
 */
package com.evveno.osp.n.manage.project.project;

import android.content.Context;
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
import com.evveno.osp.n.area.FilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.project.entities.ProjectBean;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 项目管理列表
 */

public class ProjectListFragment extends LoadMoreFragment<ProjectBean.ProjectListBean> {

    private static final String TAG = "ProjectListFragment";
    /**
     * Area selection last confirmed in the filter dialog, and handed back to the dialog each time
     * it opens. It starts empty but is replaced by whatever the saved Bundle holds under "list".
     */
    private ArrayList<AreaBean.ListBean> mListBeen =new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        // throttleFirst passes the first tap and drops any further taps for 500 ms, so a quick
        // double tap cannot add two dialogs. The menu is inflated first because findItem needs
        // R.id.action_filter to exist, and the subscription is handed to addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // getView and getContext can both be null while the fragment is detached, so the
                // keyboard is closed only when both exist.
                if (getView() != null && getContext() != null){
                    KeyboardUtils.closeKeyboard(getView(),getContext());
                }
                FilterAreaDialog filterAreaDialog = new FilterAreaDialog();
                Bundle args = new Bundle();
                args.putString("uuid", mPreferenceUtils.getStringParam("uuid"));
                args.putParcelableArrayList("list", mListBeen);
                filterAreaDialog.setArguments(args);
                filterAreaDialog.setOnClickListener(new FilterAreaDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(ArrayList<AreaBean.ListBean> areaBeen, String areaId) {
                        // The new selection and the areaId parameter are set before onRefresh, so
                        // the reload uses them.
                        mListBeen = areaBeen;
                        addParams("areaId", areaId);
                        onRefresh();
                    }
                });
                // commitAllowingStateLoss avoids the IllegalStateException that a plain commit
                // throws after state has been saved, at the cost that the dialog may be lost on
                // restore.
                getChildFragmentManager().beginTransaction().add(filterAreaDialog,"ProjectAreaDialog").commitAllowingStateLoss();
            }
        }));
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("list",mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the selection written in onSaveInstanceState; without a saved Bundle the empty
        // initial list is kept.
        if (savedInstanceState != null){
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // Without setHasOptionsMenu(true), onCreateOptionsMenu is never called and the filter item
        // never appears.
        setHasOptionsMenu(true);
    }

                    @Override
                    protected RecyclerView.LayoutManager getLayoutManager() {
                        return new LinearLayoutManager(getContext());
                    }

    @Override
    protected RecyclerArrayAdapter<ProjectBean.ProjectListBean> getAdapter() {
        return new ProjectAdapter(getContext());
    }

    @Override
    protected Class<ProjectBean.ProjectListBean> getGenericClass() {
        return ProjectBean.ProjectListBean.class;
    }

    @Override
    protected void onItemClick(ProjectBean.ProjectListBean item, int position) {
        // shareType is passed along with the id, so the detail screen gets the same MASTER or
        // RECEIVE value that the row badge is drawn from.
        CommonActivity.startProjectDetailActivity(getContext(),item.getProjectId(),item.getShareType());
    }

    @Override
    protected String getHint() {
        return "项目名称/项目经理";
    }

    @Override
    protected String getListJsonKey() {
        // Key under which the rows are expected in the response JSON, paired with the item class
        // from getGenericClass.
        return "projectList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "projectmanager/getprojectlists.do";
    }

    private class ProjectAdapter extends RecyclerArrayAdapter<ProjectBean.ProjectListBean> {
        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }
    /**
     * Binds one row of item_project_layout_cl. Views are looked up once per holder with $, and
     * holders are reused for other items, so setData must set the state of every view it touches.
     */
    class ProjectListViewHolder extends BaseViewHolder<ProjectBean.ProjectListBean> {

        private TextView mTvProjectName = $(R.id.tv_project_name);
        private TextView mTvProjectProcess = $(R.id.tv_project_process);
        private TextView mTvProjectEngineer = $(R.id.tv_project_engineer);
        private TextView mTvProjectArea = $(R.id.tv_project_area);
        private ImageView mImageView =  $(R.id.iv_is_out);
        private TextView mProjectType = $(R.id.tv_project_type);



        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_project_layout_cl);
        }

        @Override
        public void setData(ProjectBean.ProjectListBean item) {
            // A switch on a String throws NullPointerException for null, so planProgress must be
            // non-null. "1" shows the expiring-soon icon, "2" shows the overdue icon, and any
            // other value hides the icon with GONE.
            switch (item.getPlanProgress()){
                case "1":
                    mImageView.setImageResource(R.drawable.item_expiring_soon);
                    mImageView.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    mImageView.setImageResource(R.drawable.item_overdue);
                    mImageView.setVisibility(View.VISIBLE);
                    break;
                default:
                    mImageView.setVisibility(View.GONE);
                    break;
            }
            setProjectType(mProjectType,item);
            mTvProjectName.setText(item.getProjectName());
            mTvProjectProcess.setText(item.getProjectProcess());
            mTvProjectEngineer.setText(item.getManagerName());
            mTvProjectArea.setText(item.getAreaName());
        }
        private void setProjectType(TextView mProjectType, ProjectBean.ProjectListBean item) {
            // The cast requires the badge's parent to be a ConstraintLayout, and the margin change
            // takes effect only after setLayoutParams.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mProjectType.getLayoutParams();
            switch (item.getShareType()){
                case "MASTER":
                    // Example: planProgress "0" gives a 17 dp start margin, while "1" gives 5 dp,
                    // each converted to pixels by dp2px.
                    layoutParams.setMarginStart(ConvertUtils.dp2px(getContext(),   "0".equals(item.getPlanProgress()) ? 17 : 5));
                    mProjectType.setLayoutParams(layoutParams);
                    mProjectType.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.drawable_item_share_bg));
                    mProjectType.setTextColor(Color.parseColor("#18bd81"));
                    mProjectType.setText("共享");
                    mProjectType.setVisibility(View.VISIBLE);
                    break;
                case "RECEIVE":
                    layoutParams.setMarginStart(ConvertUtils.dp2px(getContext(),   "0".equals(item.getPlanProgress()) ? 17 : 5));
                    mProjectType.setLayoutParams(layoutParams);
                    mProjectType.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.drawable_item_received_bg));
                    mProjectType.setTextColor(Color.parseColor("#38adff"));
                    mProjectType.setText("接收");
                    mProjectType.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any other shareType hides the badge with INVISIBLE, which unlike GONE keeps
                    // its space in the layout. shareType must also be non-null for this switch.
                    mProjectType.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
