package com.evveno.emulator.detect.library;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Tells whether the app runs on an emulator, from the build properties the known emulators
 * report and, once bound to an activity, from the network operator name they show ("Android").
 * The result is only reported; nothing is blocked on it.
 */
public class EmulatorDetector {
    private static final EmulatorDetector DEFAULT = new EmulatorDetector();

    private Context mContext;
    private String mEmulatorName;

    public static EmulatorDetector getDefault() {
        return DEFAULT;
    }

    /**
     * Detects again with the activity's services at hand.
     */
    public void bind(Activity activity) {
        mContext = activity.getApplicationContext();
        mEmulatorName = detect();
    }

    public void unbind(Activity activity) {
        mContext = null;
    }

    public boolean isEmulator() {
        return !getEmulatorName().isEmpty();
    }

    /**
     * The kind of emulator found, or "" on a device.
     */
    public String getEmulatorName() {
        if (mEmulatorName == null) {
            mEmulatorName = detect();
        }
        return mEmulatorName;
    }

    private String detect() {
        if (Build.MANUFACTURER.contains("Genymotion") || Build.PRODUCT.contains("vbox")) {
            return "Genymotion";
        }
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.startsWith("sdk")) {
            return "Android SDK emulator";
        }
        if (Build.HARDWARE.contains("nox") || Build.PRODUCT.contains("nox")) {
            return "Nox";
        }
        if (mContext != null) {
            TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null && "Android".equals(telephony.getNetworkOperatorName())) {
                return "Android SDK emulator";
            }
        }
        return "";
    }
}
