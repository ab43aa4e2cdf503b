/*
 * Binds NormalCaptureActivity's toolbar, title, switch button, scanner view and border image, and
 * routes clicks on the switch button to the activity's onClick. The button's view is kept so
 * unbind can detach its listener after clearing the activity's fields. Every lookup is required,
 * so a missing id or wrong type fails when the binding is created.
 */
package com.evveno.osp.n.scan.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

/**
 * NormalCaptureActivity的绑定生成器
 */
public final class NormalCaptureActivity_ViewBinding implements Unbinder {

    private NormalCaptureActivity target;

    /**
     * Kept only for unbind, which has to remove the click listener. The activity's field is nulled
     * at that point.
     */
    private View switchScanView;

    @UiThread
    public NormalCaptureActivity_ViewBinding(NormalCaptureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalCaptureActivity_ViewBinding(final NormalCaptureActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // Looked up once as a plain View so the same reference can both be cast into the Button
        // field and receive the listener. The description names the field and the method for the
        // error message.
        View view = Utils.findRequiredView(source, R.id.capture_switch_scan, "field 'mCaptureSwitchScan' and method 'onClick'");
        target.mCaptureSwitchScan = Utils.castView(view, R.id.capture_switch_scan, "field 'mCaptureSwitchScan'", Button.class);
        switchScanView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks. It works together with
        // the activity disabling the button inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mZBarScannerView = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mZBarScannerView'", CustomZXingScannerView.class);
        target.mIvBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'mIvBorder'", ImageView.class);
    }

    @Override
    public void unbind() {
        NormalCaptureActivity target = this.target;
        // Unbinding twice throws. After the first unbind, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mCaptureSwitchScan = null;
        target.mZBarScannerView = null;
        target.mIvBorder = null;

        // Removing the listener stops the button from calling onClick on an unbound activity. The
        // view reference is then dropped as well.
        switchScanView.setOnClickListener(null);
        switchScanView = null;
    }
}
