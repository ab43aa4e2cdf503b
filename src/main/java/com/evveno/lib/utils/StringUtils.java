package com.evveno.lib.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /** The items joined with ",": [a, b] gives "a,b". */
    public static String list2String(List<String> list) {
        return TextUtils.join(",", list);
    }
}
