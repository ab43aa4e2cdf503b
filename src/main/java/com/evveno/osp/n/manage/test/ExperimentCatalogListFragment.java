/*
 * Lists experiment catalog entries in a paged, searchable list from the subject experiment
 * endpoint, with a toolbar filter that opens TestCatalogMultiFilterDialog. Confirming the dialog
 * stores a copy of the selection and the group position, adds four filter parameters and
 * refreshes. Reopening the dialog passes the stored values back. Tapping a row opens
 * ExperimentCatalogDetailActivity, and each row's two action texts open the notice add screen and
 * the notice letter list. The fragment registers with the default EventBus in onCreateView,
 * unregisters in onDestroyView, and refreshes whenever a CatalogListRefreshEvent arrives while
 * registered.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.event.CatalogListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.response.CatalogListBean;
import com.evveno.osp.n.manage.test.entities.response.NoticeletterListResponse;
import com.evveno.osp.n.manage.test.widget.TestCatalogMultiFilterDialog;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实验目录
 */

public class ExperimentCatalogListFragment extends LoadMoreFragment<CatalogListBean> {

    private static final String TAG = "ExperimentCatalogListFragment";
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();

    /**
     * Filter choice keyed by group index 0 to 3: section, class level, subject and elective type.
     * It stays null until the first confirm, so the first dialog opens without arguments.
     */
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap;
    /**
     * Group position reported by the dialog on the last confirm; it is sent back together with
     * "lastParam".
     */
    private int lastSelectGroupPosition;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        // throttleFirst lets through only the first click in each 500 ms window, so a quick double
        // tap opens one dialog. The subscription is handed to addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The soft keyboard is closed first; this is skipped when the fragment has
                        // no view.
                        if (getView() != null)
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        TestCatalogMultiFilterDialog dialog = new TestCatalogMultiFilterDialog();
                        if (currentSelectedIdMap != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("lastParam", currentSelectedIdMap);
                            bundle.putInt("lastSelectGroupPosition", lastSelectGroupPosition);
                            dialog.setArguments(bundle);
                        }
                        dialog.setOnConfirmClickListener(new TestCatalogMultiFilterDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedIdMap, int groupPosition) {
                                // TreeMap.clone is a shallow copy: later changes to the dialog's
                                // map do not touch this one, but the FilterDialogDataBean entries
                                // are shared.
                                currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) selectedIdMap.clone();
                                lastSelectGroupPosition = groupPosition;
                                // Keys 0 to 3 must all be present; a missing key returns null from
                                // get, and getId then throws.
                                String section = selectedIdMap.get(0).getId();
                                String classLevelId = selectedIdMap.get(1).getId();
                                String subjectId = selectedIdMap.get(2).getId();
                                String electiveCourseType = selectedIdMap.get(3).getId();
                                addParams("section", section);
                                addParams("baseClasslevelId", classLevelId);
                                addParams("subjectId", subjectId);
                                addParams("electiveCourseType", electiveCourseType);
                                // Reloads the list from the start with the four new parameters.
                                onRefresh();
                            }
                        });
                        // commitAllowingStateLoss lets the dialog be added even after the
                        // fragment's state is saved; in that case the dialog is not restored on
                        // recreation.
                        getChildFragmentManager().beginTransaction().add(dialog, TestCatalogMultiFilterDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                }));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super, and restored in onCreate.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored bundle replaces the initial empty list.
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // Without this, onCreateOptionsMenu is never called and the filter item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<CatalogListBean> getAdapter() {
        return new CatalogListAdapter(getContext());
    }

    @Override
    protected String getUrl() {
        // Each call to getUrl also sets the "type" parameter, so it is present whenever the base
        // class asks for the URL.
        addParams("type", "ORDER");
        return "/experiment/subject-experiment-list.do";
    }

    @Override
    protected String getHint() {
        return "实验名称";
    }

    @Override
    protected String getListJsonKey() {
        return "data";
    }

    @Override
    protected Class<CatalogListBean> getGenericClass() {
        return CatalogListBean.class;
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getSearchKey() {
        // Search text is sent under this key; getHint gives the matching placeholder.
        return "experimentName";
    }

    @Override
    protected void onItemClick(CatalogListBean catalogListBean, int position) {
        // Only the id is passed; the detail screen loads everything else itself.
        ExperimentCatalogDetailActivity.toCatalogDetailActivity(getContext(), catalogListBean.getExperimentDetailId());
    }

    /**
     * MAIN delivery makes the refresh run on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatalogListRefreshEvent catalogListRefreshEvent) {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view lifetime has one registration;
        // the default EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    class CatalogListViewHolder extends BaseViewHolder<CatalogListBean> {

        private ImageView mIvMustOrPickTag;
        private TextView mTvTitle;
        private TextView mTvGroup;
        private TextView mTvXueke;
        private TextView mTvDate;
        private TextView mTvWaitToFinishCount;
        private TextView mTvHasFinishCount;
        private TextView mTvFillRecord;
        private TextView mTvSeeRecord;

        public CatalogListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_test_catalog_list);
            mIvMustOrPickTag = $(R.id.ivMustOrPickTag);
            mTvTitle = $(R.id.tvTitle);
            mTvGroup = $(R.id.tvGroup);
            mTvXueke = $(R.id.tvXueke);
            mTvDate = $(R.id.tvDate);
            mTvWaitToFinishCount = $(R.id.tvWaitToFinishCount);
            mTvHasFinishCount = $(R.id.tvHasFinishCount);
            mTvFillRecord = $(R.id.tvFillRecord);
            mTvSeeRecord = $(R.id.tvSeeRecord);
        }

        @Override
        public void setData(final CatalogListBean catalogListBean) {
            // The tag image switches between the must-do and the pick drawable based on isMustDo.
            if (catalogListBean.isMustDo()) {
                mIvMustOrPickTag.setImageResource(R.drawable.ic_test_list_must_study);
            } else {
                mIvMustOrPickTag.setImageResource(R.drawable.ic_test_list_pick_study);
            }
            mTvTitle.setText(catalogListBean.getExperimentName());
            // Joins three fields with slashes: type "X", section "Y" and level "Z" give "X/Y/Z"; a
            // null field shows as "null".
            String groupStr = catalogListBean.getExperimentTypeStr() + "/" + catalogListBean.getSectionName() + "/" + catalogListBean.getClassLevelName();
            mTvGroup.setText(groupStr);
            mTvXueke.setText(catalogListBean.getSubjectName());
            mTvWaitToFinishCount.setText(catalogListBean.getUndoCount());
            mTvHasFinishCount.setText(catalogListBean.getHasdoCount());
            // Listeners are set on every bind and replace the old ones, so a recycled row acts on
            // the bean it shows now.
            mTvFillRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries the row's class level, section, subject and academic year to the add
                    // screen along with the experiment id.
                    NoticeletterListResponse noticeletterListResponse = new NoticeletterListResponse();
                    noticeletterListResponse.setBaseClasslevelId(catalogListBean.getBaseClasslevelId());
                    noticeletterListResponse.setSection(catalogListBean.getSection());
                    noticeletterListResponse.setSubjectId(catalogListBean.getSubjectId());
                    noticeletterListResponse.setYear(catalogListBean.getAcademicYearId());
                    ExperimentNoticeAddActivity.toAddNoticeActivity(getActivity(), catalogListBean.getExperimentDetailId(), noticeletterListResponse);
                }
            });

            mTvSeeRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the notice letter list for this row's experiment id only.
                    ExperimentNoticeLetterListActivity.toNoticeLetterListActivity(getContext(), catalogListBean.getExperimentDetailId());
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here so events no longer trigger a refresh after the view is gone.
        EventBus.getDefault().unregister(this);
    }

    private class CatalogListAdapter extends RecyclerArrayAdapter<CatalogListBean> {
        CatalogListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same holder type; viewType is not read.
            return new CatalogListViewHolder(parent);
        }
    }

}
