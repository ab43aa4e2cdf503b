/*
 * A text view that adds no behaviour: its three constructors pass context, attributes and default
 * style straight to AppCompatTextView, so it differs from its parent only by type.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 提交的表单的id
 */
@SuppressWarnings("unused")
public class FormTextViewId extends AppCompatTextView {

    public FormTextViewId(Context context) {
        super(context);
    }

    public FormTextViewId(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormTextViewId(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
