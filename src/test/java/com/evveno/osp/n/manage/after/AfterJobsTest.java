/*
 * Runs the after-sales screens as real activities built by Robolectric against Backend, with
 * phone, camera, storage and coarse location permissions granted up front. Each test logs in
 * first, then drives views, menus and dialogs through the testing.Screens helpers.
 * Backend.idleUntil waits until server replies reach the lists and text views. Map state is read
 * through ReflectionHelpers from private fields of the map object, because the assertions need its
 * lines, markers and click listener. The courier lookup is pointed at Backend through two system
 * properties, which tearDown clears so later tests see them unset.
 */
package com.evveno.osp.n.manage.after;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.MultiFilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.map.NavMapActivity;
import com.evveno.osp.n.manage.after.common.DeliveryDeviceListFragment;
import com.evveno.osp.n.manage.after.common.DeliveryListFragment;
import com.evveno.osp.n.manage.after.contact.ContactListFragment;
import com.evveno.osp.n.manage.after.entities.ContactEntity;
import com.evveno.osp.n.manage.after.entities.DeliveryBean;
import com.evveno.osp.n.manage.after.entities.OrderBean;
import com.evveno.osp.n.manage.after.problem.ProblemEquipmentFragment;
import com.evveno.osp.n.manage.after.track.TrackActivity;
import com.evveno.osp.n.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evveno.osp.n.manage.after.Steps.rows;
import static com.evveno.osp.n.testing.Screens.find;
import static com.evveno.osp.n.testing.Screens.follow;
import static com.evveno.osp.n.testing.Screens.menu;
import static com.evveno.osp.n.testing.Screens.next;
import static com.evveno.osp.n.testing.Screens.row;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W1–W6: work orders from the list through the detail, its edit screen, the engineer's track, the
 * deliveries and the parcel's tracking, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class AfterJobsTest {
    /**
     * Base URL returned by Backend.start, used to build the courier service addresses.
     */
    private String mUrl;

    @Before
    public void setUp() throws Exception {
        mUrl = Backend.start();
        // Permissions are granted before any activity is built, so the screens' permission checks
        // pass without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        Backend.stop();
        // Cleared here because the properties are process-wide and only
        // parcelStepsComeFromTheCourierService sets them.
        System.clearProperty("kuaidi100.autonumber");
        System.clearProperty("kuaidi100.query");
    }

    /**
     * Order numbers in adapter order, for comparing the list with an expected sequence.
     */
    private static List<String> orderNums(OrderListFragment list) {
        List<String> nums = new ArrayList<>();
        for (OrderBean.OrderListBean o : rows(list)) {
            nums.add(o.getOrderNum());
        }
        return nums;
    }

    /** The order's detail as the order list opens it (org001). */
    private FixDetailActivity detail(String orderId, String projectType) {
        // Builds the detail with the same three extras the list click passes (title, projectType
        // and maintenanceOrderId) and runs it through setup so it is resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixDetailActivity.class)
                .putExtra("title", "工单详情").putExtra("projectType", projectType).putExtra("maintenanceOrderId", orderId);
        return Robolectric.buildActivity(FixDetailActivity.class, intent).setup().get();
    }

    private static String date(String millis) {
        // Formats millis in the JVM's default time zone, so the expected text follows the same
        // zone as the screen's own formatting.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(millis));
    }

    @Test
    public void ordersAreListedFilteredAndOpened() throws Exception {
        Backend.loginAs("org001", "org001pw");
        AfterManagerActivity activity = Robolectric.buildActivity(AfterManagerActivity.class).setup().get();
        assertEquals("工单管理", text(activity, R.id.toolbar_title));
        // The activity adds its order list under the aftermanager tag.
        OrderListFragment list = (OrderListFragment) activity.getSupportFragmentManager().findFragmentByTag("aftermanager");
        // The list fills from the server after setup, so the test waits for three rows before
        // reading them.
        Backend.idleUntil(() -> rows(list).size() == 3);
        assertEquals(Arrays.asList("GD20260001", "GD20260002", "GD20260003"), orderNums(list));
        RecyclerView recycler = list.getRecyclerView().getRecyclerView();
        View shared = row(recycler, 1);
        // The second row shows type 接收 and state 客户来电.
        assertEquals("接收", text(shared, R.id.tv_project_type));
        assertEquals("客户来电", text(shared, R.id.tv_state));
        // The third row's iv_is_out marker must be visible.
        assertEquals(View.VISIBLE, row(recycler, 2).findViewById(R.id.iv_is_out).getVisibility());

        // filter: the area dialog hands back an area and a state
        tapMenu(activity, R.id.action_filter);
        // The dialog is taken from the list's child fragment manager. Its private listener is
        // called directly, with no areas ticked, area code 330106 and state 上门维修, just as the
        // confirm button would.
        MultiFilterAreaDialog dialog = (MultiFilterAreaDialog) list.getChildFragmentManager().findFragmentByTag("OrderAreaDialog");
        MultiFilterAreaDialog.OnClickListener confirm = ReflectionHelpers.getField(dialog, "mOnClickListener");
        confirm.onConfirmClick(new ArrayList<AreaBean.ListBean>(), "330106", "上门维修");
        // The filter narrows the list to the single order GD20260001.
        Backend.idleUntil(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("GD20260001"), orderNums(list));

        // Tapping the remaining row opens the detail. follow picks up the started activity, and
        // its extras show that the list passes the order id o1 and the NORMAL type.
        row(recycler, 0).performClick();
        FixDetailActivity detail = follow(activity, FixDetailActivity.class);
        assertEquals("o1", detail.getIntent().getStringExtra("maintenanceOrderId"));
        assertEquals("NORMAL", detail.getIntent().getStringExtra("projectType"));
        assertEquals("工单详情", text(detail, R.id.toolbar_title));
    }

    @Test
    public void detailShowsTheOrderItsContactsAndProblemDevices() throws Exception {
        Backend.loginAs("org001", "org001pw");
        FixDetailActivity detail = detail("o1", "NORMAL");
        // A non-empty project name marks the point where the order reply has been applied.
        Backend.idleUntil(() -> !text(detail, R.id.tv_project_name).isEmpty());
        assertEquals("西湖第一小学", text(detail, R.id.tv_school_name));
        assertEquals("杭州市西湖区文一路1号", text(detail, R.id.tv_school_addr));
        assertEquals("交互平板无法开机", text(detail, R.id.tv_problem_desc));
        assertEquals(date("1796900400000"), text(detail, R.id.tv_task_date));
        assertEquals(date("1796981400000"), text(detail, R.id.tv_door_maintenance_date));
        // There is no solving date yet, so the field is empty and the solved description is not
        // editable.
        assertEquals("", text(detail, R.id.tv_solving_date));
        assertEquals("螺丝刀、万用表", text(detail, R.id.tv_required_tools));
        assertFalse(detail.findViewById(R.id.tv_problem_solved_desc).isEnabled());
        // Once the order is loaded, the container holds at least one child and the map is visible.
        assertTrue(((ViewGroup) detail.findViewById(R.id.container)).getChildCount() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.map).getVisibility());

        // The contact count reads 2, which matches the two rows the contact list loads.
        assertEquals("2", text(detail, R.id.tv_school_contact));
        detail.findViewById(R.id.tv_school_contact).performClick();
        CommonActivity contacts = follow(detail, CommonActivity.class);
        assertEquals("联系人列表", text(contacts, R.id.toolbar_title));
        // find looks up the list fragment inside the generic CommonActivity.
        ContactListFragment contactList = find(contacts, ContactListFragment.class);
        Backend.idleUntil(() -> rows(contactList).size() == 2);
        List<String> names = new ArrayList<>();
        for (ContactEntity.DataBean c : rows(contactList)) {
            names.add(c.getName() + " " + c.getPhone());
        }
        // Names and phones are compared in server order.
        assertEquals(Arrays.asList("陈老师 13800000004", "刘主任 13800000010"), names);

        assertEquals("2", text(detail, R.id.tv_problem_equipment));
        detail.findViewById(R.id.tv_problem_equipment).performClick();
        CommonActivity devices = follow(detail, CommonActivity.class);
        ProblemEquipmentFragment deviceList = find(devices, ProblemEquipmentFragment.class);
        Backend.idleUntil(() -> rows(deviceList).size() == 2);
        assertEquals("SN10001", rows(deviceList).get(0).getSn());
        // Tapping a device row starts another screen. next returns its intent, which names the
        // DeviceDetailFragment tag and the device id e1.
        row(deviceList.getRecyclerView().getRecyclerView(), 0).performClick();
        Intent device = next(devices);
        assertEquals("DeviceDetailFragment", device.getStringExtra("tag"));
        assertEquals("e1", device.getStringExtra("equipmentId"));
    }

    @Test
    public void editIsOfferedToOrgUsersOnOwnOrdersAndItsSaveShowsInTheDetail() throws Exception {
        Backend.loginAs("org001", "org001pw");
        // o2 opened as RECEIVE offers org001 no edit item, while o1 opened as NORMAL does.
        assertFalse(menu(detail("o2", "RECEIVE")).findItem(R.id.action_edit).isVisible());
        FixDetailActivity detail = detail("o1", "NORMAL");
        // The menu is read only after the task date is shown.
        Backend.idleUntil(() -> !text(detail, R.id.tv_task_date).isEmpty());
        assertTrue(menu(detail).findItem(R.id.action_edit).isVisible());
        assertEquals("2", text(detail, R.id.tv_attach_num));

        tapMenu(detail, R.id.action_edit);
        FixDetailEditActivity edit = follow(detail, FixDetailEditActivity.class);
        // The edit screen starts from the detail's values: the same task date and the same
        // attachment count.
        assertEquals(date("1796900400000"), text(edit, R.id.tv_task_date));
        assertEquals(text(detail, R.id.tv_attach_num), text(edit, R.id.tv_attach_num));
        ((TextView) edit.findViewById(R.id.tv_solving_date)).setText("2026-12-16 10:30");
        ((TextView) edit.findViewById(R.id.tv_problem_solved_desc)).setText("更换电源板");
        tapMenu(edit, R.id.action_save);
        // The save must finish the edit screen before the detail is checked.
        Backend.idleUntil(edit::isFinishing);

        // the saved order comes back into the detail through the save event
        Backend.idleUntil(() -> "2026-12-16 10:30".equals(text(detail, R.id.tv_solving_date)));
        assertEquals("更换电源板", text(detail, R.id.tv_problem_solved_desc));
        // The task date was not touched in the edit, so it stays as it was.
        assertEquals(date("1796900400000"), text(detail, R.id.tv_task_date));
    }

    @Test
    public void aFailedSaveKeepsTheEditScreenOpen() throws Exception {
        Backend.loginAs("org001", "org001pw");
        // o9 with only a task date is a save the server rejects: the screen shows the toast 操作失败
        // and does not finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixDetailEditActivity.class)
                .putExtra("maintenanceOrderId", "o9").putExtra("TaskDate", "2026-12-16 09:00");
        FixDetailEditActivity edit = Robolectric.buildActivity(FixDetailEditActivity.class, intent).setup().get();
        tapMenu(edit, R.id.action_save);
        Backend.idleUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editIsHiddenFromManagers() throws Exception {
        Backend.loginAs("area001", "area001pw");
        // area001 is a manager, so even the NORMAL order o1 offers no edit.
        assertFalse(menu(detail("o1", "NORMAL")).findItem(R.id.action_edit).isVisible());
    }

    @Test
    public void trackRunsThroughTheSignInsToTheCustomer() throws Exception {
        Backend.loginAs("org001", "org001pw");
        FixDetailActivity detail = detail("o1", "NORMAL");
        Object preview = ((TextureMapView) detail.findViewById(R.id.map)).getMap();
        // The map's click listener is only set after loading, so the wait polls that private
        // field.
        Backend.idleUntil(() -> ReflectionHelpers.getField(preview, "mOnMapClickListener") != null);
        // the engineer has signed in, so the map opens the track, ending at the customer
        ReflectionHelpers.<AMap.OnMapClickListener>getField(preview, "mOnMapClickListener").onMapClick(null);
        TrackActivity track = follow(detail, TrackActivity.class);
        // The end point carries the customer's position, checked here by longitude.
        LatLng end = track.getIntent().getParcelableExtra("endPoint");
        assertEquals(120.1551, end.longitude, 1e-6);
        Object map = ((TextureMapView) track.findViewById(R.id.map)).getMap();
        // Once the sign-ins arrive, a polyline is drawn. The first one runs through three points,
        // checked by the latitude of the first and last.
        Backend.idleUntil(() -> !ReflectionHelpers.<List<Polyline>>getField(map, "mPolylines").isEmpty());
        List<LatLng> line = ReflectionHelpers.<List<Polyline>>getField(map, "mPolylines").get(0).getOptions().getPoints();
        assertEquals(3, line.size());
        assertEquals(30.27, line.get(0).latitude, 1e-6);
        assertEquals(30.2741, line.get(2).latitude, 1e-6);
        List<Integer> icons = new ArrayList<>();
        for (Marker m : ReflectionHelpers.<List<Marker>>getField(map, "mMarkers")) {
            // Each marker's icon resource id is read from its descriptor, and the markers are
            // expected as start, current and end in that order.
            icons.add(ReflectionHelpers.<Integer>getField(m.getIcon(), "mResId"));
        }
        assertEquals(Arrays.asList(R.drawable.ic_map_start, R.drawable.ic_map_current, R.drawable.ic_map_end), icons);

        // without sign-ins the map navigates to the customer
        FixDetailActivity unvisited = detail("o2", "RECEIVE");
        Object map2 = ((TextureMapView) unvisited.findViewById(R.id.map)).getMap();
        Backend.idleUntil(() -> ReflectionHelpers.getField(map2, "mOnMapClickListener") != null);
        ReflectionHelpers.<AMap.OnMapClickListener>getField(map2, "mOnMapClickListener").onMapClick(null);
        Intent nav = next(unvisited);
        // Navigation receives the school's name as title, its latitude as a string, and flag set
        // to true.
        assertEquals(NavMapActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals("滨江第二小学", nav.getStringExtra("title"));
        assertEquals("30.2084", nav.getStringExtra("latitude"));
        assertTrue(nav.getBooleanExtra("flag", false));
    }

    @Test
    public void deliveryListsItsMaterialsAndTheirDevices() throws Exception {
        Backend.loginAs("org001", "org001pw");
        FixDetailActivity detail = detail("o1", "NORMAL");
        // container2 gets its delivery cards once deliveries load, so the wait looks for ll_device
        // inside it.
        ViewGroup deliveries = detail.findViewById(R.id.container2);
        Backend.idleUntil(() -> deliveries.findViewById(R.id.ll_device) != null);
        assertEquals("顺丰速运", text(deliveries, R.id.tv_delivery_company));
        assertEquals("21", text(deliveries, R.id.tv_device_count));

        deliveries.findViewById(R.id.ll_device).performClick();
        CommonActivity materials = follow(detail, CommonActivity.class);
        DeliveryListFragment list = find(materials, DeliveryListFragment.class);
        // The materials list has two rows; the first is the panel, with a total of 1.
        Backend.idleUntil(() -> rows(list).size() == 2);
        DeliveryBean.DataBean panel = rows(list).get(0);
        assertEquals("86寸交互平板", panel.getEquipmentName());
        assertEquals("1", panel.getMaterielTotal());

        // a material without serial numbers has no device list
        row(list.getRecyclerView().getRecyclerView(), 1).performClick();
        // A row without serial numbers starts nothing, so next returns null.
        assertNull(next(materials));
        // Advancing the main looper by 500 ms puts time between the two taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row(list.getRecyclerView().getRecyclerView(), 0).performClick();
        CommonActivity devices = follow(materials, CommonActivity.class);
        DeliveryDeviceListFragment deviceList = find(devices, DeliveryDeviceListFragment.class);
        RecyclerView recycler = deviceList.getView().findViewById(R.id.recyclerView);
        // The device list is read straight from its recycler: one device, SN10007, under the
        // panel's name.
        Backend.idleUntil(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals("86寸交互平板", text(deviceList.getView(), R.id.tv_device_name));
        assertEquals("SN10007", text(row(recycler, 0), R.id.tv_device_sn));
    }

    @Test
    public void parcelStepsComeFromTheCourierService() throws Exception {
        // Both courier endpoints point at Backend paths for this test only.
        System.setProperty("kuaidi100.autonumber", mUrl + "autonumber/auto");
        System.setProperty("kuaidi100.query", mUrl + "poll/query.do");
        Backend.loginAs("org001", "org001pw");
        FixDetailActivity detail = detail("o1", "NORMAL");
        ViewGroup deliveries = detail.findViewById(R.id.container2);
        Backend.idleUntil(() -> deliveries.findViewById(R.id.ll_logistics) != null);
        deliveries.findViewById(R.id.ll_logistics).performClick();
        CommonActivity parcel = follow(detail, CommonActivity.class);
        assertEquals("物流信息", text(parcel, R.id.toolbar_title));
        RecyclerView steps = parcel.findViewById(R.id.recycler_view);
        // All four steps fill the list and the progress view is hidden. Rows show the courier's
        // text and time.
        Backend.idleUntil(() -> steps.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, parcel.findViewById(R.id.cl_progress_view).getVisibility());
        assertTrue(text(row(steps, 0), R.id.tv_context).startsWith("已签收"));
        assertEquals("2026-12-10 10:00:00", text(row(steps, 3), R.id.tv_time));

        // A delivery id that yields no steps must end with the empty view shown.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("tag", "LogisticsInformation").putExtra("title", "物流信息").putExtra("deliveryId", "YT0000000000");
        CommonActivity none = Robolectric.buildActivity(CommonActivity.class, unknown).setup().get();
        Backend.idleUntil(() -> none.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }
}
