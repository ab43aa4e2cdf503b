/*
 * Shows a searchable, paged list of materials through LoadMoreFragment and returns the tapped one
 * to the calling activity in a RESULT_OK intent. The fragment arguments drive the behaviour.
 * projectType RECEIVE switches the endpoint to the classroom share list and adds classroomId, and
 * isSn becomes a Y/N parameter. id marks the currently chosen material with an arrow, and isNeeded
 * enables a clear menu item. That item opens a popup whose clear button returns empty values and
 * finishes the activity.
 */
package com.evveno.osp.n.manage.device.material;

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
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.device.entities.MaterialCodeEntity;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 设备物料列表
 */
public class DeviceMaterialListFragment extends LoadMoreFragment<MaterialCodeEntity.MaterielListBean> {
    private static final String TAG = "DeviceMaterialList";

    /**
     * Only called when onCreate enabled the options menu, which requires the isNeeded argument to
     * be true.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_device_material_clear, menu);
        // 清空
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_clear))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    // throttleFirst passes the first click and drops further clicks within 500 ms,
                    // so a quick double tap opens only one popup. The keyboard is closed first so
                    // it does not cover the popup.
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null && getContext() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        popUpMyOverflow();
                    }
                }));
    }

    public void popUpMyOverflow() {
        // Both the activity and the context are needed for inflating and for the size helpers, so
        // a detached fragment makes this call do nothing.
        if (getActivity() == null || getContext() == null) return;
        //获取popwindow需要的view
        View rootView = getActivity().getLayoutInflater()
                .inflate(R.layout.activity_main, null);
        final View popView = getActivity().getLayoutInflater()
                .inflate(R.layout.menu_device_project_clear, null);
        //初始化popwindow
        final PopupWindow popWind = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getContext())
                        - BarUtils.getStatusBarHeight(getContext())
                        - ConvertUtils.dp2px(getContext(), 56.0F), true);
        // The popup spans the screen width and the screen height minus the status bar and 56 dp.
        // For example, a 1920 px screen with a 72 px status bar at density 3 gives 1920 − 72 − 168
        // = 1680 px. The final true makes it focusable. The translucent black background dims the
        // list beneath.
        popWind.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        popWind.setTouchable(true);// 设置popupwindow可点击
        popWind.setOutsideTouchable(true); // 设置popupwindow外部可点击

        //清空按钮的点击事件
        View btnClear = popView.findViewById(R.id.tv_device_clear);
        // Clear dismisses the popup and ends the activity with RESULT_OK. In place of a chosen
        // material, the intent carries empty id, code, name and type.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();

                Intent intent = new Intent();
                intent.putExtra("id", "");
                intent.putExtra("code", "");
                intent.putExtra("name", "");
                intent.putExtra("type", "");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        // On release, this dismisses the popup unless the touch was within the clear button's
        // region: at or above the button's bottom edge and inside the rightmost 128 dp. For
        // example, on a 1080 px wide screen at density 3, maxWidth is 1080 − 384 = 696. A release
        // at x = 500 dismisses, while x = 800 above the button's bottom keeps the popup open.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //清空按钮的底部位置
                int clearButtonHeight = popView.findViewById(R.id.tv_device_clear).getBottom();
                //清空按钮区域的左边界
                int maxWidth = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(), 128.0F);
                //获取点击事件的坐标
                final int height = (int) event.getY();
                final int width = (int) event.getX();
                //判断是否点击了除清除按钮以外的区域
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (height > clearButtonHeight || width < maxWidth) {
                        popWind.dismiss();
                    }
                }
                // Returning true consumes every event, so this view receives the whole gesture,
                // including the ACTION_UP checked above.
                return true;
            }
        });
        // Keeps the soft keyboard hidden while the popup is up. The popup is then placed at the
        // bottom of the window with no offset, anchored by the separately inflated rootView.
        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //设置popwindow显示位置
        popWind.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments setHasOptionsMenu is never called, and without an isNeeded flag it
            // is called with false. In both cases no clear menu is shown.
            setHasOptionsMenu(getArguments().getBoolean("isNeeded", false));
        }
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        if (getArguments() != null) {
            // isSn defaults to true, so a caller that omits the flag sends isSn=Y.
            addParams("isSn", getArguments().getBoolean("isSn", true) ? "Y" : "N");
            // projectType defaults to NORMAL, and only RECEIVE adds classroomId. This must stay in
            // step with the same test in getUrl, which picks the classroom endpoint for RECEIVE.
            if ("RECEIVE".equals(getArguments().getString("projectType", "NORMAL"))) {
                addParams("classroomId", getArguments().getString("classroomId", ""));
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<MaterialCodeEntity.MaterielListBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    private class SupplierAdapter extends RecyclerArrayAdapter<MaterialCodeEntity.MaterielListBean> {
        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new MaterialListViewHolder(parent);
        }
    }

    private class MaterialListViewHolder extends BaseViewHolder<MaterialCodeEntity.MaterielListBean> {
        private TextView mTvMaterialCode;
        private TextView mTvDeviceName;
        private TextView mTvDeviceBrand;
        private TextView mTvDeviceModel;
        private TextView mTvDeviceUnit;
        private ImageView mIvRightArrow;

        MaterialListViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_device_material_coding_layout_cl);
            mTvMaterialCode = $(R.id.tv_material_code);
            mTvDeviceName = $(R.id.tv_device_name);
            mTvDeviceBrand = $(R.id.tv_device_brand);
            mTvDeviceModel = $(R.id.tv_device_model);
            mTvDeviceUnit = $(R.id.tv_device_unit);
            mIvRightArrow = $(R.id.iv_right_arrow);
        }

        @Override
        public void setData(MaterialCodeEntity.MaterielListBean item) {
            // The arrow marks the row whose materielId equals the id argument. Without an id, the
            // default empty string is compared.
            if (getArguments() != null && getArguments().getString("id", "").equals(item.getMaterielId())) {
                mIvRightArrow.setVisibility(View.VISIBLE);
            } else {
                mIvRightArrow.setVisibility(View.INVISIBLE);
            }

            mTvDeviceName.setText(item.getEquipmentName());
            mTvDeviceBrand.setText(item.getBrand());
            mTvDeviceModel.setText(item.getTypeSpecif());
            mTvDeviceUnit.setText(item.getCompany());
            mTvMaterialCode.setText(item.getMaterielCode());
        }
    }

    @Override
    protected String getUrl() {
        if (getArguments() == null) {
            return "equipment/getMaterielList.do";
        } else {
            // Any projectType other than RECEIVE, or a missing one, falls back to the general
            // material list endpoint.
            if ("RECEIVE".equals(getArguments().getString("projectType", "NORMAL"))) {
                return "classroom/get-share-material-by-classroom.do";
            } else {
                return "equipment/getMaterielList.do";
            }
        }
    }

    @Override
    protected Class<MaterialCodeEntity.MaterielListBean> getGenericClass() {
        return MaterialCodeEntity.MaterielListBean.class;
    }

    @Override
    //点击item后返回所选物料的数据
    protected void onItemClick(MaterialCodeEntity.MaterielListBean item, int position) {
        // The result carries id, code, name, type and brand. If the fragment is already detached,
        // no result is set and the activity is not finished.
        Intent intent = new Intent();
        intent.putExtra("id", item.getMaterielId());
        intent.putExtra("code", item.getMaterielCode());
        intent.putExtra("name", item.getEquipmentName());
        intent.putExtra("type", item.getTypeSpecif());
        intent.putExtra("brand", item.getBrand());
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    protected String getHint() {
        return "物料编码/设备名称/品牌";
    }

    @Override
    protected String getListJsonKey() {
        // Key name handed to the base class together with getUrl and getGenericClass.
        return "materielList";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }
}
