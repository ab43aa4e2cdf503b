package com.evveno.osp.n.manage.analysis;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.mobile.support.universal.view.StatTableFragment;
import com.evveno.osp.n.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/**
 * Test glue of the monitoring, fault and evaluation screens: finds their shown fragments and reads
 * what their chart views and statistics tables show (the shared glue is testing.Screens).
 */
public final class Screens {
    private Screens() {
    }

    /** The fragments of the class that are added and not hidden. */
    public static <T extends Fragment> List<T> shown(FragmentManager manager, Class<T> clss) {
        List<T> out = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            if (clss.isInstance(f) && !f.isHidden()) {
                out.add(clss.cast(f));
            }
        }
        return out;
    }

    /** A private field of a view or screen, for what chart views draw but don't hand out. */
    public static <T> T field(Object target, String name) {
        return ReflectionHelpers.getField(target, name);
    }

    /**
     * The large figure a figure view draws (HomeManagerTextView, the application grid's
     * AppTopTextView, the chart cards and gauges).
     */
    public static String top(View view) {
        return field(view, view instanceof com.evveno.osp.n.main.HomeManagerTextView
                || view instanceof com.evveno.osp.n.main.AppTopTextView ? "topText" : "mTopText");
    }

    /** The rows a statistics table shows, each as its cells joined by "|". */
    public static List<String> rows(StatTableFragment table) {
        RecyclerView list = table.getView().findViewById(R.id.stat_table_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder b = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                b.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            out.add(b.toString());
        }
        return out;
    }
}
