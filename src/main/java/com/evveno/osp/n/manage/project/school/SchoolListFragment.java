/*
 * Shows a paged, searchable list of schools, with an area filter in the options menu. The
 * LoadMoreFragment base does the loading; this class supplies the request url, the JSON list key,
 * the item class, the adapter and the search hint. The filter item opens FilterAreaDialog,
 * preloaded with the last selection. Confirming the dialog stores the new selection, sets an
 * "areaId" request parameter and refreshes the list. The selection survives recreation through the
 * saved state under "list". Each row shows the school's name, progress, area and a share badge.
 */
package com.evveno.osp.n.manage.project.school;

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

import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.FilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.project.entities.SchoolBean;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 学校列表
 */
public class SchoolListFragment extends LoadMoreFragment<SchoolBean.SchoolListBean> {
    /**
     * Also returned from getSelfTag, so the base class receives it as this fragment's tag.
     */
    private static final String TAG = "SchoolListFragment";

    /**
     * Holds the last confirmed area selection and is passed back to the dialog so that it can show
     * the current choice. It is replaced as a whole on every confirm.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        // throttleFirst lets only the first click in each 500 ms window through. For example,
        // clicks at 0, 200 and 600 ms open dialogs at 0 and 600 ms only, so a quick double tap
        // does not stack two dialogs.
        Disposable disposable = RxMenuItem.clicks(filterItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Closes any open keyboard, such as one opened by the search input, before
                        // the dialog appears.
                        if (getView() != null && getContext() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        FilterAreaDialog areaDialog = new FilterAreaDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("uuid", mPreferenceUtils.getStringParam("uuid"));
                        // Passes the current selection so that the dialog opens with it.
                        bundle.putParcelableArrayList("list", mListBeen);
                        areaDialog.setArguments(bundle);
                        areaDialog.setOnClickListener(new FilterAreaDialog.OnClickListener() {
                            @Override
                            public void onConfirmClick(ArrayList<AreaBean.ListBean> listBeen,
                                                       String typeStr) {
                                // The new selection replaces the old one, so the next dialog shows
                                // it and onSaveInstanceState saves it.
                                mListBeen = listBeen;
                                // The dialog's type string becomes the areaId request parameter,
                                // and onRefresh then reloads the list with that filter.
                                addParams("areaId", typeStr);
                                onRefresh();
                            }
                        });
                        // commitAllowingStateLoss lets the dialog be added even after state has
                        // been saved, instead of throwing. The dialog may then be lost on
                        // recreation.
                        getChildFragmentManager().beginTransaction()
                                .add(areaDialog, "SchoolAreaDialog")
                                .commitAllowingStateLoss();
                    }
                });
        // Registers the subscription with the base class's disposables rather than keeping it
        // here.
        addDisposable(disposable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selection is stored before calling super, under the same "list" key that onCreate
        // reads back.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the selection before the menu and the dialog can use it.
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // Without this call, onCreateOptionsMenu is never invoked and the filter button never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<SchoolBean.SchoolListBean> getAdapter() {
        return new ProjectAdapter(getContext());
    }

    @Override
    protected Class<SchoolBean.SchoolListBean> getGenericClass() {
        return SchoolBean.SchoolListBean.class;
    }

    @Override
    protected void onItemClick(SchoolBean.SchoolListBean obj, int position) {
        // Opens the school detail screen using the row's school id and share type.
        CommonActivity.startSchoolDetail(getContext(), obj.getClsSchoolId(), obj.getShareType());
    }

    @Override
    protected String getHint() {
        // The search hint says that both project names and location names can be entered.
        return "项目名称/地点名称";
    }

    @Override
    protected String getListJsonKey() {
        // The key under which the school list is found in the response, paired with
        // getGenericClass for the item type.
        return "schoolList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "schoolmanager/getschoollist.do";
    }

    class ProjectListViewHolder extends BaseViewHolder<SchoolBean.SchoolListBean> {
        /**
         * Java runs field initializers after the super constructor returns, so the item layout is
         * already inflated when $ looks up these views.
         */
        private TextView mTvSchoolName = $(R.id.tv_school_name);
        private TextView mTvSchoolProcess = $(R.id.tv_school_process);
        private TextView mTvSchoolArea = $(R.id.tv_school_area);
        private TextView mProjectType = $(R.id.tv_project_type);

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_school_layout_cl);
        }

        @Override
        public void setData(SchoolBean.SchoolListBean data) {
            setProjectType(mProjectType, data);
            mTvSchoolName.setText(data.getSchoolName());
            mTvSchoolProcess.setText(data.getProcess());
            mTvSchoolArea.setText(data.getAreaName());
        }

        private void setProjectType(TextView projectType, SchoolBean.SchoolListBean data) {
            // "MASTER" shows a green 共享 badge and "RECEIVE" shows a blue 接收 badge. Any other value
            // hides the badge.
            switch (data.getShareType()) {
                case "MASTER":
                    projectType.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.drawable_item_share_bg));
                    projectType.setTextColor(Color.parseColor("#18bd81"));
                    projectType.setText("共享");
                    projectType.setVisibility(View.VISIBLE);
                    break;
                case "RECEIVE":
                    projectType.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.drawable_item_received_bg));
                    projectType.setTextColor(Color.parseColor("#38adff"));
                    projectType.setText("接收");
                    projectType.setVisibility(View.VISIBLE);
                    break;
                default:
                    // INVISIBLE rather than GONE keeps the badge's space, so rows with and without
                    // a badge keep the same layout.
                    projectType.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    class ProjectAdapter extends RecyclerArrayAdapter<SchoolBean.SchoolListBean> {

        public ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }
}
