package com.evveno.osp.n.manage.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.testing.Screens;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Test glue for the project and implementation screens: what a screen shows, and taps by text. */
public final class Ui {
    private Ui() {
    }

    /** Starts CommonActivity with the fragment tag and extras (key, value pairs) as its starters do. */
    public static FragmentActivity common(String tag, String... extras) {
        Intent intent = new Intent().putExtra("tag", tag);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    public static String shown(Activity activity) {
        return String.join("|", Screens.texts(activity.getWindow().getDecorView()));
    }

    /** Taps the text as a finger would: the nearest view, from the text up, that handles clicks. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View view = Screens.find(root, text::equals);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + String.join("|", Screens.texts(root)));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Expands or collapses the tree node whose header shows the title (a tap beside the title). */
    public static void expand(Activity activity, String title) {
        View view = (View) Screens.find(activity.getWindow().getDecorView(), title::equals).getParent();
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog fragment showing, in the activity or any of its fragments, or null. */
    public static DialogFragment dialog(FragmentActivity activity) {
        return Screens.find(activity, DialogFragment.class);
    }
}
