/*
 * Builds indeterminate progress dialogs without showing them. The show and dismiss helpers accept
 * null and skip the call when the dialog is already in the wanted state.
 */
package com.evveno.osp.n.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * <p>等待框
 * <p>
 */

public class ProgressDialogUtils {

    /**
     * 创建一个不确定进度的等待框（未显示）
     *
     * @param context    context
     * @param message    提示文字
     * @param cancelable 是否可取消
     */
    public static ProgressDialog newInstance(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        // Touching outside never cancels the dialog. Only the back key can, and only when
        // cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Repeated calls are harmless: a dialog that is already showing is left alone.
     */
    public static void show(ProgressDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
