/*
 * A LinearLayout that adds no behaviour. Each constructor forwards its arguments unchanged to the
 * matching parent constructor, so the class differs from LinearLayout only by type.
 */
package com.evveno.components.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 一个表单的条目
 */
@SuppressWarnings("unused")
public class FormLinearLayout extends LinearLayout {

    public FormLinearLayout(Context context) {
        super(context);
    }

    public FormLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor with a default style resource exists from API 21,
     * hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FormLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
