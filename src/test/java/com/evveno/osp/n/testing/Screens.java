package com.evveno.osp.n.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.osp.n.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test glue the screen tests share: opens screens and closes them after the test, finds fragments
 * and the texts a screen shows, lays lists out, taps views and toolbar menus, and opens the screen
 * a tap started, as the device would.
 */
public final class Screens {
    private static final List<ActivityController<?>> sOpen = new ArrayList<>();

    private Screens() {
    }

    /** Sets the screen up and keeps it for closeAll(); returns its controller. */
    public static <A extends Activity> ActivityController<A> start(Class<A> clss, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(clss, intent).setup();
        sOpen.add(controller);
        return controller;
    }

    /** Sets the screen up, kept for closeAll(), and lets the main looper run. */
    public static <A extends Activity> A open(Class<A> clss, Intent intent) {
        ActivityController<A> controller = start(clss, intent);
        idle();
        return controller.get();
    }

    /** Opens the screen the activity started last, as the system would, kept for closeAll(). */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return open((Class<A>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Closes what start(), open() and follow(Activity) opened. */
    public static void closeAll() {
        for (ActivityController<?> controller : sOpen) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
        sOpen.clear();
    }

    /** The first fragment of the class, searched through the activity's nested fragment managers. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> clss) {
        return find(activity.getSupportFragmentManager(), clss);
    }

    /** The first fragment of the class in the manager, searched through nested fragment managers. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> clss) {
        for (Fragment f : manager.getFragments()) {
            if (clss.isInstance(f)) {
                return clss.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), clss) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first visible TextView under the view whose text passes the test, or null. */
    public static TextView find(View view, Predicate<String> shows) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && shows.test(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), shows);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Starts the activity the screen asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> clss) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !clss.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + clss.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(clss, intent).setup().get();
    }

    /** The intent of the screen started next, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen started, once the asynchronous steps before it (permissions) are done. */
    public static Intent awaitNext(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        Backend.idleUntil(() -> (started[0] = next(activity)) != null);
        return started[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view and lets the main looper run. ButterKnife's click listeners ignore clicks
     * until a post turns them back on; a post left over from an earlier test never runs, so it is
     * turned on here first.
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        idle();
    }

    /** Lays the view out on a phone-sized area, so lists create their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Lays the list out and returns the view of its row at the position. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the row showing the name in the root's R.id.recyclerView list, then taps it. */
    public static void tap(View root, String name) throws Exception {
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
        Backend.idleUntil(() -> row(list, name) != null);
        row(list, name).performClick();
        idle();
    }

    /** Lays the list out and returns its row whose tv_name shows the name, or null. */
    public static View row(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The activity's toolbar menu once the app bar has built it. */
    public static Menu menu(Activity activity) {
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Taps the toolbar's menu item; false when the screen shows no such item, and a failure when
     * the screen does not take the tap. Menu taps are throttled to one per 500 ms, so this waits
     * that long first.
     */
    public static boolean tapMenu(Activity activity, int id) throws InterruptedException {
        Thread.sleep(550);
        Menu menu = menu(activity);
        if (menu.findItem(id) == null) {
            return false;
        }
        if (!menu.performIdentifierAction(id, 0)) {
            throw new AssertionError("the screen did not take the tap on " + menu.findItem(id).getTitle());
        }
        idle();
        return true;
    }
}
