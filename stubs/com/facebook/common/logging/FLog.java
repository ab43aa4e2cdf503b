/*
 * Stand-in for com.facebook.common.logging.FLog (Fresco, replaced here: see Fresco.java): log lines
 * with String.format arguments.
 */
package com.facebook.common.logging;

import android.util.Log;

public class FLog {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, String.format(msg, args));
    }

    public static void e(Class<?> cls, Throwable tr, String msg, Object... args) {
        Log.e(cls.getSimpleName(), String.format(msg, args), tr);
    }
}
