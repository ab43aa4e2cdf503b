package com.evveno.timepicker.data;

/**
 * Which wheels a {@link com.evveno.timepicker.TimePickerDialog} shows.
 */
public enum Type {
    YEAR_MONTH_DAY
}
