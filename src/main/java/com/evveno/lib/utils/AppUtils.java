package com.evveno.lib.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /** A mainland mobile number: 11 digits starting 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /** A mobile number standing alone in a text. */
    private static final Pattern PHONE_IN_TEXT = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");

    /**
     * Dials number at once. False, with nothing done, when the app may not make calls.
     */
    public static boolean callPhone(Context context, String number) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** This app's version name, or "" when it has none. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether one of this app's screens is in front. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A mobile number. */
    public static boolean isPhoneNumber(String text) {
        return PHONE.matcher(text).matches();
    }

    /** Letters and digits only, 6 to 18 of them. */
    public static boolean isPassword(String text) {
        return text.matches("[0-9A-Za-z]{6,18}");
    }

    /** A count to add: 1 to 999, without leading zeros. */
    public static boolean isMaterialNumer(CharSequence text) {
        return text.toString().matches("[1-9]\\d{0,2}");
    }

    /** A count to set: 0 to 999, without leading zeros. */
    public static boolean modifyMaterialNumer(CharSequence text) {
        return text.toString().matches("0|[1-9]\\d{0,2}");
    }

    /**
     * The first mobile number written in text, or "" when there is none.
     */
    public static String getPhoneNum(String text) {
        Matcher matcher = find(text);
        return matcher == null ? "" : matcher.group();
    }

    /**
     * text with span over its first mobile number.
     */
    public static SpannableString getSpannableString(String text, ClickableSpan span) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = find(text);
        if (matcher != null) {
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static Matcher find(String text) {
        Matcher matcher = PHONE_IN_TEXT.matcher(text);
        return matcher.find() ? matcher : null;
    }
}
