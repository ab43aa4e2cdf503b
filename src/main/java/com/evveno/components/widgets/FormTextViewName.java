/*
 * A text view that adds no behaviour: its three constructors pass context, attributes and default
 * style straight to AppCompatTextView, so it differs from its parent only by its type.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 表单条目的名称字段
 */
@SuppressWarnings("unused")
public class FormTextViewName extends AppCompatTextView {

    public FormTextViewName(Context context) {
        super(context);
    }

    public FormTextViewName(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormTextViewName(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
