/*
 * A multi-line edit field whose soft keyboard keeps its action key. It changes only the editor
 * info handed to the keyboard: after the parent fills it, one flag is cleared.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * 多行输入框，软键盘上仍显示完成（IME action）按钮，而不是换行
 */
public class TextMultiLine extends AppCompatEditText {

    public TextMultiLine(Context context) {
        super(context);
    }

    public TextMultiLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMultiLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The parent must run first because it sets the options that are then adjusted; the
        // connection it returns is passed on unchanged.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Multi-line text turns the action key into a new line; clearing the flag brings it back.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
