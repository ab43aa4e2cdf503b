/*
 * Lets the user write a description for the equipment id passed in the intent and save it through
 * a DeviceDescRecordContract presenter. The confirm menu item rejects empty text. Otherwise it
 * shows a progress dialog, whose cancel calls the presenter's cancel, and starts saveDeviceDesc
 * with the stored uuid, the equipment id and the text. The presenter answers through onSuccess or
 * onFailed, and both dismiss the dialog. On success a DeviceDescEvent(true) is posted so the
 * description list reloads, and the screen closes. Pressing back while text is present asks for
 * confirmation first.
 */
package com.evveno.osp.n.scan.device.desc;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.lib.utils.UIUtils;
import com.evveno.lib.utils.ValidateUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.ProgressDialogUtils;
import com.evveno.osp.n.scan.device.desc.contract.DeviceDescRecordContract;
import com.evveno.osp.n.scan.device.desc.contract.DeviceDescRecordImpl;
import com.evveno.osp.n.scan.entities.DeviceDescEvent;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 录入设备说明
 */
public class DeviceDescRecordActivity extends ToolbarActivity implements DeviceDescRecordContract.View {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_device_desc)
    EditText mEtDeviceDesc;
    /**
     * Created in doAfterSuperOnCreate; both the confirm action and the dialog's cancel listener
     * call into it.
     */
    private DeviceDescRecordContract.Presenter mPresenter;
    /**
     * Replaced by a new dialog on each confirmed save, and dismissed on success, failure and
     * destroy.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        // throttleFirst drops further taps within 500 ms of the first, so a double tap does not
        // start two saves.
        RxMenuItem.clicks(menu.findItem(R.id.action_confirm))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KeyboardUtils.closeKeyboard(mEtDeviceDesc, getApplicationContext());
                        // The input filter blocks single spaces and newlines as they are typed, so
                        // this mainly catches a field that was left untouched.
                        if (TextUtils.isEmpty(mEtDeviceDesc.getText())) {
                            ToastUtil.show(getApplicationContext(), "您还没有输入设备说明");
                        } else {
                            mProgressDialog = ProgressDialogUtils.newInstance(DeviceDescRecordActivity.this, getString(R.string.saving_please_wait), false);
                            // Cancelling the dialog also cancels the running save through the
                            // presenter, so the result should not arrive afterwards.
                            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    mPresenter.cancel();
                                }
                            });
                            ProgressDialogUtils.show(mProgressDialog);
                            // The uuid is read from preferences at the moment of saving. The
                            // equipment id comes from the extra that DeviceDescFragment put on the
                            // intent.
                            mPresenter.saveDeviceDesc(mPreferenceUtils.getStringParam("uuid"), getIntent().getStringExtra("equipmentId"), mEtDeviceDesc.getText().toString());
                        }
                    }
                });

        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_record_device_desc));
    }

    @Override
    protected void doAfterSuperOnCreate() {
        // RxTextView.textChanges emits the current text on subscribe and then every change. Each
        // value goes to ValidateUtils.validate together with the number 100.
        RxTextView.textChanges(mEtDeviceDesc).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence text) throws Exception {
                ValidateUtils.validate(DeviceDescRecordActivity.this, mEtDeviceDesc, text, 100);
            }
        });
        mPresenter = new DeviceDescRecordImpl(this);
        mEtDeviceDesc.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onBack() {
        // Only a non-empty field triggers the confirmation dialog; an empty one goes straight back
        // through the base handling.
        if (!TextUtils.isEmpty(mEtDeviceDesc.getText())) {
            MyDialog.newInstance("提示", "您已填写设备说明,确认返回吗?", "返回", "取消", "dialog.style.four", new MyDialog.OnclickListener() {
                @Override
                public void leftClick(MyDialog dialog) {
                    // leftClick only closes the dialog and keeps the user on this screen;
                    // rightClick closes it and leaves.
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void rightClick(MyDialog dialog) {
                    dialog.dismissAllowingStateLoss();
                    exit();
                }

                @Override
                public void dismiss() {
                }
            }).show(getSupportFragmentManager(), "exit");
        } else {
            super.onBack();
        }

    }

    /**
     * Shared by the back confirmation and onSuccess. The exit animation is applied right after
     * finish, so both paths leave with the same transition.
     */
    private void exit() {
        finish();
        UIUtils.addExitTranAnim(this);
    }

    @Override
    public void onSuccess() {
        ProgressDialogUtils.dismiss(mProgressDialog);
        // The event is posted before leaving, so the list in DeviceDescFragment is refreshed by
        // the time it shows again.
        EventBus.getDefault().post(new DeviceDescEvent(true));
        ToastUtil.show(this, "记录设备说明成功");
        exit();
    }

    @Override
    public void onFailed(String msg) {
        // The text stays in the field on failure, so the user can confirm again.
        ProgressDialogUtils.dismiss(mProgressDialog);
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not left attached to a
        // destroyed activity.
        ProgressDialogUtils.dismiss(mProgressDialog);
        super.onDestroy();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_record_devcie_desc;
    }

    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A chunk is dropped only when the inserted text is exactly one space or exactly "\n".
            // For example, typing "a b" key by key yields "ab", but pasting "a b" keeps it whole
            // because the source is "a b".
            if (source.toString().equals(" ")
                    || source.toString().contentEquals("\n")) {
                return "";
            }
            // Returning null accepts the input unchanged.
            return null;
        }
    };
}
