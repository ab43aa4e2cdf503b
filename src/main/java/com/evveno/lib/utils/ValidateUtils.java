package com.evveno.lib.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * Keeps a text field within a length: longer text is cut back, with a toast.
 */
public class ValidateUtils {
    private static final int DEFAULT_MAX = 100;

    /** At most 100 characters. */
    public static void validate(Context context, EditText editText, CharSequence text) {
        validate(context, editText, text, DEFAULT_MAX);
    }

    /** At most max characters. */
    public static void validate(Context context, EditText editText, CharSequence text, int max) {
        if (text.length() > max) {
            editText.setText(text.subSequence(0, max));
            editText.setSelection(max);
            ToastUtil.show(context, "最多输入" + max + "个字");
        }
    }
}
