/*
 * A confirm dialog built as a DialogFragment. The factory methods pack the title, message, button
 * texts and style into arguments and keep the listener on the instance. onCreateView reads the
 * arguments back to fill and shape the layout. Each button either hands the dialog to the listener
 * or, with no listener, closes it. Whatever closes the dialog, onDismiss tells the listener
 * afterward.
 */
package com.evveno.components.widgets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.components.R;

/**
 * 提示对话框：标题、内容和左右两个按钮，按钮点击交给{@link OnclickListener}处理（对话框不会自行关闭）。
 * 样式：
 * "dialog.style.first" 左"取消"右"确定"两个按钮；
 * "dialog.style.third" 只有右边一个按钮，文字默认"确定"；
 * "dialog.style.four" 左右按钮文字由调用者给出，内容为空时不显示内容。
 */
public class MyDialog extends DialogFragment {

    /**
     * This is the only style string the view code checks; any other value, null included, keeps
     * both buttons.
     */
    private static final String STYLE_THIRD = "dialog.style.third";

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_RIGHT = "right";
    private static final String ARG_LEFT = "left";
    private static final String ARG_STYLE = "style";

    /**
     * This lives in a field rather than the arguments, so it lasts only as long as this instance,
     * and it may be null.
     */
    private OnclickListener mListener;

    public static MyDialog newInstance(String title, String message, String style, OnclickListener listener) {
        // Supplies the default texts, "确定" on the right and "取消" on the left.
        return newInstance(title, message, "确定", "取消", style, listener);
    }

    public static MyDialog newInstance(String title, String message, String rightText, String style,
                                       OnclickListener listener) {
        // Keeps the caller's right text and supplies "取消" for the left.
        return newInstance(title, message, rightText, "取消", style, listener);
    }

    public static MyDialog newInstance(String title, String message, String rightText, String leftText,
                                       String style, OnclickListener listener) {
        MyDialog dialog = new MyDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_RIGHT, rightText);
        args.putString(ARG_LEFT, leftText);
        args.putString(ARG_STYLE, style);
        dialog.setArguments(args);
        // Set on the new instance after its arguments; with null, both buttons simply close the
        // dialog.
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set by the opener and not saved: a dialog the system recreates closes
        // rather than answer no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        // setStyle takes effect only if called before the dialog is built, which onCreate
        // guarantees; it gives a window without a title that uses the components theme.
        setStyle(STYLE_NO_TITLE, R.style.ComponentsDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.components_my_dialog, container, false);
        // The arguments are not null-checked, so the dialog must be made through one of the
        // newInstance methods.
        Bundle args = getArguments();
        String style = args.getString(ARG_STYLE);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView message = (TextView) view.findViewById(R.id.tv_dialog_message);
        TextView left = (TextView) view.findViewById(R.id.tv_dialog_left);
        TextView right = (TextView) view.findViewById(R.id.tv_dialog_right);
        title.setText(args.getString(ARG_TITLE));
        message.setText(args.getString(ARG_MESSAGE));
        // This applies in every style: a null or empty message hides the message row. For example,
        // newInstance("提示", "", style, l) shows only the title and buttons.
        message.setVisibility(TextUtils.isEmpty(args.getString(ARG_MESSAGE)) ? View.GONE : View.VISIBLE);
        right.setText(args.getString(ARG_RIGHT));
        left.setText(args.getString(ARG_LEFT));
        // The third style removes the left button and the divider view, leaving the right button
        // alone.
        if (STYLE_THIRD.equals(style)) {
            left.setVisibility(View.GONE);
            view.findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, closing is its job: the dialog stays open until the listener
                // calls dismiss on the dialog it receives.
                if (mListener != null) {
                    mListener.leftClick(MyDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.rightClick(MyDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs for every close, whether from a button, the back key or an outside tap, so the
        // listener's dismiss can fire with no button clicked.
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    public interface OnclickListener {
        void leftClick(MyDialog dialog);

        void rightClick(MyDialog dialog);

        /**
         * 对话框关闭时调用，包括按返回键或点击外部取消
         */
        void dismiss();
    }
}
