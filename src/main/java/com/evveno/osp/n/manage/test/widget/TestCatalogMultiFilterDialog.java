/*
 * A bottom dialog where the user picks one value in each of four groups (section, grade, subject,
 * must/choose): one radio button per group and a single shared option list. currentSelectedIdMap
 * stores the chosen bean for keys 0 to 3, and currentGroupPosition is the group the list is
 * showing. Clicking a group cancels any pending request and loads that group's options through the
 * presenter. The results return to onReuqestDataSuccess, which marks the stored choice, refills
 * the adapter and updates the button titles. Picking an item stores it and clicks the next group,
 * so choices run from section to grade to subject to must/choose. Grade and subject requests send
 * the section id stored under key 0. Confirm passes the map and the group to the listener.
 * Arguments "lastParam" and "lastSelectGroupPosition" restore an earlier state.
 */
package com.evveno.osp.n.manage.test.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evveno.components.widgets.MyRadioGroup;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.request.FilterCatalogGradeRequestParam;
import com.evveno.osp.n.manage.test.entities.request.FilterSubjectRequestParam;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 目录筛选dialog
 */
public class TestCatalogMultiFilterDialog extends DialogFragment {

    @BindView(R.id.rb_section_text)
    RadioButton rbSection;
    @BindView(R.id.rb_section_id)
    TextView tvSectionId;
    @BindView(R.id.rb_grade_text)
    RadioButton rbGrade;
    @BindView(R.id.rb_grade_id)
    TextView tvGradeId;
    @BindView(R.id.rb_subject_text)
    RadioButton rbSubject;
    @BindView(R.id.rb_subject_id)
    TextView tvSubjectId;
    @BindView(R.id.rb_must_or_choose_text)
    RadioButton rbMustOrChoose;
    @BindView(R.id.rb_must_or_choose_text_id)
    TextView tvMustOrChooseId;
    @BindView(R.id.my_radio_group)
    MyRadioGroup mMyRadioGroup;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.btn_confirm)
    Button btnOk;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    private View mRootView;
    private Unbinder unbinder;

    /**
     * Group whose options are listed, 0 section to 3 must/choose; also the key into
     * currentSelectedIdMap for storing and matching a choice.
     */
    private int currentGroupPosition = 0;
    /**
     * The confirm button calls it with no null check, so it has to be set before the dialog can be
     * confirmed.
     */
    private OnConfirmClickListener mOnConfirmClickListener;
    /**
     * Needs a bean under each of keys 0 to 3, because updateTitleGroupText and setDataSelectState
     * read them with get and use the result directly.
     */
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap = new TreeMap<>();
    /**
     * Last list passed to onReuqestDataSuccess; item clicks index into it, so it has to match the
     * adapter's contents and order.
     */
    private List<FilterDialogDataBean> mCurrentDataList;
    private TestCatalogFilterPresenter presenter;

    /**
     * Created in onViewCreated; onReuqestDataSuccess uses it without a check, so lists may arrive
     * only after that.
     */
    RecyclerArrayAdapter<FilterDialogDataBean> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,R.style.FilterDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Applied on each start, once the dialog's window exists.
        resetWindowAttributes(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per view lifecycle and cleared in onDestroyView. Listeners, the
        // presenter and the restored map are set up each time it is built.
        if (mRootView == null) {
            // Runs before the titles are set below, because updateTitleGroupText reads all four
            // keys of the map.
            initOrGetMapFromArgument();

            // A new presenter each time the view is built; onDestroyView cancels its pending
            // request.
            presenter = new TestCatalogFilterPresenter(this);

            // Must run before the dialog gets its content, which happens after onCreateView
            // returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRootView = inflater.inflate(R.layout.fragment_dialog_catalog_list_filter, container,false);
            unbinder = ButterKnife.bind(this, mRootView);
            updateTitleGroupText();

            rbSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is set before the request, because the reply is stored under
                    // whatever group is current when it arrives.
                    currentGroupPosition = 0;
                    requestForSectionData();
                }
            });

            rbGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentGroupPosition = 1;
                    requestForGradeBySection();
                }
            });

            rbSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentGroupPosition = 2;
                    requestForSubjectBySection();
                }
            });

            rbMustOrChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentGroupPosition = 3;
                    // Cancels any pending server request so a late reply cannot replace this local
                    // list or be stored under group 3.
                    presenter.cancelLastRequest();
                    onReuqestDataSuccess(presenter.generateMustOrChooseDataList());
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the live map itself together with the current group, then closes the
                    // dialog.
                    mOnConfirmClickListener.onConfirmClick(currentSelectedIdMap,currentGroupPosition);
                    dismissAllowingStateLoss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });

            setCancelable(true);
        }
        return mRootView;
    }

    /**
     * 初始化或获取map
     */
    private void initOrGetMapFromArgument() {
        // Arguments from an earlier use restore both the map and the open group; without them
        // every group starts on a 全部 bean.
        if (getArguments() != null && getArguments().containsKey("lastParam")){
            // The stored value must be a TreeMap<Integer, FilterDialogDataBean> holding keys 0 to
            // 3, because the map is used as that type.
            currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>)getArguments().get("lastParam");
            currentGroupPosition = getArguments().getInt("lastSelectGroupPosition");
        }else {
            initSelectIdMap();
        }
    }

    /**
     * 初始化上一次选择的map
     * Map中的id属性用于请求数据，titleName属性用于显示
     */
    private void initSelectIdMap() {
        // One default bean per group, under the same keys the radio buttons and
        // currentGroupPosition use.
        currentSelectedIdMap.put(0,generateInitDialogBean(0));
        currentSelectedIdMap.put(1,generateInitDialogBean(1));
        currentSelectedIdMap.put(2,generateInitDialogBean(2));
        currentSelectedIdMap.put(3,generateInitDialogBean(3));
    }

    /**
     * 初始化恢复数据bean/
     * 默认全部选中
     */
    private FilterDialogDataBean generateInitDialogBean(int type) {
        // Matches the presenter's leading entry in name and id, so the default is found by id and
        // marked when a list first loads.
        FilterDialogDataBean bean = new FilterDialogDataBean();
        bean.setName("全部");
        bean.setId("");
        switch (type){
            case 0:
                bean.setTitleName("学段");
                break;
            case 1:
                bean.setTitleName("年级");
                break;
            case 2:
                bean.setTitleName("学科");
                break;
            case 3:
                bean.setTitleName("必/选做");
                break;
        }
        return bean;
    }

    /**
     * 请求学段数据
     */
    private void requestForSectionData(){
        // Sections depend on no earlier choice, so a plain base request is sent.
        presenter.cancelLastRequest();
        BaseRequestParm baseRequestParm = new BaseRequestParm();
        presenter.getCatalogFilterSectionData(baseRequestParm);
    }

    /**
     * 请求相应学段的年级数据
     */
    private void requestForGradeBySection(){
        presenter.cancelLastRequest();
        FilterCatalogGradeRequestParam param = new FilterCatalogGradeRequestParam();
        // Grades are filtered by the section stored under key 0, which may still be the default 全部
        // bean.
        FilterDialogDataBean filterDialogDataBean = currentSelectedIdMap.get(0);
        param.setSectionId(filterDialogDataBean.getId());
        presenter.getCatalogFilterGradeData(param);
    }

    /**
     * 请求相应学段的学科数据
     */
    private void requestForSubjectBySection(){
        presenter.cancelLastRequest();
        FilterSubjectRequestParam param = new FilterSubjectRequestParam();
        // Subjects are filtered by the same stored section as grades, not by the grade choice.
        FilterDialogDataBean filterDialogDataBean = currentSelectedIdMap.get(0);
        param.setSection(filterDialogDataBean.getId());
        presenter.getCatalogFilterSubjectData(param);
    }

    /**
     * 多选框数据请求成功
     */
    public void onReuqestDataSuccess(ArrayList<FilterDialogDataBean> filterData) {
        // Called by the presenter's callbacks and directly for the must/choose list. All three
        // steps use currentGroupPosition as it is at call time.
        mCurrentDataList = filterData;
        setDataSelectState();
        updateRecyclerView();
        updateTitleGroupText();
    }

    /**
     * 更新多选框
     */
    private void updateRecyclerView() {
        mAdapter.clear();
        mAdapter.addAll(mCurrentDataList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置数据是否选中
     * 有选中的判断为选中状态，没有选中的设置第一条为选中状态
     */
    private void setDataSelectState() {
        // Finds the entry whose id equals the stored id. If it is found at index 2, that entry is
        // marked. If no id matches, for example an old grade id after the section changed, index 0
        // is marked instead. The presenter's lists always have an entry at index 0.
        FilterDialogDataBean filterDialogDataBean = currentSelectedIdMap.get(currentGroupPosition);
        String idInMap = filterDialogDataBean.getId();
        boolean isSelect = false;
        for (FilterDialogDataBean entity : mCurrentDataList){
            String selectId = entity.getId();
            if (selectId.equals(idInMap)){
                entity.setSelected(true);
                // Stores the instance from the new list, so the bean the adapter draws as selected
                // is the one confirm hands back.
                currentSelectedIdMap.put(currentGroupPosition,entity);
                isSelect = true;
                break;
            }
        }
        if (!isSelect){
            FilterDialogDataBean bean = mCurrentDataList.get(0);
            bean.setSelected(true);
            currentSelectedIdMap.put(currentGroupPosition,bean);
        }
    }

    /**
     * 更新每组上边的数据
     * 更新文字
     */
    private void updateTitleGroupText() {
        // The button text for each group comes from the titleName of the bean stored for it.
        for (int i = 0; i < 4; i++){
            FilterDialogDataBean filterDialogDataBean = currentSelectedIdMap.get(i);
            String titleName = filterDialogDataBean.getTitleName();
            switch (i){
                case 0:
                    rbSection.setText(titleName);
                    break;
                case 1:
                    rbGrade.setText(titleName);
                    break;
                case 2:
                    rbSubject.setText(titleName);
                    break;
                case 3:
                    rbMustOrChoose.setText(titleName);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(getItemDecoration());
        mAdapter = new ProjectAdapter(getContext());
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setEmptyView(getEmptyView());
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes mCurrentDataList, which updateRecyclerView copied into the
                // adapter in the same order.
                FilterDialogDataBean filterDialogDataBean = mCurrentDataList.get(position);
                currentSelectedIdMap.put(currentGroupPosition,filterDialogDataBean);
                updateTitleGroupText();
                // Moves on to the next group, whose click handler sets the position and loads its
                // list. On the last group the list is rebuilt with fresh, unselected beans, so
                // only the new choice shows as marked.
                switch (currentGroupPosition){
                    case 0:
                        rbGrade.performClick();
                        break;
                    case 1:
                        rbSubject.performClick();
                        break;
                    case 2:
                        rbMustOrChoose.performClick();
                        break;
                    case 3:
                        onReuqestDataSuccess(presenter.generateMustOrChooseDataList());
                        break;
                }
            }
        });
        mAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Retrying the error view asks the adapter to resume loading.
                mAdapter.resumeMore();
            }
        });

        // Runs after the adapter exists, because the click it fires can fill the list at once
        // (must/choose) or later through the presenter.
        restoreSelectGroupState();
    }

    /**
     * Clicks the saved group's button, so opening the dialog loads that group's list with its
     * stored choice marked.
     */
    private void restoreSelectGroupState() {
        switch (currentGroupPosition){
            case 0:
                rbSection.performClick();
                break;
            case 1:
                rbGrade.performClick();
                break;
            case 2:
                rbSubject.performClick();
                break;
            case 3:
                rbMustOrChoose.performClick();
                break;
        }
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The divider is set to 0 dp, drawn after the last item but not around a header or footer.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 0), 0, 0);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        return divider;
    }

    private void resetWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Half the height of the host activity's decor view; for example, 1920 px gives a 960
            // px dialog, at full width.
            wlp.height = getActivityWindowHeight()/2;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is set only after the view has been built.
        if (unbinder != null){
            unbinder.unbind();
        }
        // Clearing the root makes the next onCreateView rebuild, rebind and re-register
        // everything.
        mRootView = null;
        // Stops a pending reply from reaching views that are now unbound.
        presenter.cancelLastRequest();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private int getActivityWindowHeight() {
        return getActivity().getWindow().getDecorView().getHeight();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener mOnOkBtnClickListener) {
        this.mOnConfirmClickListener = mOnOkBtnClickListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses; state loss is allowed because the pause may
        // come during a state save.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected int getEmptyView() {
        return R.layout.view_empty;
    }

    public interface OnConfirmClickListener {
        /**
         * Receives the dialog's own map, keys 0 to 3, and the group that was open at confirm.
         */
        void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap, int currentGroupPosition);
    }

    class ProjectListViewHolder extends BaseViewHolder<FilterDialogDataBean> {

        private TextView mTvName;
        private ImageView mImageView;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_area_layout);
            mTvName = $(R.id.tv_name);
            mImageView = $(R.id.iv_check);
        }

        @Override
        public void setData(FilterDialogDataBean data) {
            // The selected flag is set by setDataSelectState; the selected entry gets the
            // highlight color and the check icon.
            if (data.isSelected()) {
                mTvName.setTextColor(Color.parseColor("#38adff"));
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mTvName.setTextColor(Color.parseColor("#444444"));
                mImageView.setVisibility(View.GONE);
            }
            mTvName.setText(data.getName());
        }
    }

    /**
     * Every view type gets a ProjectListViewHolder, so all entries share one row layout.
     */
    private class ProjectAdapter extends RecyclerArrayAdapter<FilterDialogDataBean> {

        public ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }

}
