/*
 * Bottom-anchored filter dialog with four tabs (section, grade, subject, required/optional) over a
 * single option list. A tab click sets currentGroupPosition and asks ExperimentPlanFilterPresenter
 * for that tab's options, or builds the required/optional list locally. Each list comes back
 * through onReuqestDataSuccess, which marks the selected entry, refills the adapter and relabels
 * the tabs. currentSelectedIdMap holds one chosen entry per tab position 0 to 3, is seeded from
 * arguments or with "all" defaults, and is passed with the current tab to the confirm listener.
 * Choosing an option moves to the next tab by clicking it, and the section chosen on tab 0 filters
 * the grade and subject requests.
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

public class ExperimentPlanMultiFilterDialog extends DialogFragment {
    private View mRootView;
    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.my_radio_group)
    MyRadioGroup mMyRadioGroup;
    @BindView(R.id.btn_confirm)
    Button btnOk;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.rb_section_text)
    RadioButton rbSection;
    @BindView(R.id.rb_grade_text)
    RadioButton rbGrade;
    @BindView(R.id.rb_subject_text)
    RadioButton rbSubject;
    @BindView(R.id.rb_must_or_choose_text)
    RadioButton rbMustOrChoose;
    @BindView(R.id.rb_section_id)
    TextView tvSectionId;
    @BindView(R.id.rb_grade_id)
    TextView tvGradeId;
    @BindView(R.id.rb_subject_id)
    TextView tvSubjectId;
    @BindView(R.id.rb_must_or_choose_text_id)
    TextView tvMustOrChooseId;

    /**
     * The list currently in the adapter; onItemClick indexes into it by adapter position, so the
     * two must stay in step.
     */
    private List<FilterDialogDataBean> mCurrentDataList;
    /**
     * Tab whose options are shown, 0 section, 1 grade, 2 subject, 3 required/optional; it is also
     * the key used to read and write currentSelectedIdMap.
     */
    private int currentGroupPosition = 0;
    private ExperimentPlanFilterPresenter presenter;
    /**
     * Must hold keys 0 to 3 before updateTitleGroupText or setDataSelectState run, since both call
     * getTitleName or getId on the entry without a null check.
     */
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap = new TreeMap<>();
    private OnConfirmClickListener mOnConfirmClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style only when called before its dialog is created, which is
        // why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.FilterDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so its size and gravity can be set here.
        resetWindowAttributes(getDialog());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per view lifecycle. onDestroyView clears the cached root, so a
        // later onCreateView runs setup and binding again.
        if (mRootView == null) {
            // Runs before the presenter and before any tab is labelled, because
            // updateTitleGroupText below reads all four map entries.
            initOrGetMapFromArgument();
            presenter = new ExperimentPlanFilterPresenter(this);
            // Window features must be requested before the dialog's content is set, which
            // DialogFragment does only after this method returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRootView = inflater.inflate(R.layout.fragment_dialog_catalog_list_filter, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            updateTitleGroupText();
            rbSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // Drops any pending server load so a late section, grade or subject reply
                    // cannot replace the local required/optional list.
                    presenter.cancelLastRequest();
                    onReuqestDataSuccess(presenter.generateMustOrChooseDataList());
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must be set through setOnConfirmClickListener before confirm is
                    // tapped; it receives the dialog's own map instance and the open tab.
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
     * Restores the selections and open tab passed as "lastParam" and "lastSelectGroupPosition";
     * without "lastParam" every tab starts at "all" and the position stays 0.
     */
    private void initOrGetMapFromArgument() {
        if (getArguments() != null && getArguments().containsKey("lastParam")) {
            currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) getArguments().get("lastParam");
            currentGroupPosition = getArguments().getInt("lastSelectGroupPosition");
        } else {
            initSelectIdMap();
        }
    }

    /**
     * Seeds every tab with an "all" entry whose empty id matches the first entry of any list the
     * presenter returns.
     */
    private void initSelectIdMap() {
        currentSelectedIdMap.put(0, generateInitDialogBean(0));
        currentSelectedIdMap.put(1, generateInitDialogBean(1));
        currentSelectedIdMap.put(2, generateInitDialogBean(2));
        currentSelectedIdMap.put(3, generateInitDialogBean(3));
    }

    /**
     * Same titles per index as the presenter's "all" entry, so a default selection and a loaded
     * "all" entry label the tab alike.
     */
    private FilterDialogDataBean generateInitDialogBean(int index) {
        FilterDialogDataBean dialogDataBean = new FilterDialogDataBean();
        dialogDataBean.setName("全部");
        dialogDataBean.setId("");
        switch (index) {
            case 0:
                dialogDataBean.setTitleName("学段");
                break;
            case 1:
                dialogDataBean.setTitleName("年级");
                break;
            case 2:
                dialogDataBean.setTitleName("学科");
                break;
            case 3:
                dialogDataBean.setTitleName("必/选做");
                break;
        }
        return dialogDataBean;
    }

    private void requestForSectionData() {
        presenter.cancelLastRequest();
        BaseRequestParm parm = new BaseRequestParm();
        presenter.getPlanFilterSectionData(parm);
    }

    private void requestForGradeBySection() {
        presenter.cancelLastRequest();
        FilterCatalogGradeRequestParam filterCatalogGradeRequestParam = new FilterCatalogGradeRequestParam();
        // An empty section id here means no section was chosen, since the "all" entry's id is
        // empty.
        filterCatalogGradeRequestParam.setSectionId(currentSelectedIdMap.get(0).getId());
        presenter.getPlanFilterGradeData(filterCatalogGradeRequestParam);
    }

    private void requestForSubjectBySection() {
        presenter.cancelLastRequest();
        FilterSubjectRequestParam filterSubjectRequestParam = new FilterSubjectRequestParam();
        filterSubjectRequestParam.setSection(currentSelectedIdMap.get(0).getId());
        presenter.getPlanFilterSubjectData(filterSubjectRequestParam);
    }

    /**
     * Called by the presenter and directly for the required/optional tab. The order matters: the
     * selection is resolved first so the adapter shows the checked row, then tabs are relabelled
     * from the updated map.
     */
    public void onReuqestDataSuccess(ArrayList<FilterDialogDataBean> dataList) {
        mCurrentDataList = dataList;
        setDataSelectState();
        updateRecyclerView();
        updateTitleGroupText();
    }


    private void updateRecyclerView() {
        mAdapter.clear();
        mAdapter.addAll(mCurrentDataList);
        mAdapter.notifyDataSetChanged();
    }


    private void setDataSelectState() {
        // Finds the entry whose id equals the stored one for this tab and swaps that list entry
        // into the map; each entry's id must be non-null because equals is called on it.
        String selectId = currentSelectedIdMap.get(currentGroupPosition).getId();
        for (FilterDialogDataBean dataBean : mCurrentDataList) {
            if (dataBean.getId().equals(selectId)) {
                dataBean.setSelected(true);
                currentSelectedIdMap.put(currentGroupPosition, dataBean);
                return;
            }
        }
        // No match, for example a grade id of 7 after switching to a section whose grades lack 7,
        // so the first entry, always the "all" item, becomes the selection.
        FilterDialogDataBean dataBean = mCurrentDataList.get(0);
        dataBean.setSelected(true);
        currentSelectedIdMap.put(currentGroupPosition, dataBean);
    }

    private void updateTitleGroupText() {
        // Each tab label comes from its selected entry's title name, so all four keys must be
        // present.
        for (int i = 0; i < 4; i++) {
            String titleName = currentSelectedIdMap.get(i).getTitleName();
            switch (i) {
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
        // The adapter is created here, after binding, and before restoreSelectGroupState triggers
        // the first load that calls updateRecyclerView.
        mRecyclerView.setAdapterWithProgress(mAdapter = new ProjectAdapter(getContext()));
        mRecyclerView.setEmptyView(getEmptyView());
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mCurrentDataList, which updateRecyclerView copied into the
                // adapter in the same order.
                FilterDialogDataBean selectedDataBean = mCurrentDataList.get(position);
                currentSelectedIdMap.put(currentGroupPosition, selectedDataBean);
                updateTitleGroupText();
                // Selecting in tabs 0 to 2 opens the next tab, which cancels any pending load and
                // fetches that tab's options with the new section filter. The last tab has no next
                // tab, so its list is rebuilt to show the new check mark.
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
                // Tapping the error view asks the adapter to resume its load-more state; no
                // request is resent here.
                mAdapter.resumeMore();
            }
        });
        // Clicking the saved tab loads its options, so the dialog opens on the tab it was closed
        // on.
        restoreSelectGroupState();
    }

    private void restoreSelectGroupState() {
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

    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 0f), 0, 0);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        return dividerDecoration;
    }

    /**
     * Pins the window to the bottom at full width and half the activity's decor height, for
     * example 960 pixels when the decor view is 1920 high.
     */
    private void resetWindowAttributes(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.copyFrom(dialogWindow.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = getActivityWindowHeight() / 2;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        mRootView = null;
        // The presenter's observers call back into the adapter and bound views, so the pending
        // request is cancelled along with the view.
        presenter.cancelLastRequest();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private int getActivityWindowHeight() {
        return getActivity().getWindow().getDecorView().getHeight();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mOnConfirmClickListener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog, so it is never restored in the background.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Assigned in onViewCreated; the presenter callbacks and tab clicks use it only after that
     * point.
     */
    RecyclerArrayAdapter<FilterDialogDataBean> mAdapter;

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
        public void setData(FilterDialogDataBean bean) {
            // The checked row shows in blue with a visible check icon; all others show grey with
            // the icon gone.
            if (bean.isSelected()) {
                mTvName.setTextColor(Color.parseColor("#38adff"));
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mTvName.setTextColor(Color.parseColor("#444444"));
                mImageView.setVisibility(View.GONE);
            }
            mTvName.setText(bean.getName());
        }
    }

    protected int getEmptyView() {
        return R.layout.view_empty;
    }

    /**
     * Receives the per-tab selections keyed 0 to 3 and the tab open when confirm was tapped.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedIdMap, int selectdGroupPosition);
    }
}
