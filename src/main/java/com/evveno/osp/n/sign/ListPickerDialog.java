/*
 * Shows a caller-supplied wheel view in a dialog pinned to the bottom of the screen, with obtain
 * and cancel buttons, and reports the chosen wheel position and a date string when obtain is
 * pressed. The constructors inflate a fixed root layout and wire both buttons. setContentView then
 * places the caller's view in the root's container, hooks the wheel's listeners and makes root the
 * real content. Selection listeners write index or date, which onClick later reads. Dismissal
 * empties the container, so setContentView has to be called again with a view before the dialog is
 * shown another time.
 */
package com.evveno.osp.n.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.aigestudio.wheelpicker.IWheelPicker;
import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.evveno.lib.utils.ScreenUtils;
import com.evveno.osp.n.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 将WheelPicker实例传入setContentView()中，
 * 以便用户点击按钮时获取当前选择的索引或日期。
 * <pre>
 *      如果传入的view为{@link WheelPicker WheelPicker}，
 *      则会自动处理按钮是否可以点击，滚动完成后可点。滚动中不可点。
 * </pre>
 */
public class ListPickerDialog extends Dialog implements View.OnClickListener {
    private ViewGroup container;
    /**
     * Wheel position obtain reports: the wheel's own position when it is set as the content, then
     * each selection it reports.
     */
    private int index;
    private OnDialogObtainClickListener mOnDialogObtainClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private Button btnObtain;
    private View root;
    /**
     * Formatted date that obtain reports; when it is null or empty, today's date is reported
     * instead. It is set by the second constructor and overwritten by each date-picker selection.
     */
    private String date;

    /**
     * Constructor for list wheels; date stays null, so obtain reports today's date unless a date
     * picker sets one.
     */
    public ListPickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background (color 0) replaces the default dialog window background.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the container detaches the picker, so the same view can later be added
                // to a container again without already having a parent.
                container.removeAllViews();

            }
        });
        // Inflated with no parent; root becomes the dialog content only in setContentView, not
        // here.
        root = getLayoutInflater().inflate(R.layout.activity_main_dialog, null);
        container = (ViewGroup) root.findViewById(R.id.main_dialog_container);
        btnObtain = (Button) root.findViewById(R.id.btn_obtain);
        Button btnCancel = (Button) root.findViewById(R.id.btn_cancel);
        btnObtain.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Same setup as the other constructor, but it presets the date string that obtain reports when
     * no date picker changes it.
     */
    public ListPickerDialog(Context context, String date) {
        super(context);
        this.date = date;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                container.removeAllViews();

            }
        });
        root = getLayoutInflater().inflate(R.layout.activity_main_dialog, null);
        container = (ViewGroup) root.findViewById(R.id.main_dialog_container);
        btnObtain = (Button) root.findViewById(R.id.btn_obtain);
        Button btnCancel = (Button) root.findViewById(R.id.btn_cancel);
        btnObtain.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Pins the window to the bottom at full width and one third of the screen height. It runs from
     * onStart, so it applies each time the dialog is shown.
     */
    private void resetWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wl.copyFrom(window.getAttributes());
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Integer division: a screen height of 1920 reported by ScreenUtils gives a 640-pixel
            // window.
            wl.height = ScreenUtils.getScreenHeight(getContext()) / 3;
            window.setAttributes(wl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        resetWindowAttributes(this);
    }

    @Override
    public void setContentView(@NonNull View view) {
        // The date-picker check comes first, so a date picker only updates date and leaves index
        // and the obtain button alone.
        if ((view instanceof WheelDatePicker)) {
            ((WheelDatePicker) view).setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(WheelDatePicker picker, Date date) {
                    // Uses the same pattern as the fallback in onClick, so a picked date and the
                    // default date come out in one format.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                    ListPickerDialog.this.date = simpleDateFormat.format(date);
                }
            });
        } else if (view instanceof IWheelPicker) {
            index = ((IWheelPicker) view).getCurrentItemPosition();
            ((IWheelPicker) view).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    index = position;
                    // Each settled position goes to the load-more listener, if one is set, after
                    // index has been updated.
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.more(position);
                    }
                    Log.d("position:", position + "");
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                    // Any non-idle state disables obtain, so a press cannot report a position the
                    // wheel is still moving away from; idle re-enables it.
                    if (state != WheelPicker.SCROLL_STATE_IDLE) {
                        btnObtain.setEnabled(false);
                    } else {
                        btnObtain.setEnabled(true);
                    }
                }
            });
        }
        // The caller's view goes inside the container and root becomes the content, so the buttons
        // always appear together with the picker.
        container.addView(view);
        super.setContentView(root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_obtain:
                // Both callbacks fire on each press, current first and then currentDate. With no
                // listener set, the press only dismisses.
                if (this.mOnDialogObtainClickListener != null) {
                    this.mOnDialogObtainClickListener.current(this.index);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                    // TextUtils.isEmpty covers both null and empty, so a dialog with no preset or
                    // picked date reports the current day in the same pattern.
                    this.mOnDialogObtainClickListener.currentDate(TextUtils.isEmpty(date) ? simpleDateFormat.format(new Date()) : date);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnDialogObtainClickListener(OnDialogObtainClickListener mOnDialogObtainClickListener) {
        this.mOnDialogObtainClickListener = mOnDialogObtainClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public interface OnDialogObtainClickListener {

        void current(int index);


        void currentDate(String date);

    }

    /**
     * Adapter with empty bodies, so callers override only the callback they need; both methods are
     * still called on each obtain.
     */
    public abstract static class OnDialogObtainClickListenerImpl implements OnDialogObtainClickListener {
        @Override
        public void current(int index) {

        }

        @Override
        public void currentDate(String date) {

        }
    }

    /**
     * Receives every settled wheel position from a list picker; it is never called for date
     * pickers.
     */
    public interface OnLoadMoreListener {
        void more(int position);
    }
}
