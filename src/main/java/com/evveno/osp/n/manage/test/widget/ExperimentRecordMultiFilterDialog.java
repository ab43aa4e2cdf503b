/*
 * A dialog fragment anchored to the bottom of the screen lets the user narrow a record list by
 * four chained criteria: section, grade, subject and must-or-optional. It keeps one chosen
 * FilterDialogDataBean per criterion in a TreeMap keyed 0 to 3, taken from the "lastParam"
 * argument or filled with "全部" defaults, and tracks which criterion is open. Clicking a criterion
 * cancels the presenter's previous request and loads that criterion's options. Option lists arrive
 * through onReuqestDataSuccess, which marks the stored choice, refills the list and updates the
 * titles. Picking an item stores it and opens the next criterion, and confirm passes the map and
 * position to the listener.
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
import android.widget.LinearLayout;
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

public class ExperimentRecordMultiFilterDialog extends DialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.btn_confirm)
    Button btnOk;


    @BindView(R.id.llStartTime)
    LinearLayout llStartTime;
    @BindView(R.id.llEndTime)
    LinearLayout llEndTime;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;

    @BindView(R.id.my_radio_group)
    MyRadioGroup mMyRadioGroup;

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

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    RecyclerArrayAdapter<FilterDialogDataBean> mAdapter;

    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Created with this fragment in onCreateView, and must exist before onViewCreated replays the
     * saved group, because every group click goes through it.
     */
    private TestRecordFilterPresenter presenter;

    //当前所处位置
    private int currentGroupPosition = 0;

    //四个选择器位置对应相关选择状态
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap = new TreeMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.FilterDialogTheme;
        setStyle(style, theme);
    }

    @Override
    public void onStart() {
        super.onStart();
        resetWindowAttributes(getDialog());
    }

    /**
     * Cached so that onCreateView sets up and binds only once per view; onDestroyView clears it,
     * so the next view reads the arguments afresh.
     */
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            initOrGetMapFromArgument();
            initLastGroupPosition();
            presenter = new TestRecordFilterPresenter(this);
            // Removes the title bar before inflating, since a window feature has to be requested
            // before content is added.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRootView = inflater.inflate(R.layout.fragment_dialog_record_list_filter, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            rbSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentGroupPosition = 0;
                    // Grade and subject depend on the section, so choosing a new section here and
                    // then a later group sends the newly stored section id.
                    requestForSectionData();
                }
            });
            rbGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentGroupPosition = 1;
                    requestForGradeBySection();
                }
            });
            rbSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentGroupPosition = 2;
                    requestForSubjectBySection();
                }
            });
            rbMustOrChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentGroupPosition = 3;
                    // The must-or-optional options come from the presenter directly rather than
                    // from a request, so the list is filled at once after any pending request is
                    // cancelled.
                    presenter.cancelLastRequest();
                    onReuqestDataSuccess(presenter.generateMustOrChooseDataList());
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the live map, so the receiver sees the choices exactly as they stand
                    // at confirm time, including any default picked by setDataSelectState.
                    mOnConfirmClickListener.onConfirmClick(currentSelectedIdMap, currentGroupPosition);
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
     * 获取当前状态
     */
    private void initOrGetMapFromArgument() {
        if (getArguments() != null && getArguments().containsKey("lastParam")) {
            currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) getArguments().get("lastParam");
        } else {
            initSelectIdMap();
        }
    }

    /**
     * Fills all four slots with "全部" entries titled by criterion, so the titles and id lookups
     * work before any data arrives.
     */
    private void initSelectIdMap() {
        currentSelectedIdMap.put(0, generateInitDialogBean(0));
        currentSelectedIdMap.put(1, generateInitDialogBean(1));
        currentSelectedIdMap.put(2, generateInitDialogBean(2));
        currentSelectedIdMap.put(3, generateInitDialogBean(3));
    }

    private void initLastGroupPosition() {
        // The stored position is expected to be 0 to 3. Without the argument the dialog opens on
        // section.
        if (getArguments() != null && getArguments().containsKey("lastSelectGroupPosition")) {
            currentGroupPosition = getArguments().getInt("lastSelectGroupPosition");
        } else {
            currentGroupPosition = 0;
        }
    }

    /**
     * Builds a placeholder with the name "全部" and an empty id. Its title is the criterion label,
     * which updateTitleGroupText shows until a real choice replaces it. A position outside 0 to 3
     * gets no title.
     */
    private FilterDialogDataBean generateInitDialogBean(int groupPosition) {
        FilterDialogDataBean initBean = new FilterDialogDataBean();
        initBean.setName("全部");
        initBean.setId("");
        switch (groupPosition) {
            case 0:
                initBean.setTitleName("学段");
                break;
            case 1:
                initBean.setTitleName("年级");
                break;
            case 2:
                initBean.setTitleName("学科");
                break;
            case 3:
                initBean.setTitleName("必/选做");
                break;
        }
        return initBean;
    }

    private void requestForSectionData() {
        presenter.cancelLastRequest();
        BaseRequestParm baseRequestParm = new BaseRequestParm();
        presenter.getRecordFilterSectionData(baseRequestParm);
    }

    private void requestForGradeBySection() {
        presenter.cancelLastRequest();
        FilterCatalogGradeRequestParam reuqestParam = new FilterCatalogGradeRequestParam();
        // Grades are requested for the section stored in slot 0. If no section has been picked
        // yet, that is the id of the placeholder.
        reuqestParam.setSectionId(currentSelectedIdMap.get(0).getId());
        presenter.getRecordFilterGradeData(reuqestParam);
    }

    private void requestForSubjectBySection() {
        presenter.cancelLastRequest();
        FilterSubjectRequestParam requestParam = new FilterSubjectRequestParam();
        requestParam.setSection(currentSelectedIdMap.get(0).getId());
        presenter.getRecordFilterSubjectData(requestParam);
    }

    //数据源
    private List<FilterDialogDataBean> mCurrentDataList;

    /**
     * Entry point for each group's option list. The order matters: the selection must be marked
     * before the adapter copies the list, and setDataSelectState may replace the stored bean whose
     * title the last step shows.
     */
    public void onReuqestDataSuccess(ArrayList<FilterDialogDataBean> dataList) {
        mCurrentDataList = dataList;
        setDataSelectState();
        updateRecyclerView();
        updateTitleGroupText();
    }

    /**
     * The adapter is filled from the same list object that item clicks read by position, so the
     * positions in both always match.
     */
    private void updateRecyclerView() {
        mAdapter.clear();
        mAdapter.addAll(mCurrentDataList);
        mAdapter.notifyDataSetChanged();
    }

    //设定当前数据的选中状态，未匹配时默认选中第一项
    private void setDataSelectState() {
        // Example: grade slot holds id "g2" and the new grade list has no "g2"; the loop falls
        // through, the first grade is marked and stored in slot 1 instead. The list must be
        // non-empty for this fallback.
        String selectId = currentSelectedIdMap.get(currentGroupPosition).getId();
        for (FilterDialogDataBean filterDialogDataBean : mCurrentDataList) {
            if (filterDialogDataBean.getId().equals(selectId)) {
                // Only the match is flagged. Beans from a fresh list start unflagged, so at most
                // one row shows as selected.
                filterDialogDataBean.setSelected(true);
                currentSelectedIdMap.put(currentGroupPosition, filterDialogDataBean);
                return;
            }
        }
        FilterDialogDataBean defaultBean = mCurrentDataList.get(0);
        defaultBean.setSelected(true);
        currentSelectedIdMap.put(currentGroupPosition, defaultBean);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views. The adapter must exist before
        // initViewByArgument, because the must-or-optional path fills it synchronously.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(getItemDecoration());
        mAdapter = new ProjectAdapter(getContext());
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setEmptyView(getEmptyView());
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FilterDialogDataBean bean = mCurrentDataList.get(position);
                // The chosen bean is stored in the open slot before moving on, so the next group's
                // request reads it. Section leads to grade, grade to subject, subject to
                // must-or-optional.
                currentSelectedIdMap.put(currentGroupPosition, bean);
                updateTitleGroupText();
                switch (currentGroupPosition) {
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
                        // The last group has no next step, so its list is rebuilt and re-marked,
                        // and the new choice is highlighted.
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
                // Tapping the error view asks the adapter to resume loading more items.
                mAdapter.resumeMore();
            }
        });
        initViewByArgument();
    }

    /**
     * 根据当前状态初始化界面
     */
    private void initViewByArgument() {
        // Titles come first so that the restored group's click, which may fill the list at once,
        // finds the labels already set.
        updateTitleGroupText();//更改group内容
        restoreSelectGroupState();//开始选中对应的的group
    }

    /**
     * 更新各 group 的标题
     */
    private void updateTitleGroupText() {
        // Each radio button shows the title of the bean in its slot, either the placeholder label
        // or whatever the chosen bean carries.
        for (int position = 0; position < 4; position++) {
            String titleName = currentSelectedIdMap.get(position).getTitleName();
            switch (position) {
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

    /**
     * 根据当前状态设置要恢复的 group
     */
    private void restoreSelectGroupState() {
        // Simulating the click reuses the listeners, so the saved group is loaded and marked
        // exactly as a user tap would do it.
        switch (currentGroupPosition) {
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

    protected int getEmptyView() {
        return R.layout.view_empty;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Divider colour #efeff4 with zero padding on both sides; a divider is drawn after the
        // last row but not around headers or footers.
        final DividerDecoration decoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 0), 0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        return decoration;
    }

    private void resetWindowAttributes(Dialog dialog) {
        // Called from onStart, when the dialog window exists, so the size and position apply each
        // time the dialog is shown.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.copyFrom(dialogWindow.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Dividing first truncates: a 1000 px activity window gives 333 * 2 = 666 px, and 1920
            // px gives 1280 px.
            lp.height = getActivityWindowHeight() / 3 * 2;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind matters because a late reply would reach onReuqestDataSuccess,
        // which writes to the radio buttons that unbind nulls.
        presenter.cancelLastRequest();
        if (unbinder != null) {
            unbinder.unbind();
        }
        mRootView = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private int getActivityWindowHeight() {
        // Reads the decor view's measured height, which is 0 until that view has been laid out.
        return getActivity().getWindow().getDecorView().getHeight();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the host pauses. Reopening it starts again from its
        // arguments, not from any state it held.
        dismissAllowingStateLoss();
    }

    public interface OnConfirmClickListener {

        /**
         * Receives the four choices keyed 0 to 3 and the group that was open when confirm was
         * pressed.
         */
        public void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedIdMap, int groupPosition);
    }

    private class ProjectAdapter extends RecyclerArrayAdapter<FilterDialogDataBean> {
        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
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
            // Rows are recycled, so both branches reset the colour and the check icon; otherwise a
            // reused row would keep the previous row's highlight.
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
}
