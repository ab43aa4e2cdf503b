/*
 * Shows one implementation record as an editable form and sends the edited form back through the
 * presenter. The record arrives from the presenter's onSuccess, from a sticky EventBus event or
 * from saved state, and bindInspectData inflates one section per link with one row per item,
 * picking a row layout by the item's type string. Saving works the other way: onSaveData walks the
 * same view tree, reads each widget by its Form* class and rebuilds the JSON payload, so the two
 * methods must agree on the layout structure. The latitude, longitude and schoolAddress fields are
 * shared state: bindInspectData seeds them, the map screen's result replaces them, and save and
 * the map launch read them. Photo events only update the attachment count label.
 */
package com.evveno.osp.n.manage.implement.implement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.FormEditText;
import com.evveno.components.widgets.FormLinearLayout;
import com.evveno.components.widgets.FormTextViewDate;
import com.evveno.components.widgets.FormTextViewId;
import com.evveno.components.widgets.FormTextViewName;
import com.evveno.components.widgets.FormTextViewOldValue;
import com.evveno.components.widgets.FormTextViewType;
import com.evveno.components.widgets.FormTextViewVal;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.ClipboardUtils;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.ConvertUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.lib.utils.StringUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.ValidateUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.PhotoAddEvent;
import com.evveno.osp.n.common.bean.PhotoDeleteEvent;
import com.evveno.osp.n.common.map.MapActivity;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.implement.contract.DebugDetailContract;
import com.evveno.osp.n.manage.implement.contract.DebugDetailPresenterImpl;
import com.evveno.osp.n.manage.implement.entities.ImplRefreshEvent;
import com.evveno.osp.n.manage.implement.entities.ImplementationEntity;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.evveno.rx.permissions.RxPermissions;
import com.evveno.timepicker.TimePicker;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The presenter reports back through the overridden callbacks below: onSuccess and the event
 * handler bind data, editSuccess and editFailed end a save, and onLinksError, onError and onFailed
 * report problems.
 */
public class ImplementationDetailEditFragment extends BaseFragment implements DebugDetailContract.ImplementationView {

    /**
     * Container for the link sections. bindInspectData clears it and adds one inflated section per
     * link, and onSaveData reads it back child by child.
     */
    @BindView(R.id.ll_debug_form)
    FormLinearLayout mLlDebugForm;
    /**
     * Starts with the count from the record, formatted through a string resource. The photo events
     * later replace it with the bare size, and a click opens the photo manager once permissions
     * are granted.
     */
    @BindView(R.id.tv_attach_num)
    TextView mTvAttachNum;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_school_id)
    TextView mTvSchoolId;
    @BindView(R.id.ll_form_root)
    LinearLayout mFormRoot;
    /**
     * Shows the school address, or the placeholder "选择定位" when address or coordinates are missing.
     * A click opens the map and a long click offers a copy popup.
     */
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    /**
     * These three location views become visible only once bindInspectData has run with non-null
     * data.
     */
    @BindView(R.id.view_top_location)
    View mViewTopLocation;
    @BindView(R.id.view_ll_location)
    LinearLayout mViewLlLocation;
    @BindView(R.id.view_bottom_location)
    View mViewBottomLocation;
    /**
     * Latest record. When it or its data is null, onSaveData returns without sending and
     * bindInspectData builds nothing.
     */
    private ImplementationEntity mImplementationEntity;

    /**
     * Coordinates as strings. They are only assigned together with schoolAddress, either in
     * bindInspectData or from the map result, and onSaveData sends them, with null turned into "".
     */
    private String latitude;
    private String longitude;
    /**
     * Address text sent with the save. Its emptiness also decides the "flag" extra passed to
     * MapActivity.
     */
    private String schoolAddress;

    /**
     * Drops an inserted chunk only when it is exactly one space or one newline, by returning "" in
     * its place; returning null keeps the input as typed. So typing "a b" key by key gives "ab",
     * while pasting "a b" in one go keeps the space, because the whole chunk does not equal " ".
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Created in onCreate with this fragment as its view and unbound in onDestroy.
     */
    private DebugDetailContract.Presenter mPresenter;
    /**
     * Kept as a field so the copy button's listener can dismiss the popup it belongs to.
     */
    private PopupWindow mDropdown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Makes the window resize for the soft keyboard so the lower form rows can scroll into
        // view. Any exception, for example from a missing activity, is only printed.
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, and so all fields, survives configuration changes. onSaveInstanceState
        // also parcels the record for the case where the process is recreated.
        setRetainInstance(true);

        // Only ORG users get the save menu. For everyone else onCreateOptionsMenu is not called,
        // so onSaveData can never run and the form is editable but not sendable.
        String userType = mPreferenceUtils.getStringParam("userType", "");
        boolean isOrg = "ORG".equals(userType);
        setHasOptionsMenu(isOrg);
        mPresenter = new DebugDetailPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unbindView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the fragment
        // is started. A sticky ImplementationEntity posted earlier is delivered as soon as
        // registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_implementation_detail;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // throttleFirst lets only the first tap through in each 500 ms window, so a quick double
        // tap produces a single save request.
        inflater.inflate(R.menu.menu_save, menu);
        MenuItem save = menu.findItem(R.id.action_save);
        addDisposable(RxMenuItem.clicks(save)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            // The keyboard is closed before reading the form. A JSONException
                            // while building the payload is only printed, so nothing is sent in
                            // that case.
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                            onSaveData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    /**
     * 保存数据
     */
    private void onSaveData() throws JSONException {
        // Nothing is saved until a record has been bound, because the school id is taken from it.
        if (mImplementationEntity == null || mImplementationEntity.getData() == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Requires the fragment's arguments to be set. classroomId and linkConfigId default to ""
        // when absent, and the same two values are passed to the photo manager.
        jsonObject.put("classroomId", getArguments().getString("classroomId", ""));
        jsonObject.put("linkConfigId", getArguments().getString("linkConfigId", ""));
        jsonObject.put("latitude", TextUtils.isEmpty(latitude) ? "" : latitude);
        jsonObject.put("longitude", TextUtils.isEmpty(longitude) ? "" : longitude);
        jsonObject.put("schoolAddress", TextUtils.isEmpty(schoolAddress) ? "" : schoolAddress);
        jsonObject.put("schoolId", mImplementationEntity.getData().getSchoolId());

        // Only ConstraintLayout children count as link sections; any other child of the form
        // container is skipped.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mLlDebugForm.getChildCount(); i++) {
            if (mLlDebugForm.getChildAt(i) instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) mLlDebugForm.getChildAt(i);

                // ConstraintLayout.getViewById looks only among the section's direct children.
                // rb_flag, tv_id, tv_typename and tv_old_yes_flag are the views filled in by
                // bindInspectData.
                CheckBox rb_flag = (CheckBox) constraintLayout.getViewById(R.id.rb_flag);
                FormTextViewId tv_id = (FormTextViewId) constraintLayout.getViewById(R.id.tv_id);
                TextView tv_typename = (TextView) constraintLayout.getViewById(R.id.tv_typename);
                TextView tv_old_yes_flag = (TextView) constraintLayout.getViewById(R.id.tv_old_yes_flag);

                // Holds the item rows and the divider lines between them. Only FormLinearLayout
                // children become items, so the dividers drop out here.
                FormLinearLayout ll_form_child = (FormLinearLayout) constraintLayout.getViewById(R.id.ll_form_child);
                JSONArray jsonArray1 = new JSONArray();
                // Rows of a link whose checkbox is unchecked are hidden with GONE but still
                // walked, so their items are sent too.
                for (int j = 0; j < ll_form_child.getChildCount(); j++) {
                    if (ll_form_child.getChildAt(j) instanceof FormLinearLayout) {
                        FormLinearLayout formLinearLayout = (FormLinearLayout) ll_form_child.getChildAt(j);

                        JSONObject jsonObject1 = new JSONObject();
                        // The widget's class decides the JSON key: FormTextViewId gives "id",
                        // FormTextViewName gives "name", FormTextViewOldValue gives "oldValue" and
                        // FormTextViewType gives "type". FormEditText, FormTextViewVal and
                        // FormTextViewDate all write "value", so if a row held two of them the
                        // later child would overwrite the earlier. Empty text is sent as "", and a
                        // key is left out when no widget of that class is in the row.
                        for (int k = 0; k < formLinearLayout.getChildCount(); k++) {
                            if (formLinearLayout.getChildAt(k) instanceof FormTextViewId) {
                                FormTextViewId formTextViewId = (FormTextViewId) formLinearLayout.getChildAt(k);
                                jsonObject1.put("id", TextUtils.isEmpty(formTextViewId.getText()) ? "" : formTextViewId.getText().toString());
                            }

                            if (formLinearLayout.getChildAt(k) instanceof FormTextViewName) {
                                FormTextViewName formTextViewName = (FormTextViewName) formLinearLayout.getChildAt(k);
                                jsonObject1.put("name", TextUtils.isEmpty(formTextViewName.getText()) ? "" : formTextViewName.getText().toString());
                            }

                            if (formLinearLayout.getChildAt(k) instanceof FormTextViewOldValue) {
                                FormTextViewOldValue formTextViewOldValue = (FormTextViewOldValue) formLinearLayout.getChildAt(k);
                                jsonObject1.put("oldValue", TextUtils.isEmpty(formTextViewOldValue.getText()) ? "" : formTextViewOldValue.getText().toString());
                            }

                            if (formLinearLayout.getChildAt(k) instanceof FormEditText) {
                                FormEditText formEditText = (FormEditText) formLinearLayout.getChildAt(k);
                                jsonObject1.put("value", TextUtils.isEmpty(formEditText.getText()) ? "" : formEditText.getText().toString());
                            }

                            if (formLinearLayout.getChildAt(k) instanceof FormTextViewVal) {
                                FormTextViewVal formTextViewVal = (FormTextViewVal) formLinearLayout.getChildAt(k);
                                jsonObject1.put("value", TextUtils.isEmpty(formTextViewVal.getText()) ? "" : formTextViewVal.getText().toString());
                            }

                            if (formLinearLayout.getChildAt(k) instanceof FormTextViewDate) {
                                FormTextViewDate formTextViewDate = (FormTextViewDate) formLinearLayout.getChildAt(k);
                                jsonObject1.put("value", TextUtils.isEmpty(formTextViewDate.getText()) ? "" : formTextViewDate.getText().toString());
                            }

                            if (formLinearLayout.getChildAt(k) instanceof FormTextViewType) {
                                FormTextViewType formTextViewType = (FormTextViewType) formLinearLayout.getChildAt(k);
                                jsonObject1.put("type", TextUtils.isEmpty(formTextViewType.getText()) ? "" : formTextViewType.getText().toString());
                            }
                        }
                        // Items are appended in on-screen order, which matches the item order from
                        // the record.
                        jsonArray1.put(jsonObject1);
                    }
                }

                // Example of one link entry:
                // {"id":"L1","items":[...],"name":"…","yesFlag":"Y","oldYesFlag":"N"}. yesFlag
                // comes from the current checkbox state and oldYesFlag is the flag text as loaded.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("id", tv_id.getText().toString());
                jsonObject2.put("items", jsonArray1);
                jsonObject2.put("name", tv_typename.getText().toString());
                jsonObject2.put("yesFlag", rb_flag.isChecked() ? "Y" : "N");
                jsonObject2.put("oldYesFlag", tv_old_yes_flag.getText().toString());
                jsonArray.put(jsonObject2);
            }
        }

        // The final payload holds classroomId, linkConfigId, latitude, longitude, schoolAddress,
        // schoolId and the links array.
        jsonObject.put("links", jsonArray);
        Timber.d(jsonObject.toString());

        Map<String, String> paramsMap = new HashMap<>();
        // Sent as two string form parameters: the stored uuid and the whole payload serialised as
        // one JSON string.
        paramsMap.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        paramsMap.put("json", jsonObject.toString());
        mPresenter.editImplementation(paramsMap);
    }

    @Override
    public void editFailed() {
        ToastUtil.show(getContext(), "保存失败");
    }

    @Override
    public void editSuccess() {
        // Posts the refresh event before finishing so that subscribers elsewhere learn about the
        // save; finish then closes the host activity along with this fragment.
        EventBus.getDefault().post(new ImplRefreshEvent(true));
        ToastUtil.show(getContext(), "保存成功");
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores only the record. The form itself is rebuilt only when bindInspectData next
        // runs, from the presenter or from a sticky event.
        if (savedInstanceState != null) {
            mImplementationEntity = savedInstanceState.getParcelable("data");
        }
        // Puts a location icon on the left and an arrow on the right, both built at size 22 by
        // CompoundDrawablesUtil.
        mTvLocation.setCompoundDrawables(
                CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_sign_in_p, 22),
                null,
                CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22),
                null);
        mTvAttachNum.setCompoundDrawables(
                null,
                null,
                CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22),
                null);
    }

    /**
     * Installs the space and newline filter and runs ValidateUtils on every text change with the
     * given limit. RxTextView.textChanges emits the current text on subscribe, so validation also
     * runs once straight away. The subscription is added to the fragment's disposables. The
     * callers in bindInspectData set their own filter array right after this call, which replaces
     * the one set here.
     */
    private void validate(final EditText editText, final int count) {

        editText.setFilters(new InputFilter[]{filter});

        addDisposable(RxTextView.textChanges(editText).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(), editText, charSequence, count);
            }
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Returning true consumes the long press, so the normal click that opens the map does not
        // also fire.
        mTvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The view's height is passed on to offset the popup.
                initiatePopupWindow(view.getHeight());
                return true;
            }
        });
    }

    private void initiatePopupWindow(int height) {
        // There is nothing to copy while the label is empty or still shows the placeholder.
        if (TextUtils.isEmpty(mTvLocation.getText()) || "选择定位".equals(mTvLocation.getText().toString())) {
            return;
        }
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, then measured with UNSPECIFIED so that the WRAP_CONTENT
            // popup knows its content size.
            @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.custom_popup_menu_item_layout, null);
            TextView textView = (TextView) layout.findViewById(R.id.tv_copy);

            //显示内容大小
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //设置窗口显示，第一个参数为显示内容，第二第三为窗口大小
            mDropdown = new PopupWindow(layout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);


            // Copies the label's text as it is at click time, then closes the popup if it is still
            // showing.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardUtils.copyText(getContext(), mTvLocation.getText().toString());
                    if (mDropdown != null && mDropdown.isShowing()) {
                        mDropdown.dismiss();
                    }
                }
            });

            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.drawable_popup_background);
            // With outside touches enabled and a background drawable set, a tap outside the popup
            // closes it.
            mDropdown.setOutsideTouchable(true);
            mDropdown.setTouchable(true);
            mDropdown.setBackgroundDrawable(background);
            // Anchored below mTvLocation, then shifted right by half the screen width and up by
            // the view's height so that it overlaps the label. For example, with a 1080 px wide
            // screen and a 60 px tall label, the offsets are x = 540 and y = -60.
            mDropdown.showAsDropDown(mTvLocation, ScreenUtils.getScreenWidth(getContext()) / 2, -height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ImplementationEntity data) {
        // The presenter's result replaces any earlier record and rebuilds the whole form.
        mImplementationEntity = data;
        bindInspectData(mImplementationEntity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the record for recreation; onViewCreated reads it back under the same key.
        outState.putParcelable("data", mImplementationEntity);
        super.onSaveInstanceState(outState);
    }

    /**
     * 绑定实施详情数据并生成表单
     */
    private void bindInspectData(ImplementationEntity implementationEntity) {
        // A null record or null data leaves the current form as it is.
        if (implementationEntity == null || implementationEntity.getData() == null) {
            return;
        }
        try {
            // Rebinding resets the location fields from the record, which discards any location
            // picked on the map before.
            latitude = implementationEntity.getData().getLatitude();
            longitude = implementationEntity.getData().getLongitude();
            schoolAddress = implementationEntity.getData().getSchoolAddress();

            mTvSchoolName.setText(implementationEntity.getData().getSchoolArea());
            // The address is shown only when address, latitude and longitude are all non-empty.
            // For example, an address with an empty latitude still shows the placeholder.
            mTvLocation.setText(TextUtils.isEmpty(schoolAddress) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? "选择定位" : schoolAddress);
            mTvSchoolId.setText(implementationEntity.getData().getSchoolId());

            mViewBottomLocation.setVisibility(View.VISIBLE);
            mViewLlLocation.setVisibility(View.VISIBLE);
            mViewTopLocation.setVisibility(View.VISIBLE);


            // 8 dp in pixels, used as the margin and side padding of the option chips.
            final int padding = ConvertUtils.dp2px(getContext(), 8);
            mTvAttachNum.setText(getString(R.string.string_attach_num, implementationEntity.getData().getAttachmentNum()));
            // Clears the old sections first, so binding twice (presenter result and sticky event)
            // does not duplicate them.
            mLlDebugForm.removeAllViews();
            // Any exception while building, for example from a null list or a null type, is caught
            // at the end of this method. Sections added before the failure stay on screen.
            for (ImplementationEntity.DataBean.LinksBean linksBean : implementationEntity.getData().getLinks()) {

                // tv_old_yes_flag and tv_id are only set here so that onSaveData can read the
                // original flag and the link id back.
                final View ll = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_typename, null);
                ((TextView) ll.findViewById(R.id.tv_typename)).setText(linksBean.getName());
                ((TextView) ll.findViewById(R.id.tv_old_yes_flag)).setText(linksBean.getYesFlag());
                ((FormTextViewId) ll.findViewById(R.id.tv_id)).setText(linksBean.getId());
                final FormLinearLayout llFormChild = (FormLinearLayout) ll.findViewById(R.id.ll_form_child);
                CheckBox checkBox = (CheckBox) ll.findViewById(R.id.rb_flag);
                // The listener is attached before setChecked so that later toggles show or hide
                // the items. The visibility is also set directly below, because setChecked(false)
                // on a box that is already unchecked does not call the listener.
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> llFormChild.setVisibility(b ? View.VISIBLE : View.GONE));
                checkBox.setEnabled(true);
                checkBox.setChecked("Y".equals(linksBean.getYesFlag()));
                llFormChild.setVisibility("Y".equals(linksBean.getYesFlag()) ? View.VISIBLE : View.GONE);
                for (final ImplementationEntity.DataBean.LinksBean.ItemsBean itemsBean : linksBean.getItems()) {
                    // The type string picks the row layout. Any type other than these seven adds
                    // no row, so that item is also missing from the saved payload.
                    switch (itemsBean.getType()) {
                        case "input": {
                            // Single-line text row with a 100-character check. The old value is
                            // kept in a FormTextViewOldValue and sent back as "oldValue".
                            View viewEdit = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_edit, null);
                            ((FormTextViewId) viewEdit.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            ((FormTextViewName) viewEdit.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            ((FormTextViewOldValue) viewEdit.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            FormEditText et = (FormEditText) viewEdit.findViewById(R.id.et);
                            validate(et, 100);
                            // This replaces the filters set in validate. The length cap of 101 is
                            // one more than the validation limit, so the text can go one character
                            // past 100 and ValidateUtils receives that longer text.
                            et.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(101)});
                            et.setHint(String.format(Locale.getDefault(), "请输入%1$s", itemsBean.getName()));
                            et.setText(itemsBean.getValue());
                            et.setSingleLine(true);
                            et.setEnabled(true);
                            llFormChild.addView(viewEdit);

                            // Each row is followed by a divider 1 px high. onSaveData skips the
                            // divider because it is not a FormLinearLayout.
                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                        // Same layout as "input" but multi-line, with a 500-character check and a
                        // cap of 501.
                        case "textarea": {
                            View viewEdit = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_edit, null);
                            ((FormTextViewId) viewEdit.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            ((FormTextViewName) viewEdit.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            ((FormTextViewOldValue) viewEdit.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            FormEditText et = (FormEditText) viewEdit.findViewById(R.id.et);
                            validate(et, 500);
                            et.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(501)});
                            et.setHint(String.format(Locale.getDefault(), "请输入%1$s", itemsBean.getName()));
                            et.setText(itemsBean.getValue());
                            et.setEnabled(true);
                            llFormChild.addView(viewEdit);

                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                        // tv_value (FormTextViewVal) holds the selected option's id, which
                        // onSaveData sends as "value"; tv_text shows the matching option name.
                        case "select": {
                            final List<String> selects = new ArrayList<>();
                            View viewTextView = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_textview, null);
                            ((FormTextViewId) viewTextView.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            ((FormTextViewName) viewTextView.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            final FormTextViewVal tv_value = (FormTextViewVal) viewTextView.findViewById(R.id.tv_value);
                            tv_value.setText(itemsBean.getValue());
                            ((FormTextViewOldValue) viewTextView.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            final TextView editText = (TextView) viewTextView.findViewById(R.id.tv_text);
                            editText.setCompoundDrawables(null, null,
                                    CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22),
                                    null);
                            // Names are collected in option order, so a picker position is also an
                            // index into getOptions(). The label is set to the option whose id
                            // equals the stored value; if none matches, it keeps the text from the
                            // layout.
                            for (ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean optionsBean : itemsBean.getOptions()) {
                                selects.add(optionsBean.getName());
                                if (optionsBean.getId().equals(itemsBean.getValue())) {
                                    editText.setText(optionsBean.getName());
                                }
                            }
                            // Each click builds a fresh wheel picker that always starts at
                            // position 0, whatever value is currently selected.
                            RxView.clicks(editText)
                                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            final WheelPicker picker = new WheelPicker(getContext());
                                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT);
                                            picker.setLayoutParams(layoutParams);
                                            picker.setSelectedItemPosition(0);
                                            picker.setData(selects);
                                            picker.setBackgroundColor(0xffffffff);
                                            picker.setItemTextColor(0xffa5a5a5);
                                            picker.setSelectedItemTextColor(0xff000000);
                                            picker.setCurved(false);
                                            picker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
                                            picker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
                                            final ListPickerDialog dialog = new ListPickerDialog(getContext());
                                            dialog.setContentView(picker);
                                            dialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
                                                @Override
                                                public void current(int position) {
                                                    // The picked position indexes the options list, and
                                                    // both the hidden id and the visible name are
                                                    // updated from it.
                                                    tv_value.setText(itemsBean.getOptions().get(position).getId());
                                                    editText.setText(itemsBean.getOptions().get(position).getName());
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                            llFormChild.addView(viewTextView);

                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                        // Multi-select row. tvVal holds the ids of the checked options joined by
                        // StringUtils.list2String, and the stored value is split on "," to find
                        // the initially checked boxes.
                        case "checkbox": {
                            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_check, null);
                            ((FormTextViewId) view.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            final FormTextViewVal tvVal = (FormTextViewVal) view.findViewById(R.id.tv_value);
                            tvVal.setText(itemsBean.getValue());
                            ((FormTextViewOldValue) view.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            ((FormTextViewName) view.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            final LinearLayout linearLayout = ((LinearLayout) view.findViewById(R.id.rg_group));
                            final List<CheckBox> checkBoxList = new ArrayList<>();
                            final List<ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean> checkBoxOptionsBeanList
                                    = itemsBean.getOptions();
                            for (final ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean optionsBean : checkBoxOptionsBeanList) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ConvertUtils.dp2px(getContext(), 28));
                                layoutParams.setMargins(padding, padding, padding, padding);
                                CheckBox optionCheckBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_checkbox, null);
                                optionCheckBox.setLayoutParams(layoutParams);
                                optionCheckBox.setText(optionsBean.getName());
                                optionCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                                optionCheckBox.setGravity(Gravity.CENTER);
                                optionCheckBox.setBackgroundResource(R.drawable.selectable_radio_button);
                                optionCheckBox.setEnabled(true);
                                optionCheckBox.setMinWidth(ConvertUtils.dp2px(getContext(), 32));
                                optionCheckBox.setPadding(padding, 0, padding, 0);
                                // Every change rebuilds the value from all boxes. checkBoxList and
                                // checkBoxOptionsBeanList share indexes because boxes are added in
                                // option order. For example, with options ids 1, 2 and 3 where
                                // boxes 2 and 3 are checked, the list becomes [2, 3].
                                optionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        List<String> stringList = new ArrayList<>();
                                        for (int i = 0; i < checkBoxList.size(); i++) {
                                            if (checkBoxList.get(i).isChecked()) {
                                                stringList.add(checkBoxOptionsBeanList.get(i).getId());
                                            }
                                        }
                                        tvVal.setText(StringUtils.list2String(stringList));
                                    }
                                });
                                // The box is added to the list before it can be pre-checked below,
                                // so the listener that setChecked triggers already counts it.
                                // Boxes later in the loop are not in the list yet, but they are
                                // still unchecked at that point.
                                checkBoxList.add(optionCheckBox);
                                linearLayout.addView(optionCheckBox);
                                // Ids are trimmed before comparing, so a stored value like "1, 3"
                                // still matches option ids "1" and "3".
                                for (String id : itemsBean.getValue().split(",")) {
                                    if (optionsBean.getId().equals(id.trim())) {
                                        optionCheckBox.setChecked(true);
                                    }
                                }
                            }
                            llFormChild.addView(view);

                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                        // Single-select row. The RadioGroup keeps at most one button checked, and
                        // tvVal holds the checked option's id.
                        case "radio": {
                            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_radio, null);
                            ((FormTextViewId) view.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            final FormTextViewVal tvVal = (FormTextViewVal) view.findViewById(R.id.tv_value);
                            tvVal.setText(itemsBean.getValue());
                            ((FormTextViewOldValue) view.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            ((FormTextViewName) view.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_group);
                            final List<RadioButton> radioButtonList = new ArrayList<>();
                            final List<ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean> radioButtonOptionsBeanList
                                    = itemsBean.getOptions();
                            for (final ImplementationEntity.DataBean.LinksBean.ItemsBean.OptionsBean optionsBean : itemsBean.getOptions()) {
                                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ConvertUtils.dp2px(getContext(), 28));
                                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_radiobutton, null);
                                layoutParams.setMargins(padding, padding, padding, padding);
                                radioButton.setLayoutParams(layoutParams);
                                radioButton.setText(optionsBean.getName());
                                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                                radioButton.setGravity(Gravity.CENTER);
                                radioButton.setBackgroundResource(R.drawable.selectable_radio_button);
                                radioButton.setEnabled(true);
                                radioButton.setMinWidth(ConvertUtils.dp2px(getContext(), 32));
                                radioButton.setPadding(padding, 0, padding, 0);
                                // The listener scans all buttons and copies the id of the checked
                                // one. When a button is unchecked and nothing else is checked,
                                // tvVal keeps its previous value.
                                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        for (int i = 0; i < radioButtonList.size(); i++) {
                                            if (radioButtonList.get(i).isChecked()) {
                                                tvVal.setText(radioButtonOptionsBeanList.get(i).getId());
                                            }
                                        }
                                    }
                                });
                                // Added to the list before setChecked below, so the listener that
                                // call triggers finds this button at its index.
                                radioButtonList.add(radioButton);
                                radioGroup.addView(radioButton);
                                if (optionsBean.getId().equals(itemsBean.getValue())) {
                                    radioButton.setChecked(true);
                                }
                            }
                            llFormChild.addView(view);

                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                        // The three date types share one layout. The type string passed to
                        // showTimePicker decides the picker mode and the text format of the picked
                        // time.
                        case "date": {
                            View viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_date, null);
                            ((FormTextViewId) viewDate.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            ((FormTextViewName) viewDate.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            final FormTextViewDate tv_date = (FormTextViewDate) viewDate.findViewById(R.id.tv_date);
                            tv_date.setText(itemsBean.getValue());
                            tv_date.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showTimePicker(tv_date, "date");
                                }
                            });
                            ((FormTextViewOldValue) viewDate.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            llFormChild.addView(viewDate);

                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                        case "datetime": {
                            View viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_date, null);
                            ((FormTextViewId) viewDate.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            ((FormTextViewName) viewDate.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            final FormTextViewDate tv_date = (FormTextViewDate) viewDate.findViewById(R.id.tv_date);
                            tv_date.setText(itemsBean.getValue());
                            tv_date.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showTimePicker(tv_date, "datetime");
                                }
                            });
                            ((FormTextViewOldValue) viewDate.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            llFormChild.addView(viewDate);


                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                        case "time": {
                            View viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.debug_form_date, null);
                            ((FormTextViewId) viewDate.findViewById(R.id.tv_id)).setText(itemsBean.getId());
                            ((FormTextViewName) viewDate.findViewById(R.id.tv_name)).setText(itemsBean.getName());
                            final FormTextViewDate tv_date = (FormTextViewDate) viewDate.findViewById(R.id.tv_date);
                            tv_date.setText(itemsBean.getValue());
                            tv_date.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showTimePicker(tv_date, "time");
                                }
                            });
                            ((FormTextViewOldValue) viewDate.findViewById(R.id.tv_old_value)).setText(itemsBean.getValue());
                            llFormChild.addView(viewDate);


                            View dividerLine = LayoutInflater.from(getActivity()).inflate(R.layout.divider_line_with_margin, null);
                            llFormChild.addView(dividerLine, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            break;
                        }
                    }
                }
                // The section is added only after all of its item rows, so one that fails partway
                // is never added.
                mLlDebugForm.addView(ll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the type to the integer passed as ARG_PARAM_TYPE, then writes the picked millis back to
     * the label in that type's format. For example, "time" writes "HH:mm", such as "09:05". Any
     * other type puts no key in the bundle, and ok then leaves the text unchanged.
     */
    private void showTimePicker(TextView view, String type) {
        Bundle arg = new Bundle();
        switch (type) {
            case "date":
                arg.putInt("ARG_PARAM_TYPE", 7);
                break;
            case "datetime":
                arg.putInt("ARG_PARAM_TYPE", 31);
                break;
            case "time":
                arg.putInt("ARG_PARAM_TYPE", 24);
                break;
        }
        // TimePicker.newIntance (spelled as the library names it) builds the picker from the
        // bundle.
        TimePicker timePicker = TimePicker.newIntance(arg);
        timePicker.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long time) {
                switch (type) {
                    case "date":
                        view.setText(TimeUtils.millis2String(time, "yyyy-MM-dd"));
                        break;
                    case "datetime":
                        view.setText(TimeUtils.millis2String(time, "yyyy-MM-dd HH:mm"));
                        break;
                    case "time":
                        view.setText(TimeUtils.millis2String(time, "HH:mm"));
                        break;
                }
            }
        });
        // Shown as a child fragment. commitAllowingStateLoss lets the transaction go through even
        // after the state has been saved.
        getChildFragmentManager()
                .beginTransaction()
                .add(timePicker, "timePicker")
                .commitAllowingStateLoss();
    }

    @Override
    public void onError(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onLinksError() {
        // A record without links cannot be edited, so a dialog is shown that closes the screen.
        linksNotExist();
    }

    /**
     * 提示环节为空
     */
    private void linksNotExist() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // Only the right button does something: it dismisses the dialog and finishes the activity.
        // The left button and the dismiss callback do nothing.
        MyDialog dialog = MyDialog.newInstance("提示",
                "环节信息为空",
                "好的",
                "dialog.style.third",
                new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog dialog) {
                    }

                    @Override
                    public void rightClick(MyDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                        getActivity().finish();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
        ft.add(dialog, "myDialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onFailed() {
        ToastUtil.show(getContext(), "查询失败");
    }

    /**
     * Launches the map with the current location. When either coordinate is empty, both are
     * replaced by the fixed default pair. The "flag" extra is true when an address exists, and
     * request code 1000 is matched in onActivityResult.
     */
    protected void permissionsGranted() {
        if (getArguments() != null) {
            Intent intent = new Intent(getContext(), MapActivity.class);
            intent.putExtra("title", getArguments().getCharSequence("schoolName", ""));
            intent.putExtra("schoolAddress", schoolAddress);
            intent.putExtra("latitude", TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? "39.908692" : latitude);
            intent.putExtra("longitude", TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? "116.397477" : longitude);
            intent.putExtra("flag", !TextUtils.isEmpty(schoolAddress));
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * ButterKnife routes clicks on both views here. The long click on tv_location is handled
     * separately in onActivityCreated.
     */
    @OnClick({R.id.tv_attach_num, R.id.tv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attach_num:
                getCameraAndStorage();
                break;
            case R.id.tv_location:
                // The request emits true only if the location permission is granted; otherwise a
                // dialog explains why it was denied.
                RxPermissions rxPermissions = new RxPermissions(getChildFragmentManager());
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    permissionsGranted();
                                } else {
                                    // The denial dialog receives the package-like string as given,
                                    // along with the location denial message.
                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_location_denied));
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 获取拍照和存储权限
     */
    private void getCameraAndStorage() {
        // The request emits true only when both camera and storage are granted; otherwise a denial
        // dialog is shown.
        RxPermissions rxPermissions = new RxPermissions(getChildFragmentManager());
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            try {
                                Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
                                // The photo manager gets classroomId as relationShipId and
                                // linkConfigId as type, the same argument values that onSaveData
                                // sends.
                                intent.putExtra("relationShipId", getArguments().getString("classroomId", ""));
                                intent.putExtra("type", getArguments().getString("linkConfigId", ""));
                                ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
                            } catch (NumberFormatException e) {
                                // A NumberFormatException while starting the photo manager is only
                                // printed, and the screen stays as it is.
                                e.printStackTrace();
                            }
                        } else {
                            RxPermissions.showDialog(getContext(),
                                    "com.ixiaokuo",
                                    getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000, the map launch from permissionsGranted, is handled here.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The fields take the returned values even when some of them are empty,
                        // but the label changes only when all three are present. A partial result
                        // therefore changes what onSaveData sends without changing the label.
                        schoolAddress = data.getStringExtra("schoolAddress");
                        latitude = data.getStringExtra("latitude");
                        longitude = data.getStringExtra("longitude");
                        if (!TextUtils.isEmpty(schoolAddress) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            mTvLocation.setText(schoolAddress);
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoDeleteEvent photoDeleteEvent) {
        // Photo events replace the label with the bare size, not the resource-formatted text set
        // in bindInspectData.
        mTvAttachNum.setText(String.valueOf(photoDeleteEvent.getSize()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImplementationEntity data) {
        // The sticky event is removed first so that it is handled once, and is not delivered again
        // at the next onStart registration.
        EventBus.getDefault().removeStickyEvent(data);
        mImplementationEntity = data;
        bindInspectData(mImplementationEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoAddEvent photoAddEvent) {
        // Shows the new photo count after an add, the same way as after a delete.
        mTvAttachNum.setText(String.valueOf(photoAddEvent.getSize()));
    }
}
