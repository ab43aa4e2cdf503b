/*
 * Form screen for recording a new device under an original serial number. The serial comes from
 * the fragment arguments, an optional material is chosen on a CommonActivity screen, and a
 * required description is typed in. The confirm menu item closes the keyboard and calls saveData,
 * which checks the description, shows a non-cancelable progress dialog and passes a parameter map
 * to the presenter. The presenter answers through onSuccess, which finishes the activity, or
 * onFailed, which shows the message; both dismiss the dialog first. mMaterialId is set by the
 * picker result and read both when saving and when reopening the picker.
 */
package com.evveno.osp.n.scan.device.newequipment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.ValidateUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.scan.device.newequipment.contract.RecordNewEquipmentContract;
import com.evveno.osp.n.scan.device.newequipment.contract.RecordNewEquipmentImpl;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view side of RecordNewEquipmentContract; the presenter is created in onCreate and
 * unbound in onDestroy.
 */
public class RecordNewEquipmentFragment extends BaseFragment implements RecordNewEquipmentContract.View {
    private RecordNewEquipmentContract.Presenter mPresenter;
    @BindView(R.id.tv_sn_original)
    TextView mTvSnOriginal;
    @BindView(R.id.tv_material_code)
    TextView mTvMaterialCode;
    @BindView(R.id.ll_material_code)
    LinearLayout mLlMaterialCode;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_model)
    TextView mTvDeviceModel;

    /**
     * Editable description, the only input saveData requires to be non-blank; it is checked by
     * ValidateUtils on each edit and restricted by filter.
     */
    @BindView(R.id.tv_device_desc)
    EditText mTvDeviceDesc;
    @BindView(R.id.tv_device_brand)
    TextView mTvDeviceBrand;
    @BindView(R.id.tv_device_brand_label)
    TextView mTvDeviceBrandLabel;
    @BindView(R.id.tv_device_model_label)
    TextView mTvDeviceModelLabel;
    /**
     * Created anew by each saveData call and dismissed by hideProgressDialog, so
     * hideProgressDialog expects a save to have started.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Id of the material returned by the picker; until one returns, saveData omits materielId and
     * the picker opens without an id extra.
     */
    private String mMaterialId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment take part in the options menu, so onCreateOptionsMenu runs and adds
        // the confirm item.
        setHasOptionsMenu(true);
        mPresenter = new RecordNewEquipmentImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_confirm, menu);
        MenuItem menuItem = menu.findItem(R.id.action_confirm);
        // throttleFirst passes a click and ignores further ones for 500 ms: clicks at 0, 200 and
        // 600 ms trigger saveData at 0 and at 600 ms only.
        RxMenuItem.clicks(menuItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object disposable) throws Exception {
                // Closing the keyboard needs the fragment's view, so that step is skipped when no
                // view exists.
                if (getView() != null) {
                    KeyboardUtils.closeKeyboard(getView(), getContext());
                }
                saveData();
            }
        });
    }

    private void hideProgressDialog() {
        // isShowing guards against dismissing a dialog that is already closed.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_record_new_equipment;
    }

    private void saveData() {
        // The text is trimmed before the check, so a description of only spaces is rejected with a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(mTvDeviceDesc.getText().toString().trim())) {
            ToastUtil.show(getContext(), "您还没有输入设备说明");
            return;
        }
        // indeterminate true and cancelable false: the user cannot close it; only onSuccess or
        // onFailed does.
        mProgressDialog = ProgressDialog.show(getActivity(), null,
                getString(R.string.saving_please_wait), true, false);
        // content is trimmed exactly as in the check above, and materielId is added only once a
        // material has been picked.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        params.put("originalSn", mTvSnOriginal.getText().toString());
        params.put("content", mTvDeviceDesc.getText().toString().trim());
        if (!TextUtils.isEmpty(mMaterialId)) {
            params.put("materielId", mMaterialId);
        }
        mPresenter.addDeviceDesc(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts a right arrow at the end of the material-code text to mark the row as opening
        // another screen.
        Drawable drawable = CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22);
        mTvMaterialCode.setCompoundDrawables(null, null, drawable, null);
        // Defaults to an empty string when the sn argument is absent.
        mTvSnOriginal.setText(getArguments().getString("sn", ""));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // textChanges also emits the current text on subscribe, so ValidateUtils runs once at
        // start and then on every edit.
        RxTextView.textChanges(mTvDeviceDesc).subscribe(new io.reactivex.functions.Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                ValidateUtils.validate(getContext(), mTvDeviceDesc, charSequence, 100);
            }
        });
        // Installed after the subscription; see filter at the bottom of the class for what it
        // blocks.
        mTvDeviceDesc.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in onCreate.
        mPresenter.unbindView();
    }

    @OnClick(R.id.ll_material_code)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_material_code:
                // The title, tag and isNeeded extras configure the CommonActivity screen, and any
                // earlier mMaterialId is passed as id; request code 0 is the one onActivityResult
                // handles.
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("title", "选择物料编码");
                intent.putExtra("tag", "DeviceMaterialListFragment");
                if (!TextUtils.isEmpty(mMaterialId)) {
                    intent.putExtra("id", mMaterialId);
                }
                //设置是否是选择
                intent.putExtra("isNeeded", true);
                ((ToolbarActivity) getActivity()).startActivityWithCoordinateForResult(intent, 0, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled and resultCode is not checked, so any returned Intent
        // overwrites the material, name, brand and model fields.
        if (requestCode == 0 && data != null) {
            mMaterialId = data.getStringExtra("id");
            mTvMaterialCode.setText(data.getStringExtra("code"));
            mTvDeviceName.setText(data.getStringExtra("name"));
            mTvDeviceBrand.setText(data.getStringExtra("brand"));
            mTvDeviceModel.setText(data.getStringExtra("type"));
            // A model that wraps onto several lines puts its label at the top and aligns the value
            // to the start; a single line centers the label vertically and keeps the value at the
            // end.
            if (mTvDeviceModel.getLineCount() > 1) {
                mTvDeviceModelLabel.setGravity(Gravity.TOP);
                mTvDeviceModel.setGravity(Gravity.START);
                mTvDeviceModel.setText(data.getStringExtra("type"));
            } else {
                mTvDeviceModelLabel.setGravity(Gravity.CENTER_VERTICAL);
                mTvDeviceModel.setGravity(Gravity.END);
                mTvDeviceModel.setText(data.getStringExtra("type"));
            }
            // Same alignment rule for the brand row and its label.
            if (mTvDeviceBrand.getLineCount() > 1) {
                mTvDeviceBrandLabel.setGravity(Gravity.TOP);
                mTvDeviceBrand.setGravity(Gravity.START);
                mTvDeviceBrand.setText(data.getStringExtra("brand"));
            } else {
                mTvDeviceBrandLabel.setGravity(Gravity.CENTER_VERTICAL);
                mTvDeviceBrand.setGravity(Gravity.END);
                mTvDeviceBrand.setText(data.getStringExtra("brand"));
            }
        }
    }

    @Override
    public void onSuccess() {
        // The dialog is dismissed before the activity is finished, which closes this screen after
        // a successful save.
        hideProgressDialog();
        ToastUtil.show(getContext(), "记录新设备成功");
        getActivity().finish();
    }

    @Override
    public void onFailed(String msg) {
        // The screen stays open so the user can correct the form and confirm again.
        hideProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    /**
     * Rejects an edit whose inserted text is exactly one space or one newline by returning an
     * empty replacement; null keeps the edit. A pasted "a b" is longer than one character and
     * passes unchanged.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };
}
