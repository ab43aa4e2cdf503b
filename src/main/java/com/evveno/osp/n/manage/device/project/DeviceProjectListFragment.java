/*
 * Shows a searchable list of projects for the user to pick one. It gives the base list fragment a
 * request path, the JSON key of the list, a hint, an adapter and a layout manager. Tapping a row
 * returns the project's id, code and name to the calling activity as RESULT_OK and finishes it.
 * The clear action in the overflow popup returns the same three extras, but empty. The areas
 * picked in the filter dialog are kept in mListBeen, handed back to the dialog each time it opens
 * and saved across recreation, and the chosen area id is sent as the "areaId" parameter before a
 * refresh.
 */
package com.evveno.osp.n.manage.device.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evveno.lib.utils.BarUtils;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.FilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.device.entities.ProjectCodeEntity;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 选择项目列表
 */
public class DeviceProjectListFragment extends LoadMoreFragment<ProjectCodeEntity.ProjectListBean> {

    /**
     * Returned by getSelfTag as this list's request tag.
     */
    private static final String TAG = "DeviceProjectList";
    /**
     * The areas chosen at the last filter confirm. It is passed to the dialog as "list" and
     * restored in onCreate from saved state.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu resource must contain action_filter and action_clear, because both items are
        // looked up right after inflating.
        inflater.inflate(R.menu.menu_device_project_clear, menu);
        //选择地区
        RxMenuItem.clicks(menu.findItem(R.id.action_filter)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    // throttleFirst keeps only the first click in each 500 ms window, so a double
                    // tap cannot open two dialogs.
                    @Override
                    public void accept(Object o) throws Exception {
                        KeyboardUtils.closeKeyboard(getView(), getContext());
                        FilterAreaDialog areaDialog = new FilterAreaDialog();
                        Bundle bundle = new Bundle();
                        // The dialog receives the stored "uuid" preference and the earlier area
                        // selection.
                        bundle.putString("uuid", mPreferenceUtils.getStringParam("uuid"));
                        bundle.putParcelableArrayList("list", mListBeen);
                        areaDialog.setArguments(bundle);
                        areaDialog.setOnClickListener(new FilterAreaDialog.OnClickListener() {
                            @Override
                            public void onConfirmClick(ArrayList<AreaBean.ListBean> areaBeans, String string) {
                                // The dialog's list replaces the saved selection, so the next open
                                // and the saved state reflect it. The string becomes the "areaId"
                                // parameter that onRefresh reloads with.
                                mListBeen=areaBeans;
                                addParams("areaId",string);
                                onRefresh();
                            }
                        });
                        // commitAllowingStateLoss lets the dialog be added even after state has
                        // been saved, accepting that the transaction may be lost on restore.
                        getChildFragmentManager().beginTransaction().add(areaDialog, "DeviceProjectAreaDialog").commitAllowingStateLoss();
                    }
                });
        // Has the same 500 ms throttle as the filter item, and opens the clear popup instead of a
        // dialog.
        RxMenuItem.clicks(menu.findItem(R.id.action_clear)).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KeyboardUtils.closeKeyboard(getView(), getContext());
                        popUpMyOverflow();
                    }
                });
    }

    /**
     * 弹出PopupWindow
     */
    public void popUpMyOverflow() {
        // This inflated layout serves only as the parent view passed to showAtLocation.
        View rootview = getActivity().getLayoutInflater().inflate(R.layout.activity_main, null);
        // The popup content layout must contain tv_device_clear.
        View view = getActivity().getLayoutInflater().inflate(R.layout.menu_device_project_clear, null);
        // Height is screen height minus the status bar minus 56 dp. For example, 1920 − 72 − 168
        // (56 dp at 3x) = 1680 px, so a bottom-anchored popup covers the area below a 56 dp
        // toolbar. The last argument makes the popup focusable.
        PopupWindow popWind = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getContext()) - BarUtils.getStatusBarHeight(getContext()) - ConvertUtils.dp2px(getContext(), 56), true);
        // A translucent black backdrop dims the list behind the popup.
        popWind.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        popWind.setTouchable(true);
        popWind.setOutsideTouchable(true);
        view.findViewById(R.id.tv_device_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing returns RESULT_OK with empty id, code and name in place of a project.
                popWind.dismiss();
                Intent intent = new Intent();
                intent.putExtra("id", "");
                intent.putExtra("code", "");
                intent.putExtra("name", "");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release below the clear item's bottom, or left of a 128 dp strip at the right
                // edge, dismisses the popup. For example, with width 1080 and 3x density, startX =
                // 1080 − 384 = 696, so a release at x = 500 dismisses.
                int height = view.findViewById(R.id.tv_device_clear).getBottom();
                int startX = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(), 128);
                int Y = (int) event.getY();
                int X = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Y > height || X < startX) {
                        popWind.dismiss();
                    }
                }
                // Every event is consumed, so the ACTION_UP that decides dismissal reaches this
                // listener.
                return true;
            }
        });
        popWind.setSoftInputMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popWind.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the area selection so the filter dialog can show it again after recreation.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the selection stored by onSaveInstanceState under the same "list" key.
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // Without this call, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Lays the projects out as a single vertical list.
        return new LinearLayoutManager(getContext());
    }

    /**
     * 项目列表集合
     */
    class SupplierAdapter extends RecyclerArrayAdapter<ProjectCodeEntity.ProjectListBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type uses the same holder.
            return new MaterialListViewHolder(parent);
        }
    }

    class MaterialListViewHolder extends BaseViewHolder<ProjectCodeEntity.ProjectListBean> {
        private TextView mTvProjectName;
        private TextView mTvProjectCode;
        private TextView mTvProjectArea;
        private ImageView mIvRightArrow;

        MaterialListViewHolder(ViewGroup parent) {
            // Each row inflates the project item layout, and its views are looked up once here.
            super(parent, R.layout.item_device_project_coding_layout);
            mTvProjectName = $(R.id.tv_project_name);
            mTvProjectCode = $(R.id.tv_project_code);
            mTvProjectArea = $(R.id.tv_project_area);
            mIvRightArrow = $(R.id.iv_right_arrow);
            // Puts the icons at the start of the code and area texts.
            mTvProjectCode.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_project_id, 22), null, null, null);
            mTvProjectArea.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_sign_project_area_n, 22), null, null, null);
        }


        @Override
        public void setData(ProjectCodeEntity.ProjectListBean data) {
            // The arrow marks the currently selected project: it shows only when the "id" argument
            // equals this row's project id. The "" default keeps a missing key from giving null.
            // The else branch is needed because recycled rows keep their old visibility, and
            // INVISIBLE keeps the arrow's space.
            if (getArguments() != null && getArguments().getString("id", "").equals(data.getProjectId())) {
                mIvRightArrow.setVisibility(View.VISIBLE);
            }else {
                mIvRightArrow.setVisibility(View.INVISIBLE);
            }
            mTvProjectCode.setText(data.getProjectCode());
            mTvProjectArea.setText(data.getAreaName());
            mTvProjectName.setText(data.getProjectName());
        }
    }

    @Override
    protected RecyclerArrayAdapter<ProjectCodeEntity.ProjectListBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected Class<ProjectCodeEntity.ProjectListBean> getGenericClass() {
        return ProjectCodeEntity.ProjectListBean.class;
    }

    @Override
    protected void onItemClick(ProjectCodeEntity.ProjectListBean data, int position) {
        // The caller reads the result from the "id", "code" and "name" extras, the same keys the
        // clear action sends empty.
        Intent intent = new Intent();
        intent.putExtra("id", data.getProjectId());
        intent.putExtra("code", data.getProjectCode());
        intent.putExtra("name", data.getProjectName());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected String getHint() {
        // Hint text meaning "project name", supplied for the base fragment's search input.
        return "项目名称";
    }

    @Override
    protected String getListJsonKey() {
        // The key under which the response JSON holds the project array.
        return "projectList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        // The relative request path for the project list.
        return "equipment/getProjectList.do";
    }

}
