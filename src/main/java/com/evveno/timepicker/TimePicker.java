package com.evveno.timepicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A dialog of wheels that hands the picked time to its listener when confirmed. The argument
 * "ARG_PARAM_TYPE" chooses the wheels (see {@link WheelGroup}; a date when absent); the wheels
 * open on {@link #setDate(long)}, or now when that is 0.
 */
public class TimePicker extends DialogFragment {
    static final String[] UNITS = {"年", "月", "日", "时", "分"};
    static final int MIN_YEAR = 1970;
    static final int MAX_YEAR = 2099;

    public interface OnSimpleClickListener {
        void ok(long millis);
    }

    private long mDate;
    private OnSimpleClickListener mOnClickListener;

    public static TimePicker newIntance(Bundle args) {
        TimePicker picker = new TimePicker();
        picker.setArguments(args);
        return picker;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public void setOnClickListener(OnSimpleClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The date and the listener live in fields, which a picker the system recreates has lost:
        // it closes rather than answer no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int type = getArguments() == null ? WheelGroup.DATE : getArguments().getInt("ARG_PARAM_TYPE", WheelGroup.DATE);
        final WheelGroup wheels = new WheelGroup(type, mDate == 0 ? System.currentTimeMillis() : mDate);
        return new AlertDialog.Builder(requireContext())
                .setView(wheels.build(requireContext(), MIN_YEAR, MAX_YEAR, UNITS, true,
                        Color.parseColor("#666666"), Color.BLACK, 16))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnClickListener != null) {
                            mOnClickListener.ok(wheels.millis());
                        }
                    }
                })
                .create();
    }
}
