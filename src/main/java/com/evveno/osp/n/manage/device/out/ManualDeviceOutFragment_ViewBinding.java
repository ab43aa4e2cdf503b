/*
 * Binds the views of ManualDeviceOutFragment from a source view: it looks up the switch text, the
 * confirm button and the serial-number edit text by id, then stores each one in the fragment's
 * field. Clicks on the first two go through a debouncing listener to the fragment's single
 * onClick, which tells them apart by the view it receives. The two clickable views are also kept
 * here so that unbind can detach their listeners. Call unbind only once, because a second call
 * throws.
 */
package com.evveno.osp.n.manage.device.out;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

/**
 * {@link ManualDeviceOutFragment} 的ViewBinding
 */
public class ManualDeviceOutFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. Unbind sets it to null, and that null is what marks the bindings
     * as cleared.
     */
    private ManualDeviceOutFragment target;

    /**
     * Kept so that unbind can still reach the view after the fragment's field has been nulled.
     */
    private View tvSwitchAutoView;
    private View btnManualConfirmView;

    @UiThread
    public ManualDeviceOutFragment_ViewBinding(final ManualDeviceOutFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the failure raised when the id is not in the source
        // view.
        view = Utils.findRequiredView(source, R.id.tv_switch_auto, "field 'mTvSwitchAuto' and method 'onClick'");
        target.mTvSwitchAuto = Utils.castView(view, R.id.tv_switch_auto, "field 'mTvSwitchAuto'", TextView.class);
        tvSwitchAutoView = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_manual_confirm, "field 'mBtnManualConfirm' and method 'onClick'");
        target.mBtnManualConfirm = Utils.castView(view, R.id.btn_manual_confirm, "field 'mBtnManualConfirm'", Button.class);
        btnManualConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Bound only as a field with no listener, so no view reference is kept for it.
        target.mEtSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'mEtSn'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared before its fields are touched, so any later call sees
        // null and throws.
        ManualDeviceOutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.mTvSwitchAuto = null;
        target.mBtnManualConfirm = null;
        target.mEtSn = null;

        // The anonymous listeners capture the target, so removing them stops the views from
        // holding the fragment.
        tvSwitchAutoView.setOnClickListener(null);
        tvSwitchAutoView = null;
        btnManualConfirmView.setOnClickListener(null);
        btnManualConfirmView = null;
    }
}
