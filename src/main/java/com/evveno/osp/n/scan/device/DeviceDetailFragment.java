/*
 * Shows one device's details, looked up by serial number or equipment id, and offers follow-up
 * actions from a toolbar menu. onCreate creates the presenter and records the lookup key through
 * addParams. onActivityCreated hands the inherited mMap to the presenter, and the presenter
 * answers through onSuccess: a "0000" code fills the text views and appends custom parameter rows,
 * and any other code opens a dialog that closes the host activity. The menu item opens one of two
 * popup overflows, chosen by a stored boolean preference, and both launch activities keyed by
 * mEquipmentId, which is empty until data has been bound.
 */
package com.evveno.osp.n.scan.device;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.BarUtils;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.device.log.DeviceLogListActivity;
import com.evveno.osp.n.scan.contract.DeviceDetailContract;
import com.evveno.osp.n.scan.contract.DeviceDetailPresenterImpl;
import com.evveno.osp.n.scan.device.desc.DeviceDescActivity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Acts as the View side of DeviceDetailContract, so the presenter built in onCreate reports its
 * result back through onSuccess.
 */
public class DeviceDetailFragment extends BaseFragment implements DeviceDetailContract.View {
    @BindView(R.id.tv_device_sn)
    TextView mTvDeviceSn;
    @BindView(R.id.tv_device_original_sn)
    TextView mTvDeviceOriginalSn;
    @BindView(R.id.tv_device_state)
    TextView mTvDeviceState;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;

    @BindView(R.id.tv_project_code)
    TextView mTvProjectCode;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.tv_device_material_code)
    TextView mTvDeviceMaterialCode;
    @BindView(R.id.tv_device_brand)
    TextView mTvDeviceBrand;
    @BindView(R.id.tv_device_brand_label)
    TextView mTvDeviceBrandLabel;
    @BindView(R.id.tv_device_model_label)
    TextView mTvDeviceModelLabel;
    @BindView(R.id.tv_device_tec_param)
    TextView mTvDeviceTecParam;

    @BindView(R.id.tv_device_create_date)
    TextView mTvDeviceCreateDate;
    @BindView(R.id.tv_device_exp_date)
    TextView mTvDeviceExpDate;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    @BindView(R.id.ll_root)
    LinearLayout mLinearLayout;


    /**
     * Created in onCreate and unbound in onDestroyView, so it spans the fragment's view lifetime.
     */
    private DeviceDetailContract.Presenter mPresenter;
    /**
     * Starts empty and is set only by bindDataToView. The log-list action skips launching while it
     * is empty, but the description action passes it on whatever it holds.
     */
    private String mEquipmentId = "";

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_binding, menu);

        MenuItem menuItem = menu.findItem(R.id.action_device_binding);
        // throttleFirst passes a click and then drops further clicks for 500 ms, so taps at 0, 200
        // and 600 ms open the popup twice, at 0 and 600.
        RxMenuItem.clicks(menuItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o)
                    throws Exception {
                // getView() is null before the view is created or after it is destroyed, and in
                // that case the keyboard step is skipped.
                if (getView() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }
                // The stored "deviceHistoryLog" flag chooses which popup opens. It defaults to
                // false, so when the key was never saved the reduced menu without the log entry is
                // shown.
                if (mPreferenceUtils.getBooleanParam("deviceHistoryLog", false)) {
                    popUpMyOverflow();
                } else {
                    popUpMyOverflowNoPermission();
                }
            }
        });
    }

    /**
     * Builds and shows the full overflow popup with both the log-list and description actions.
     */
    public void popUpMyOverflow() {
        // This layout is inflated only to serve as the anchor view given to showAtLocation.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.activity_main, null);
        final View popView = getActivity().getLayoutInflater().inflate(R.layout.menu_device_detail, null);
        // The height is the screen height minus the status bar and 56 dp, e.g. 1920 - 72 - 168 (56
        // dp at density 3) = 1680 px. The final true makes the popup focusable.
        final PopupWindow popWind = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                .getScreenHeight(getContext()) - BarUtils.getStatusBarHeight(getContext()) - ConvertUtils
                .dp2px(getContext(), 56), true);
        // ARGB colour with alpha 0x4D (about 30%), which dims what lies beneath the popup.
        popWind.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));// 设置背景
        popWind.setTouchable(true);// 设置可触摸
        popWind.setOutsideTouchable(true);// 设置弹窗外可点击
        popView.findViewById(R.id.tv_device_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                // The popup is dismissed first in every case, and the log list opens only once an
                // equipment id has been bound.
                if (!TextUtils.isEmpty(mEquipmentId)) {
                    Intent intent = new Intent(getContext(), DeviceLogListActivity.class);
                    intent.putExtra("equipmentId", mEquipmentId);
                    ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                }
            }
        });
        // Opens the description screen flagged "isMine" for the current equipment id, without the
        // emptiness check used above.
        popView.findViewById(R.id.tv_device_once_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                Intent intent = new Intent(getContext(), DeviceDescActivity.class);
                intent.putExtra("isMine", true);
                intent.putExtra("equipmentId", mEquipmentId);
                ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
            }
        });

        // On ACTION_UP, a release below the submit button's bottom edge or left of a 158 dp strip
        // at the right edge dismisses the popup. With a width of 1080 px at density 3, leftSide =
        // 1080 - 474 = 606, so a release at x = 500 closes it. Returning true consumes every touch
        // that reaches the root.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottomOfButton = popView.findViewById(R.id.tv_device_once_submit).getBottom();
                int leftSide = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(), 158);
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y > bottomOfButton) || (x < leftSide)) {
                        popWind.dismiss();
                    }
                }
                return true;
            }
        });
        // Keeps the soft keyboard hidden while the popup is shown.
        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Anchored to the bottom with zero offsets, so the shortened popup fills the screen below
        // the excluded top band.
        popWind.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same popup as popUpMyOverflow, but its layout wires only the description action because the
     * log-list entry is not offered.
     */
    public void popUpMyOverflowNoPermission() {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.activity_main, null);
        final View popView = getActivity().getLayoutInflater().inflate(R.layout.menu_device_detail_no_permission,
                null);
        final PopupWindow popWind = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                .getScreenHeight(getContext()) - BarUtils.getStatusBarHeight(getContext()) - ConvertUtils
                .dp2px(getContext(), 56), true);
        popWind.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));// 设置背景
        popWind.setTouchable(true);// 设置可触摸
        popWind.setOutsideTouchable(true);// 设置弹窗外可点击
        // Same behaviour as the description action in the full popup.
        popView.findViewById(R.id.tv_device_once_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWind.dismiss();
                Intent intent = new Intent(getContext(), DeviceDescActivity.class);
                intent.putExtra("isMine", true);
                intent.putExtra("equipmentId", mEquipmentId);
                ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
            }
        });

        // Same dismissal rule as the full popup, measured against the submit button's bottom and
        // the 158 dp right-hand strip.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottomOfButton = popView.findViewById(R.id.tv_device_once_submit).getBottom();
                int leftSide = ScreenUtils.getScreenWidth(getContext()) - ConvertUtils.dp2px(getContext(), 158);
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y > bottomOfButton) || (x < leftSide)) {
                        popWind.dismiss();
                    }
                }
                return true;
            }
        });
        popWind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popWind.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mPresenter = new DeviceDetailPresenterImpl(this);
        // The value always comes from the "equipmentId" argument (default ""), but "isSn" decides
        // whether it is sent under the key "SN" or "equipmentId". Without arguments no key is
        // added.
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
        mTvDeviceName.addOnLayoutChangeListener(mTvDeviceNameListener);
        mTvDeviceTecParam.addOnLayoutChangeListener(mTvDeviceTecParamListener);
        mTvProjectName.addOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.addOnLayoutChangeListener(mTvSchoolNameListener);
        mTvRoomName.addOnLayoutChangeListener(mTvRoomNameListener);

        // A long press on each of these five fields passes its text and view to the host's
        // initiatePopupWindow, so the host must be a ToolbarActivity or the cast throws.
        RxView.longClicks(mTvProjectName).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvProjectName.getText(), mTvProjectName);
            }
        });
        RxView.longClicks(mTvProjectCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvProjectCode.getText(), mTvProjectCode);
            }
        });
        RxView.longClicks(mTvDeviceMaterialCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvDeviceMaterialCode.getText(),
                        mTvDeviceMaterialCode);
            }
        });
        RxView.longClicks(mTvDeviceSn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvDeviceSn.getText(), mTvDeviceSn);
            }
        });
        RxView.longClicks(mTvDeviceOriginalSn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvDeviceOriginalSn.getText(), mTvDeviceOriginalSn);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean isSn = getArguments().getBoolean("isSn");
        mPresenter.getDeviceDetail(isSn, mMap);
    }

    /**
     * Converts an epoch-millisecond string into a yyyy-MM-dd date. Any failure, such as null, ""
     * or "abc" making Long.parseLong throw, is caught and becomes an empty string, so a bad date
     * shows a blank field.
     */
    private String getDate(String dateMillis) {
        try {
            return TimeUtils.millis2String(Long.parseLong(dateMillis), "yyyy-MM-dd");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTvDeviceName.removeOnLayoutChangeListener(mTvDeviceNameListener);
        mTvDeviceTecParam.removeOnLayoutChangeListener(mTvDeviceTecParamListener);
        mTvProjectName.removeOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.removeOnLayoutChangeListener(mTvSchoolNameListener);
        mTvRoomName.removeOnLayoutChangeListener(mTvRoomNameListener);
        mPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a dialog through the child fragment manager when the lookup fails.
     * commitAllowingStateLoss lets this run even after state was saved, without throwing.
     */
    private void noDevice() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(MyDialog.newInstance("提示", "无此设备信息", "好的", "dialog.style.third",
                new MyDialog.OnclickListener() {
                    @Override
                    public void rightClick(MyDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                        getActivity().finish();
                    }

                    @Override
                    public void leftClick(MyDialog dialog) {

                    }

                    @Override
                    public void dismiss() {

                    }
                }), "myDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Runs on every layout pass, so the alignment follows the current line count: one line is
     * END-aligned and wrapped text switches to START.
     */
    private View.OnLayoutChangeListener mTvDeviceNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v,
                                   int left,
                                   int top,
                                   int right,
                                   int bottom,
                                   int oldLeft,
                                   int oldTop,
                                   int oldRight,
                                   int oldBottom) {
            if (mTvDeviceName.getLineCount() == 1) {
                mTvDeviceName.setGravity(Gravity.END);
            } else {
                mTvDeviceName.setGravity(Gravity.START);
            }
        }
    };
    /**
     * Same one-line/wrapped alignment rule, applied to the technical-parameter field.
     */
    private View.OnLayoutChangeListener mTvDeviceTecParamListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v,
                                   int left,
                                   int top,
                                   int right,
                                   int bottom,
                                   int oldLeft,
                                   int oldTop,
                                   int oldRight,
                                   int oldBottom) {
            if (mTvDeviceTecParam.getLineCount() == 1) {
                mTvDeviceTecParam.setGravity(Gravity.END);
            } else {
                mTvDeviceTecParam.setGravity(Gravity.START);
            }
        }
    };
    /**
     * Same alignment rule for the project name.
     */
    private View.OnLayoutChangeListener mTvProjectNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v,
                                   int left,
                                   int top,
                                   int right,
                                   int bottom,
                                   int oldLeft,
                                   int oldTop,
                                   int oldRight,
                                   int oldBottom) {
            if (mTvProjectName.getLineCount() == 1) {
                mTvProjectName.setGravity(Gravity.END);
            } else {
                mTvProjectName.setGravity(Gravity.START);
            }
        }
    };
    /**
     * Same alignment rule for the school name.
     */
    private View.OnLayoutChangeListener mTvSchoolNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v,
                                   int left,
                                   int top,
                                   int right,
                                   int bottom,
                                   int oldLeft,
                                   int oldTop,
                                   int oldRight,
                                   int oldBottom) {
            if (mTvSchoolName.getLineCount() == 1) {
                mTvSchoolName.setGravity(Gravity.END);
            } else {
                mTvSchoolName.setGravity(Gravity.START);
            }
        }
    };
    /**
     * Same alignment rule for the room name.
     */
    private View.OnLayoutChangeListener mTvRoomNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v,
                                   int left,
                                   int top,
                                   int right,
                                   int bottom,
                                   int oldLeft,
                                   int oldTop,
                                   int oldRight,
                                   int oldBottom) {
            if (mTvRoomName.getLineCount() == 1) {
                mTvRoomName.setGravity(Gravity.END);
            } else {
                mTvRoomName.setGravity(Gravity.START);
            }
        }
    };

    @Override
    public void onSuccess(DeviceDetailEntity deviceDetailEntity) {
        if ("0000".equals(deviceDetailEntity.getCode())) {
            bindDataToView(deviceDetailEntity);
        } else {
            noDevice();
        }
    }

    /**
     * Copies each detail field into its view, sets alignment once the text has been laid out, and
     * inserts the custom parameter rows.
     */
    private void bindDataToView(DeviceDetailEntity deviceDetailEntity) {
        // Taken from the response, so the menu actions use the server's equipment id even when the
        // lookup was made by SN.
        mEquipmentId = deviceDetailEntity.getDetail().getEquipmentId();
        mTvDeviceSn.setText(deviceDetailEntity.getDetail().getSn());
        mTvDeviceOriginalSn.setText(deviceDetailEntity.getDetail().getOriginalSn());
        mTvDeviceState.setText(deviceDetailEntity.getDetail().getState());
        mTvDeviceBrand.setText(deviceDetailEntity.getDetail().getBrand());

        mTvDeviceType.setText(deviceDetailEntity.getDetail().getDeviceTypeName());

        mTvDeviceMaterialCode.setText(deviceDetailEntity.getDetail().getMaterielCode());
        mTvDeviceName.setText(deviceDetailEntity.getDetail().getEquipmentName());
        mTvDeviceModel.setText(deviceDetailEntity.getDetail().getTypeSpecif());

        // Both dates go through getDate, so a missing or non-numeric value shows as blank rather
        // than throwing.
        mTvDeviceCreateDate.setText(getDate(deviceDetailEntity.getDetail().getCreateDate()));
        mTvDeviceExpDate.setText(getDate(deviceDetailEntity.getDetail().getExpDate()));
        mTvProjectCode.setText(deviceDetailEntity.getDetail().getProjectCode());
        mTvProjectName.setText(deviceDetailEntity.getDetail().getProjectName());
        mTvSchoolName.setText(deviceDetailEntity.getDetail().getSchoolName());
        mTvRoomName.setText(deviceDetailEntity.getDetail().getRoomName());
        mTvRemark.setText(deviceDetailEntity.getDetail().getRemark());
        mTvDeviceTecParam.setText(deviceDetailEntity.getDetail().getTechnicalParam());
        // Posted so that getLineCount is read after the new text is laid out, when it gives the
        // real count. Wrapped text becomes START and a single line END, and both stay vertically
        // centred.
        mTvDeviceModel.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceModel.setGravity(((mTvDeviceModel.getLineCount() > 1) ? Gravity.START : Gravity.END)
                        | Gravity.CENTER_VERTICAL);
            }
        });
        // The label follows the model value's line count, not its own, so it moves to the top when
        // the value wraps and lines up with its first line.
        mTvDeviceModelLabel.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceModelLabel.setGravity((mTvDeviceModel.getLineCount() > 1) ? Gravity.TOP : Gravity
                        .CENTER_VERTICAL);
            }
        });
        // Same posted alignment rule as the model field, applied to the brand value.
        mTvDeviceBrand.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceBrand.setGravity(((mTvDeviceBrand.getLineCount() > 1) ? Gravity.START : Gravity.END)
                        | Gravity.CENTER_VERTICAL);
            }
        });
        // Like the model label, this tracks the brand value's line count.
        mTvDeviceBrandLabel.post(new Runnable() {
            @Override
            public void run() {
                mTvDeviceBrandLabel.setGravity((mTvDeviceBrand.getLineCount() > 1) ? Gravity.TOP : Gravity
                        .CENTER_VERTICAL);
            }
        });

        // Any exception, such as a null list or fewer than 21 children in ll_root making addView
        // throw, ends the loop and is only logged. Rows added before it stay.
        try {
            // 倒序插入到固定位置，使参数按原顺序显示
            for (int i = deviceDetailEntity.getDetail().getRecParamList().size(); i > 0; i--) {
                // Each parameter gets its own inflated key/value row.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_device_detail_param, null);
                TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
                TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                tv_key.setText(deviceDetailEntity.getDetail().getRecParamList().get(i - 1).getCustomKey());
                tv_value.setText(deviceDetailEntity.getDetail().getRecParamList().get(i - 1).getCustomValue());
                // Index 21 is a fixed slot inside ll_root where the parameter rows appear.
                mLinearLayout.addView(view, 21);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
