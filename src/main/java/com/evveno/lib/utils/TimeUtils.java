package com.evveno.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as epoch milliseconds and as text in a SimpleDateFormat pattern, in the device's time
 * zone.
 */
public class TimeUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String millis2String(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The time written in text, or -1 when text does not match pattern.
     */
    public static long string2Millis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getNowTimeString(String pattern) {
        return millis2String(getNowTimeMills(), pattern);
    }

    /**
     * Whole days from from to to, cut toward zero: negative when to is earlier.
     */
    public static int getDays(long from, long to) {
        return (int) ((to - from) / DAY);
    }

    /** This moment moved by days days. */
    public static long getDayDifference(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /** This moment moved by months months. */
    public static long getMonthDifference(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** This month, 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** A duration as "mm:ss", or "HH:mm:ss" from one hour on, with no time zone applied. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
