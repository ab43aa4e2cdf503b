/*
 * Shows a paged, searchable list of experiment plans loaded from
 * "/experiment/experimentPlanList.do" through the LoadMoreFragment base class, which gets its
 * layout manager, adapter, bean class, JSON key and search key from the overrides here. Request
 * parameters are set with addParams, and the list is reloaded with onRefresh from three places in
 * this class: the self/whole-school radio buttons, confirming the multi-filter dialog opened from
 * the toolbar filter item, and a PlanListRefreshEvent on the EventBus. The last confirmed filter
 * selection and group position are kept in fields so the dialog can reopen with them. Each row
 * shows one PlanListBean with links to record filling and to the device list.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.event.PlanListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.response.PlanListBean;
import com.evveno.osp.n.manage.test.widget.ExperimentPlanMultiFilterDialog;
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
 * <p>实验列表界面
 */
public class ExperimentPlanListFragment extends LoadMoreFragment<PlanListBean> {
    /**
     * Returned from getSelfTag as this fragment's tag.
     */
    private static final String TAG = "ExperimentPlanListFragment";
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();
    /**
     * Copy of the last confirmed filter selection, keyed 0 to 3 as read in onConfirmClick. It
     * stays null until the first confirm, and while it is null the dialog opens without arguments.
     */
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap;
    /**
     * Group position the dialog reported on the last confirm, passed back to it under
     * "lastSelectGroupPosition".
     */
    private int lastSelectGroupPosition;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        MenuItem item = menu.findItem(R.id.action_filter);
        // throttleFirst drops clicks that come within 500 ms of an accepted one, so a double tap
        // opens a single dialog. The subscription goes to addDisposable so the base class holds
        // it.
        addDisposable(RxMenuItem.clicks(item).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The keyboard is closed through the fragment's view, so this step is
                        // skipped when there is no view.
                        if (getView() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        ExperimentPlanMultiFilterDialog experimentPlanMultiFilterDialog = new ExperimentPlanMultiFilterDialog();
                        // Only a previously confirmed selection is passed in, so the first opening
                        // starts with no arguments.
                        if(null != currentSelectedIdMap){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("lastParam",currentSelectedIdMap);
                            bundle.putInt("lastSelectGroupPosition",lastSelectGroupPosition);
                            experimentPlanMultiFilterDialog.setArguments(bundle);
                        }
                        experimentPlanMultiFilterDialog.setOnConfirmClickListener(new ExperimentPlanMultiFilterDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedTreeMap, int selectGroupPosition) {
                              // TreeMap.clone is shallow: later changes to the dialog's map do not
                              // alter the stored map, but the FilterDialogDataBean values are
                              // shared between the two.
                              currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) selectedTreeMap.clone();
                              lastSelectGroupPosition = selectGroupPosition;
                              // Keys 0 to 3 are read as section, class level, subject and elective
                              // course type, and each id is sent under its own request parameter
                              // name. The map must hold all four keys for these reads.
                              String sectionId = selectedTreeMap.get(0).getId();
                              String classLevelId = selectedTreeMap.get(1).getId();
                              String subjectId = selectedTreeMap.get(2).getId();
                              String electiveCourseTypeId = selectedTreeMap.get(3).getId();
                              addParams("section",sectionId);
                              addParams("baseClasslevelId",classLevelId);
                              addParams("subjectId",subjectId);
                              addParams("electiveCourseType",electiveCourseTypeId);
                              // Reloads from the first page using the new filter parameters.
                              onRefresh();
                            }
                        });
                        // The dialog is shown by adding it to the child fragment manager under its
                        // class's simple name. commitAllowingStateLoss lets the transaction run
                        // even after state has been saved, where a plain commit would throw.
                        getChildFragmentManager().beginTransaction()
                                .add(experimentPlanMultiFilterDialog, ExperimentPlanMultiFilterDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under "list" and read back in onCreate when the fragment is recreated.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Default view is the user's own plans, set before the base class's onCreate runs. The
        // rb_see_self button sets the same value.
        addParams("oneselfFlag", "true");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }

        // Without this call, onCreateOptionsMenu is not called and the filter item never appears.
        setHasOptionsMenu(true);

        // Binding must come after this call, because the radio buttons live in the layout added
        // here below the search view.
        addViewToIosSearchView(R.layout.experiment_filter_self_all_school_layout);
        ButterKnife.bind(this, getViewBelowIosSearchView());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<PlanListBean> getAdapter() {
        return new PlanListAdapter(getContext());
    }

    @Override
    protected String getUrl() {
        return "/experiment/experimentPlanList.do";
    }

    @Override
    protected Class<PlanListBean> getGenericClass() {
        return PlanListBean.class;
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    /**
     * Both radio buttons are routed here. When one is checked and the other cleared, both fire,
     * and only the isChecked call changes oneselfFlag, so a switch gives a single reload.
     */
    @OnCheckedChanged({R.id.rb_see_self, R.id.rb_see_all_school})
    void onViewClick(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.rb_see_self:
                if (isChecked) {
                    addParams("oneselfFlag", "true");
                    onRefresh();
                }
                break;
            case R.id.rb_see_all_school:
                if (isChecked) {
                    addParams("oneselfFlag", "false");
                    onRefresh();
                }
                break;
        }
    }

    @Override
    protected void onItemClick(PlanListBean planListBean, int position) {

    }

    /**
     * Creates the same holder type for every row.
     */
    private class PlanListAdapter extends RecyclerArrayAdapter<PlanListBean> {

        PlanListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new CatalogListViewHolder(parent);
        }
    }

    /**
     * Looks up the row's views once in the constructor and reuses them on each bind.
     */
    class CatalogListViewHolder extends BaseViewHolder<PlanListBean> {

        private ImageView mIvMustOrPickTag;
        private TextView mTvTitle;
        private TextView mTvTeacher;
        private TextView mTvExperimentDate;
        private TextView mTvExperimentClass;
        private TextView mTvExperimentHeadCount;
        private TextView mTvSeeDevice;
        private TextView mTvFillRecord;

        public CatalogListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_experiment_plan_list);
            mIvMustOrPickTag = $(R.id.ivMustOrPickTag);
            mTvTitle = $(R.id.tvTitle);
            mTvTeacher = $(R.id.tvTeacher);
            mTvExperimentDate = $(R.id.tvExperimentDate);
            mTvExperimentClass = $(R.id.tvExperimentClass);
            mTvExperimentHeadCount = $(R.id.tvExperimentHeadCount);
            mTvSeeDevice = $(R.id.tvSeeDevice);
            mTvFillRecord = $(R.id.tvFillRecord);
        }

        @Override
        public void setData(PlanListBean planListBean) {
            // Chooses the must-do or the pick tag image from the plan's flag.
            if (planListBean.isMustDo()) {
                mIvMustOrPickTag.setImageResource(R.drawable.ic_test_list_must_study);
            } else {
                mIvMustOrPickTag.setImageResource(R.drawable.ic_test_list_pick_study);
            }
            mTvTitle.setText(planListBean.getExperimentName());
            mTvTeacher.setText(planListBean.getTeacherName());
            // Date and time are joined with a space; the head count below reads, for personNum 30
            // and groupNum 6, "30人 / 6组".
            mTvExperimentDate.setText(planListBean.getExperimentYYYYMMDD() + " " + planListBean.getExperimentHHMM());
            mTvExperimentClass.setText(planListBean.getClassLevelName() + planListBean.getClassroom() + "班");
            mTvExperimentHeadCount.setText(planListBean.getPersonNum() + "人 / " + planListBean.getGroupNum() + "组");
            // The record link is shown only when the plan allows recording. Its listener is still
            // set, but a GONE view receives no clicks.
            if (planListBean.isCanDoRecord()) {
                mTvFillRecord.setVisibility(View.VISIBLE);
            } else {
                mTvFillRecord.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a recycled holder opens the plan it
            // currently shows and not an earlier one.
            mTvFillRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExperimentRecordAddOrEditActivity.toRecordAddActivity(getContext(), planListBean);
                }
            });
            mTvSeeDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExperimentDeviceListActivity.toDeviceListActivity(getContext(), planListBean.getExperimentPlanId());
                }
            });
        }
    }

    /**
     * Reloads the list on the main thread when another screen posts this event. Delivery happens
     * only while the fragment is registered, from onCreateView to onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlanListRefreshEvent planListRefreshEvent) {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregistering in onDestroyView. The pair must stay
        // matched, because EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getHint() {
        // Hint text of the search box.
        return "实验名称";
    }

    @Override
    protected String getListJsonKey() {
        // JSON key under which the response holds the list.
        return "data";
    }

    @Override
    protected String getSearchKey() {
        // Request parameter that carries the search text.
        return "experimentName";
    }

}
