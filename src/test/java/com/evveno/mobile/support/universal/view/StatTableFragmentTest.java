/*
 * Drives the statistics table fragment inside a Robolectric activity and records each listener
 * call as a string in mCalls, so a test checks page requests and row taps by comparing one list.
 * show() builds a two-row model, wires the row, refresh and finished-load listeners, attaches the
 * fragment and idles the main looper before returning it. The tests then click the footer or rows
 * and call cancel, addTableRows and onComplete as a screen answering a request would.
 */
package com.evveno.mobile.support.universal.view;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics tables of the fault and evaluation screens: paging asks for the next page until
 * the last one, and a tapped row drills down only when the model allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatTableFragmentTest {
    /**
     * Shared by every fragment a test shows, so a later table's silent taps show up as the list
     * not growing.
     */
    private final List<String> mCalls = new ArrayList<>();

    /**
     * totalPage is passed as a fragment argument; enabled decides whether row taps reach the row
     * listener.
     */
    private StatTableFragment show(boolean enabled, int totalPage) {
        StatTableModel<StatRow> model = new StatTableModel<>();
        model.setTitle("区域");
        model.setColumnTitles(new String[]{"设备数", "故障率"});
        StatRow north = new StatRow("北区", "12", "5.0%");
        // Only the first row gets an id, so "row n1" names a tap on the first child.
        north.setId("n1");
        model.setRows(new ArrayList<>(Arrays.asList(north, new StatRow("南区", "8", "2.5%"))));
        model.setEnabled(enabled);
        final StatTableFragment fragment = new StatTableFragment();
        Bundle args = new Bundle();
        args.putString("mode", "both");
        args.putInt("totalPage", totalPage);
        fragment.setArguments(args);
        fragment.setTableModel(model);
        fragment.setROnRowClickListener(new StatTableFragment.OnRowClickListener<StatRow>() {
            @Override
            public void onRowClickListener(StatRow row) {
                mCalls.add("row " + row.getId());
            }
        });
        fragment.setOnRefreshListener(new StatTableFragment.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(int currentPage) {
                mCalls.add("down " + currentPage);
            }

            @Override
            public void onPullUpToRefresh(int currentPage) {
                mCalls.add("up " + currentPage);
            }
        });
        // Reached when the footer is tapped past the last page: with totalPage 3, the fourth tap
        // below.
        fragment.setOnFinishedLoad(new StatTableFragment.OnFinishedLoad() {
            @Override
            public void finish(StatTableFragment f) {
                mCalls.add("finished");
                f.onComplete();
            }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work the commit posted to the main looper before the test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void nextPagesAreAskedForUntilTheLast() {
        StatTableFragment fragment = show(true, 3);
        TextView footer = fragment.getView().findViewById(R.id.stat_table_footer);
        footer.performClick();
        fragment.cancel();           // page 2 failed: it is asked for again
        footer.performClick();
        // Two rows from show plus this one give the three adapter items asserted at the end.
        fragment.addTableRows(Arrays.asList(new StatRow("东区", "3", "0.0%")));
        fragment.onComplete();
        footer.performClick();
        fragment.onComplete();
        footer.performClick();       // past page 3
        // First tap asks page 2, the one after cancel asks page 2 again, the one after onComplete
        // asks page 3, and the last reports finished instead.
        assertEquals(Arrays.asList("up 2", "up 2", "up 3", "finished"), mCalls);
        assertEquals(3, ((RecyclerView) fragment.getView().findViewById(R.id.stat_table_list)).getAdapter().getItemCount());
    }

    @Test
    public void rowsReportTapsOnlyWhenTheModelIsEnabled() {
        RecyclerView list = show(true, 1).getView().findViewById(R.id.stat_table_list);
        list.getChildAt(0).performClick();
        RecyclerView disabled = show(false, 1).getView().findViewById(R.id.stat_table_list);
        disabled.getChildAt(0).performClick();
        assertEquals(Arrays.asList("row n1"), mCalls);
    }
}
