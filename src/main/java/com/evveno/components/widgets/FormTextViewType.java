/*
 * A text view that adds no behaviour: its three constructors pass context, attributes and default
 * style straight to AppCompatTextView, so it differs from its parent only by type.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 表单条目类型
 */
@SuppressWarnings("unused")
public class FormTextViewType extends AppCompatTextView {

    public FormTextViewType(Context context) {
        super(context);
    }

    public FormTextViewType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormTextViewType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
