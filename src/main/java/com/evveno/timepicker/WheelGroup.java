package com.evveno.timepicker;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The wheels of the pickers, one for each field whose bit is set in the type: 1 year, 2 month,
 * 4 day, 8 hour, 16 minute (7 is a date, 24 a time of day, 31 both). The picked time keeps the
 * unpicked coarser fields of the initial time and clears the fields finer than the finest picked
 * one: a year alone gives 1 January 00:00 of that year.
 */
class WheelGroup {
    static final int DATE = 1 | 2 | 4;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final int mType;
    private final Calendar mCalendar = Calendar.getInstance();
    private NumberPicker mDayPicker;

    WheelGroup(int type, long initial) {
        mType = type;
        mCalendar.setTimeInMillis(initial);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        int finest = -1;
        for (int i = 0; i < FIELDS.length; i++) {
            if (picks(i)) {
                finest = i;
            }
        }
        for (int i = finest + 1; i < FIELDS.length; i++) {
            mCalendar.set(FIELDS[i], mCalendar.getActualMinimum(FIELDS[i]));
        }
    }

    private boolean picks(int index) {
        return (mType & (1 << index)) != 0;
    }

    long millis() {
        return mCalendar.getTimeInMillis();
    }

    /**
     * Sets one field, keeping the day within the month: 31 March with February picked gives the
     * last day of February.
     */
    void set(int field, int value) {
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (mDayPicker != null) {
            mDayPicker.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * The wheels side by side, sharing the width, each followed by its unit. The picked item takes the selected
     * colour and size where the platform allows it (API 29); the units take the normal colour.
     */
    LinearLayout build(Context context, int minYear, int maxYear, String[] units, boolean cyclic,
                       int normalColor, int selectedColor, int textSizeSp) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!picks(i)) {
                continue;
            }
            final int field = FIELDS[i];
            final int offset = field == Calendar.MONTH ? 1 : 0;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (field == Calendar.YEAR) {
                picker.setMinValue(minYear);
                picker.setMaxValue(maxYear);
            } else {
                picker.setMinValue(mCalendar.getActualMinimum(field) + offset);
                picker.setMaxValue(mCalendar.getActualMaximum(field) + offset);
            }
            picker.setValue(mCalendar.get(field) + offset);
            picker.setWrapSelectorWheel(cyclic);
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextColor(selectedColor);
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    set(field, newVal - offset);
                }
            });
            if (field == Calendar.DAY_OF_MONTH) {
                mDayPicker = picker;
            }
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = new TextView(context);
            unit.setText(units[i]);
            unit.setTextColor(normalColor);
            unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            layout.addView(unit);
        }
        return layout;
    }

    /** The year of a time. */
    static int year(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }
}
