package com.evveno.lib.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtils {

    /**
     * Puts fragment into the container frameId under tag, in place of the fragments it held.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        fragmentManager.beginTransaction().replace(frameId, fragment, tag).commit();
    }
}
