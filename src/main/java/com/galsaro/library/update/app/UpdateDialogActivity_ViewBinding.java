/*
 * Fills an UpdateDialogActivity's view fields and dialog strings from a view tree, and clears the
 * view fields again on unbind. The one-argument constructor searches the window's decor view;
 * unbind works once, since it drops the target it holds.
 */
package com.galsaro.library.update.app;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpdateDialogActivity_ViewBinding implements Unbinder
{
    /**
     * Activity being bound; null after unbind, which marks the bindings as cleared.
     */
    private UpdateDialogActivity target;

    @UiThread
    public UpdateDialogActivity_ViewBinding(UpdateDialogActivity target)
    {
        // Searches the whole window decor view, so the activity's layout must already be set or
        // the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialogActivity_ViewBinding(UpdateDialogActivity target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
        target.mTvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mTvDialogContent'", TextView.class);
        target.mBtnDialogSure = Utils.findRequiredViewAsType(source, R.id.btn_dialog_sure, "field 'mBtnDialogSure'", Button.class);

        // Strings come from the source view's context and stay on the target after unbind, which
        // clears only the three views.
        Resources res = source.getContext().getResources();
        target.strInstall = res.getString(R.string.update_dialog_install);
        target.strUpdate = res.getString(R.string.update_dialog_update);
        target.strConfirm = res.getString(R.string.update_dialog_confirm);
        target.strCancel = res.getString(R.string.update_dialog_cancel);
        target.strSoon  = res.getString(R.string.update_dialog_soon);
        target.strCannotOpenFile = res.getString(R.string.update_dialog_can_not_open_file_mime_type);
        target.strOpenPermissionSettings = res.getString(R.string.update_dialog_open_permission_settings);
        target.strRetryDownload = res.getString(R.string.update_dialog_retry);
        target.strTip = res.getString(R.string.update_dialog_tip);
        target.strTipMessage = res.getString(R.string.update_dialog_mobile_type);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UpdateDialogActivity target = this.target;
        // A second unbind finds the target null and fails instead of silently doing nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so any later call hits the check above.
        this.target = null;

        target.mTvDialogTitle = null;
        target.mTvDialogContent = null;
        target.mBtnDialogSure = null;
    }
}
