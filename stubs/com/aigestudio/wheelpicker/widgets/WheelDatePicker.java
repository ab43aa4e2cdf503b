/*
 * Stand-in for com.aigestudio.wheelpicker.widgets.WheelDatePicker (WheelPicker library, not
 * served), written from the project's callers: three WheelPickers side by side for year, month
 * and day. The day wheel follows the month and year; each settled wheel reports the whole date to
 * OnDateSelectedListener. It starts on today.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Three wheels share one selection. A settled year or month rebuilds the day wheel with that
 * month's length and clamps the day; for example, 31 with February 2023 becomes 28. Every settled
 * wheel then builds the whole Date with Calendar and hands it to the listener.
 */
public class WheelDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelPicker mYear;
    private final WheelPicker mMonth;
    private final WheelPicker mDay;
    private int mYearStart;
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;
    private OnDateSelectedListener mListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYear = addWheel(context);
        mMonth = addWheel(context);
        mDay = addWheel(context);
        Calendar today = Calendar.getInstance();
        mSelectedYear = today.get(Calendar.YEAR);
        mSelectedMonth = today.get(Calendar.MONTH) + 1;
        mSelectedDay = today.get(Calendar.DAY_OF_MONTH);
        setYearFrame(mSelectedYear - 100, mSelectedYear + 100);
        mMonth.setData(numbers(1, 12));
        mMonth.setSelectedItemPosition(mSelectedMonth - 1);
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setOnItemSelectedListener(mWheelListener);
        addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelectedYear, mSelectedMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mSelectedDay = Math.min(mSelectedDay, days);
        mDay.setData(numbers(1, days));
        mDay.setSelectedItemPosition(mSelectedDay - 1);
    }

    public void setYearFrame(int start, int end) {
        mYearStart = start;
        mSelectedYear = Math.max(start, Math.min(mSelectedYear, end));
        mYear.setData(numbers(start, end));
        mYear.setSelectedItemPosition(mSelectedYear - start);
        updateDays();
    }

    public void setSelectedYear(int year) {
        mSelectedYear = year;
        mYear.setSelectedItemPosition(year - mYearStart);
        updateDays();
    }

    public void setSelectedMonth(int month) {
        mSelectedMonth = month;
        mMonth.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mSelectedDay = day;
        mDay.setSelectedItemPosition(day - 1);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    private final WheelPicker.OnItemSelectedListener mWheelListener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            if (picker == mYear) {
                mSelectedYear = (Integer) data;
                updateDays();
            } else if (picker == mMonth) {
                mSelectedMonth = (Integer) data;
                updateDays();
            } else {
                mSelectedDay = (Integer) data;
            }
            if (mListener != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(mSelectedYear, mSelectedMonth - 1, mSelectedDay);
                mListener.onDateSelected(WheelDatePicker.this, calendar.getTime());
            }
        }
    };

    public void setCurved(boolean curved) {
        mYear.setCurved(curved);
        mMonth.setCurved(curved);
        mDay.setCurved(curved);
    }

    public void setItemSpace(int space) {
        mYear.setItemSpace(space);
        mMonth.setItemSpace(space);
        mDay.setItemSpace(space);
    }

    public void setItemTextColor(int color) {
        mYear.setItemTextColor(color);
        mMonth.setItemTextColor(color);
        mDay.setItemTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        mYear.setSelectedItemTextColor(color);
        mMonth.setSelectedItemTextColor(color);
        mDay.setSelectedItemTextColor(color);
    }

    public void setItemTextSize(int size) {
        mYear.setItemTextSize(size);
        mMonth.setItemTextSize(size);
        mDay.setItemTextSize(size);
    }
}
