/*
 * A dialog lets the user pick a first-tab option and then drill down through three levels of areas
 * fetched from the server, returning the chosen path to an OnClickListener. The "type" argument
 * decides which fixed set of first-tab options is shown. Four radio buttons act as tabs, and a
 * TextView paired with each keeps the id chosen at that level. The shared recycler list always
 * shows the options of the checked tab. Picking an item writes its name and id into its tab, then
 * getData requests that item's children through HttpUtil.getArea and, if any come back, reveals
 * and checks the next tab. Only one request is live at a time through mObserver, and the dialog
 * can rebuild its tabs from an earlier result passed in the "list" argument.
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
 * Arguments read here: "type" picks the first tab's label and options, "state" marks the option
 * selected at start, "list" is an earlier onConfirmClick list to restore, and "uuid" is sent with
 * every area request.
 */
public class MultiFilterAreaDialog extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mRootView;//总布局
    private EasyRecyclerView mRecyclerView;
    /**
     * Shared adapter for all four tabs; its contents are replaced whenever the checked tab changes
     * or a request returns. It is created in onViewCreated, so the click handlers wired in
     * onCreateView rely on it existing by the time they fire.
     */
    RecyclerArrayAdapter<AreaBean.ListBean> mAdapter;

    /**
     * The single outstanding area request; each getData cancels the previous one before
     * subscribing, so a slow response for an earlier tab cannot replace the list for the current
     * one.
     */
    private BaseObserver<AreaBean> mObserver;
    /**
     * Receives the confirmed path; the confirm button calls it directly, so it has to be set
     * before the user can press that button.
     */
    private OnClickListener mOnClickListener;

    private MyRadioGroup mMyRadioGroup;
    private RadioButton mRbStateText;
    private RadioButton mRbProvinceText;
    private RadioButton mRbCityText;
    private RadioButton mRbCountyText;

    /**
     * Each TextView holds the id chosen at the matching level and is read back as text when
     * building requests and the result; empty text means nothing has been chosen at that level
     * yet.
     */
    private TextView mRbStateId;
    private TextView mRbProvinceId;
    private TextView mRbCityId;
    private TextView mRbCountyId;
    
    /**
     * Options for the first tab, built locally in onViewCreated from the "type" argument rather
     * than fetched; entry 0 is the "全部" option with an empty id.
     */
    private ArrayList<AreaBean.ListBean> mStateBeen = new ArrayList<>();

    public interface OnClickListener {
        /**
         * areaBeen holds the first-tab entry followed by each visible level in the order province,
         * city, county. areaId is the deepest stored id, or "-1" when only province is shown.
         * stateName is the first-tab id, or "" when none is set.
         */
        void onConfirmClick(ArrayList<AreaBean.ListBean> areaBeen, String areaId, String stateName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int requestCode = 0;
        switch (requestCode) {
            case 0:
                setStyle(STYLE_NORMAL, R.style.FilterDialogTheme);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resetWindowAttributes(getDialog());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, so views are looked up and listeners attached only
        // on the first inflation; later calls return the same view.
        if (mRootView == null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRootView = inflater.inflate(R.layout.fragment_dialog_multi_filter_area, container, false);

            Button btnCancel = (Button) mRootView.findViewById(R.id.btn_cancel);
            Button btnConfirm = (Button) mRootView.findViewById(R.id.btn_confirm);

            mMyRadioGroup = (MyRadioGroup) mRootView.findViewById(R.id.my_radio_group);
            mRbProvinceText = (RadioButton) mRootView.findViewById(R.id.rb_province_text);
            mRbStateText = (RadioButton) mRootView.findViewById(R.id.rb_state_text);
            mRbCityText = (RadioButton) mRootView.findViewById(R.id.rb_city_text);
            mRbCountyText = (RadioButton) mRootView.findViewById(R.id.rb_county_text);

            mRbStateId = (TextView) mRootView.findViewById(R.id.rb_state_id);
            mRbProvinceId = (TextView) mRootView.findViewById(R.id.rb_province_id);
            mRbCityId = (TextView) mRootView.findViewById(R.id.rb_city_id);
            mRbCountyId = (TextView) mRootView.findViewById(R.id.rb_county_id);

            mRecyclerView = (EasyRecyclerView) mRootView.findViewById(R.id.recyclerView);

            mRbProvinceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Province tab: load the top level (parent "-1") and highlight the saved
                    // province id. With none saved, "-1" matches the leading 全部 entry, because
                    // that entry is given the parent id.
                    getData("-1", TextUtils.isEmpty(mRbProvinceId.getText()) ? "-1" : mRbProvinceId.getText().toString());
                }
            });
            mRbCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // City tab: load the stored province's children. With no city stored, the
                    // province id is used as the current id, which matches the leading entry
                    // created with that same id. Example: province "11" and an empty city give
                    // getData("11", "11"), and the first row is highlighted.
                    getData(mRbProvinceId.getText().toString(), TextUtils.isEmpty(mRbCityId.getText()) ? mRbProvinceId.getText().toString() : mRbCityId.getText().toString());
                }
            });
            mRbCountyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // County tab works the same way one level down, with the city id as parent and
                    // as the fallback current id.
                    getData(mRbCityId.getText().toString(), TextUtils.isEmpty(mRbCountyId.getText()) ? mRbCityId.getText().toString() : mRbCountyId.getText().toString());
                }
            });
            mRbStateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first tab needs no request; it shows the local options and scrolls to
                    // the selected one, or to the last of them if several are marked.
                    mAdapter.clear();
                    mAdapter.addAll(mStateBeen);
                    for (int i = 0; i < mStateBeen.size(); i++) {
                        if (mStateBeen.get(i).isSelected()){
                            mRecyclerView.scrollToPosition(i);
                        }
                    }
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<AreaBean.ListBean> list = new ArrayList<>();
                    // The first-tab entry is always added; each later level is added only while
                    // its tab is visible, so the list length tells how deep the selection goes.
                    list.add(new AreaBean.ListBean(mRbStateId.getText().toString(), mRbStateText.getText().toString(), mRbStateText.isChecked()));
                    if (mRbProvinceText.getVisibility() == View.VISIBLE) {
                        list.add(new AreaBean.ListBean(mRbProvinceId.getText().toString(), mRbProvinceText.getText().toString(), mRbProvinceText.isChecked()));
                    }
                    if (mRbCityText.getVisibility() == View.VISIBLE) {
                        list.add(new AreaBean.ListBean(mRbCityId.getText().toString(), mRbCityText.getText().toString(), mRbCityText.isChecked()));
                    }
                    if (mRbCountyText.getVisibility() == View.VISIBLE) {
                        list.add(new AreaBean.ListBean(mRbCountyId.getText().toString(), mRbCountyText.getText().toString(), mRbCountyText.isChecked()));
                    }
                    // Length 2 means province is the deepest shown level, which is reported with
                    // area id "-1"; lengths 3 and 4 report the stored city or county id. Example:
                    // first tab plus province "11" plus city "1101" gives size 3 and areaId
                    // "1101".
                    if (list.size() == 2) {
                        mOnClickListener.onConfirmClick(list, "-1", TextUtils.isEmpty(mRbStateId.getText()) ? "" : mRbStateId.getText().toString());
                    } else if (list.size() == 3) {
                        mOnClickListener.onConfirmClick(list, mRbCityId.getText().toString(), TextUtils.isEmpty(mRbStateId.getText()) ? "" : mRbStateId.getText().toString());
                    } else if (list.size() == 4) {
                        mOnClickListener.onConfirmClick(list, mRbCountyId.getText().toString(), TextUtils.isEmpty(mRbStateId.getText()) ? "" : mRbStateId.getText().toString());
                    }
                    // dismissAllowingStateLoss lets this close the dialog even if the host has
                    // already saved its state.
                    dismissAllowingStateLoss();
                }
            });

            // Cancel closes the dialog without calling the listener.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
            setCancelable(true);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(getItemDecoration());
        // The adapter shows a progress view until data arrives; the empty layout comes from
        // getEmptyView.
        mRecyclerView.setAdapterWithProgress(mAdapter = new ProjectAdapter(getContext()));
        mRecyclerView.setEmptyView(getEmptyView());
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The click is interpreted by the checked tab, since the list always holds that
                // tab's options.
                switch (mMyRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_province_text:
                        // Choosing a real province stores its name and id, then requests its
                        // children; the three-argument getData reveals the city tab only if
                        // children exist, and otherwise just highlights this row.
                        if (!"全部".equals(mAdapter.getItem(i).getName())) {
                            mRbProvinceText.setText("全部".equals(mAdapter.getItem(i).getName()) ? "省份" :
                                    mAdapter.getItem(i).getName());
                            mRbProvinceId.setText(mAdapter.getItem(i).getId());
                            getData(mAdapter.getItem(i).getId(), R.id.rb_province_text, mAdapter.getItem(i).getId());
                        }
                        else {
                            // Choosing 全部 at province level hides and clears the city and county
                            // tabs and only highlights this row; its id is the parent id, "-1" at
                            // the top level.
                            mRbProvinceText.setText("省份");
                            mRbProvinceText.setChecked(true);
                            mRbProvinceId.setText(mAdapter.getItem(i).getId());
                            mRbCityText.setVisibility(View.INVISIBLE);
                            mRbCityText.setText("城市");
                            mRbCityId.setText(null);
                            mRbCountyText.setVisibility(View.INVISIBLE);
                            mRbCountyId.setText(null);
                            // The old highlight is cleared before the new row is marked, leaving
                            // one highlighted row in the list.
                            for (int j = 0; j < mAdapter.getAllData().size(); j++) {
                                if (mAdapter.getItem(j).isSelected()) {
                                    mAdapter.getItem(j).setSelected(false);
                                    mAdapter.notifyItemChanged(j);
                                }
                            }
                            mAdapter.getItem(i).setSelected(true);
                            mAdapter.notifyItemChanged(i);
                        }
                        break;
                    case R.id.rb_city_text:
                        // For a real city, the county tab is hidden and its id cleared before the
                        // request; getData shows the tab again only if the city has children.
                        if (!"全部".equals(mAdapter.getItem(i).getName())) {
                            mRbCityId.setText(mAdapter.getItem(i).getId());
                            mRbCityText.setText("全部".equals(mAdapter.getItem(i).getName()) ? "城市" :
                                    mAdapter.getItem(i).getName());
                            mRbCountyText.setVisibility(View.INVISIBLE);
                            mRbCountyId.setText(null);
                            getData(mAdapter.getItem(i).getId(), R.id.rb_city_text, mAdapter.getItem(i).getId());
                        }
                        else {
                            // Choosing 全部 here stores the province id as the city id, because the
                            // leading entry carries its parent's id, and resets the county tab.
                            mRbCityId.setText(mAdapter.getItem(i).getId());
                            mRbCityText.setChecked(true);
                            mRbCityText.setText("城市");
                            mRbCountyText.setVisibility(View.INVISIBLE);
                            mRbCountyText.setText("区县");
                            mRbCountyId.setText(null);
                            for (int j = 0; j < mAdapter.getAllData().size(); j++) {
                                if (mAdapter.getItem(j).isSelected()) {
                                    mAdapter.getItem(j).setSelected(false);
                                    mAdapter.notifyItemChanged(j);
                                }
                            }
                            mAdapter.getItem(i).setSelected(true);
                            mAdapter.notifyItemChanged(i);
                        }
                        break;
                    case R.id.rb_county_text:
                        // County is the last level, so a choice only stores its name and id and no
                        // request follows; picking 全部 stores the city id and restores the label
                        // 区县.
                        mRbCountyText.setText("全部".equals(mAdapter.getItem(i).getName()) ? "区县" :
                                mAdapter.getItem(i).getName());
                        mRbCountyId.setText(mAdapter.getItem(i).getId());
                        for (int j = 0; j < mAdapter.getAllData().size(); j++) {
                            if (mAdapter.getItem(j).isSelected()) {
                                mAdapter.getItem(j).setSelected(false);
                                mAdapter.notifyItemChanged(j);
                            }
                        }
                        mAdapter.getItem(i).setSelected(true);
                        mAdapter.notifyItemChanged(i);
                        break;
                    case R.id.rb_state_text:
                        // A real first-tab option is stored and highlighted, then the view moves
                        // to the province tab. setChecked does not fire that tab's click listener,
                        // so the province list is requested here. With no saved province, the call
                        // with idRes 0 loads the top level without touching other tabs; otherwise
                        // the saved province is highlighted.
                        if (!"全部".equals(mAdapter.getItem(i).getName())) {
                            mRbStateId.setText(mAdapter.getItem(i).getId());
                            mRbStateText.setText(mAdapter.getItem(i).getName());
                            for (int j = 0; j < mAdapter.getAllData().size(); j++) {
                                if (mAdapter.getItem(j).isSelected()) {
                                    mAdapter.getItem(j).setSelected(false);
                                    mAdapter.notifyItemChanged(j);
                                }
                            }
                            mAdapter.getItem(i).setSelected(true);
                            mAdapter.notifyItemChanged(i);
                            mRbProvinceText.setChecked(true);
                            if (TextUtils.isEmpty(mRbProvinceId.getText())){
                                getData("-1", 0 ,null);
                            }else 
                                getData("-1", mRbProvinceId.getText().toString());
                        }
                        else {
                            // Choosing 全部 in the first tab resets its label and clears its id via
                            // initState.
                            initState();
                            for (int j = 0; j < mAdapter.getAllData().size(); j++) {
                                if (mAdapter.getItem(j).isSelected()) {
                                    mAdapter.getItem(j).setSelected(false);
                                    mAdapter.notifyItemChanged(j);
                                }
                            }
                            mAdapter.getItem(i).setSelected(true);
                            mAdapter.notifyItemChanged(i);
                        }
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
                // Tapping the error view asks the adapter to resume loading.
                mAdapter.resumeMore();
            }
        });
        // Pull-to-refresh calls onRefresh.
        mRecyclerView.setRefreshListener(this);
        // Each option uses its name as its id except the leading 全部 entry, whose id is empty. An
        // option starts selected when it equals the "state" argument. A type matching no case
        // leaves mStateBeen empty.
        switch (getArguments().getString("type", "")) {
            case "after":
                mRbStateText.setText("状态");
                mStateBeen.add(new AreaBean.ListBean("", "全部", "".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("客户来电", "客户来电", "客户来电".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("派工流程", "派工流程", "派工流程".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("任务分配", "任务分配", "任务分配".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("上门维修", "上门维修", "上门维修".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("问题解决", "问题解决", "问题解决".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("售后回访", "售后回访", "售后回访".equals(getArguments().getString("state"))));
                break;
            case "supplier":
                mRbStateText.setText("类别");
                mStateBeen.add(new AreaBean.ListBean("", "全部", "".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("材料", "材料", "材料".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("餐饮", "餐饮", "餐饮".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("住宿", "住宿", "住宿".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("交通", "交通", "交通".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("其他", "其他", "其他".equals(getArguments().getString("state"))));
                break;
            case "intergrators":
                mRbStateText.setText("资质");
                mStateBeen.add(new AreaBean.ListBean("", "全部", "".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("特一级资质", "特一级资质", "特一级资质".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("一级资质", "一级资质", "一级资质".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("二级资质", "二级资质", "二级资质".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("三级资质", "三级资质", "三级资质".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("四级资质", "四级资质", "四级资质".equals(getArguments().getString("state"))));
                mStateBeen.add(new AreaBean.ListBean("普通提供商", "普通提供商", "普通提供商".equals(getArguments().getString("state"))));
                break;
        }
        // An empty list opens on the first tab with its options. Lengths 2 to 4 refill the tabs in
        // the same order that onConfirmClick produced them.
        if (getArguments() != null && getArguments().getParcelableArrayList("list") != null) {
            if (getArguments().getParcelableArrayList("list").size() == 0) {
                mRbStateText.setChecked(true);
                mAdapter.clear();
                mAdapter.addAll(mStateBeen);
            } else {
                // Each restored tab takes its checked state, label and stored id from the matching
                // entry.
                ArrayList<AreaBean.ListBean> list = getArguments().getParcelableArrayList("list");
                if (list != null && list.size() == 2) {
                    mRbStateText.setChecked(list.get(0).isSelected());
                    mRbStateText.setText(list.get(0).getName());
                    mRbStateId.setText(list.get(0).getId());
                    mRbProvinceText.setChecked(list.get(1).isSelected());
                    mRbProvinceText.setText(list.get(1).getName());
                    mRbProvinceId.setText(list.get(1).getId());
                    // The list content follows whichever tab was checked at confirm time: the
                    // first tab shows local options, the province tab reloads the top level, and a
                    // deeper tab reloads its parent's children with its own id highlighted.
                    if (list.get(0).isSelected()) {
                        mAdapter.addAll(mStateBeen);
                    } else {
                        getData("-1", list.get(1).getId());
                    }
                }
                if (list != null && list.size() == 3) {
                    mRbStateText.setChecked(list.get(0).isSelected());
                    mRbStateText.setText(list.get(0).getName());
                    mRbStateId.setText(list.get(0).getId());
                    mRbProvinceText.setChecked(list.get(1).isSelected());
                    mRbProvinceText.setText(list.get(1).getName());
                    mRbProvinceId.setText(list.get(1).getId());
                    mRbCityText.setVisibility(View.VISIBLE);
                    mRbCityText.setChecked(list.get(2).isSelected());
                    mRbCityText.setText(list.get(2).getName());
                    mRbCityId.setText(list.get(2).getId());
                    if (list.get(0).isSelected()) {
                        mAdapter.addAll(mStateBeen);
                    } else if (list.get(1).isSelected()) {
                        getData("-1", list.get(1).getId());
                    } else {
                        getData(list.get(1).getId(), list.get(2).getId());
                    }
                }
                if (list != null && list.size() == 4) {
                    mRbStateText.setChecked(list.get(0).isSelected());
                    mRbStateText.setText(list.get(0).getName());
                    mRbStateId.setText(list.get(0).getId());
                    mRbProvinceText.setChecked(list.get(1).isSelected());
                    mRbProvinceText.setText(list.get(1).getName());
                    mRbProvinceId.setText(list.get(1).getId());
                    mRbCityText.setVisibility(View.VISIBLE);
                    mRbCityText.setChecked(list.get(2).isSelected());
                    mRbCityText.setText(list.get(2).getName());
                    mRbCityId.setText(list.get(2).getId());
                    mRbCountyText.setVisibility(View.VISIBLE);
                    mRbCountyText.setChecked(list.get(3).isSelected());
                    mRbCountyText.setText(list.get(3).getName());
                    mRbCountyId.setText(list.get(3).getId());
                    // Example: a size-4 entry with the county checked calls getData(cityId,
                    // countyId), listing the city's counties with the saved county highlighted.
                    if (list.get(0).isSelected()) {
                        mAdapter.addAll(mStateBeen);
                    } else if (list.get(1).isSelected()) {
                        getData("-1", list.get(1).getId());
                    } else if (list.get(2).isSelected()) {
                        getData(list.get(1).getId(), list.get(2).getId());
                    } else {
                        getData(list.get(2).getId(), list.get(3).getId());
                    }

                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh resets the checked tab and each tab below it, then reloads that tab's options
        // from scratch.
        switch (mMyRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_province_text:
                // Province refresh returns to the top level: id "-1", with city and county hidden
                // and cleared. idRes 0 means the reload changes no tab, and the new leading 全部
                // entry comes back selected.
                mRbProvinceText.setText("省份");
                mRbProvinceId.setText("-1");
                mRbCityText.setText("城市");
                mRbCityId.setText(null);
                mRbCityText.setVisibility(View.INVISIBLE);
                mRbCountyText.setText("区县");
                mRbCountyText.setVisibility(View.INVISIBLE);
                mRbCountyId.setText(null);
                getData("-1", 0, null);
                break;
            case R.id.rb_city_text:
                mRbCityText.setText("城市");
                // City refresh stores the province id as the city id, which is how a 全部 choice at
                // this level is recorded, then reloads the province's children.
                mRbCityId.setText(mRbProvinceId.getText().toString());
                mRbCountyText.setText("区县");
                mRbCountyText.setVisibility(View.INVISIBLE);
                mRbCountyId.setText(null);
                getData(mRbProvinceId.getText().toString(), 0, null);
                break;
            case R.id.rb_county_text:
                mRbCountyText.setText("区县");
                // County refresh likewise records the city id and reloads the city's children.
                mRbCountyId.setText(mRbCityId.getText().toString());
                getData(mRbCityId.getText().toString(), 0, null);
                break;
            case R.id.rb_state_text:
                // The first tab resets to its leading 全部 option, so mStateBeen must hold at least
                // one entry here.
                mAdapter.clear();
                for (int i = 0; i < mStateBeen.size(); i++) {
                    if (mStateBeen.get(i).isSelected()) {
                        mStateBeen.get(i).setSelected(false);
                    }
                }
                mStateBeen.get(0).setSelected(true);
                mAdapter.addAll(mStateBeen);
                initState();
                break;
        }
    }

    /**
     * Restores the first tab's default label for the current type and clears its id, so the
     * confirm result then reports an empty stateName.
     */
    private void initState() {
        switch (getArguments().getString("type", "")) {
            case "after":
                mRbStateText.setText("状态");
                mRbStateId.setText("");
                break;
            case "supplier":
                mRbStateText.setText("类别");
                mRbStateId.setText("");
                break;
            case "intergrators":
                mRbStateText.setText("资质");
                mRbStateId.setText("");
                break;
        }
    }

    /**
     * Row view used for every tab: the item name plus a check icon.
     */
    class ProjectListViewHolder extends BaseViewHolder<AreaBean.ListBean> {
        private TextView mTvName;
        ImageView mImageView;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_area_layout);
            mTvName = $(R.id.tv_name);
            mImageView = $(R.id.iv_check);
        }

        @Override
        public void setData(AreaBean.ListBean data) {
            // Selected rows are tinted and show the check icon; other rows hide it with GONE, so
            // it takes no space.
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

    private class ProjectAdapter extends RecyclerArrayAdapter<AreaBean.ListBean> {

        public ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }

    /**
     * Loads parentId's children after the user chose row id at level idRes. With children, the
     * next tab is revealed and checked, and the list becomes a selected 全部 entry (id parentId)
     * followed by the children. With none, the list stays and only the row whose id equals id is
     * highlighted. idRes 0 matches no case and only replaces the list.
     */
    private void getData(final String parentId, @IdRes final int idRes, final String id) {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mObserver = new BaseObserver<AreaBean>() {
            @Override
            public void onNext(AreaBean areaBean) {
                if (areaBean.getList() != null && areaBean.getList().size() > 0) {
                    switch (idRes) {
                        case R.id.rb_province_text:
                            mRbCityText.setVisibility(View.VISIBLE);
                            mRbCityText.setText("城市");
                            mRbCityText.setChecked(true);
                            // The newly shown tab stores the parent id until a child is picked,
                            // matching the leading 全部 entry.
                            mRbCityId.setText(id);
                            mRbCountyText.setVisibility(View.INVISIBLE);
                            mRbCountyId.setText(null);
                            break;
                        case R.id.rb_city_text:
                            mRbCountyText.setVisibility(View.VISIBLE);
                            mRbCountyId.setText(id);
                            mRbCountyText.setText("区县");
                            mRbCountyText.setChecked(true);
                            break;
                    }
                    mAdapter.clear();
                    AreaBean.ListBean listBean = new AreaBean.ListBean();
                    listBean.setId(parentId);
                    listBean.setName("全部");
                    listBean.setSelected(true);
                    // The extra entry is inserted at index 0 of the response list itself before
                    // that list is handed to the adapter.
                    areaBean.getList().add(0, listBean);
                    mAdapter.addAll(areaBean.getList());
                } else {
                    // Without an id there is nothing to highlight, so an empty response then
                    // leaves the list untouched.
                    if (TextUtils.isEmpty(id))
                        return;
                    // Example: choosing city "1101", which has no counties, keeps the city list
                    // and moves the highlight to the row with id "1101".
                    for (int i = 0; i < mAdapter.getAllData().size(); i++) {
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

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list is emptied and the message from ErrorHelper is shown as a
                // toast.
                mAdapter.clear();
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        HttpUtil.getInstance().getArea(getArguments().getString("uuid"), parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * Reloads one tab's options under parentId and highlights currentId, without changing any tab.
     * The list is cleared first, so a response whose code is not "0000" or which has no items
     * leaves it empty. The leading 全部 entry gets id parentId, so passing parentId as currentId
     * highlights it. The view scrolls to the last matching row, or to the top when nothing
     * matches.
     */
    private void getData(final String parentId, final String currentId) {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mObserver = new BaseObserver<AreaBean>() {
            @Override
            public void onNext(AreaBean areaBean) {
                int position = 0;
                mAdapter.clear();
                if ("0000".equals(areaBean.getCode())
                        && areaBean.getList() != null && areaBean.getList().size() > 0) {
                    AreaBean.ListBean listBean = new AreaBean.ListBean();
                    listBean.setId(parentId);
                    listBean.setName("全部");
                    areaBean.getList().add(0, listBean);
                    for (int i = 0; i < areaBean.getList().size(); i++) {
                        if (currentId.equals(areaBean.getList().get(i).getId())) {
                            areaBean.getList().get(i).setSelected(true);
                            position = i;
                        }
                    }
                    mAdapter.addAll(areaBean.getList());
                    mRecyclerView.scrollToPosition(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mAdapter.clear();
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        HttpUtil.getInstance().getArea(getArguments().getString("uuid"), parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 0), 0, 0);//none decoration
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        return divider;
    }

    /**
     * Pins the dialog to the bottom of the screen at full width and half the activity's decor view
     * height; a 1920 px decor view gives a 960 px dialog. Nothing changes if the dialog has no
     * window.
     */
    private void resetWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getActivityWindowHeight() / 2;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending area request once the view goes away.
        if (mObserver != null)
            mObserver.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Height of the activity's decor view in pixels, read at call time.
     */
    private int getActivityWindowHeight() {
        return getActivity().getWindow().getDecorView().getHeight();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever its host pauses; the state-loss variant is used because the
        // host's state may already be saved at that point.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Subclasses may override this to supply a different empty layout.
     */
    protected int getEmptyView() {//only set to show empty view
        return R.layout.view_empty;
    }
}
