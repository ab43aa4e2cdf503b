/*
 * Robolectric tests of the values TimePicker and TimePickerDialog hand back. Each test hosts the
 * pickers in the fragment manager of a freshly set-up AppCompatActivity and collects results in
 * mPicked, in callback order. time() builds the expected local times. pickWithTimePicker opens a
 * TimePicker of a given type on 2019-05-17 13:45:30 and confirms it at once, so the result shows
 * which fields that type keeps and which it clears. The dialog test checks that a day before the
 * minimum comes back as the minimum. The last test checks that both pickers are gone after the
 * activity is recreated.
 */
package com.evveno.timepicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.evveno.osp.n.testing.Screens;
import com.evveno.timepicker.data.Type;
import com.evveno.timepicker.listener.OnDateSetListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The time the pickers hand back: the picked fields of the opening time, finer fields cleared, as
 * the analysis screens compare it with the formatted range ends and sign-in counts whole days.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {
    /**
     * Set anew before each test in setUp, so no dialog carries over between tests.
     */
    private FragmentManager mFragmentManager;
    private final List<Long> mPicked = new ArrayList<>();

    @Before
    public void setUp() {
        mFragmentManager = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
    }

    /**
     * clear() zeroes every field, milliseconds included, and the month is 1-based here: time(2019,
     * 5, 17, …) is 17 May, Calendar month 4.
     */
    private static long time(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    private void pickWithTimePicker(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_PARAM_TYPE", type);
        TimePicker picker = TimePicker.newIntance(bundle);
        picker.setDate(time(2019, 5, 17, 13, 45, 30));
        picker.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long millis) {
                mPicked.add(millis);
            }
        });
        // commitNow adds the picker at once; the idle that follows shows its dialog, and the
        // positive button then calls ok with the picked millis.
        mFragmentManager.beginTransaction().add(picker, "timePicker").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timePickerClearsFieldsFinerThanItsWheels() {
        // Results arrive in call order. Type 1 keeps only the year (1 Jan 2019) and 3 keeps the
        // month (1 May). Type 7 keeps the day (17 May, midnight), and 24 keeps hour and minute
        // with the seconds dropped (13:45:00).
        pickWithTimePicker(1);
        pickWithTimePicker(3);
        pickWithTimePicker(7);
        pickWithTimePicker(24);
        assertEquals(time(2019, 1, 1, 0, 0, 0), (long) mPicked.get(0));
        assertEquals(time(2019, 5, 1, 0, 0, 0), (long) mPicked.get(1));
        assertEquals(time(2019, 5, 17, 0, 0, 0), (long) mPicked.get(2));
        assertEquals(time(2019, 5, 17, 13, 45, 0), (long) mPicked.get(3));
    }

    @Test
    public void dateDialogHandsBackTheDayWithinItsLimits() {
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        mPicked.add(millseconds);
                    }
                })
                .setSureStringId("完成")
                .setMinMillseconds(time(2024, 3, 12, 12, 0, 0))
                .setCurrentMillseconds(time(2024, 3, 12, 15, 20, 0))
                .setType(Type.YEAR_MONTH_DAY)
                .build();
        dialog.show(mFragmentManager, "date");
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the confirm button by the text given in setSureStringId and taps it.
        Screens.find(dialog.getDialog().getWindow().getDecorView(), "完成"::equals).performClick();
        // Midnight is before the least time, so the least time comes back.
        assertEquals(time(2024, 3, 12, 12, 0, 0), (long) mPicked.get(0));
    }

    @Test
    public void pickersRecreatedWithTheirActivityClose() {
        // After a rotation the callers' listeners are gone: a picker left open would answer no one.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new TimePickerDialog.Builder().build().show(controller.get().getSupportFragmentManager(), "date");
        TimePicker.newIntance(new Bundle()).show(controller.get().getSupportFragmentManager(), "timePicker");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys and rebuilds the activity; the new fragment manager must hold
        // neither tag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("date"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("timePicker"));
    }
}
