/*
 * Each test builds a filter dialog, hands it arguments through open, taps rows by their visible
 * label, waits with Backend.idleUntil where a level has to load, then presses confirm and reads
 * what the dialog's listener put into mConfirmed. Set-up starts the backend and logs in as
 * area001, so the uuid read from Backend.prefs in open is present, and builds a bare
 * AppCompatActivity to host the dialogs. Because each listener chooses what to add, the meaning of
 * mConfirmed's indexes depends on the test.
 */
package com.evveno.osp.n.area;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evveno.osp.n.R;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.testing.Backend;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.evveno.osp.n.testing.Screens.row;
import static com.evveno.osp.n.testing.Screens.tap;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Z1: the shared filter dialogs, opened the way the lists open them (uuid + the last confirmed
 * "list"), drilled down through the server's areas and types, and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaFilterJobsTest {
    private AppCompatActivity mActivity;
    /**
     * JUnit builds a new test instance per test, so this list starts empty in every test.
     */
    private final List<Object> mConfirmed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("area001", "area001pw");
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * The list argument is the pick confirmed last time, empty for a first opening; type and state
     * may be null. commitNow runs the add synchronously, so the dialog's view exists when getView
     * is called and taps can start at once.
     */
    private View open(DialogFragment dialog, ArrayList<AreaBean.ListBean> list, String type, String state) {
        Bundle args = new Bundle();
        args.putString("uuid", Backend.prefs().getStringParam("uuid"));
        args.putParcelableArrayList("list", list);
        args.putString("type", type);
        args.putString("state", state);
        dialog.setArguments(args);
        mActivity.getSupportFragmentManager().beginTransaction().add(dialog, "filter").commitNow();
        return dialog.getView();
    }

    @Test
    public void areaIsPickedDownToTheCounty() throws Exception {
        FilterAreaDialog dialog = new FilterAreaDialog();
        // Records the levels list first and the id second, so index 0 is the list and index 1 the
        // id.
        dialog.setOnClickListener((list, id) -> {
            mConfirmed.add(list);
            mConfirmed.add(id);
        });
        View root = open(dialog, new ArrayList<>(), null, null);
        tap(root, "浙江省");
        tap(root, "杭州市");
        tap(root, "西湖区");
        // a county has no children: the county stays the checked level, named after the pick
        Backend.idleUntil(() -> "西湖区".equals(text(root, R.id.rb_county_text)));
        root.findViewById(R.id.btn_confirm).performClick();

        // One entry per picked level, province to county; only the last level is expected to carry
        // the selected flag.
        ArrayList<AreaBean.ListBean> levels = (ArrayList<AreaBean.ListBean>) mConfirmed.get(0);
        assertEquals("浙江省", levels.get(0).getName());
        assertEquals("杭州市", levels.get(1).getName());
        assertEquals("西湖区", levels.get(2).getName());
        assertTrue(levels.get(2).isSelected());
        assertEquals("330106", mConfirmed.get(1));
    }

    @Test
    public void refreshingTheCityTabDropsThePickedCity() throws Exception {
        FilterAreaDialog dialog = new FilterAreaDialog();
        dialog.setOnClickListener((list, id) -> {
            mConfirmed.add(list);
            mConfirmed.add(id);
        });
        View root = open(dialog, new ArrayList<>(), null, null);
        tap(root, "浙江省");
        tap(root, "杭州市");
        // The county tab turning visible shows the city pick has been applied before the test
        // switches back to the city tab.
        Backend.idleUntil(() -> root.findViewById(R.id.rb_county_text).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.rb_city_text).performClick();
        // Refresh is called directly while the city tab is checked.
        dialog.onRefresh();
        // the cities of the province are listed again, with no city picked
        RecyclerView list = ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
        Backend.idleUntil(() -> row(list, "杭州市") != null);
        root.findViewById(R.id.btn_confirm).performClick();

        ArrayList<AreaBean.ListBean> levels = (ArrayList<AreaBean.ListBean>) mConfirmed.get(0);
        // After the refresh the list is [浙江省, 城市]: the second level holds the generic name again
        // and the confirmed id falls back from the city to the province, 330000.
        assertEquals(2, levels.size());
        assertEquals("城市", levels.get(1).getName());
        assertEquals("330000", mConfirmed.get(1));
    }

    @Test
    public void reopenedAreaDialogShowsTheLastPickAndAllOfACityKeepsTheCity() throws Exception {
        // Province then city, with the flag set only on the city, the same shape the confirmed
        // list at 229 has on its last level.
        ArrayList<AreaBean.ListBean> last = new ArrayList<>();
        last.add(new AreaBean.ListBean("330000", "浙江省", false));
        last.add(new AreaBean.ListBean("330100", "杭州市", true));
        FilterAreaDialog dialog = new FilterAreaDialog();
        // Only the id is recorded here, so it sits at index 0.
        dialog.setOnClickListener((list, id) -> mConfirmed.add(id));
        View root = open(dialog, last, null, null);
        // the city level is reopened with the cities of the province
        tap(root, "全部");
        root.findViewById(R.id.btn_confirm).performClick();
        // "全部" of the cities is the whole province
        assertEquals("330000", mConfirmed.get(0));
    }

    @Test
    public void stateAndAreaOfAnOrderFilter() throws Exception {
        MultiFilterAreaDialog dialog = new MultiFilterAreaDialog();
        // This dialog's listener has three arguments; area id goes to index 0 and state to index
        // 1.
        dialog.setOnClickListener((list, areaId, state) -> {
            mConfirmed.add(areaId);
            mConfirmed.add(state);
        });
        // Unlike the other dialogs this one is given a type and an empty state string.
        View root = open(dialog, new ArrayList<>(), "after", "");
        tap(root, "上门维修");
        // a state moves on to the provinces
        tap(root, "浙江省");
        tap(root, "宁波市");
        root.findViewById(R.id.btn_confirm).performClick();
        // The area id is that of the last city tapped, 宁波市, and the state is the label tapped
        // first.
        assertEquals("330200", mConfirmed.get(0));
        assertEquals("上门维修", mConfirmed.get(1));
    }

    @Test
    public void deviceTypeStopsAtALeaf() throws Exception {
        FilterTypeDialog dialog = new FilterTypeDialog();
        dialog.setOnClickListener((list, id) -> {
            mConfirmed.add(list);
            mConfirmed.add(id);
        });
        View root = open(dialog, new ArrayList<>(), null, null);
        tap(root, "多媒体设备");
        tap(root, "投影仪");
        // The second type level takes the leaf's name, and the third level's tab stays hidden
        // because 投影仪 has no children.
        Backend.idleUntil(() -> "投影仪".equals(text(root, R.id.rb_type2_text)));
        assertFalse(root.findViewById(R.id.rb_type3_text).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.btn_confirm).performClick();
        // Two levels were picked, so the list has two entries, and the id is that of 投影仪 as the
        // backend serves it.
        assertEquals(2, ((List<?>) mConfirmed.get(0)).size());
        assertEquals("t12", mConfirmed.get(1));
    }
}
