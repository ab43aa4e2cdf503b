package com.evveno.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One short toast at a time: a new message replaces the one showing.
 */
public class ToastUtil {
    private static Toast sToast;

    /**
     * Does nothing without a context (a screen already closed when a reply arrives).
     */
    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
