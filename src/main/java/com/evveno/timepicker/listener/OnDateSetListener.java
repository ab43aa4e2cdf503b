package com.evveno.timepicker.listener;

import com.evveno.timepicker.TimePickerDialog;

/**
 * Receives the time picked in a {@link TimePickerDialog}, in milliseconds.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerDialog, long millseconds);
}
