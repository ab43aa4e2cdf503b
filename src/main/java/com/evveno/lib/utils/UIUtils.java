package com.evveno.lib.utils;

import android.app.Activity;

/**
 * Screen transitions, from the platform's animations.
 */
public class UIUtils {

    /** Call after starting a screen: it fades in. */
    public static void addEnterAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Call after finish(): the screen slides out to the right. */
    public static void addExitTranAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
