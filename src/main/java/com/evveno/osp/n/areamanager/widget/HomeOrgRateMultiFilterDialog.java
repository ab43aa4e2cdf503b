/*
 * A bottom-anchored dialog that lets the user pick a section and then a subject. The current pick
 * for each group is kept in a TreeMap keyed 0 for section and 1 for subject. Tapping a group's
 * radio button sets currentGroupPosition and asks the presenter for that group's options. Results
 * come back through onReuqestDataSuccess, which matches the stored pick against the new list and
 * then refreshes the list and the group labels. Choosing a section at once requests subjects for
 * that section's id. Confirm hands the map and the active group to the listener and dismisses the
 * dialog. An earlier state can be restored from the arguments.
 */
package com.evveno.osp.n.areamanager.widget;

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
import com.evveno.osp.n.areamanager.presenter.OrgStatisticFilterPresenter;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.request.FilterSubjectRequestParam;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 首页点击学校覆盖率弹窗，选择筛选条件
 */
public class HomeOrgRateMultiFilterDialog extends DialogFragment {

    /**
     * The view fields below are assigned when ButterKnife.bind runs in onCreateView, and they are
     * set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnOk;
    @BindView(R.id.my_radio_group)
    MyRadioGroup mMyRadioGroup;
    @BindView(R.id.rb_section_text)
    RadioButton rbSection;
    @BindView(R.id.rb_section_id)
    TextView tvSectionId;
    @BindView(R.id.rb_subject_text)
    RadioButton rbSubject;
    @BindView(R.id.rb_subject_id)
    TextView tvSubjectId;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    private View mRootView;
    private Unbinder unbinder;
    private OnConfirmClickListener mOnConfirmClickListener;
    /**
     * The active group, 0 for section and 1 for subject, is used as the key into
     * currentSelectedIdMap, so it must stay one of those two values.
     */
    private int currentGroupPosition = 0;

    /**
     * When built by initSelectIdMap, the map holds keys 0 and 1. A map passed in the arguments
     * needs both keys too, because updateTitleGroupText reads each of them.
     */
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap = new TreeMap<>();
    RecyclerArrayAdapter<FilterDialogDataBean> mAdapter;
    private OrgStatisticFilterPresenter presenter;
    /**
     * Holds the list for the group loaded last. Item clicks index into it by adapter position,
     * which matches because updateRecyclerView fills the adapter from this same list.
     */
    private List<FilterDialogDataBean> mCurrentDataList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for FilterDialogTheme to
        // take effect.
        switch (0) {
            default:
                setStyle(DialogFragment.STYLE_NORMAL, R.style.FilterDialogTheme);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because by then the dialog has a window whose attributes can
        // be changed.
        resetWindowAttributes(getDialog());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a repeated call returns the same view. onDestroyView clears
        // the cache, so the next call rebuilds and rebinds.
        if (mRootView == null) {
            // State is restored first because updateTitleGroupText, called just below, reads both
            // map entries.
            initOrGetMapFromArgument();

            presenter = new OrgStatisticFilterPresenter(this);
            // remove title
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRootView = inflater.inflate(R.layout.fragment_dialog_org_statistic_filter, container, false);
            unbinder = ButterKnife.bind(HomeOrgRateMultiFilterDialog.this, mRootView);
            updateTitleGroupText();
            rbSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group index is set before the request so that the result is matched and
                    // stored under this group's key.
                    currentGroupPosition = 0;
                    requestForSectionData();
                }
            });
            rbSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subjects are requested using whatever section is currently stored under key
                    // 0.
                    currentGroupPosition = 1;
                    requestForSubjectBySection();
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 返回所有数据
                    mOnConfirmClickListener.onConfirmClick(currentSelectedIdMap, currentGroupPosition);
                    // Dismissing while allowing state loss means a click after the state has been
                    // saved does not throw.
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
     * 初始化怎么取决于参数
     */
    private void initOrGetMapFromArgument() {
        if (getArguments() != null && getArguments().containsKey("lastParam")) {
            // The value is cast to TreeMap, so the caller must store that type under this key. A
            // missing group key makes getInt return 0, which selects the section group.
            currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) getArguments().get("lastParam");
            currentGroupPosition = getArguments().getInt("lastSelectGroupPosition");
        } else {
            initSelectIdMap();
        }
    }

    /**
     * 初始化TreeMap
     */
    private void initSelectIdMap() {
        // Each group starts with a placeholder bean that has an empty id, and its title name
        // labels that group's radio button.
        currentSelectedIdMap.put(0, generateInitDialogBean(0));
        currentSelectedIdMap.put(1, generateInitDialogBean(1));
    }

    /**
     * Builds the default entry for one group. Positions other than 0 and 1 get no title name.
     */
    private FilterDialogDataBean generateInitDialogBean(int position) {
        FilterDialogDataBean initBean = new FilterDialogDataBean();
        initBean.setName("全部");
        initBean.setId("");
        switch (position) {
            case 0:
                initBean.setTitleName("学段");
                break;
            case 1:
                initBean.setTitleName("学科");
                break;
        }
        return initBean;
    }

    /**
     * 请求学段筛选数据
     */
    private void requestForSectionData() {
        presenter.cancelLastRequest();
        // The section request sends a BaseRequestParm with no fields set, so the section options
        // never depend on the chosen subject.
        BaseRequestParm param = new BaseRequestParm();
        presenter.getOrgStatisticFilterSectionData(param);
    }

    /**
     * 请求学科数据，以在当前源为学段
     */
    private void requestForSubjectBySection() {
        presenter.cancelLastRequest();
        FilterSubjectRequestParam requestParam = new FilterSubjectRequestParam();
        // Subjects are filtered by the stored section's id. Before any section is picked, this is
        // the placeholder's empty id.
        requestParam.setSection(currentSelectedIdMap.get(0).getId());
        presenter.getOrgStatisticFilterSubjectData(requestParam);
    }

    /**
     * 当为学段或学科请求数据成功时
     *
     * @param filterDialogDataList 数据
     */
    public void onReuqestDataSuccess(ArrayList<FilterDialogDataBean> filterDialogDataList) {
        // Order matters here. The flags and the map entry are fixed first, then the adapter
        // rebinds using those flags, and finally the labels are read from the updated map.
        mCurrentDataList = filterDialogDataList;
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
        // Clears every flag, then marks the first item whose id equals the stored id and puts that
        // list object back into the map. Example: stored id "" and list ids a and b give no match,
        // so item a is selected and stored.
        String currentSelectedId = currentSelectedIdMap.get(currentGroupPosition).getId();
        FilterDialogDataBean dialogDataBean;
        for (FilterDialogDataBean filterDialogDataBeen : mCurrentDataList) {
            filterDialogDataBeen.setSelected(false);
        }
        for (FilterDialogDataBean filterDialogDataBeen : mCurrentDataList) {
            if (filterDialogDataBeen.getId().equals(currentSelectedId)) {
                // 设置选中
                dialogDataBean = filterDialogDataBeen;
                dialogDataBean.setSelected(true);
                currentSelectedIdMap.put(currentGroupPosition, dialogDataBean);
                return;
            }
        }
        // 表示没有找到选中
        dialogDataBean = mCurrentDataList.get(0);
        dialogDataBean.setSelected(true);  // 选中第0个
        currentSelectedIdMap.put(currentGroupPosition, dialogDataBean);
    }

    /**
     * 更新菜单上的组名
     */
    private void updateTitleGroupText() {
        // Each radio button shows the title name stored on its group's current bean, so the label
        // follows the map rather than a fixed text.
        String titleName;
        for (int i = 0; i <= 1; i++) {
            titleName = currentSelectedIdMap.get(i).getTitleName();
            switch (i) {
                case 0:
                    rbSection.setText(titleName);
                    break;
                case 1:
                    rbSubject.setText(titleName);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after binding, and before restoreSelectGroupState starts
        // the first request, whose result needs mAdapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(getItemDecoration());
        mRecyclerView.setAdapterWithProgress(mAdapter = new ProjectAdapter(getContext()));
        mRecyclerView.setEmptyView(getEmptyView());

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mCurrentDataList, which is the list the adapter currently
                // shows.
                FilterDialogDataBean filterDialogDataBean = mCurrentDataList.get(position);
                currentSelectedIdMap.put(currentGroupPosition, filterDialogDataBean);
                switch (currentGroupPosition) {
                    case 0:
                        // Picking a section switches to the subject group and requests subjects
                        // for the new section id. If the old subject's id is not in the new list,
                        // setDataSelectState selects the first subject instead.
                        rbSubject.performClick();
                        break;
                    case 1:
                        // Within the subject group, the selection is re-marked in place and
                        // redrawn without a new request.
                        setDataSelectState();
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                // For a section pick, the subject label keeps the old subject's title until the
                // subject data arrives.
                updateTitleGroupText();
            }
        });
        mAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        // Opens on the restored group, 0 by default, and loads its data by simulating a click on
        // that group's button.
        restoreSelectGroupState();
    }

    private void restoreSelectGroupState() {
        switch (currentGroupPosition) {
            case 0:
                rbSection.performClick();
                break;
            case 1:
                rbSubject.performClick();
                break;
        }
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#efeff4"),
                ConvertUtils.dp2px(getContext(), 0f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        return itemDecoration;
    }

    /**
     * Pins the dialog to the bottom at full width and half the activity's decor view height. For
     * example, a decor view 1920 px tall gives a dialog 960 px tall.
     */
    private void resetWindowAttributes(Dialog dialog) {
        Window w = dialog.getWindow();
        if (null != w) {
            WindowManager.LayoutParams params = w.getAttributes();
            //对齐到屏幕底部
            w.setGravity(Gravity.BOTTOM);
            params.copyFrom(w.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getActivityWindowHeight() / 2;
            w.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never bound any views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing mRootView forces the next onCreateView to inflate and bind again instead of
        // returning a view whose fields are now null.
        mRootView = null;
        presenter.cancelLastRequest();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private int getActivityWindowHeight() {
        return getActivity().getWindow().getDecorView().getHeight();
    }

    /**
     * Must be set before confirm is tapped, because the confirm handler calls it directly.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener l) {
        this.mOnConfirmClickListener = l;
    }

    public interface OnConfirmClickListener {
        /**
         * 点击确定
         *
         * @param selectedIdMap 默认包含2个键的TreeMap<Integer, FilterDialogDataBean>
         * @param groupPosition 当前选中的组
         */
        void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedIdMap, int groupPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the fragment pauses, so it never stays open after the
        // screen is left.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected int getEmptyView() {
        return R.layout.view_empty;
    }

    /**
     * Selected rows get the highlight color and a visible check icon. Other rows get grey text and
     * no icon, so the flags set by setDataSelectState decide how each row looks.
     */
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
     * Every row uses ProjectListViewHolder, and the view type is ignored.
     */
    private class ProjectAdapter extends RecyclerArrayAdapter<FilterDialogDataBean> {

        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }

}
