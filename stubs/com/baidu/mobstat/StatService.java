/*
 * Stand-in for com.baidu.mobstat.StatService (Baidu mobile statistics SDK). The served
 * mtj-sdk 4.0.7.6 jar cannot be loaded on a desktop JVM (its classes lack the stack map frames
 * the verifier needs), so this plain stand-in notes the start of each session in the log (at
 * debug level when debug is on, verbose otherwise); there is no statistics server to send it to.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";
    private static boolean sDebug;

    public static void setDebugOn(boolean debug) {
        sDebug = debug;
    }

    public static void start(Context context) {
        Log.println(sDebug ? Log.DEBUG : Log.VERBOSE, TAG, "session started: " + context.getClass().getName());
    }
}
