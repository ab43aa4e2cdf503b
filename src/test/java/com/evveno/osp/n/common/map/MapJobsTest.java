/*
 * Opens MapActivity and NavMapActivity through Screens with intents built the way their callers
 * build them. The position and place names are fed in as amap.* system properties in setUp and
 * cleared in tearDown. The tests check that the shown address and the returned coordinates match
 * those values. L1 tests open the map with flag false and read the result intent after the save
 * menu item. The L2 test opens with flag true and the place given as string extras.
 */
package com.evveno.osp.n.common.map;

import android.app.Activity;
import android.content.Intent;

import com.evveno.osp.n.R;
import com.evveno.osp.n.scan.Glue;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1 (pick a place) and L2 (show a place, navigate), opened as the site screens open them. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // These coordinates return in the result intent: within 1e-3 after picking a nearby place,
        // within 1e-6 when the located point is saved as is.
        System.setProperty("amap.latitude", "30.2741");
        System.setProperty("amap.longitude", "120.1551");
        System.setProperty("amap.city", "杭州市");
        System.setProperty("amap.street", "延安路");
        System.setProperty("amap.poiName", "市民中心");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        Backend.stop();
        // The key list must match the properties set in setUp, or a value would stay behind as a
        // system property for later tests.
        for (String key : new String[]{"latitude", "longitude", "city", "street", "poiName"}) {
            System.clearProperty("amap." + key);
        }
    }

    private static void settle() {
        // Advances the main looper's clock by five seconds, running delayed tasks too, so location
        // results reach the screen before assertions.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    }

    @Test
    public void l1_pickedPlaceGoesBackToTheCaller() throws Exception {
        // flag false opens the map for picking a place, with the save menu item returning the
        // result; the L2 test passes true.
        MapActivity map = Screens.open(MapActivity.class, new Intent().putExtra("flag", false));
        settle();
        String address = Screens.text(map.getWindow().getDecorView(), R.id.tv_location);
        assertTrue(address, address.contains("延安路"));
        // The nearby button opens a picker; choosing entry 0 and saving must still return a point
        // near the located one and an address holding the street.
        Screens.click(map.findViewById(R.id.tv_nearby));
        assertTrue(Glue.pickerShown());
        Glue.pick(0);
        Screens.tapMenu(map, R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        // Coordinates come back as strings and are parsed here; the 1e-3 tolerance allows the
        // picked place to differ slightly from the located point.
        assertEquals(30.2741, Double.parseDouble(result.getStringExtra("latitude")), 1e-3);
        assertEquals(120.1551, Double.parseDouble(result.getStringExtra("longitude")), 1e-3);
        assertTrue(result.getStringExtra("schoolAddress"), result.getStringExtra("schoolAddress").contains("延安路"));
    }

    @Test
    public void l1_savedPointIsTheLocatedPlace() throws Exception {
        MapActivity map = Screens.open(MapActivity.class, new Intent().putExtra("flag", false));
        settle();
        // With nothing picked, saving returns the located point itself, hence the 1e-6 tolerance
        // below.
        Screens.tapMenu(map, R.id.action_save);
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(30.2741, Double.parseDouble(result.getStringExtra("latitude")), 1e-6);
        assertEquals(120.1551, Double.parseDouble(result.getStringExtra("longitude")), 1e-6);
    }

    @Test
    public void l2_placeIsShownAndNavigationNeedsAMapApp() throws Exception {
        // Latitude and longitude go in as strings, matching how the L1 screen returns them.
        Intent intent = new Intent().putExtra("title", "第一中学").putExtra("schoolAddress", "杭州市延安路1号")
                .putExtra("latitude", "30.2741").putExtra("longitude", "120.1551").putExtra("flag", true);
        NavMapActivity nav = Screens.open(NavMapActivity.class, intent);
        settle();
        assertEquals("杭州市延安路1号", Screens.text(nav.getWindow().getDecorView(), R.id.tv_location));
        assertEquals("第一中学", Screens.text(nav.getWindow().getDecorView(), R.id.toolbar_title));
        // With flag true, the navigation button is expected to show the dialog tagged "myDialog"
        // rather than start navigation directly.
        Screens.click(nav.findViewById(R.id.fab_nav));
        assertNotNull(Glue.dialog(nav, "myDialog"));
    }
}
