/*
 * Shows a bottom sheet for drilling down a three-level area hierarchy (province, city, county).
 * Three radio-button tabs show the chosen names, three hidden text views hold the matching ids,
 * and one list shows the children of the current parent, fetched through HttpUtil.getArea with the
 * "uuid" argument. Tapping a row either loads that row's children and opens the next tab, or, when
 * the server returns no children, only marks the row. Each fetched list gets a leading "全部" row
 * whose id is the parent id, so choosing it makes the level's id equal its parent's. On confirm,
 * the visible tabs are packed into ListBean objects for the listener, and the same list can be
 * passed back as the "list" argument to restore the selection.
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
 * Confirm calls the listener set through setOnClickListener, and every fetch reads the "uuid"
 * string from the arguments bundle.
 */
public class FilterAreaDialog extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener{
    private OnClickListener mOnClickListener;
    private MyRadioGroup mMyRadioGroup;
    /**
     * Per-level id holders; an empty text means the level has no id yet, and the tab click
     * handlers then fall back to the parent id.
     */
    private TextView mRbProvinceId,mRbCityId,mRbCountyId;
    /**
     * Tabs of MyRadioGroup. Each tab's text is the chosen name or a placeholder label, its checked
     * state marks which level the list shows, and its visibility marks which levels count on
     * confirm.
     */
    private RadioButton mRbProvinceText,mRbCityText,mRbCountyText;
    private EasyRecyclerView mRecyclerView;
    /**
     * Inflated once and reused, so later onCreateView calls return the same view tree with its tab
     * texts and ids intact.
     */
    private View mRootView;
    /**
     * Single list reused for every level; each row's selected flag drives its check mark.
     */
    RecyclerArrayAdapter<AreaBean.ListBean> mAdapter;
    /**
     * Observer of the latest area request; each new request calls cancel on the previous one
     * first, so only one observer is kept at a time.
     */
    private BaseObserver<AreaBean> mObserver;
    public FilterAreaDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int i1 = 0;
        switch (i1){
            case 0:
                // Applies FilterDialogTheme with the normal dialog style before the dialog is
                // created.
                setStyle(DialogFragment.STYLE_NORMAL, R.style.FilterDialogTheme);
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog exists by onStart, so its window can be sized here into a bottom sheet.
        resetWindowAttributes(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guarded so the view lookups and listeners are only set up the first time the view is
        // requested.
        if (mRootView == null) {
            // The title feature has to be requested before the dialog's content is set, which
            // happens after onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRootView = inflater.inflate(R.layout.fragment_dialog_filter_area, container, false);
            Button btnCancel = (Button) mRootView.findViewById(R.id.btn_cancel);
            Button btnConfirm = (Button) mRootView.findViewById(R.id.btn_confirm);
            mMyRadioGroup = (MyRadioGroup) mRootView.findViewById(R.id.my_radio_group);
            mRbProvinceText = (RadioButton) mRootView.findViewById(R.id.rb_province_text);
            mRbCityText = (RadioButton) mRootView.findViewById(R.id.rb_city_text);
            mRbCountyText = (RadioButton) mRootView.findViewById(R.id.rb_county_text);
            mRbProvinceId = (TextView) mRootView.findViewById(R.id.rb_province_id);
            mRbCityId = (TextView) mRootView.findViewById(R.id.rb_city_id);
            mRbCountyId = (TextView) mRootView.findViewById(R.id.rb_county_id);
            mRecyclerView = (EasyRecyclerView) mRootView.findViewById(R.id.recyclerView);

            mRbProvinceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the top level (parent "-1") and highlights the current province id,
                    // or the "全部" row (id "-1") when no province is chosen yet.
                    getData("-1", TextUtils.isEmpty(mRbProvinceId.getText()) ? "-1" :mRbProvinceId.getText().toString());
                }
            });
            mRbCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the chosen province's cities; with no city id yet it highlights the
                    // province id, which is the id of that list's "全部" row.
                    getData(mRbProvinceId.getText().toString(), TextUtils.isEmpty(mRbCityId.getText()) ? mRbProvinceId.getText().toString() : mRbCityId.getText().toString());

                }
            });
            mRbCountyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the chosen city's counties, highlighting the county id, or the city
                    // id (the "全部" row) when no county is set.
                    getData(mRbCityId.getText().toString(), TextUtils.isEmpty(mRbCountyId.getText()) ? mRbCityId.getText().toString() : mRbCountyId.getText().toString());
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only visible tabs are sent, in province, city, county order, each with its
                    // id, its label and whether it is the checked tab.
                    ArrayList<AreaBean.ListBean> list = new ArrayList<>();
                    if (mRbProvinceText.getVisibility() == View.VISIBLE) {
                        list.add(new AreaBean.ListBean(mRbProvinceId.getText().toString(), mRbProvinceText.getText().toString(), mRbProvinceText.isChecked()));
                    }
                    if (mRbCityText.getVisibility() == View.VISIBLE) {
                        list.add(new AreaBean.ListBean(mRbCityId.getText().toString(), mRbCityText.getText().toString(), mRbCityText.isChecked()));
                    }
                    if (mRbCountyText.getVisibility() == View.VISIBLE) {
                        list.add(new AreaBean.ListBean(mRbCountyId.getText().toString(), mRbCountyText.getText().toString(), mRbCountyText.isChecked()));
                    }
                    // The id handed to the listener depends on depth: one level gives "-1", two
                    // give the city id and three the county id. For example, a province with
                    // cities but no city picked yet has a city id equal to the province id, so
                    // that id is passed.
                    if (list.size() == 1){
                        mOnClickListener.onConfirmClick(list, "-1");
                    }else if (list.size() == 2){
                        mOnClickListener.onConfirmClick(list, mRbCityId.getText().toString());
                    }else if (list.size() == 3){
                        mOnClickListener.onConfirmClick(list, mRbCountyId.getText().toString());
                    }
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once
                    // the host's state has been saved.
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each call creates a new adapter, which the item click listener and both getData
        // overloads then use.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(getItemDecoration());
        mAdapter = new ProjectAdapter(getContext());
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setEmptyView(getEmptyView());
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The checked tab decides which level the tapped row belongs to.
                int checkedId = mMyRadioGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rb_province_text: {
                        // Choosing the province-level "全部" row clears the deeper levels and only
                        // moves the check mark; its id is the list's parent id, "-1" at the top
                        // level.
                        if ("全部".equals(mAdapter.getItem(position).getName())) {
                            mRbProvinceText.setText("省份");
                            mRbProvinceText.setChecked(true);
                            mRbProvinceId.setText(mAdapter.getItem(position).getId());
                            mRbCityText.setVisibility(View.INVISIBLE);
                            mRbCityText.setText("城市");
                            mRbCityId.setText(null);
                            mRbCountyText.setVisibility(View.INVISIBLE);
                            mRbCountyId.setText(null);
                            // Every other selected row is cleared first, so only the tapped row
                            // shows the check mark.
                            for (int i=0;i<mAdapter.getAllData().size();i++){
                                if ( mAdapter.getItem(i).isSelected() ){
                                    mAdapter.getItem(i).setSelected(false);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                            mAdapter.getItem(position).setSelected(true);
                            mAdapter.notifyItemChanged(position);
                        } else {
                            mRbProvinceText.setText("全部".equals(mAdapter.getItem(position).getName()) ? "省份" : mAdapter.getItem(position).getName());
                            mRbProvinceId.setText(mAdapter.getItem(position).getId());
                            // Loads the province's children; if any come back, the second getData
                            // reveals and checks the city tab, otherwise it only marks this row.
                            getData(mAdapter.getItem(position).getId(), R.id.rb_province_text, mAdapter.getItem(position).getId());
                        }
                    }
                    break;
                    case R.id.rb_city_text: {
                        // Same as the province case one level down: "全部" keeps the province id as
                        // the city id and hides the county tab.
                        if ("全部".equals(mAdapter.getItem(position).getName())) {
                            mRbCityId.setText(mAdapter.getItem(position).getId());
                            mRbCityText.setChecked(true);
                            mRbCityText.setText("城市");
                            mRbCountyText.setVisibility(View.INVISIBLE);
                            mRbCountyText.setText("区县");
                            mRbCountyId.setText(null);
                            for (int i = 0; i < mAdapter.getAllData().size(); i++) {
                                if (mAdapter.getItem(i).isSelected()) {
                                    mAdapter.getItem(i).setSelected(false);
                                    mAdapter.notifyItemChanged(i);
                                }
                            }
                            mAdapter.getItem(position).setSelected(true);
                            mAdapter.notifyItemChanged(position);
                        } else {
                            mRbCityId.setText(mAdapter.getItem(position).getId());
                            mRbCityText.setText("全部".equals(mAdapter.getItem(position).getName()) ? "城市" : mAdapter.getItem(position).getName());
                            // The county tab and id are cleared before the fetch; they come back
                            // only if the chosen city has children.
                            mRbCountyText.setVisibility(View.INVISIBLE);
                            mRbCountyId.setText(null);
                            getData(mAdapter.getItem(position).getId(), R.id.rb_city_text, mAdapter.getItem(position).getId());
                        }
                    }
                    break;
                    case R.id.rb_county_text:{
                        // Counties are the last level, so picking one never fetches; it only
                        // updates the label, the id and the check mark.
                        mRbCountyText.setText("全部".equals(mAdapter.getItem(position).getName()) ? "区县" : mAdapter.getItem(position).getName());
                        mRbCountyId.setText(mAdapter.getItem(position).getId());
                        for (int i=0;i<mAdapter.getAllData().size();i++){
                            if ( mAdapter.getItem(i).isSelected() ){
                                mAdapter.getItem(i).setSelected(false);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                        mAdapter.getItem(position).setSelected(true);
                        mAdapter.notifyItemChanged(position);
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
                // Tapping the error view calls resumeMore on the adapter.
                mAdapter.resumeMore();
            }
        });
        mRecyclerView.setRefreshListener(this);
        // Without a "list" argument nothing is loaded here; the list stays empty until a tab is
        // tapped or a refresh is pulled.
        if (getArguments() == null || getArguments().getParcelableArrayList("list") == null){
           return;
        }
        // An empty list means no earlier selection: start on the province tab and load the top
        // level.
        if (getArguments().getParcelableArrayList("list").size() == 0) {
            mRbProvinceText.setChecked(true);
            onRefresh();
        } else {
            // A non-empty list has the shape built by confirm, so its size tells how many tabs to
            // restore.
            ArrayList<AreaBean.ListBean> list =  getArguments().getParcelableArrayList("list");
            if ( list!= null && list.size() == 1){
                mRbProvinceText.setText(list.get(0).getName());
                mRbProvinceId.setText(list.get(0).getId());
                mRbProvinceText.setChecked(list.get(0).isSelected());
                // Loads the top level with the saved province id highlighted.
                getData("-1" ,  list.get(0).getId());

            }
            if ( list!= null && list.size() == 2){
                mRbProvinceText.setText(list.get(0).getName());
                mRbProvinceId.setText(list.get(0).getId());
                mRbProvinceText.setChecked(list.get(0).isSelected());
                mRbCityText.setVisibility(View.VISIBLE);
                mRbCityText.setChecked(list.get(1).isSelected());
                mRbCityText.setText(list.get(1).getName());
                mRbCityId.setText(list.get(1).getId());
                // Shows the list of whichever level was checked: the top level when the province
                // tab was checked, otherwise the province's cities with the city id highlighted.
                if (list.get(0).isSelected()){
                    getData("-1" ,  list.get(0).getId());
                }else {
                    getData(list.get(0).getId(), list.get(1).getId());

                }
            }
            if ( list!= null && list.size() == 3){
                mRbProvinceText.setChecked(list.get(0).isSelected());
                mRbProvinceText.setText(list.get(0).getName());
                mRbProvinceId.setText(list.get(0).getId());
                mRbCityText.setVisibility(View.VISIBLE);
                mRbCityText.setChecked(list.get(1).isSelected());
                mRbCityText.setText(list.get(1).getName());
                mRbCityId.setText(list.get(1).getId());
                mRbCountyText.setVisibility(View.VISIBLE);
                mRbCountyText.setChecked(list.get(2).isSelected());
                mRbCountyText.setText(list.get(2).getName());
                mRbCountyId.setText(list.get(2).getId());
                // The checked tab picks the list: the top level for the province, the province's
                // cities for the city, otherwise the city's counties with the county id
                // highlighted.
                if (list.get(0).isSelected()){
                    getData("-1" ,  list.get(0).getId());
                }else if (list.get(1).isSelected()){
                    getData(list.get(0).getId(), list.get(1).getId());

                }else {
                    getData(list.get(1).getId(), list.get(2).getId());

                }
            }
        }
    }
    /**
     * Receives the visible levels in order and the id the chosen area maps to, as computed on
     * confirm.
     */
    public interface OnClickListener{
        void onConfirmClick(ArrayList<AreaBean.ListBean> list,String id);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the checked level and every level below it, then reloads that
        // level's list.
        int id = mMyRadioGroup.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_province_text : {
                mRbProvinceText.setText("省份");
                // The top-level parent is "-1". Passing 0 as idRes matches no tab case in getData,
                // so only the list is replaced and its "全部" row selected.
                mRbProvinceId.setText("-1");
                mRbCityText.setText("城市");
                mRbCityId.setText(null);
                mRbCityText.setVisibility(View.INVISIBLE);
                mRbCountyText.setText("区县");
                mRbCountyText.setVisibility(View.INVISIBLE);
                mRbCountyId.setText(null);
                getData("-1",0, null);
            }break;
            case R.id.rb_city_text : {
                mRbCityText.setText("城市");
                // The city id falls back to the province id, the same value that the "全部" row of
                // the city list carries.
                mRbCityId.setText(mRbProvinceId.getText());
                mRbCountyText.setText("区县");
                mRbCountyText.setVisibility(View.INVISIBLE);
                mRbCountyId.setText(null);
                getData(mRbProvinceId.getText().toString(),0, null);
            }break;
            case R.id.rb_county_text : {
                mRbCountyText.setText("区县");
                // The county id falls back to the city id, matching the "全部" row of the county
                // list.
                mRbCountyId.setText(mRbCityId.getText());
                getData(mRbCityId.getText().toString(),0, null);
            }break;
        }
    }

    /**
     * Loads the children of pid and highlights the row whose id equals id, without touching the
     * tabs; used by tab clicks and by state restore.
     */
    private void getData(String pid , String id) {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mObserver = new BaseObserver<AreaBean>() {
            @Override
            public void onNext(AreaBean areaBean) {
                // The list is cleared before the code check, so an unsuccessful or empty response
                // leaves it empty and the empty view shows.
                mAdapter.clear();
                if ("0000".equals(areaBean.getCode())) {
                    if (areaBean.getList() != null && areaBean.getList().size() > 0) {
                        // The leading "全部" row carries pid, so selecting it makes the level's id
                        // the parent's id.
                        AreaBean.ListBean listBean = new AreaBean.ListBean();
                        listBean.setId(pid);
                        listBean.setName("全部");
                        areaBean.getList().add(0, listBean);
                        int selectedPos = 0;
                        // Every row whose id matches is marked, and the scroll goes to the last
                        // match, or to row 0 when none match. For example, with id "-1" at the top
                        // level only the "全部" row matches and the list stays at the top.
                        for (int i=0;i<areaBean.getList().size();i++){
                            if (id.equals(areaBean.getList().get(i).getId() )){
                                areaBean.getList().get(i).setSelected(true);
                                selectedPos = i;
                            }
                        }
                        mAdapter.addAll(areaBean.getList());
                        mRecyclerView.scrollToPosition(selectedPos);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the list is cleared and a toast shows the message from ErrorHelper.
                mAdapter.clear();
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        HttpUtil.getInstance().getArea(getArguments().getString("uuid"), pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }


    /**
     * Loads the children of pid after a row tap or a refresh; idRes names the tab the tap came
     * from, and curid is the tapped id, which becomes the next level's default id.
     */
    private void getData(String pid ,@IdRes int idRes, String curid) {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mObserver = new BaseObserver<AreaBean>() {
            @Override
            public void onNext(AreaBean areaBean) {
                // Success with children advances to the next tab; success with none keeps the
                // current list and only moves the check mark. Any other code leaves the list as it
                // was.
                if ("0000".equals(areaBean.getCode())) {
                    if (areaBean.getList() != null && areaBean.getList().size() > 0) {
                        switch (idRes){
                            case R.id.rb_province_text:
                                mRbCityText.setVisibility(View.VISIBLE);
                                mRbCityText.setText("城市");
                                mRbCityText.setChecked(true);
                                // The city id starts as the province id, matching the "全部" row
                                // that will be selected.
                                mRbCityId.setText(curid);
                                mRbCountyText.setVisibility(View.INVISIBLE);
                                mRbCountyId.setText(null);
                                break;
                            case R.id.rb_city_text:
                                mRbCountyText.setVisibility(View.VISIBLE);
                                mRbCountyId.setText(curid);
                                mRbCountyText.setText("区县");
                                mRbCountyText.setChecked(true);
                                break;
                            case R.id.rb_county_text:
                                break;
                        }
                        // Clearing happens only after the response, so the old list stays visible
                        // while the request is pending.
                        mAdapter.clear();
                        AreaBean.ListBean listBean = new AreaBean.ListBean();
                        listBean.setId(pid);
                        listBean.setName("全部");
                        // The "全部" row starts selected because the new level has no choice yet.
                        listBean.setSelected(true);
                        areaBean.getList().add(0, listBean);
                        mAdapter.addAll(areaBean.getList());
                    } else {
                        // Refresh passes a null curid, so an empty child list leaves the current
                        // list untouched.
                        if (TextUtils.isEmpty(curid)){
                            return;
                        }
                        // An empty child list means the tapped row is a leaf: every mark is
                        // cleared and the row whose id equals curid in the current list is
                        // selected.
                        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
                            if (mAdapter.getAllData().get(i).isSelected()) {
                                mAdapter.getAllData().get(i).setSelected(false);
                            }
                            if (curid.equals(mAdapter.getAllData().get(i).getId())) {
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
                mAdapter.clear();
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        HttpUtil.getInstance().getArea(getArguments().getString("uuid"), pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }
    /**
     * Divider in color #efeff4 whose height is converted from 0 dp; it is drawn after the last row
     * but not around a header or footer.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#efeff4"), ConvertUtils.dp2px(getContext(), 0), 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        return itemDecoration;
    }
    /**
     * Shows one area row: selected rows get the highlight color and a visible check image, others
     * the default color with the image gone.
     */
    class ProjectListViewHolder extends BaseViewHolder<AreaBean.ListBean> {
        private TextView mTvName;
        private ImageView mImageView;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_area_layout);
            mTvName = $(R.id.tv_name);
            mImageView = $(R.id.iv_check);
        }
        @Override
        public void setData(AreaBean.ListBean bean) {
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
    /**
     * Adapter whose rows all use ProjectListViewHolder, whatever the viewType.
     */
    private class ProjectAdapter extends RecyclerArrayAdapter<AreaBean.ListBean> {
        ProjectAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterAreaDialog.ProjectListViewHolder(parent);
        }
    }

    /**
     * Pins the dialog to the bottom at full width and half the activity's decor view height; for
     * example, a 1920 px decor view gives a 960 px tall dialog.
     */
    private void resetWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.copyFrom(window.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = getActivityWindowHeight();
            lp.height = height / 2;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls cancel on the in-flight observer when the view is destroyed.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    private int getActivityWindowHeight() {
        return getActivity().getWindow().getDecorView().getHeight();
    }
    public void setOnClickListener(OnClickListener onClickListener){
        // Must be set before confirm is pressed, since the confirm handler calls the listener
        // directly.
        mOnClickListener = onClickListener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog closes whenever the host pauses, so a later instance can restore the
        // selection only from its "list" argument.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Layout shown by the recycler view when the adapter is empty, for example after a failed or
     * empty load.
     */
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
