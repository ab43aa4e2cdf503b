/*
 * Lists experiment records through the paged loader of LoadMoreFragment, using the URL
 * "/experiment/getRecordList.do" and reading RecordListBean rows from the "data" key. Filters are
 * kept as request parameters set with addParams. "oneselfFlag" comes from the own/whole-school
 * radio buttons and "academicYearId" from a year picker, which a separate year-list request fills.
 * Four more values come from a multi-filter dialog, and "type" is fixed. Each filter change calls
 * onRefresh. A header shows the chosen year and the response's total count, a row tap opens the
 * detail screen, and a RecordListRefreshEvent on the event bus also calls onRefresh.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.event.RecordListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordYearListBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordYearListResponse;
import com.evveno.osp.n.manage.test.entities.response.RecordListBean;
import com.evveno.osp.n.manage.test.presenter.RecordListPresenter;
import com.evveno.osp.n.manage.test.widget.ExperimentRecordMultiFilterDialog;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实验记录列表
 */

public class ExperimentRecordListFragment extends LoadMoreFragment<RecordListBean> {
    private static final String TAG = "ExperimentRecordListFragment";

    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    /**
     * Written to and restored from the saved state under the key "list".
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();
    RecordListPresenter presenter;
    /**
     * Null until the year request succeeds; isYearRequestSuccess treats non-null as success.
     */
    List<FilterRecordYearListBean> yearDataList;
    /**
     * Set when the year picker is requested before the year list has arrived. Then the success
     * callback opens the picker, and the failure callback shows its message.
     */
    boolean wantToAutoShowYeareDialog = false;
    /**
     * -1 means no year index has been chosen yet.
     */
    protected int currentSelectYearIndex = -1;
    /**
     * Last confirmed multi-filter choice, keyed by group index 0 to 3. It is passed back to the
     * dialog as "lastParam" so the dialog reopens with it.
     */
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap;
    private int lastSelectGroupPosition;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        MenuItem miFilter = menu.findItem(R.id.action_filter);
        addDisposable(RxMenuItem.clicks(miFilter).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Closes the soft keyboard before the dialog appears; skipped while the
                        // fragment has no view.
                        if (getView() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        ExperimentRecordMultiFilterDialog filterDialog = new ExperimentRecordMultiFilterDialog();
                        // On the first open, before any confirm, the dialog gets no arguments at
                        // all.
                        if (currentSelectedIdMap != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("lastParam", currentSelectedIdMap);
                            bundle.putInt("lastSelectGroupPosition", lastSelectGroupPosition);
                            filterDialog.setArguments(bundle);
                        }
                        filterDialog.setOnConfirmClickListener(new ExperimentRecordMultiFilterDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedIdMap, int lastSelectGroupPosition) {
                                // Stores a clone so this fragment holds its own map object rather
                                // than the dialog's.
                                currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) selectedIdMap.clone();
                                ExperimentRecordListFragment.this.lastSelectGroupPosition = lastSelectGroupPosition;
                                // Keys 0 to 3 map to section, class level, subject and elective
                                // course type, in that order; all four keys must be present.
                                String sectionId = selectedIdMap.get(0).getId();
                                String baseClassLevelId = selectedIdMap.get(1).getId();
                                String subjectId = selectedIdMap.get(2).getId();
                                String electiveCourserType = selectedIdMap.get(3).getId();

                                addParams("section", sectionId);
                                addParams("baseClasslevelId", baseClassLevelId);
                                addParams("subjectId", subjectId);
                                addParams("electiveCourseType", electiveCourserType);

                                onRefresh();
                            }
                        });
                        // commitAllowingStateLoss lets the add go through even after the state has
                        // been saved, where commit would throw.
                        getChildFragmentManager().beginTransaction().add(filterDialog, ExperimentRecordMultiFilterDialog.class.getSimpleName()).commitAllowingStateLoss();
                    }
                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The default own-records value is put in place before super.onCreate runs.
        addParams("oneselfFlag", "true");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        presenter = new RecordListPresenter(this);
        setHasOptionsMenu(true);
        addViewToIosSearchView(R.layout.experiment_filter_record_list_head);
        // Binds the header's views and handlers against getViewBelowIosSearchView, so it must
        // follow addViewToIosSearchView.
        ButterKnife.bind(this, getViewBelowIosSearchView());
        // Fetching the years at once lets the year label and "academicYearId" be set before the
        // user opens the picker.
        getYearData();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<RecordListBean> getAdapter() {
        return new RecordListAdapter(getContext());
    }

    @Override
    protected String getUrl() {
        // "type" is set to "ORDER" each time the URL is asked for, so it accompanies every list
        // request.
        addParams("type", "ORDER");
        return "/experiment/getRecordList.do";
    }

    @Override
    protected String getListJsonKey() {
        return "data";
    }

    @Override
    protected Class<RecordListBean> getGenericClass() {
        return RecordListBean.class;
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected void onItemClick(RecordListBean bean, int position) {
        ExperimentRecordDetailActivity.toRecordDetailActivity(getActivity(), bean.getExperimentRecordId());
    }

    @Override
    public void onRequestDataSuccess(JsonObject data) {
        super.onRequestDataSuccess(data);
        int totalCount = 0;
        try {
            // The count stays 0 when "total" is absent; for example {"total": 12} shows "共12条".
            // Any exception while reading it, such as a non-numeric value, blanks the label.
            if (data.has("total") && data.get("total") != null) {
                totalCount = data.get("total").getAsInt();
            }
            tvTotalCount.setText("共" + totalCount + "条");

        } catch (Exception e) {
            tvTotalCount.setText("");
        }

    }


    @Override
    protected String getHint() {
        return "实验名称";
    }

    @Override
    protected String getSearchKey() {
        return "experimentName";
    }

    @OnCheckedChanged({R.id.rb_see_self, R.id.rb_see_all_school})
    void onViewCheckChange(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the unchecked event of the other is ignored, so one
        // switch leads to one refresh.
        switch (buttonView.getId()) {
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

    /**
     * @param v 所有view点击事件
     */
    @OnClick({R.id.tvYear})
    void onViewClick(View v) {
        // tvYear is the only click target bound here.
        switch (v.getId()) {
            case R.id.tvYear:
                checkToShowYearDialog((TextView) v);
                break;
        }
    }

    private void getYearData() {
        presenter.getYearList(new BaseRequestParm());
    }

    /**
     * 获取实验记录筛选功能学年列表成功后回调
     */
    public void onRequestYearDataSuccess(FilterRecordYearListResponse<List<FilterRecordYearListBean>> data) {
        // Closes the loading dialog that checkToShowYearDialog may have shown.
        hideLoadingDialog();
        yearDataList = data.getData();
        tvYear.setText(data.getExperimentAcademicYearName());
        // Looks up the server's current year name to find its index. For names ["A","B"] with
        // current "B", the index is 1 and B's id becomes "academicYearId". If no name matches, the
        // label shows the name but no year parameter is set.
        int currentIndex = getYearNames().indexOf(data.getExperimentAcademicYearName());
        if (currentIndex > -1) {
            currentSelectYearIndex = currentIndex;
            addParams("academicYearId", yearDataList.get(currentSelectYearIndex).getAcademicYearId());
        }

        // Completes a picker request that was made while the year list was missing.
        if (wantToAutoShowYeareDialog) {
            checkToShowYearDialog(tvYear);
        }
    }

    /**
     * 获取实验记录筛选功能学年列表失败后回调
     */
    public void onRequestYearDataFail(String message) {
        hideLoadingDialog();
        // The message is shown only if the user asked for the picker; a failed startup request
        // shows nothing.
        if (!TextUtils.isEmpty(message) && wantToAutoShowYeareDialog) {
            ToastUtil.show(getContext(), message);
        }
    }

    private void checkToShowYearDialog(TextView tvYear) {
        // Either opens the picker at once, or shows a loading dialog, remembers the request and
        // fetches again; the year callbacks finish the request.
        if (isYearRequestSuccess()) {
            wantToAutoShowYeareDialog = false;
            showYearPickDialog(tvYear);
        } else {
            wantToAutoShowYeareDialog = true;
            //如果列表数据没有获取到,那么需要弹出提示
            showLoadingDialog();
            getYearData();
        }
    }

    private boolean isYearRequestSuccess() {
        return yearDataList != null;
    }

    private void showYearPickDialog(final TextView tvYear) {
        final List<String> names = getYearNames();
        ListPickerDialog dialog = showPickerDialog(names);
        dialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int position) {
                // The index is stored even for an out-of-range position. In that case the label is
                // cleared, and no parameter change or refresh follows.
                currentSelectYearIndex = position;
                if (names != null && names.size() > position && position > -1) {
                    tvYear.setText(names.get(position));
                } else {
                    tvYear.setText("");
                    return;
                }
                FilterRecordYearListBean bean = yearDataList.get(position);
                addParams("academicYearId", bean.getAcademicYearId());
                onRefresh();
            }
        });
        dialog.show();
    }

    /**
     * Names are in yearDataList order, so index i here matches yearDataList.get(i); yearDataList
     * must be non-null.
     */
    protected List<String> getYearNames() {
        List<String> names = new ArrayList<>();
        for (FilterRecordYearListBean bean : yearDataList) {
            names.add(bean.getAcademicYearName());
        }
        return names;
    }

    private ListPickerDialog showPickerDialog(List<String> names) {
        // Builds the dialog without showing it; showYearPickDialog shows it after attaching the
        // listener.
        WheelPicker wheelPicker = new WheelPicker(getContext());
        wheelPicker.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //选中的默认值设为第一项
        int defaultPosition = 0;
        // The wheel therefore ignores currentSelectYearIndex when it opens.
        wheelPicker.setSelectedItemPosition(defaultPosition);
        wheelPicker.setData(names);

        wheelPicker.setBackgroundColor(Color.WHITE);
        // ARGB values: light grey for ordinary items, opaque black for the selected one.
        wheelPicker.setItemTextColor(0xffA5A5A5);
        wheelPicker.setSelectedItemTextColor(0xff000000);
        wheelPicker.setCurved(false);
        // getDimensionPixelSize already returns whole pixels, so the cast back to int loses
        // nothing.
        float textSize = getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize);
        wheelPicker.setItemTextSize((int) textSize);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.WheelItemSpace);
        wheelPicker.setItemSpace(itemSpace);
        ListPickerDialog dialog = new ListPickerDialog(getContext());

        dialog.setContentView(wheelPicker);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView. The presenter is rebuilt
        // because onDestroyView sets it to null and the fragment may get a new view.
        EventBus.getDefault().register(this);
        if (presenter == null) {
            presenter = new RecordListPresenter(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordListRefreshEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
        onRefresh();
    }

    /**
     * 适配器
     */
    private class RecordListAdapter extends RecyclerArrayAdapter<RecordListBean> {
        RecordListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same holder.
            return new RecordListViewHolder(parent);
        }
    }

    /**
     * 实验记录列表项
     */
    class RecordListViewHolder extends BaseViewHolder<RecordListBean> {
        /**
         * Java runs field initializers after the super constructor, so the item layout passed to
         * super is already inflated when these $ lookups run.
         */
        private ImageView mIvMustOrPickTag = $(R.id.ivMustOrPickTag);
        private TextView mTvTitle = $(R.id.tvTitle);
        private TextView mTvGroup = $(R.id.tvGroup);
        private TextView mTvXueke = $(R.id.tvXueke);
        private TextView tvTestDate = $(R.id.tvTestDate);
        private TextView tvRecordDate = $(R.id.tvRecordDate);

        public RecordListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_test_record_list);
        }

        @Override
        public void setData(RecordListBean bean) {
            // The tag icon marks a must-do experiment or an optional one.
            if (bean.isMustDo()) {
                mIvMustOrPickTag.setImageResource(R.drawable.ic_test_list_must_study);
            } else {
                mIvMustOrPickTag.setImageResource(R.drawable.ic_test_list_pick_study);
            }
            mTvTitle.setText(bean.getExperimentName());

            // For example, type "A", section "B", level "C" and teacher "D" give "A/B/C/D".
            String groupName = bean.getExperimentType() + "/" + bean.getSectionName() +
                    "/" + bean.getClassLevelName() + "/" + bean.getTeacherName();
            mTvGroup.setText(groupName);

            mTvXueke.setText(bean.getSubjectName());

            tvTestDate.setText(bean.getExperimentDateStr());
            tvRecordDate.setText(bean.getRecordDateStr());
        }
    }
}
