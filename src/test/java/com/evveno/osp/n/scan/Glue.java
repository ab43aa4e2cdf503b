package com.evveno.osp.n.scan;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.osp.n.R;
import com.evveno.osp.n.testing.Screens;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.evveno.osp.n.testing.Screens.idle;
import static com.evveno.osp.n.testing.Screens.layout;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test glue of the scan, device and map screens: reads lists, taps dialogs and wheel pickers
 * (testing.Screens opens and follows the screens).
 */
public final class Glue {
    private Glue() {
    }

    /** The rows of a list (an EasyRecyclerView or a RecyclerView), laid out. */
    public static List<View> rows(View list) {
        RecyclerView recycler = list instanceof EasyRecyclerView ? ((EasyRecyclerView) list).getRecyclerView()
                : (RecyclerView) list;
        layout(recycler);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    /** The texts of a list's rows, each row's texts joined by "|", rows by "\n". */
    public static String listTexts(View list) {
        StringBuilder out = new StringBuilder();
        for (View row : rows(list)) {
            out.append(texts(row)).append('\n');
        }
        return out.toString();
    }

    /** The item count of a LoadMoreFragment's list in the activity (its R.id.recyclerView). */
    public static int count(Activity activity) {
        EasyRecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.getRecyclerView().getAdapter() == null ? -1
                : ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount();
    }

    /** All texts shown under the view, each followed by "|" (empty ones left out). */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (String text : Screens.texts(view)) {
            if (!text.isEmpty()) {
                out.append(text).append('|');
            }
        }
        return out.toString();
    }

    /** The dialog fragment with the tag, searched through nested fragment managers. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        return find(activity.getSupportFragmentManager(), tag);
    }

    private static DialogFragment find(FragmentManager manager, String tag) {
        Fragment f = manager.findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            return (DialogFragment) f;
        }
        for (Fragment child : manager.getFragments()) {
            DialogFragment found = child.isAdded() ? find(child.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean hasMenu(Activity activity, int id) {
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(id) != null;
    }

    /** The content of the popup menu shown last (the screens' overflow popups). */
    public static View popup() {
        return shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the right-hand button of the MyDialog with the tag. */
    public static void dialogRight(FragmentActivity activity, String tag) {
        dialog(activity, tag).getView().findViewById(R.id.tv_dialog_right).performClick();
        idle();
    }

    /** Whether a picker dialog (state, nearby place ...) is up. */
    public static boolean pickerShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof com.evveno.osp.n.sign.ListPickerDialog && dialog.isShowing();
    }

    /** Picks the row of the wheel in the latest picker dialog and confirms it. */
    public static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = find(dialog.getWindow().getDecorView(), WheelPicker.class);
        layout(wheel);
        int rows = position - (int) ReflectionHelpers.getField(wheel, "mSelected");
        float y = wheel.getHeight() / 2f + rows * (int) ReflectionHelpers.callInstanceMethod(wheel, "itemHeight");
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        dialog.findViewById(R.id.btn_obtain).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Class<V> clss) {
        if (clss.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), clss);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
