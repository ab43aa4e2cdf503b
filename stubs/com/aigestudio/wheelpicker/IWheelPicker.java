/*
 * Stand-in for com.aigestudio.wheelpicker.IWheelPicker (WheelPicker library, not served): the
 * part of the wheel's interface that the project's dialogs call.
 */
package com.aigestudio.wheelpicker;

public interface IWheelPicker {
    void setOnWheelChangeListener(WheelPicker.OnWheelChangeListener listener);

    int getCurrentItemPosition();
}
