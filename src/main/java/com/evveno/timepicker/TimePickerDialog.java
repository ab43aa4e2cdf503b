/*
 * Builds a date picker dialog by hand: a top bar of cancel, title and confirm over the year, month
 * and day wheels of WheelGroup. The Builder writes straight into the fields of one dialog
 * instance, and onCreateDialog reads them when the dialog is shown, so settings changed after that
 * do not reach the views already built. Confirming clamps the wheels' time between the least and
 * greatest time, hands it to the callback, then closes the dialog.
 */
package com.evveno.timepicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.timepicker.data.Type;
import com.evveno.timepicker.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A dialog of wheels set up by its {@link Builder}: a bar with cancel, title and confirm, then the
 * wheels of the type, opening on the current time and kept between the least and the greatest
 * time. Confirming hands the picked time to the callback.
 */
public class TimePickerDialog extends DialogFragment {
    /**
     * Null means confirming just closes the dialog.
     */
    private OnDateSetListener mCallBack;
    private String mCancelText = "取消";
    private String mSureText = "确定";
    private String mTitleText = "";
    /**
     * A copy, so the Builder's unit setters change only this dialog's labels and leave
     * TimePicker.UNITS alone.
     */
    private final String[] mUnits = TimePicker.UNITS.clone();
    private int mSureTvColor = Color.BLACK;
    private int mCancelTvColor = Color.GRAY;
    private boolean mCyclic = true;
    /**
     * The range used both to pick the years on the wheel and to clamp the confirmed time; the
     * Builder may replace either end.
     */
    private long mMinMillseconds;
    private long mMaxMillseconds;
    /**
     * The time the wheels open on.
     */
    private long mCurrentMillseconds;
    private int mThemeColor = Color.WHITE;
    private int mNormalColor = Color.GRAY;
    private int mSelectorColor = Color.BLACK;
    private int mTextSize = 16;

    /**
     * Sets the default range to the whole of years 1970 to 2099 in the default time zone, and the
     * opening time to now.
     */
    public TimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // clear() unsets every field, so setting only the year gives 1 January 00:00:00.000 of
        // that year.
        calendar.clear();
        calendar.set(Calendar.YEAR, TimePicker.MAX_YEAR + 1);
        // Start of 2100 minus 1 ms, that is 31 December 2099 23:59:59.999, the last moment of
        // MAX_YEAR.
        mMaxMillseconds = calendar.getTimeInMillis() - 1;
        calendar.set(Calendar.YEAR, TimePicker.MIN_YEAR);
        mMinMillseconds = calendar.getTimeInMillis();
        mCurrentMillseconds = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder's settings and callback live in fields, which a dialog the system recreates
        // has lost: it closes rather than answer no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Always the date wheels; hour and minute of the opening time are cleared to 00:00 by
        // WheelGroup.
        final WheelGroup wheels = new WheelGroup(WheelGroup.DATE, mCurrentMillseconds);
        final AppCompatDialog dialog = new AppCompatDialog(requireContext());
        // The bar below stands in for the window title.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(mThemeColor);
        TextView cancel = barText(mCancelText, mCancelTvColor);
        TextView title = barText(mTitleText, Color.BLACK);
        TextView sure = barText(mSureText, mSureTvColor);
        bar.addView(cancel);
        // Weight 1 with width 0 gives the title all the width left between cancel and confirm.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        // The year wheel spans only the years of the least and greatest time; months and days are
        // not limited by them, so a picked date can fall outside the range and is clamped on
        // confirm.
        root.addView(wheels.build(requireContext(), WheelGroup.year(mMinMillseconds), WheelGroup.year(mMaxMillseconds),
                mUnits, mCyclic, mNormalColor, mSelectorColor, mTextSize));
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamps into the range. Example: with the least time at 15 March 2020 00:00,
                // picking 1 January 2020 yields 15 March 2020 00:00. If the least time is after
                // the greatest, the least time is what comes out.
                long millis = Math.max(mMinMillseconds, Math.min(mMaxMillseconds, wheels.millis()));
                if (mCallBack != null) {
                    mCallBack.onDateSet(TimePickerDialog.this, millis);
                }
                // Closes after the callback, so the callback runs while the dialog is still
                // attached.
                dismiss();
            }
        });
        return dialog;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(requireContext());
        // 14 dp converted to pixels for this screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    public static class Builder {
        /**
         * The Builder fills this one instance; build() returns that same object, so calling it
         * twice gives the same dialog, and setters called after build still change it.
         */
        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener callBack) {
            mDialog.mCallBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            mDialog.mCancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            mDialog.mSureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            mDialog.mTitleText = text;
            return this;
        }

        /**
         * The unit labels sit at 0 year, 1 month, 2 day, 3 hour, 4 minute; only the first three
         * are shown, since the wheels are always a date.
         */
        public Builder setYearText(String text) {
            mDialog.mUnits[0] = text;
            return this;
        }

        public Builder setMonthText(String text) {
            mDialog.mUnits[1] = text;
            return this;
        }

        public Builder setDayText(String text) {
            mDialog.mUnits[2] = text;
            return this;
        }

        public Builder setHourText(String text) {
            mDialog.mUnits[3] = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            mDialog.mUnits[4] = text;
            return this;
        }

        public Builder setSureTvColor(int color) {
            mDialog.mSureTvColor = color;
            return this;
        }

        public Builder setCancelTvColor(int color) {
            mDialog.mCancelTvColor = color;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mDialog.mCyclic = cyclic;
            return this;
        }

        /**
         * Not checked against the greatest time; see the clamp in the confirm handler for what an
         * inverted range gives.
         */
        public Builder setMinMillseconds(long millseconds) {
            mDialog.mMinMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mDialog.mMaxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        /**
         * {@link Type#YEAR_MONTH_DAY} is the only type: the dialog always shows the date wheels.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mDialog.mNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mDialog.mSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            mDialog.mTextSize = sp;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
