/*
 * Screen for adding a place: the user types a name, picks a place type and an optional process
 * from wheel-picker dialogs, and may pick a map location after granting location permission.
 * onCreate creates the presenter, onActivityCreated asks it for place types and processes, and its
 * placeTypeData and implProcessData callbacks fill the pickers and preselect the first entry. The
 * confirm menu item runs postData, which validates, shows a progress dialog and submits through
 * the presenter. The result arrives in onSuccess, onFailed or onError. Coordinates, address and
 * both lists survive recreation through the saved-instance bundle.
 */
package com.evveno.osp.n.manage.implement.survey;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.ValidateUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.map.MapActivity;
import com.evveno.osp.n.manage.implement.contract.AddClassroomContract;
import com.evveno.osp.n.manage.implement.contract.AddClassroomPresenterImpl;
import com.evveno.osp.n.manage.implement.entities.AddClassroomEvent;
import com.evveno.osp.n.manage.implement.entities.ImplProcessEntity;
import com.evveno.osp.n.manage.implement.entities.PlaceTypeEntity;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AddClassroomFragment extends BaseFragment implements AddClassroomContract.View {

    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_room_process)
    TextView mTvRoomProcess;
    /**
     * Holds the selected process id; postData sends projectProcessTemplateId only when this text
     * is non-empty, so the process is optional.
     */
    @BindView(R.id.tv_room_process_id)
    TextView mTvRoomProcessId;
    @BindView(R.id.tv_room_type)
    TextView mTvRoomType;
    /**
     * Holds the selected place type id; postData refuses to submit while it is empty.
     */
    @BindView(R.id.tv_room_type_id)
    TextView mTvRoomTypeId;
    @BindView(R.id.et_room_name)
    EditText mEtRoomName;


    /**
     * Shown by postData and dismissed through hideProgressDialog by every result callback and by
     * onDestroy.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Filled from the map result or restored state; postData sends them only when all three are
     * non-empty.
     */
    private String latitude,longitude,schoolAddress;

    private AddClassroomContract.Presenter mPresenter;

    /**
     * Last non-empty place type list; set to null on an empty reply, and then the picker shows no
     * rows.
     */
    private PlaceTypeEntity mPlaceTypeEntity;

    private ImplProcessEntity mImplProcessEntity;

    /**
     * An inserted chunk that is exactly one space or exactly a newline is replaced with empty
     * text; returning null keeps any other input as typed. For example, a single typed space is
     * dropped, but pasting "a b" is kept because the chunk is not exactly a space.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            if (charSequence.toString().equals(" ") || charSequence.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the confirm item is added.
        setHasOptionsMenu(true);
        mPresenter = new AddClassroomPresenterImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap does
        // not call postData twice.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_confirm))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both checks guard the keyboard call, since the view or context can be
                        // gone when the click is delivered.
                        if (getView() != null && getContext() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }
                        postData();
                    }
                }));
    }

    /**
     * Checks run in order: name, then place type id, then arguments. Each failure returns before
     * the dialog is shown; a missing arguments bundle returns with no message.
     */
    private void postData() {
        if (TextUtils.isEmpty(mEtRoomName.getText())) {
            ToastUtil.show(getContext(), "请输入场所名称");
            return;
        }
        if (TextUtils.isEmpty(mTvRoomTypeId.getText())) {
            ToastUtil.show(getContext(), "请选择场所类别");
            return;
        }
        if (getArguments() == null) {
            return;
        }
        // The dialog is indeterminate and not cancelable. It is closed by onSuccess, onFailed,
        // onError or onDestroy.
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.saving_please_wait), true, false);
        // Parameters are added with addParams, and mMap is then handed to the presenter;
        // clsSchoolId defaults to an empty string when the argument is absent.
        addParams("clsSchoolId",getArguments().getString("clsSchoolId",""));
        addParams("uuid",mPreferenceUtils.getStringParam("uuid"));
        addParams("roomName",mEtRoomName.getText().toString());
        addParams("placeTypeId",mTvRoomTypeId.getText().toString());
        if (!TextUtils.isEmpty(mTvRoomProcessId.getText())) {
            addParams("projectProcessTemplateId",mTvRoomProcessId.getText().toString());
        }
        // Location is all-or-nothing: if any of address, latitude or longitude is empty, none of
        // them is sent.
        if (!TextUtils.isEmpty(schoolAddress) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            addParams("schoolAddress",schoolAddress);
            addParams("latitude",latitude);
            addParams("longitude",longitude);
        }
        mPresenter.addClassroom(mMap);
    }

    @Override
    public void onSuccess() {
        hideProgressDialog();
        // The event is posted before the activity finishes, so subscribers learn about the new
        // place even though this screen closes.
        EventBus.getDefault().post(new AddClassroomEvent(true));
        ToastUtil.show(getContext(), "新增场所成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onFailed() {
        hideProgressDialog();
        ToastUtil.show(getContext(), "新增场所失败");
    }

    @Override
    public void onError(String msg) {
        hideProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void placeTypeData(PlaceTypeEntity placeTypeEntity) {
        // Preselecting the first entry fills both the visible name and the hidden id, so confirm
        // can pass validation without opening the picker.
        if (placeTypeEntity.getData().size() > 0) {
            mPlaceTypeEntity = placeTypeEntity;
            mTvRoomTypeId.setText(placeTypeEntity.getData().get(0).getPlaceTypeId());
            mTvRoomType.setText(placeTypeEntity.getData().get(0).getPlaceTypeName());
        } else {
            mPlaceTypeEntity = null;
        }
    }

    @Override
    public void implProcessData(ImplProcessEntity implProcessEntity) {
        // Same preselection for processes, which also makes projectProcessTemplateId part of the
        // request by default.
        if (implProcessEntity.getData().size() > 0) {
            mImplProcessEntity = implProcessEntity;
            mTvRoomProcessId.setText(implProcessEntity.getData().get(0).getId());
            mTvRoomProcess.setText(implProcessEntity.getData().get(0).getName());
        } else {
            mImplProcessEntity = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setFilters replaces any filters already set on the field, so only this space and newline
        // filter applies.
        mEtRoomName.setFilters(new InputFilter[]{filter});
        // Place types are always requested; processes need clsSchoolId and are requested only when
        // arguments exist.
        mPresenter.getPlaceType(mPreferenceUtils.getStringParam("uuid"));
        if (getArguments() != null) {
            mPresenter.getImplProcess(mPreferenceUtils.getStringParam("uuid"),getArguments().getString("clsSchoolId",""));
        }
    }

    private void hideProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so the presenter requests made there can
        // replace these restored lists when they answer.
        if (savedInstanceState != null) {
            latitude = savedInstanceState.getString("latitude", null);
            longitude = savedInstanceState.getString("longitude", null);
            schoolAddress = savedInstanceState.getString("schoolAddress", null);
            mPlaceTypeEntity = savedInstanceState.getParcelable("placeType");
            mImplProcessEntity = savedInstanceState.getParcelable("implProcess");
        }
        // On every text change, the field, the new text and 20 are passed to
        // ValidateUtils.validate.
        addDisposable(RxTextView.textChanges(mEtRoomName).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(),mEtRoomName,charSequence,20);
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the fragment, and the presenter is
        // told to drop this view.
        hideProgressDialog();
        mPresenter.unbindView();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_add_classroom_cl;
    }

    @OnClick({R.id.tv_location, R.id.tv_room_process, R.id.tv_room_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // Location permission is requested first. Granting opens the map; denial shows an
                // explanatory dialog instead.
                new RxPermissions(getChildFragmentManager())
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) {
                                    permissionsGranted();
                                } else {
                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_location_denied));
                                }
                            }
                        });
                break;
            case R.id.tv_room_process:
                showImplProcessDialog();
                break;
            case R.id.tv_room_type:
                showPlaceTypeDialog();
                break;
        }
    }

    private void showPlaceTypeDialog() {
        // Names are added in the same order as the data list, so the picker position indexes
        // straight into getData(). A null entity yields an empty picker.
        List<String> strings = new ArrayList<>();
        if (mPlaceTypeEntity != null) {
            for (PlaceTypeEntity.DataBean data : mPlaceTypeEntity.getData()) {
                strings.add(data.getPlaceTypeName());
            }
        }
        WheelPicker wheelPicker = new WheelPicker(getContext());
        wheelPicker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setData(strings);
        wheelPicker.setBackgroundColor(Color.WHITE);
        wheelPicker.setItemTextColor(0xFFA5A5A5);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        wheelPicker.setCurved(false);
        wheelPicker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        wheelPicker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
        ListPickerDialog listPickerDialog = new ListPickerDialog(getContext());
        listPickerDialog.setContentView(wheelPicker);
        listPickerDialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int position) {
                // The guard avoids indexing a missing or empty list. A valid position sets both
                // the shown name and the id that postData sends.
                if (mPlaceTypeEntity != null && mPlaceTypeEntity.getData().size() > 0) {
                    mTvRoomType.setText(mPlaceTypeEntity.getData().get(position).getPlaceTypeName());
                    mTvRoomTypeId.setText(mPlaceTypeEntity.getData().get(position).getPlaceTypeId());
                }
            }
        });
        listPickerDialog.show();
    }

    private void showImplProcessDialog() {
        // Built the same way as the place type picker: a null entity gives an empty list, and
        // names keep data order for indexing.
        List<String> strings = new ArrayList<>();
        if (mImplProcessEntity != null) {
            for (ImplProcessEntity.DataBean data : mImplProcessEntity.getData()) {
                strings.add(data.getName());
            }
        }
        WheelPicker wheelPicker = new WheelPicker(getContext());
        wheelPicker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setData(strings);
        wheelPicker.setBackgroundColor(Color.WHITE);
        wheelPicker.setItemTextColor(0xFFA5A5A5);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        wheelPicker.setCurved(false);
        wheelPicker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        wheelPicker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
        ListPickerDialog listPickerDialog = new ListPickerDialog(getContext());
        listPickerDialog.setContentView(wheelPicker);
        listPickerDialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            @Override
            public void current(int position) {
                // Updates both the name and the hidden id, so the chosen process id is what
                // postData submits.
                if (mImplProcessEntity != null && mImplProcessEntity.getData().size() > 0) {
                    mTvRoomProcess.setText(mImplProcessEntity.getData().get(position).getName());
                    mTvRoomProcessId.setText(mImplProcessEntity.getData().get(position).getId());
                }
            }
        });
        listPickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one used in permissionsGranted. The three fields are
        // stored even when one is empty, but the label changes only when all three are present.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                schoolAddress = data.getStringExtra("schoolAddress");
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                if (!TextUtils.isEmpty(schoolAddress) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
                    mTvLocation.setText(schoolAddress);
                }
            }
        }
    }

    protected void permissionsGranted() {
        Intent intent = new Intent(getContext(), MapActivity.class);
        intent.putExtra("schoolAddress",schoolAddress);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);
        // flag is true only when both coordinates are already known, for example when the map is
        // reopened after a first pick.
        intent.putExtra("flag",!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude));
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Values are written before super, so they are in the bundle that onViewCreated reads back
        // on recreation.
        outState.putString("latitude", latitude);
        outState.putString("longitude", longitude);
        outState.putString("schoolAddress",schoolAddress);
        outState.putParcelable("placeType",mPlaceTypeEntity);
        outState.putParcelable("implProcess",mImplProcessEntity);
        super.onSaveInstanceState(outState);
    }
}
