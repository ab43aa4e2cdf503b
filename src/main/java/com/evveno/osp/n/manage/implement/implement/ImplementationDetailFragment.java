/*
 * Shows one implementation record for a classroom as a read-only form and, for organisation users
 * with the delivery permission, offers an edit action. onActivityCreated puts classroomId and
 * linkConfigId into mMap and getData asks the presenter, which answers through onSuccess, onError,
 * onFailed or onLinksError; onSuccess stores the record and bindInspectData rebuilds every view
 * from it. Tapping the location opens a map after a location permission check, and its result
 * replaces schoolAddress, latitude and longitude, which bindInspectData also writes. EventBus ties
 * the screens together: photo events update the attachment count, and an ImplRefreshEvent, also
 * posted by editSuccess, reloads the record.
 */
package com.evveno.osp.n.manage.implement.implement;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.FormLinearLayout;
import com.evveno.components.widgets.FormTextViewId;
import com.evveno.components.widgets.FormTextViewVal;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.ClipboardUtils;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.bean.PhotoAddEvent;
import com.evveno.osp.n.common.bean.PhotoDeleteEvent;
import com.evveno.osp.n.common.map.NavMapActivity;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.implement.contract.DebugDetailContract;
import com.evveno.osp.n.manage.implement.contract.DebugDetailPresenterImpl;
import com.evveno.osp.n.manage.implement.entities.ImplRefreshEvent;
import com.evveno.osp.n.manage.implement.entities.ImplementationEntity;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实施管理详情
 */

public class ImplementationDetailFragment extends BaseFragment implements DebugDetailContract.ImplementationView {
    /**
     * Attachment count label; bindInspectData writes the formatted string, while the photo events
     * later overwrite it with the bare number, and tapping it opens the photo manager.
     */
    @BindView(R.id.tv_attach_num)  TextView mTvAttachNum;
    @BindView(R.id.tv_location) TextView mTvLocation;
    @BindView(R.id.ll_form_root) LinearLayout mFormRoot;
    /**
     * Container that bindInspectData empties and refills with one row per link of the record.
     */
    @BindView(R.id.ll_debug_form) FormLinearLayout mLlDebugForm;
    @BindView(R.id.tv_school_name)TextView mTvSchoolName;
    @BindView(R.id.tv_school_id)TextView mTvSchoolId;
    /**
     * These three views form the location row and are shown or hidden together, depending on
     * whether address, latitude and longitude are all present.
     */
    @BindView(R.id.view_ll_location) LinearLayout mViewLlLocation;
    @BindView(R.id.view_bottom_location) View mViewBottomLocation;
    @BindView(R.id.view_top_location) View mViewTopLocation;
    /** 弹出框对象*/
    private PopupWindow mDropdown;
    /**
     * Set from the loaded record and replaced by the map screen's result in onActivityResult;
     * permissionsGranted reads all three when it builds the map intent.
     */
    private String schoolAddress;
    private String latitude;
    private String longitude;
    /**
     * Last loaded record: null until onSuccess runs or onViewCreated restores it under the key
     * "data"; editing does nothing while it is null.
     */
    private ImplementationEntity mImplementationEntity;
    /**
     * Created in onCreate and unbound in onDestroy, so it lives as long as this fragment instance.
     */
    private DebugDetailContract.Presenter mPresenter;
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_implementation_detail;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate and onDestroy are not run again on a configuration
        // change, so the EventBus registration, the presenter and the loaded record carry over to
        // the new views.
        setRetainInstance(true);
        // Must stay paired with the unregister in onDestroy; the three onMessageEvent overloads
        // are the subscribers this enables.
        EventBus.getDefault().register(this);
        // 机构用户且有实施管理权限时可编辑
        boolean isUserPermission;
        // Both conditions must hold; missing preferences default to "" and false, which leaves the
        // menu off.
        isUserPermission = "ORG".equals(mPreferenceUtils.getStringParam("userType", "")) && mPreferenceUtils.getBooleanParam("projectDeliver", false);
        // Only when this is true does the framework call onCreateOptionsMenu, so users without the
        // permission never see the edit item.
        setHasOptionsMenu(isUserPermission);
        mPresenter = new DebugDetailPresenterImpl(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before unregistering, so it stops calling back into a
        // destroyed view.
        mPresenter.unbindView();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit, menu);
        // throttleFirst lets only the first click in each 500 ms window through, so clicks at 0,
        // 200 and 600 ms start the editor twice, at 0 and 600; the subscription is handed to
        // addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_edit))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startDebugActivity();
                    }
                }));

    }
    /**
     * 进入编辑界面
     */
    private void startDebugActivity() {
        // Nothing has loaded yet, so there is no record to hand to the editor.
        if (mImplementationEntity == null) {
            return;
        }
        // A sticky post stays stored in EventBus, so a subscriber that registers after this call,
        // such as a screen started next, still receives the record.
        EventBus.getDefault().postSticky(mImplementationEntity);
        // Missing argument keys become "" for title, classroomId and linkConfigId, while getString
        // without a default gives null for a missing schoolName.
        if (getArguments() != null) {
            CommonActivity.startDebugEditActivity(getContext(), getArguments().getString("title", ""), getArguments().getString("classroomId", ""), getArguments().getString("linkConfigId", ""), getArguments().getString("schoolName"));
        }

    }
    @Override
    public void editFailed() {
        ToastUtil.show(getContext(), "保存失败");
    }

    @Override
    public void editSuccess() {
        // This fragment subscribes to the same event type, so a successful save also triggers its
        // own reload through getData.
        EventBus.getDefault().post(new ImplRefreshEvent(true));
        ToastUtil.show(getContext(), "保存成功");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the field is restored here; the views are filled when the next result from getData
        // reaches onSuccess.
        if (savedInstanceState != null) {
            mImplementationEntity = savedInstanceState.getParcelable("data");
        }
        // Puts a location pin on the left and an arrow on the right of the location text, and only
        // an arrow on the attachment label.
        mTvLocation.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_sign_in_p, 22), null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        mTvAttachNum.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A long press offers to copy the address shown in the location text.
        mTvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                initiatePopupWindow(v.getHeight(), mTvLocation.getText(), mTvLocation);
                // Returning true consumes the long press, so the click handler that opens the map
                // does not also fire.
                return true;
            }
        });
        // These entries go into mMap, the request map that getData passes to the presenter;
        // getArguments is expected to be non-null here.
        addParams("classroomId", getArguments().getString("classroomId", ""));
        addParams("linkConfigId", getArguments().getString("linkConfigId", ""));
        getData();

    }

    /**
     * 初始化弹出框
     */
    private void initiatePopupWindow(int height, final CharSequence sign, View mTvLocation) {
        // No popup for empty text or for the placeholder that means "choose location", since there
        // is nothing useful to copy.
        if (TextUtils.isEmpty(sign) || "选择定位".equals(sign)) {
            //位置为空或者为“选择定位”时弹出框不显示
            return;
        }
        try {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //引入弹窗布局
            View popupView = inflater.inflate(R.layout.custom_popup_menu_item_layout, null);
            //单击响应
            TextView mTvCopy = (TextView) popupView.findViewById(R.id.tv_copy);
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The last argument makes the popup focusable, so it takes focus while open.
            mDropdown = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置按钮的点击事件
            mTvCopy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Copies the text captured at long-press time, then closes the popup.
                    ClipboardUtils.copyText(getContext(), sign);
                    if (mDropdown != null && mDropdown.isShowing()) {
                        mDropdown.dismiss();
                    }
                }
            });
            // The popup is shifted right by half the screen width and up by the anchor's height,
            // so on a 1080 px wide screen with a 120 px tall row the offset is (540, -120),
            // placing it over the row instead of below it.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.drawable_popup_background);
            //设置弹出窗体可点击
            mDropdown.setOutsideTouchable(true);
            mDropdown.setTouchable(true);
            //设置背景
            mDropdown.setBackgroundDrawable(drawable);
            //设置弹出窗体显示的位置
            mDropdown.showAsDropDown(mTvLocation, ScreenUtils.getScreenWidth(getContext()) / 2, -height);
        } catch (Exception e) {
            // Any failure while building or showing the popup is only logged; no popup appears.
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(ImplementationEntity implementationEntity) {
        // The record is stored before binding so that editing, saved state and the photo event
        // handlers all see the same object.
        this.mImplementationEntity = implementationEntity;
        bindInspectData(this.mImplementationEntity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The record is written before super so it travels in the bundle that onViewCreated reads
        // back.
        outState.putParcelable("data", mImplementationEntity);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills the header, toggles the location row, sets the attachment label and rebuilds the form;
     * everything is inside one try, so an exception partway leaves the views filled up to that
     * point and is only logged.
     */
    private void bindInspectData(ImplementationEntity implementationEntity) {
        try {
            latitude = implementationEntity.getData().getLatitude();
            longitude = implementationEntity.getData().getLongitude();
            schoolAddress = implementationEntity.getData().getSchoolAddress();
            mTvSchoolName.setText(implementationEntity.getData().getSchoolArea());
            mTvLocation.setText(schoolAddress);
            mTvSchoolId.setText(implementationEntity.getData().getSchoolId());
            // All three values must be non-empty; for example an address with an empty longitude
            // hides the whole location row.
            if (!TextUtils.isEmpty(schoolAddress) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                mViewBottomLocation.setVisibility(View.VISIBLE);
                mViewLlLocation.setVisibility(View.VISIBLE);
                mViewTopLocation.setVisibility(View.VISIBLE);
            }else{
                mViewBottomLocation.setVisibility(View.GONE);
                mViewLlLocation.setVisibility(View.GONE);
                mViewTopLocation.setVisibility(View.GONE);
            }
            // 8 dp in pixels, reused as the margin on every side and as the horizontal padding of
            // each option button below.
            int padding = ConvertUtils.dp2px(getContext(), 8);
            mTvAttachNum.setText(getString(R.string.string_attach_num, implementationEntity.getData().getAttachmentNum()));
            // Clearing first keeps a reload, for example after an ImplRefreshEvent, from stacking
            // a second copy of the form.
            mLlDebugForm.removeAllViews();
            //动态加载表单
            for (ImplementationEntity.DataBean.LinksBean linksBean : implementationEntity.getData().getLinks()) {
                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_typename, null);
                TextView textView = (TextView) mView.findViewById(R.id.tv_typename);
                textView.setText(linksBean.getName());
                CheckBox checkBox = (CheckBox) mView.findViewById(R.id.rb_flag);
                checkBox.setEnabled(false);
                checkBox.setChecked("Y".equals(linksBean.getYesFlag()));
                if ("Y".equals(linksBean.getYesFlag())) {
                    FormLinearLayout formLinearLayout = (FormLinearLayout) mView.findViewById(R.id.ll_form_child);
                    for (ImplementationEntity.DataBean.LinksBean.ItemsBean items : linksBean.getItems()) {
                        // Each known type adds its item view followed by a 1 px full-width
                        // divider; an unknown type adds nothing, not even a divider.
                        switch (items.getType()) {
                            // Same layout as textarea, but limited to one line.
                            case "input":
                                View mViewInput = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_unedit, null);
                                FormTextViewId mFviId = (FormTextViewId) mViewInput.findViewById(R.id.tv_id);
                                mFviId.setText(items.getId());
                                TextView tvName = (TextView) mViewInput.findViewById(R.id.tv_name);
                                tvName.setText(items.getName());
                                FormTextViewVal mFtvValue = (FormTextViewVal) mViewInput.findViewById(R.id.et);
                                mFtvValue.setText(items.getValue());
                                mFtvValue.setSingleLine(true);
                                formLinearLayout.addView(mViewInput);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;
                            // Identical to input except it is not limited to a single line, so
                            // long values wrap.
                            case "textarea":
                                View mViewText = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_unedit, null);
                                FormTextViewId mIdtv = (FormTextViewId) mViewText.findViewById(R.id.tv_id);
                                mIdtv.setText(items.getId());
                                TextView mNameTv = (TextView) mViewText.findViewById(R.id.tv_name);
                                mNameTv.setText(items.getName());
                                FormTextViewVal mValTv = (FormTextViewVal) mViewText.findViewById(R.id.et);
                                mValTv.setText(items.getValue());
                                formLinearLayout.addView(mViewText);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;
                            // Shows the name of the option whose id equals the stored value; with
                            // no match the text stays as inflated, and with several matches the
                            // last one wins.
                            case "select":
                                View mViewSelect = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_textview, null);
                                FormTextViewId mFormTextViewId = (FormTextViewId) mViewSelect.findViewById(R.id.tv_id);
                                mFormTextViewId.setText(items.getId());
                                TextView mTvName = (TextView) mViewSelect.findViewById(R.id.tv_name);
                                mTvName.setText(items.getName());
                                TextView mTvText = (TextView) mViewSelect.findViewById(R.id.tv_text);
                                for (ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean optionsBeans : items.getOptions()) {
                                    if (optionsBeans.getId().equals(items.getValue())) {
                                        mTvText.setText(optionsBeans.getName());
                                    }
                                }

                                formLinearLayout.addView(mViewSelect);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;
                            // The stored value is a comma-separated list of option ids; for value
                            // "a, c" the pieces trim to "a" and "c", so of options a, b and c only
                            // a and c are checked.
                            case "checkbox":
                                View mViewCheckBox = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_check, null);
                                FormTextViewId mIdCheckBox = (FormTextViewId) mViewCheckBox.findViewById(R.id.tv_id);
                                mIdCheckBox.setText(items.getId());
                                TextView mNameCheckBox = (TextView) mViewCheckBox.findViewById(R.id.tv_name);
                                mNameCheckBox.setText(items.getName());
                                LinearLayout mRgCheckBox = (LinearLayout) mViewCheckBox.findViewById(R.id.rg_group);
                                for (ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean optionsBeans : items.getOptions()) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(getContext(), 28));
                                    params.setMargins(padding, padding, padding, padding);
                                    CheckBox mCbCheckBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_checkbox, null);
                                    mCbCheckBox.setLayoutParams(params);
                                    mCbCheckBox.setText(optionsBeans.getName());
                                    // Hiding the button drawable leaves the background selector to
                                    // show the checked state, and disabling the box keeps the form
                                    // read-only.
                                    mCbCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    mCbCheckBox.setGravity(Gravity.CENTER);
                                    mCbCheckBox.setBackgroundResource(R.drawable.selectable_radio_button);
                                    mCbCheckBox.setEnabled(false);
                                    mCbCheckBox.setMinWidth(ConvertUtils.dp2px(getContext(), 32));
                                    mCbCheckBox.setPadding(padding, 0, padding, 0);
                                    mRgCheckBox.addView(mCbCheckBox);
                                    String[] value = items.getValue().split(",");
                                    for (String val : value) {
                                        if (optionsBeans.getId().equals(val.trim())) {
                                            mCbCheckBox.setChecked(true);
                                        }
                                    }
                                }
                                formLinearLayout.addView(mViewCheckBox);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;

                            // The option whose id exactly equals the stored value is checked; the
                            // rest stay unchecked and every button is disabled.
                            case "radio":
                                View mViewRadio = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_radio, null);
                                TextView mIdRd = (TextView) mViewRadio.findViewById(R.id.tv_id);
                                mIdRd.setText(items.getId());
                                TextView mNameRd = (TextView) mViewRadio.findViewById(R.id.tv_name);
                                mNameRd.setText(items.getName());
                                RadioGroup mRgRdo = (RadioGroup) mViewRadio.findViewById(R.id.rg_group);
                                for (ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean data : items.getOptions()) {
                                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(getContext(), 28));
                                    RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_radiobutton, null);
                                    layoutParams.setMargins(padding, padding, padding, padding);
                                    radioButton.setLayoutParams(layoutParams);
                                    radioButton.setText(data.getName());
                                    // Same styling as the checkbox options: the background shows
                                    // the selected state and the button is disabled.
                                    radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    radioButton.setGravity(Gravity.CENTER);
                                    radioButton.setBackgroundResource(R.drawable.selectable_radio_button);
                                    radioButton.setEnabled(false);
                                    radioButton.setMinWidth(ConvertUtils.dp2px(getContext(), 32));
                                    radioButton.setPadding(padding, 0, padding, 0);
                                    mRgRdo.addView(radioButton);
                                    if (data.getId().equals(items.getValue())) {
                                        radioButton.setChecked(true);
                                    }
                                }

                                formLinearLayout.addView(mViewRadio);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;
                            // date, datetime and time share one layout and are filled the same
                            // way; the stored value is shown as-is and any compound drawables on
                            // the date text are cleared.
                            case "date":
                                //date
                                View mViewDate = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_date, null);
                                TextView mIdDateTime = (TextView) mViewDate.findViewById(R.id.tv_id);
                                mIdDateTime.setText(items.getId());
                                TextView mNameDateTime = (TextView) mViewDate.findViewById(R.id.tv_name);
                                mNameDateTime.setText(items.getName());
                                TextView mTvDateTime = (TextView) mViewDate.findViewById(R.id.tv_date);
                                mTvDateTime.setText(items.getValue());
                                mTvDateTime.setCompoundDrawables(null, null, null, null);
                                formLinearLayout.addView(mViewDate);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;
                            // Same handling as date.
                            case "datetime":
                                //datetime
                                View mViewDateTime = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_date, null);
                                TextView mIdDate = (TextView) mViewDateTime.findViewById(R.id.tv_id);
                                mIdDate.setText(items.getId());
                                TextView mNameDate = (TextView) mViewDateTime.findViewById(R.id.tv_name);
                                mNameDate.setText(items.getName());
                                TextView mTvDate = (TextView) mViewDateTime.findViewById(R.id.tv_date);
                                mTvDate.setText(items.getValue());
                                mTvDate.setCompoundDrawables(null, null, null, null);
                                formLinearLayout.addView(mViewDateTime);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;
                            // Same handling as date.
                            case "time":
                                //time
                                View mViewTime = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_date, null);
                                TextView mIdTimeTime = (TextView) mViewTime.findViewById(R.id.tv_id);
                                mIdTimeTime.setText(items.getId());
                                TextView mNameTime = (TextView) mViewTime.findViewById(R.id.tv_name);
                                mNameTime.setText(items.getName());
                                TextView mTvTime = (TextView) mViewTime.findViewById(R.id.tv_date);
                                mTvTime.setText(items.getValue());
                                mTvTime.setCompoundDrawables(null, null, null, null);
                                formLinearLayout.addView(mViewTime);
                                formLinearLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                break;
                            default:
                                break;
                        }

                    }
                }
                // Rows are added for every link; a link not flagged "Y" shows only its name and
                // unchecked box.
                mLlDebugForm.addView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onLinksError() {
        // Called when the record has no link information; shows a dialog instead of a form.
        linksNotExist();
    }

    /**
     * 环节信息为空时弹出提示框
     */
    private void linksNotExist() {
        // The dialog goes through the child fragment manager, and commitAllowingStateLoss lets the
        // commit go through even after state has been saved; only the right button acts, by
        // dismissing and closing the host activity.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(MyDialog.newInstance("提示", "环节信息为空", "好的", "dialog.style.third", new MyDialog.OnclickListener() {
            @Override
            public void rightClick(MyDialog dialog) {
                dialog.dismissAllowingStateLoss();
                getActivity().finish();
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void leftClick(MyDialog dialog) {

            }

        }), "myDialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onFailed() {
        ToastUtil.show(getContext(), "查询失败");
    }

    /**
     * 获取数据
     */
    private void getData() {
        // mMap carries the classroomId and linkConfigId added in onActivityCreated; the same map
        // is reused when a refresh event reloads.
        mPresenter.getImplementation(mMap);
    }

    /**
     * Runs after the location permission is granted and does nothing without an address. If either
     * coordinate is empty both are replaced by a fixed default pair, so latitude "30.1" with an
     * empty longitude sends the defaults for both. The "flag" extra is always true here because
     * the address was checked above, and request code 1000 is what onActivityResult matches.
     */
    protected void permissionsGranted() {
        if (TextUtils.isEmpty(schoolAddress)) {
            return;
        }
        // 学校地址不为空时进入地图
        if (getArguments() != null) {
            Intent mapIntent = new Intent(getContext(), NavMapActivity.class);
            mapIntent.putExtra("title", getArguments().getCharSequence("schoolName", ""));
            //学校地址
            mapIntent.putExtra("schoolAddress", schoolAddress);
            //经纬度
            mapIntent.putExtra("latitude", !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) ? latitude : "39.908692");
            mapIntent.putExtra("longitude", (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) ? longitude : "116.397477"));
            mapIntent.putExtra("flag", (!TextUtils.isEmpty(schoolAddress)));
            startActivityForResult(mapIntent, 1000);
        }
    }

    /**
     * ButterKnife routes clicks on both views here.
     */
    @OnClick({R.id.tv_location, R.id.tv_attach_num})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // Coarse location is the only permission asked; a denial shows the permission
                // dialog with the location message instead of opening the map.
                new RxPermissions(getChildFragmentManager()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // All requested permissions are granted
                                    permissionsGranted();
                                } else {
                                    // At least one permission is denied
                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_location_denied));
                                }
                            }
                        });
                break;
            case R.id.tv_attach_num:
                getCameraAndStorage();
                break;
        }
    }

    /**
     * 请求相机#存储权限
     */
    private void getCameraAndStorage() {
        // The consumer receives true only when both camera and storage permissions are granted.
        new RxPermissions(getChildFragmentManager()).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Returns without opening when the label reads exactly "0", which is
                            // the text the photo events write for an empty set.
                            if ("0".equals(TextUtils.isEmpty(mTvAttachNum.getText()) ? "" : mTvAttachNum.getText().toString())) {
                                return;
                            }
                            try {
                                Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
                                // The photo screen gets the classroomId as relationShipId, the
                                // linkConfigId as type, and is opened read-only; the host activity
                                // must be a ToolbarActivity for the cast to succeed.
                                intent.putExtra("relationShipId", getArguments().getString("classroomId", ""));
                                intent.putExtra("type", getArguments().getString("linkConfigId", ""));
                                intent.putExtra("readOnly", true);
                                ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // At least one permission is denied
                            RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map result for request 1000, returned with RESULT_OK and data, is handled.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            schoolAddress = data.getStringExtra("schoolAddress");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            // The fields are overwritten even when the result lacks values, but the label changes
            // only when all three are non-empty; an empty address then makes permissionsGranted
            // return early.
            if (!TextUtils.isEmpty(schoolAddress) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                mTvLocation.setText(schoolAddress);
            }
        }
    }

    /**
     * 接收附件数量
     *
     * @param event PhotoDeleteEvent 附件数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoDeleteEvent event) {
        // Runs on the main thread; the bare count goes to the label and into the record so saved
        // state and the editor see it. If no record is loaded the label is still set and the
        // exception is logged.
        try {
            mTvAttachNum.setText(String.valueOf(event.getSize()));
            mImplementationEntity.getData().setAttachmentNum(event.getSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收附件数量
     *
     * @param event PhotoAddEvent 附件数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoAddEvent event) {
        // Same handling as the delete event, for photos added.
        try {
            mTvAttachNum.setText(String.valueOf(event.getSize()));
            mImplementationEntity.getData().setAttachmentNum(event.getSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实施详情界面刷新
     *
     * @param event ImplRefreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImplRefreshEvent event) {
        // Reloads only when the event carries true; the reload replaces the record and rebuilds
        // the form.
        if (event.isRefresh()) {
            getData();
        }
    }
}
