/*
 * A bottom-anchored dialog for picking a node in a tree of device types up to four levels deep,
 * loaded one level at a time through HttpUtil.getAllDeviceType with the "uuid" argument and a
 * parent id. Four radio buttons form a breadcrumb: each shows the name picked at its level, and a
 * paired text view holds that level's id, so these views are the selection state that every
 * handler reads and writes. The list below shows the children of the checked level's parent,
 * headed by a "全部" row whose id is that parent id. Tapping a row either drills down, revealing and
 * checking the next level when the row has children, or simply marks it. The confirm button hands
 * the visible levels and the deepest visible id to the registered listener. A "list" argument
 * restores an earlier breadcrumb, and every request goes through one shared observer that each new
 * request cancels.
 */
package com.evveno.osp.n.area;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.evveno.components.helper.ErrorHelper;
import com.evveno.components.widgets.MyRadioGroup;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.area.bean.AreaBean;
import com.common.rxrequest.BaseObserver;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Uses four fixed levels. The ids held for levels 1 to 3 also serve as the parent ids used to list
 * the level below.
 */
public class FilterTypeDialog extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated once and cached. Later calls to onCreateView return it as is, so listeners are
     * attached only the first time.
     */
    private View mRootView;
    /**
     * The checked button in this group decides which level item clicks and pull-to-refresh act on.
     */
    private MyRadioGroup mMyRadioGroup;
    /**
     * Level-1 breadcrumb label. It shows the chosen name, or "类型" when nothing specific is chosen.
     * Levels 2 to 4 follow the same pattern and are set INVISIBLE whenever they are reset.
     */
    private RadioButton mRbType1Text;
    private RadioButton mRbType2Text;
    private RadioButton mRbType3Text;
    private RadioButton mRbType4Text;
    /**
     * Holds the id chosen at level 1 as text, and the other three do the same for their levels.
     * Empty or null means no pick at that level. After a "全部" pick it holds the parent id, which
     * is "-1" at level 1.
     */
    private TextView mRbType1Id;
    private TextView mRbType2Id;
    private TextView mRbType3Id;
    private TextView mRbType4Id;
    /**
     * Receives the confirm result. It must be set before confirm is tapped, since the confirm
     * handler calls it without a null check.
     */
    private OnClickListener mOnClickListener;
    private EasyRecyclerView mRecyclerView;
    /**
     * Both getData overloads store their request here and cancel the stored one first, so a call
     * to either cancels a request started by the other.
     */
    private BaseObserver<AreaBean> mObserver;
    /**
     * Rows for the level being browsed. After a successful non-empty load, the first row is always
     * the added "全部" row.
     */
    RecyclerArrayAdapter<AreaBean.ListBean> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int DEFAULT_TYPE = 0;
        // The local is fixed at 0, so this switch always applies FilterDialogTheme with
        // STYLE_NORMAL. setStyle has to run here, before the dialog is created.
        switch (DEFAULT_TYPE) {
            case 0:
                setStyle(STYLE_NORMAL, R.style.FilterDialogTheme);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window on every start, at a point where the dialog and its window already
        // exist.
        resetWindowAttributes(getDialog());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first call. Later calls reuse the cached view together with its
        // listeners.
        if (mRootView == null) {

            // Must come before the dialog gets its content, which happens after this method
            // returns the view.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRootView = inflater.inflate(R.layout.fragment_dialog_filter_type, container, false);
            Button btnCancel = mRootView.findViewById(R.id.btn_cancel);
            Button btnConfirm = mRootView.findViewById(R.id.btn_confirm);
            mMyRadioGroup = mRootView.findViewById(R.id.my_radio_group);
            mRbType1Text = mRootView.findViewById(R.id.rb_type1_text);
            mRbType2Text = mRootView.findViewById(R.id.rb_type2_text);
            mRbType3Text = mRootView.findViewById(R.id.rb_type3_text);
            mRbType4Text = mRootView.findViewById(R.id.rb_type4_text);
            mRbType1Id = mRootView.findViewById(R.id.rb_type1_id);
            mRbType2Id = mRootView.findViewById(R.id.rb_type2_id);
            mRbType3Id = mRootView.findViewById(R.id.rb_type3_id);
            mRbType4Id = mRootView.findViewById(R.id.rb_type4_id);
            mRecyclerView = mRootView.findViewById(R.id.recyclerView);

            /*RadioButton的点击事件*/
            mRbType1Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shows the root list, the children of "-1", with the current level-1 pick
                    // marked. With no pick, the fallback "-1" equals the "全部" row's id, so that
                    // row is marked.
                    getData("-1", TextUtils.isEmpty(mRbType1Id.getText()) ? "-1" : mRbType1Id.getText().toString());
                }
            });

            mRbType2Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Level 2 lists the children of the level-1 id. An empty level-2 id falls back
                    // to the level-1 id, which is also the "全部" row's id. For example, level-1 id
                    // "12" with level 2 empty gives getData("12", "12"), which marks "全部".
                    getData(mRbType1Id.getText().toString(), TextUtils.isEmpty(mRbType2Id.getText()) ? mRbType1Id.getText().toString() : mRbType2Id.getText().toString());
                }
            });

            mRbType3Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same rule one level down: the parent is level 2's id, and the fallback
                    // selects the "全部" row.
                    getData(mRbType2Id.getText().toString(), TextUtils.isEmpty(mRbType3Id.getText()) ? mRbType2Id.getText().toString() : mRbType3Id.getText().toString());
                }
            });

            mRbType4Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Level 4 lists the children of the level-3 id, and it never drills any
                    // deeper.
                    getData(mRbType3Id.getText().toString(), TextUtils.isEmpty(mRbType4Id.getText()) ? mRbType3Id.getText().toString() : mRbType4Id.getText().toString());
                }
            });

            /*确定按钮的点击事件*/
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    /*将每一级目录的内容(不拼接)都装进实体对象中，去判断是返回一级参数还是多级参数*/
                    ArrayList<AreaBean.ListBean> listBeans = new ArrayList<>();

                    // Collects only visible levels, in order, each as id, label text and checked
                    // flag. Hiding a level always hides every level below it too, so visible
                    // levels run from level 1 downward.
                    if (mRbType1Text.getVisibility() == View.VISIBLE) {
                        listBeans.add(new AreaBean.ListBean(mRbType1Id.getText().toString(), mRbType1Text.getText().toString(), mRbType1Text.isChecked()));
                    }
                    if (mRbType2Text.getVisibility() == View.VISIBLE) {
                        listBeans.add(new AreaBean.ListBean(mRbType2Id.getText().toString(), mRbType2Text.getText().toString(), mRbType2Text.isChecked()));
                    }
                    if (mRbType3Text.getVisibility() == View.VISIBLE) {
                        listBeans.add(new AreaBean.ListBean(mRbType3Id.getText().toString(), mRbType3Text.getText().toString(), mRbType3Text.isChecked()));
                    }
                    if (mRbType4Text.getVisibility() == View.VISIBLE) {
                        listBeans.add(new AreaBean.ListBean(mRbType4Id.getText().toString(), mRbType4Text.getText().toString(), mRbType4Text.isChecked()));
                    }

                    // The list size picks the deepest visible level, whose id becomes the current
                    // id. For example, picking "全部" at level 2 hides levels 3 and 4, giving size 2
                    // and mRbType2Id, which then holds the level-1 id. With size 0 no listener is
                    // called.
                    if (listBeans.size() == 1) {
                        mOnClickListener.onConfirmClick(listBeans, mRbType1Id.getText().toString());
                    } else if (listBeans.size() == 2) {
                        mOnClickListener.onConfirmClick(listBeans, mRbType2Id.getText().toString());
                    } else if (listBeans.size() == 3) {
                        mOnClickListener.onConfirmClick(listBeans, mRbType3Id.getText().toString());
                    } else if (listBeans.size() == 4) {
                        mOnClickListener.onConfirmClick(listBeans, mRbType4Id.getText().toString());
                    }

                    /*取消当前Dialog*/
                    dismissAllowingStateLoss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The state-loss variant lets the dismissal go ahead even after the host has
                    // saved its state.
                    dismissAllowingStateLoss();
                }
            });

            // Lets the back key cancel the dialog.
            setCancelable(true);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(getItemDecoration());
        // The adapter is built here, after onCreateView, so it exists before any request in this
        // method can deliver rows.
        mAdapter = new ProjectAdapter(getContext());
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setEmptyView(getEmptyView());
        // Item clicks act on the checked level. A named row records its name and id there and asks
        // getData for its children. A "全部" row resets that level to the placeholder, stores the
        // row's id (the parent id) and hides every deeper level.
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                switch (mMyRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_type1_text:
                        if (!"全部".equals(mAdapter.getItem(position).getName())) {

                            // For a named row the label becomes the row's name and the id view its
                            // id.
                            mRbType1Text.setText("全部".equals(mAdapter.getItem(position).getName()) ? "类型" : mAdapter.getItem(position).getName());
                            mRbType1Id.setText(mAdapter.getItem(position).getId());
                            // Passes the row id as both the parent and the selection. Its children
                            // are requested, and if there are none the row stays marked. For
                            // example, picking "7" requests the children of "7"; if any come back,
                            // level 2 appears checked with id "7".
                            getData(mAdapter.getItem(position).getId(), R.id.rb_type1_text, mAdapter.getItem(position).getId());
                        } else {
                            // The "全部" row's id is this level's parent, "-1" at level 1, so
                            // storing it records that no specific type is chosen.
                            mRbType1Text.setText("类型");
                            mRbType1Text.setChecked(true);
                            mRbType1Id.setText(mAdapter.getItem(position).getId());
                            mRbType2Text.setVisibility(View.INVISIBLE);
                            mRbType2Text.setText("类型");
                            mRbType2Id.setText(null);
                            mRbType3Text.setVisibility(View.INVISIBLE);
                            mRbType3Text.setText("类型");
                            mRbType3Id.setText(null);
                            mRbType4Text.setVisibility(View.INVISIBLE);
                            mRbType4Text.setText("类型");
                            mRbType4Id.setText(null);

                            // Moves the single selection mark to the tapped row, redrawing only
                            // the rows whose state changes.
                            for (int i = 0; i < mAdapter.getAllData().size(); i++) {
                                if (mAdapter.getItem(i).isSelected()) {
                                    mAdapter.getItem(i).setSelected(false);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                            mAdapter.getItem(position).setSelected(true);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    // Same handling as level 1, one level down; the picks at levels above are
                    // kept.
                    case R.id.rb_type2_text:
                        if (!"全部".equals(mAdapter.getItem(position).getName())) {

                            mRbType2Id.setText(mAdapter.getItem(position).getId());
                            mRbType2Text.setText("全部".equals(mAdapter.getItem(position).getName()) ? "类型" : mAdapter.getItem(position).getName());
                            getData(mAdapter.getItem(position).getId(), R.id.rb_type2_text, mAdapter.getItem(position).getId());
                        } else {
                            mRbType2Id.setText(mAdapter.getItem(position).getId());
                            mRbType2Text.setChecked(true);
                            mRbType2Text.setText("类型");
                            mRbType3Text.setVisibility(View.INVISIBLE);
                            mRbType3Text.setText("类型");
                            mRbType3Id.setText(null);
                            mRbType4Text.setVisibility(View.INVISIBLE);
                            mRbType4Text.setText("类型");
                            mRbType4Id.setText(null);

                            for (int i = 0; i < mAdapter.getAllData().size(); i++) {
                                if (mAdapter.getItem(i).isSelected()) {
                                    mAdapter.getItem(i).setSelected(false);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                            mAdapter.getItem(position).setSelected(true);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    // Same handling again for level 3; only level 4 remains below it to reset or
                    // reveal.
                    case R.id.rb_type3_text:
                        if (!"全部".equals(mAdapter.getItem(position).getName())) {

                            mRbType3Id.setText(mAdapter.getItem(position).getId());
                            mRbType3Text.setText("全部".equals(mAdapter.getItem(position).getName()) ? "类型" : mAdapter.getItem(position).getName());
                            getData(mAdapter.getItem(position).getId(), R.id.rb_type3_text, mAdapter.getItem(position).getId());
                        } else {
                            mRbType3Id.setText(mAdapter.getItem(position).getId());
                            mRbType3Text.setChecked(true);
                            mRbType3Text.setText("类型");
                            mRbType4Text.setVisibility(View.INVISIBLE);
                            mRbType4Text.setText("类型");
                            mRbType4Id.setText(null);

                            for (int i = 0; i < mAdapter.getAllData().size(); i++) {
                                if (mAdapter.getItem(i).isSelected()) {
                                    mAdapter.getItem(i).setSelected(false);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                            mAdapter.getItem(position).setSelected(true);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.rb_type4_text:

                        // Level 4 is the deepest, so any row, "全部" included, is just recorded and
                        // marked with no request. A "全部" pick shows the placeholder and stores the
                        // parent id.
                        mRbType4Text.setText("全部".equals(mAdapter.getItem(position).getName()) ? "类型" : mAdapter.getItem(position).getName());
                        mRbType4Id.setText(mAdapter.getItem(position).getId());

                        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
                            if (mAdapter.getItem(i).isSelected()) {
                                mAdapter.getItem(i).setSelected(false);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                        mAdapter.getItem(position).setSelected(true);
                        mAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });

        /*设置错误视图*/
        mAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {

                mAdapter.resumeMore();
            }
        });

        // Pull-to-refresh calls onRefresh.
        mRecyclerView.setRefreshListener(this);

        // Restores the breadcrumb from the "list" argument, whose entries give id, name and
        // selected flag per level in the shape the confirm button builds. An empty list starts
        // fresh at level 1. Without the argument, no request is made here.
        if (getArguments() != null && getArguments().getParcelableArrayList("list") != null) {
            if (getArguments().getParcelableArrayList("list").size() == 0) {
                // Checks level 1 first so that onRefresh takes its level-1 branch and loads the
                // root with "-1".
                mRbType1Text.setChecked(true);
                onRefresh();
            } else {
                ArrayList<AreaBean.ListBean> listBeans = getArguments().getParcelableArrayList("list");

                // With one level, the root list is loaded and that level's id is marked.
                if (listBeans != null && listBeans.size() == 1) {
                    mRbType1Text.setText(listBeans.get(0).getName());
                    mRbType1Id.setText(listBeans.get(0).getId());
                    mRbType1Text.setChecked(listBeans.get(0).isSelected());

                    getData("-1", listBeans.get(0).getId());
                }
                if (listBeans != null && listBeans.size() == 2) {
                    mRbType1Text.setText(listBeans.get(0).getName());
                    mRbType1Id.setText(listBeans.get(0).getId());
                    mRbType1Text.setChecked(listBeans.get(0).isSelected());
                    mRbType2Text.setVisibility(View.VISIBLE);
                    mRbType2Text.setChecked(listBeans.get(1).isSelected());
                    mRbType2Text.setText(listBeans.get(1).getName());
                    mRbType2Id.setText(listBeans.get(1).getId());
                    // The list shown belongs to the first checked level. Its parent is the level
                    // above's id, or "-1" for level 1, and its own id is marked.
                    if (listBeans.get(0).isSelected()) {
                        getData("-1", listBeans.get(0).getId());
                    } else {
                        getData(listBeans.get(0).getId(), listBeans.get(1).getId());
                    }
                }
                if (listBeans != null && listBeans.size() == 3) {
                    mRbType1Text.setChecked(listBeans.get(0).isSelected());
                    mRbType1Text.setText(listBeans.get(0).getName());
                    mRbType1Id.setText(listBeans.get(0).getId());
                    mRbType2Text.setVisibility(View.VISIBLE);
                    mRbType2Text.setChecked(listBeans.get(1).isSelected());
                    mRbType2Text.setText(listBeans.get(1).getName());
                    mRbType2Id.setText(listBeans.get(1).getId());
                    mRbType3Text.setVisibility(View.VISIBLE);
                    mRbType3Text.setChecked(listBeans.get(2).isSelected());
                    mRbType3Text.setText(listBeans.get(2).getName());
                    mRbType3Id.setText(listBeans.get(2).getId());

                    // For example, ids "3", "8", "15" with level 2 checked call getData("3", "8"):
                    // the children of "3" are listed and "8" is marked. If neither of the first
                    // two is checked, the deepest level's list is shown.
                    if (listBeans.get(0).isSelected()) {
                        getData("-1", listBeans.get(0).getId());
                    } else if (listBeans.get(1).isSelected()) {
                        getData(listBeans.get(0).getId(), listBeans.get(1).getId());
                    } else {
                        getData(listBeans.get(1).getId(), listBeans.get(2).getId());
                    }
                }
                if (listBeans != null && listBeans.size() == 4) {
                    mRbType1Text.setChecked(listBeans.get(0).isSelected());
                    mRbType1Text.setText(listBeans.get(0).getName());
                    mRbType1Id.setText(listBeans.get(0).getId());
                    mRbType2Text.setVisibility(View.VISIBLE);
                    mRbType2Text.setChecked(listBeans.get(1).isSelected());
                    mRbType2Text.setText(listBeans.get(1).getName());
                    mRbType2Id.setText(listBeans.get(1).getId());
                    mRbType3Text.setVisibility(View.VISIBLE);
                    mRbType3Text.setChecked(listBeans.get(2).isSelected());
                    mRbType3Text.setText(listBeans.get(2).getName());
                    mRbType3Id.setText(listBeans.get(2).getId());
                    mRbType4Text.setVisibility(View.VISIBLE);
                    mRbType4Text.setChecked(listBeans.get(3).isSelected());
                    mRbType4Text.setText(listBeans.get(3).getName());
                    mRbType4Id.setText(listBeans.get(3).getId());

                    // Same rule across four levels. When none of the first three is checked, level
                    // 4's list is shown, which is the children of the level-3 id.
                    if (listBeans.get(0).isSelected()) {
                        getData("-1", listBeans.get(0).getId());
                    } else if (listBeans.get(1).isSelected()) {
                        getData(listBeans.get(0).getId(), listBeans.get(1).getId());
                    } else if (listBeans.get(2).isSelected()) {
                        getData(listBeans.get(1).getId(), listBeans.get(2).getId());
                    } else {
                        getData(listBeans.get(2).getId(), listBeans.get(3).getId());
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts the checked level over. That level and every deeper one return to
        // the placeholder, deeper ids are cleared, and the children of the previous level are
        // reloaded. The checked level takes the previous level's id, which the "全部" row carries;
        // at level 1 the id becomes "-1".
        switch (mMyRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_type1_text:

                mRbType1Text.setText("类型");
                mRbType1Id.setText("-1");
                mRbType2Text.setText("类型");
                mRbType2Id.setText(null);
                mRbType2Text.setVisibility(View.INVISIBLE);
                mRbType3Text.setText("类型");
                mRbType3Text.setVisibility(View.INVISIBLE);
                mRbType3Id.setText(null);
                mRbType4Text.setText("类型");
                mRbType4Text.setVisibility(View.INVISIBLE);
                mRbType4Id.setText(null);

                // Type 0 matches no case in getData, so the labels set above stay. A null id means
                // an empty result leaves the list untouched.
                getData("-1", 0, null);
                break;
            case R.id.rb_type2_text:

                mRbType2Text.setText("类型");
                mRbType3Text.setText("类型");
                mRbType3Text.setVisibility(View.INVISIBLE);
                mRbType3Id.setText(null);
                mRbType4Text.setText("类型");
                mRbType4Text.setVisibility(View.INVISIBLE);
                mRbType4Id.setText(null);

                // Level 2's id becomes the level-1 id, the same id the reloaded "全部" row carries,
                // so the id view matches the row that will be marked.
                mRbType2Id.setText(mRbType1Id.getText().toString());
                getData(mRbType1Id.getText().toString(), 0, null);
                break;
            case R.id.rb_type3_text:

                mRbType3Text.setText("类型");
                mRbType4Text.setText("类型");
                mRbType4Text.setVisibility(View.INVISIBLE);
                mRbType4Id.setText(null);

                // Level 3 is restarted the same way, taking level 2's id as its own.
                mRbType3Id.setText(mRbType2Id.getText().toString());
                getData(mRbType2Id.getText().toString(), 0, null);
                break;
            case R.id.rb_type4_text:

                mRbType4Text.setText("类型");
                // Level 4 is restarted the same way, taking level 3's id.
                mRbType4Id.setText(mRbType3Id.getText().toString());
                getData(mRbType3Id.getText().toString(), 0, null);
                break;
        }
    }

    /**
     * 获取数据并选中当前Id对应的条目
     *
     * @param parentId 父级别的Id
     * @param currentId 当前Id
     * */
    private void getData(final String parentId, final String currentId) {

        // Both overloads share this one observer field, so whichever ran last owns the list.
        if (mObserver != null) {
            mObserver.cancel();
        }
        mObserver = new BaseObserver<AreaBean>() {
            @Override
            public void onNext(AreaBean areaBean) {

                // Cleared on any response, so a code other than "0000" or an empty list leaves the
                // list empty.
                mAdapter.clear();

                if ("0000".equals(areaBean.getCode())) {

                    if (areaBean.getList() != null && areaBean.getList().size() > 0) {

                        /*添加全部*/
                        AreaBean.ListBean listBean = new AreaBean.ListBean();
                        // The "全部" row carries the parent id, so a currentId equal to parentId
                        // marks it. This is how the button handlers' fallback for an empty level
                        // id selects "全部".
                        listBean.setId(parentId);
                        listBean.setName("全部");
                        areaBean.getList().add(0, listBean);
                        int initPosition = 0;
                        /*定位到初始位置(上次选中的位置)*/
                        for (int i = 0; i < areaBean.getList().size(); i++) {
                            // currentId must not be null, since equals is called on it. If several
                            // rows match, each is marked and the scroll goes to the last one. With
                            // no match, nothing is marked and the list stays at the top.
                            if (currentId.equals(areaBean.getList().get(i).getId())) {
                                areaBean.getList().get(i).setSelected(true);
                                initPosition = i;
                            }
                        }

                        mAdapter.addAll(areaBean.getList());
                        mRecyclerView.scrollToPosition(initPosition);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // A failure empties the list and shows the error text as a toast.
                mAdapter.clear();
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };

        // Requires a "uuid" argument. The request runs on the io scheduler, and results arrive on
        // the main thread, where the views are touched. Each call cancels and replaces mObserver, and
        // onDestroyView cancels whichever observer was stored last.
        HttpUtil.getInstance().getAllDeviceType(getArguments().getString("uuid"), parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * 获取下级数据的方法
     *
     * 查询有下级时显示下级，没有下级则显示默认选中的全部。
     *
     * @param parentId 父级Id
     * @param type 要选中的类型
     * @param id 选中的Id
     * */
    private void getData(final String parentId, @IdRes final int type, final String id) {

        if (mObserver != null) {
            mObserver.cancel();
        }
        mObserver = new BaseObserver<AreaBean>() {
            @Override
            public void onNext(AreaBean areaBean) {

                // Unlike the two-argument overload, the list is left as it was when the code is
                // not "0000".
                if ("0000".equals(areaBean.getCode())) {

                    // Children found: the level after type is revealed, checked and given id,
                    // which is also the parent of the rows about to be listed. Any levels below it
                    // are reset. Type 0 changes no labels.
                    if (areaBean.getList() != null && areaBean.getList().size() > 0) {

                        /*赋值新值*/
                        switch (type) {
                            case R.id.rb_type1_text:
                                mRbType2Text.setVisibility(View.VISIBLE);
                                mRbType2Text.setText("类型");
                                mRbType2Text.setChecked(true);
                                mRbType2Id.setText(id);
                                mRbType3Text.setVisibility(View.INVISIBLE);
                                mRbType3Text.setText("类型");
                                mRbType3Id.setText(null);
                                mRbType4Text.setVisibility(View.INVISIBLE);
                                mRbType4Id.setText(null);
                                mRbType4Text.setText("类型");
                                break;
                            case R.id.rb_type2_text:
                                mRbType3Text.setVisibility(View.VISIBLE);
                                mRbType3Id.setText(id);
                                mRbType3Text.setText("类型");
                                mRbType3Text.setChecked(true);
                                mRbType4Text.setVisibility(View.INVISIBLE);
                                mRbType4Id.setText(null);
                                mRbType4Text.setText("类型");
                                break;
                            case R.id.rb_type3_text:
                                mRbType4Text.setVisibility(View.VISIBLE);
                                mRbType4Id.setText(id);
                                mRbType4Text.setText("类型");
                                mRbType4Text.setChecked(true);
                                break;
                        }

                        // The list is replaced by the children, with the "全部" row marked, since
                        // nothing at the new level is chosen yet.
                        mAdapter.clear();
                        AreaBean.ListBean listBean = new AreaBean.ListBean();
                        listBean.setId(parentId);
                        listBean.setName("全部");
                        listBean.setSelected(true);
                        areaBean.getList().add(0, listBean);
                        mAdapter.addAll(areaBean.getList());
                    } else {

                        /*如果没有下级，则显示全部(防止在空的时候下拉刷新)*/
                        if (TextUtils.isEmpty(id)) return;

                        /*如果之前有下级类型，则将下级类型设置为默认状态*/
                        switch (type) {
                            // No children: every level below type is hidden, so the tapped level
                            // becomes the deepest one that confirm reports.
                            case R.id.rb_type1_text:
                                mRbType2Text.setVisibility(View.INVISIBLE);
                                mRbType2Text.setText("类型");
                                mRbType3Text.setVisibility(View.INVISIBLE);
                                mRbType3Text.setText("类型");
                                mRbType3Id.setText(null);
                                mRbType4Text.setVisibility(View.INVISIBLE);
                                mRbType4Id.setText(null);
                                mRbType4Text.setText("类型");
                                break;
                            case R.id.rb_type2_text:
                                mRbType3Text.setVisibility(View.INVISIBLE);
                                mRbType3Text.setText("类型");
                                mRbType4Text.setVisibility(View.INVISIBLE);
                                mRbType4Id.setText(null);
                                mRbType4Text.setText("类型");
                                break;
                            case R.id.rb_type3_text:
                                mRbType4Text.setVisibility(View.INVISIBLE);
                                mRbType4Text.setText("类型");
                                break;
                        }

                        /*将没有下级时，只选中自己*/
                        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
                            // The list still holds the tapped level's siblings, so the mark moves
                            // to the row whose id equals id. One full redraw follows the loop.
                            if (mAdapter.getAllData().get(i).isSelected()) {
                                mAdapter.getAllData().get(i).setSelected(false);
                            }
                            if (id.equals(mAdapter.getAllData().get(i).getId())) {
                                mAdapter.getAllData().get(i).setSelected(true);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // A failure empties the list and shows the error text as a toast.
                mAdapter.clear();
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };

        HttpUtil.getInstance().getAllDeviceType(getArguments().getString("uuid"), parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * 要显示的数据类
     */
    class ProjectListViewHolder extends BaseViewHolder<AreaBean.ListBean> {

        /*1.设置文字*/
        private TextView mTvName;
        /*2.设置选中图片*/
        private ImageView mImageView;

        /**
         * Inflates item_area_layout for each row and looks up the name and check views once.
         */
        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_area_layout);

            mTvName = $(R.id.tv_name);
            mImageView = $(R.id.iv_check);
        }

        @Override
        public void setData(final AreaBean.ListBean data) {
            // Both branches set the colour and the icon, because a holder is reused for rows in
            // either state.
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
     * 设置显示数据的类
     */
    private class ProjectAdapter extends RecyclerArrayAdapter<AreaBean.ListBean> {

        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // All rows share one view type and one holder class.
            return new ProjectListViewHolder(parent);
        }
    }

    /**
     * 间隔线
     *
     * @return RecyclerView.ItemDecoration
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 0), 0, 0);
        // Dividers are drawn after the last row too, but not around headers or footers.
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        return itemDecoration;
    }

    /**
     * 空视图
     *
     * @return int
     */
    protected int getEmptyView() {
        // Layout shown when the list has no rows, for example after a failed load.
        return R.layout.view_empty;
    }

    /**
     * 设置Dialog宽高
     *
     * @param dialog 当前Dialog
     */
    private void resetWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            /*显示在底部*/
            window.setGravity(Gravity.BOTTOM);
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width, pinned to the bottom, and half the host activity's decor view height;
            // for example, a 1920 px decor view gives a 960 px dialog.
            layoutParams.height = (getActivityWindowHeight()) / 2;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the most recent request when the views go away.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The dialog does not outlive a pause. The state-loss variant avoids the exception a plain
        // dismiss throws once state is saved.
        dismissAllowingStateLoss();
    }

    /**
     * 获取activity窗口高度
     */
    private int getActivityWindowHeight() {
        // Needs an attached activity, and returns the height of its window's decor view in pixels.
        return getActivity().getWindow().getDecorView().getHeight();
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        this.mOnClickListener = onClickListener;
    }

    /**
     * Callback fired by the confirm button just before the dialog closes.
     */
    public interface OnClickListener {

        /**
         * listBeans holds the visible levels from level 1 down. currentId is the deepest visible
         * level's id, which is a parent id when that level was left at "全部".
         */
        void onConfirmClick(ArrayList<AreaBean.ListBean> listBeans, String currentId);
    }
}
