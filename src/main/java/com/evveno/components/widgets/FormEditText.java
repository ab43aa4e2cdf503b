/*
 * An edit text that adds no behaviour: its three constructors pass context, attributes and default
 * style straight to AppCompatEditText, so it differs from its parent only by type.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 需要作为表单输入的输入框！
 */
@SuppressWarnings("unused")
public class FormEditText extends AppCompatEditText {

    public FormEditText(Context context) {
        super(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
