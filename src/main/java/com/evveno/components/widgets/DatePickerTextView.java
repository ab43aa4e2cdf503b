/*
 * A text view that adds no behaviour: its three constructors pass context, attributes and default
 * style straight to AppCompatTextView, so it differs from its parent only by type.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

@SuppressWarnings("unused")
public class DatePickerTextView extends AppCompatTextView {

    public DatePickerTextView(Context context) {
        super(context);
    }

    public DatePickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
