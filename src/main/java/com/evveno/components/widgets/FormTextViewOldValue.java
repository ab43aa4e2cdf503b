/*
 * A text view that adds no behaviour: its three constructors pass context, attributes and default
 * style straight to AppCompatTextView, so it differs from its parent only by its type.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 表单条目的旧值
 */
@SuppressWarnings("unused")
public class FormTextViewOldValue extends AppCompatTextView {

    public FormTextViewOldValue(Context context) {
        super(context);
    }

    public FormTextViewOldValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormTextViewOldValue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
