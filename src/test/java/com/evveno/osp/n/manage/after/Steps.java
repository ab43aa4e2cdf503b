package com.evveno.osp.n.manage.after;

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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test glue of the work order, vendor and analysis screens: finds fragments, reads and taps list
 * rows, uses toolbar menus and opens the screen a tap started, as the device would.
 */
public final class Steps {
    private Steps() {
    }

    /** The first fragment of the class, searched through nested fragment managers. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> clss) {
        return find(activity.getSupportFragmentManager(), clss);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> clss) {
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

    /** Builds and shows the activity that the last tap started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> clss) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return Robolectric.buildActivity((Class<T>) clss, intent).setup().get();
    }

    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The rows a list screen holds. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(LoadMoreFragment<T> list) {
        return new ArrayList<>(((RecyclerArrayAdapter<T>) list.getRecyclerView().getRecyclerView().getAdapter()).getAllData());
    }

    /** Lays the list out and taps its row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity's toolbar menu once the app bar has built it. */
    public static Menu menu(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    public static void tapMenu(Activity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the list's search box and sends it from the keyboard. */
    public static void search(LoadMoreFragment<?> list, String text) {
        EditText box = list.getView().findViewById(R.id.search_view_et);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
