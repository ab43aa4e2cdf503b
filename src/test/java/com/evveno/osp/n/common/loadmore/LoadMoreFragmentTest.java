/*
 * Drives a small LoadMoreFragment subclass against the local backend. DeviceList supplies the
 * endpoint, the reply key that holds the rows, the search key and one TextView row per JsonObject.
 * Each test attaches a new DeviceList to a bare activity. It then lays the RecyclerView out again
 * and again and drains the main looper, so the footer is bound and the next page is requested.
 * Paging is read back through getParam("currentPage") and the adapter's count. setUp must start
 * the backend and log in before show(), and show() must run before rows().
 */
package com.evveno.osp.n.common.loadmore;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.osp.n.testing.Backend;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base of the app's lists: page 1 on start, the next pages while the footer shows until the
 * last page, a search reloads page 1 with the key, and a failed reply shows the error footer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreFragmentTest {

    /** A list of the stored devices (11 of them: two pages of 10) through the base class. */
    public static class DeviceList extends LoadMoreFragment<JsonObject> {
        /**
         * Not final, so a test can point the list at another endpoint before show(); getUrl()
         * returns whatever it holds when the base class asks.
         */
        String url = "equipment/getEquipmentManagerList.do";

        @Override
        protected RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(getContext());
        }

        @Override
        protected String getUrl() {
            return url;
        }

        /**
         * The rows are read from the reply under this key; the failure test swaps in an endpoint
         * whose reply does not carry it.
         */
        @Override
        protected String getListJsonKey() {
            return "equipmentList";
        }

        @Override
        protected String getSearchKey() {
            return "equipmentName";
        }

        @Override
        protected String getHint() {
            return "设备名称";
        }

        @Override
        protected Class<JsonObject> getGenericClass() {
            return JsonObject.class;
        }

        @Override
        protected RecyclerArrayAdapter<JsonObject> getAdapter() {
            return new RecyclerArrayAdapter<JsonObject>(getContext()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    // Each row is a bare TextView showing equipmentName, so every item in the
                    // reply must have that field or setData throws.
                    return new BaseViewHolder<JsonObject>(new TextView(parent.getContext())) {
                        @Override
                        public void setData(JsonObject data) {
                            ((TextView) itemView).setText(data.get("equipmentName").getAsString());
                        }
                    };
                }
            };
        }

        @Override
        protected Object getSelfTag() {
            return "devices";
        }
    }

    private DeviceList mList;

    /**
     * A fresh DeviceList per test, so paging state and any added search parameter never carry over
     * between tests.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        mList = new DeviceList();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private void show() {
        // setup() takes the activity through resume, and commitNow adds the fragment at once, so
        // its views exist when show() returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mList).commitNow();
    }

    /** Lays the whole list out, which binds the footer and so asks for the next page. */
    private int rows() {
        RecyclerView list = mList.getRecyclerView().getRecyclerView();
        // A fixed 480 by 4000 pixel box is large enough for all 11 rows plus the footer, so one
        // layout binds the footer whatever page has arrived.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Running the queued main-thread work lets replies that have arrived reach the adapter
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return mList.getRecyclerArrayAdapter().getCount();
    }

    @Test
    public void pagesUntilTheLastThenSearchStartsOver() throws Exception {
        show();
        // Eleven rows means both pages have arrived: 10 from page 1 and 1 from page 2, which
        // leaves currentPage at 2.
        Backend.idleUntil(() -> rows() == 11);
        assertEquals("2", mList.getParam("currentPage"));
        // past the last page nothing more is asked
        assertEquals(11, rows());
        assertEquals("2", mList.getParam("currentPage"));

        // The search value travels as the equipmentName parameter; onRefresh then reloads from the
        // first page with it, which the check of currentPage back at "1" confirms.
        mList.addParams("equipmentName", "投影");
        mList.onRefresh();
        Backend.idleUntil(() -> rows() == 3);
        assertEquals("1", mList.getParam("currentPage"));
        // The loop condition calls rows(), so each pass lays the list out and drains the looper
        // again; the count must stay at 3 for the loop to end.
        for (int i = 0; i < rows(); i++) {
            JsonObject row = (JsonObject) mList.getRecyclerArrayAdapter().getItem(i);
            assertTrue(row.get("equipmentName").getAsString().contains("投影"));
        }
    }

    @Test
    public void replyWithoutTheListShowsTheFailure() throws Exception {
        // Set before show() so that even the first request goes to this endpoint; the test expects
        // a failure toast and an empty list.
        mList.url = "equipment/getEquipmentManager.do";
        show();
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
    }
}
