/*
 * Shows one device's details, taken ready-made from a "data" parcelable in the arguments, and
 * offers follow-up screens for it. onCreate records the request key (SN or equipmentId) and
 * enables the options menu. onViewCreated attaches layout listeners that right-align single-line
 * values and left-align wrapped ones, plus long-press handlers on the code fields.
 * onActivityCreated then binds the bean and keeps its equipment id. The menu item opens one of two
 * overlay popups, chosen by a stored flag, and those popups hand that id to the log list or
 * description screen. onDestroyView removes the layout listeners again.
 */
package com.evveno.osp.n.scan.device;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.BarUtils;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.device.log.DeviceLogListActivity;
import com.evveno.osp.n.scan.device.desc.DeviceDescActivity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 未入库界面
 */
public class DeviceDetailNotInStoreFragment extends BaseFragment {

    /**
     * Each of these five listeners checks its TextView's line count after every layout. A value
     * that fits on one line sits at the end edge, and a wrapped value starts at the start edge so
     * its lines read from the left. They are kept as fields so onDestroyView can remove the same
     * instances it added.
     */
    private View.OnLayoutChangeListener mTvDeviceNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // getLineCount is only meaningful after layout, which is why the check runs here and
            // not when the text is set. For example, a name that wraps to three lines gets START,
            // and a short one gets END.
            if (mTvDeviceName.getLineCount() == 1) {
                mTvDeviceName.setGravity(Gravity.END);
            } else {
                mTvDeviceName.setGravity(Gravity.START);
            }

        }
    };
    /**
     * Same single-line versus wrapped rule, applied to the technical parameter value.
     */
    private View.OnLayoutChangeListener mTvDeviceTecParamListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvDeviceTecParam.getLineCount() == 1) {
                mTvDeviceTecParam.setGravity(Gravity.END);
            } else {
                mTvDeviceTecParam.setGravity(Gravity.START);
            }

        }
    };
    private View.OnLayoutChangeListener mTvProjectNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvProjectName.getLineCount() == 1) {
                mTvProjectName.setGravity(Gravity.END);
            } else {
                mTvProjectName.setGravity(Gravity.START);
            }

        }
    };
    private View.OnLayoutChangeListener mTvSchoolNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvSchoolName.getLineCount() == 1) {
                mTvSchoolName.setGravity(Gravity.END);
            } else {
                mTvSchoolName.setGravity(Gravity.START);
            }

        }
    };
    private View.OnLayoutChangeListener mTvRoomNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvRoomName.getLineCount() == 1) {
                mTvRoomName.setGravity(Gravity.END);
            } else {
                mTvRoomName.setGravity(Gravity.START);
            }

        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_binding,menu);

        // throttleFirst lets the first click through and drops any others within the next 500 ms,
        // so a quick double tap opens only one popup.
        RxMenuItem.clicks(menu.findItem(R.id.action_device_binding)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // getView is null when the fragment has no view, so the keyboard is closed only
                // when a view exists.
                if(getView()!= null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }

                // When the "deviceHistoryLog" preference is true, the popup with the device log
                // entry is shown. When it is false or was never stored (the default is false), the
                // popup with only the view entry is shown.
                if(mPreferenceUtils.getBooleanParam("deviceHistoryLog",false)) {
                    popUpMyOverflow();
                } else {
                    popUpMyOverflowNoPermission();
                }
            }
        });
    }

    /**
     * Shows a full-width overlay holding a device-log entry and a view entry. Its height is the
     * screen height minus the status bar minus 56 dp. For example, a 1920 px screen with a 72 px
     * status bar at density 3 (56 dp = 168 px) gives 1680 px. Because the popup is shown at the
     * bottom, it covers everything below a 56 dp strip under the status bar.
     */
    public void popUpMyOverflow() {
        // This layout is inflated only to serve as the parent argument of showAtLocation; it is
        // never attached or displayed.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_main, null);                               //获取根视图
        final View vPopWindow = getActivity().getLayoutInflater().inflate(R.layout.menu_device_detail, null);   //浮动窗口视图
        // The last argument makes the popup focusable, so it takes input focus and the back key
        // closes it.
        final PopupWindow pw = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,  ScreenUtils.getScreenHeight(getContext())- BarUtils.getStatusBarHeight(getContext()) - ConvertUtils.dp2px(getContext(),56), true);//浮动窗口的大小
        // A background drawable is set together with outside-touchable, and the partly transparent
        // black dims the screen behind the menu.
        pw.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        vPopWindow.findViewById(R.id.tv_device_binding).setOnClickListener(new View.OnClickListener() { //设备日志按钮的点击
            @Override
            public void onClick(View view) {

                pw.dismiss();
                // The log screen opens only when an equipment id has been bound; with an empty id,
                // the tap just closes the popup.
                if(!TextUtils.isEmpty(mEquipmentId)) {
                    //界面跳转
                    Intent intent = new Intent(getContext(), DeviceLogListActivity.class);
                    intent.putExtra("equipmentId", mEquipmentId);
                    startActivity(intent);
                }

            }
        });
        vPopWindow.findViewById(R.id.tv_device_once_submit).setOnClickListener(new View.OnClickListener() {  //查看按钮的点击
            @Override
            public void onClick(View view) {

                pw.dismiss();
                // The description screen opens even when the id is still empty, and isMine is
                // always true here.
                Intent intent = new Intent(getContext(), DeviceDescActivity.class);
                intent.putExtra("isMine", true);
                intent.putExtra("equipmentId", mEquipmentId);
                startActivity(intent);
            }
        });
        // On finger-up, the popup closes unless the touch lies inside the menu box. That box ends
        // at the bottom of the view entry and starts 158 dp in from the right screen edge. For
        // example, on a 1080 px wide screen at density 3 the box starts at x = 1080 - 474 = 606,
        // so an up event at x 500 closes the popup. Returning true consumes every touch that
        // reaches this listener.
        vPopWindow.setOnTouchListener(new View.OnTouchListener() {                  //设置在popupwindow以外点击时，可以消失
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int y = vPopWindow.findViewById(R.id.tv_device_once_submit).getBottom();
                int x = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(),158);
                int py = (int) event.getY();
                int px = (int) event.getX();
                if( event.getAction()==MotionEvent.ACTION_UP ){
                    if( py > y || px < x ){
                        pw.dismiss();
                    }
                }
                return true;
            }
        });
        pw.setSoftInputMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same overlay, size and close-on-touch rule as popUpMyOverflow, but without the log entry.
     * Its view entry starts the screen through the host's startActivityWithCoordinate, so the host
     * activity must be a ToolbarActivity or the cast throws ClassCastException.
     */
    public void popUpMyOverflowNoPermission() {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_main, null);                               //获取根视图
        final View vPopWindow = getActivity().getLayoutInflater().inflate(R.layout.menu_device_detail_no_permission, null);   //浮动窗口视图
        final PopupWindow pw = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,  ScreenUtils.getScreenHeight(getContext())- BarUtils.getStatusBarHeight(getContext()) - ConvertUtils.dp2px(getContext(),56), true);//浮动窗口的大小
        pw.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        vPopWindow.findViewById(R.id.tv_device_once_submit).setOnClickListener(new View.OnClickListener() {  //查看按钮的点击
            @Override
            public void onClick(View view) {

                pw.dismiss();
                Intent intent = new Intent(getContext(), DeviceDescActivity.class);
                intent.putExtra("isMine", true);
                intent.putExtra("equipmentId", mEquipmentId);
                ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
            }
        });
        vPopWindow.setOnTouchListener(new View.OnTouchListener() {                  //设置在popupwindow以外点击时，可以消失
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int y = vPopWindow.findViewById(R.id.tv_device_once_submit).getBottom();
                int x = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(),158);
                int py = (int) event.getY();
                int px = (int) event.getX();
                if( event.getAction()==MotionEvent.ACTION_UP ){
                    if( py > y || px < x ){
                        pw.dismiss();
                    }
                }
                return true;
            }
        });
        pw.setSoftInputMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @BindView(R.id.tv_device_sn)
    TextView mTvDeviceSn;

    @BindView(R.id.tv_device_original_sn)
    TextView mTvDeviceOriginalSn;

    @BindView(R.id.tv_device_state)
    TextView mTvDeviceState;

    @BindView(R.id.tv_device_material_code)
    TextView mTvDeviceMaterialCode;

    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;

    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;

    @BindView(R.id.tv_device_create_date)
    TextView mTvDeviceCreateDate;

    @BindView(R.id.tv_device_exp_date)
    TextView mTvDeviceExpDate;

    @BindView(R.id.tv_project_code)
    TextView mTvProjectCode;

    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;

    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;

    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;

    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    @BindView(R.id.tv_device_tec_param)
    TextView mTvDeviceTecParam;

    @BindView(R.id.tv_device_brand)
    TextView mTvDeviceBrand;

    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;

    /**
     * Container that the custom parameter rows are inserted into, at child index 21.
     */
    @BindView(R.id.ll_root)
    LinearLayout mLinearLayout;

    @BindView(R.id.tv_device_brand_label)
    TextView mTvDeviceBrandLabel;

    @BindView(R.id.tv_device_model_label)
    TextView mTvDeviceModelLabel;

    /**
     * Stays empty until bindDataToView copies the bean's id. Both popups read it, so opening one
     * before binding passes an empty id.
     */
    private String mEquipmentId = "";



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The same "equipmentId" argument carries either a serial number or an equipment id. isSn,
        // which is false when absent, decides whether it is registered under "SN" or
        // "equipmentId", and a missing value becomes an empty string.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isSn")) {
                addParams("SN", getArguments().getString("equipmentId", ""));
            } else {
                addParams("equipmentId", getArguments().getString("equipmentId", ""));
            }
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_device_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are attached only after the views are bound here, and onDestroyView
        // removes them so a recreated view does not inherit them.
        mTvDeviceName.addOnLayoutChangeListener(mTvDeviceNameListener);
        mTvDeviceTecParam.addOnLayoutChangeListener(mTvDeviceTecParamListener);
        mTvProjectName.addOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.addOnLayoutChangeListener(mTvSchoolNameListener);
        mTvRoomName.addOnLayoutChangeListener(mTvRoomNameListener);

        // A long press on project name, project code, material code, SN or original SN hands that
        // view and its current text to the host ToolbarActivity's initiatePopupWindow.
        RxView.longClicks(mTvProjectName).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvProjectName.getText(), mTvProjectName);
            }
        });

        RxView.longClicks(mTvProjectCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvProjectCode.getText(), mTvProjectCode);
            }
        });

        RxView.longClicks(mTvDeviceMaterialCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvDeviceMaterialCode.getText(), mTvDeviceMaterialCode);
            }
        });

        RxView.longClicks(mTvDeviceSn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvDeviceSn.getText(), mTvDeviceSn);
            }
        });

        RxView.longClicks(mTvDeviceOriginalSn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvDeviceOriginalSn.getText(), mTvDeviceOriginalSn);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detail bean is read from the "data" argument; this runs after onViewCreated, so the
        // bound views already exist.
        DeviceDetailEntity.DetailBean detail = getArguments().getParcelable("data");

        bindDataToView(detail);
    }

    /**
     * Treats the string as epoch milliseconds and formats it as yyyy-MM-dd. Null, empty or
     * non-numeric input makes parseLong throw, and an empty string is returned instead; for
     * example, "abc" gives "".
     */
    private String getDate(String timeStamp) {
        try {
            return TimeUtils.millis2String(Long.parseLong(timeStamp), "yyyy-MM-dd") ;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The removal calls pass the same listener instances that onViewCreated added, which is
        // required for removal to match.
        mTvDeviceName.removeOnLayoutChangeListener(mTvDeviceNameListener);
        mTvDeviceTecParam.removeOnLayoutChangeListener(mTvDeviceTecParamListener);
        mTvProjectName.removeOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.removeOnLayoutChangeListener(mTvSchoolNameListener);
        mTvRoomName.removeOnLayoutChangeListener(mTvRoomNameListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies each bean field into its view and records the equipment id for the popups; the two
     * dates go through getDate.
     */
    private void bindDataToView(DeviceDetailEntity.DetailBean detail) {
        mEquipmentId = detail.getEquipmentId();
        mTvDeviceSn.setText(detail.getSn());
        mTvDeviceOriginalSn.setText(detail.getOriginalSn());
        mTvDeviceBrand.setText(detail.getBrand());
        mTvDeviceType.setText(detail.getDeviceTypeName());
        mTvDeviceState.setText(detail.getState());
        mTvDeviceMaterialCode.setText(detail.getMaterielCode());
        mTvDeviceName.setText(detail.getEquipmentName());
        mTvDeviceModel.setText(detail.getTypeSpecif());
        mTvDeviceCreateDate.setText(getDate(detail.getCreateDate()));
        mTvDeviceExpDate.setText(getDate(detail.getExpDate()));
        mTvProjectCode.setText(detail.getProjectCode());
        mTvProjectName.setText(detail.getProjectName());
        mTvSchoolName.setText(detail.getSchoolName());
        mTvRoomName.setText(detail.getRoomName());
        mTvRemark.setText(detail.getRemark());
        mTvDeviceTecParam.setText(detail.getTechnicalParam());
        // The loop walks the parameter list from last to first and inserts each row at index 21,
        // so each insert pushes the previous one down and the rows end up in list order. For
        // example, with [A, B, C], C goes in first, then B above it, then A, giving A, B, C. A
        // null list, or a root with fewer than 21 children, throws inside the try; the remaining
        // rows are skipped and the stack trace is printed.
        try {
            for (int i = detail.getRecParamList().size(); i > 0; i--) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_device_detail_param, null);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                tvKey.setText(detail.getRecParamList().get(i - 1).getCustomKey());
                tvValue.setText(detail.getRecParamList().get(i - 1).getCustomValue());

                mLinearLayout.addView(view, 21);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // post defers these gravity updates until after the next layout, when getLineCount
        // reflects the new text. Model and brand values right-align on one line and left-align
        // when wrapped.
        mTvDeviceModel.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceModel.setGravity((mTvDeviceModel.getLineCount() > 1 ? Gravity.START: Gravity.END) | Gravity.CENTER_VERTICAL);
            }
        });

        // Each label reads its value's line count, not its own. A label moves to the top when its
        // value wraps, so it lines up with the value's first line; otherwise it stays vertically
        // centred.
        mTvDeviceModelLabel.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceModelLabel.setGravity(mTvDeviceModel.getLineCount() > 1 ? Gravity.TOP: Gravity.CENTER_VERTICAL);
            }
        });

        mTvDeviceBrand.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceBrand.setGravity((mTvDeviceBrand.getLineCount() > 1 ? Gravity.START: Gravity.END) | Gravity.CENTER_VERTICAL);
            }
        });

        mTvDeviceBrandLabel.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceBrandLabel.setGravity(mTvDeviceBrand.getLineCount() > 1 ? Gravity.TOP: Gravity.CENTER_VERTICAL);
            }
        });
    }
}
