/*
 * Logs in as org001, grants the camera permission, and walks the device screens in Robolectric
 * through Screens, using Glue for row counts, row texts, pickers, popups and dialogs.
 * Backend.idleUntil waits for the asynchronous replies. The device helper asks for a device's
 * detail directly through HttpUtil, so the results of the record, stock-in and state-change flows
 * are checked on Backend's data and not only on screen. Rights are turned off through
 * Backend.prefs before the screen that reads them opens. tearDown closes every opened screen
 * before Backend stops.
 */
package com.evveno.osp.n.manage.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.device.in.DeviceInCaptureActivity;
import com.evveno.osp.n.manage.device.log.DeviceLogListActivity;
import com.evveno.osp.n.manage.device.out.DeviceOutCaptureActivity;
import com.evveno.osp.n.scan.Glue;
import com.evveno.osp.n.scan.activity.NormalManualActivity;
import com.evveno.osp.n.scan.device.desc.DeviceDescActivity;
import com.evveno.osp.n.scan.device.desc.DeviceDescRecordActivity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device management jobs D1-D6, started from the device tile's screen as the user goes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        // Grants CAMERA to the application before any scanner screen opens in d5 and d6.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Open screens are closed first, while Backend is still running.
        Screens.closeAll();
        Backend.stop();
    }

    /**
     * The request map takes the uuid saved at login and the serial number. blockingFirst waits for
     * the first emission, so the helper returns synchronously on the test thread.
     */
    private static DeviceDetailEntity.DetailBean device(String sn) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", Backend.prefs().getStringParam("uuid"));
        map.put("SN", sn);
        return HttpUtil.getInstance().getDeviceDetail(map).blockingFirst().getDetail();
    }

    /**
     * An empty Intent opens the list unfiltered. The wait for at least one row means callers start
     * from a loaded first page.
     */
    private static EquipmentManagerActivity openList() throws Exception {
        EquipmentManagerActivity list = Screens.open(EquipmentManagerActivity.class, new Intent());
        Backend.idleUntil(() -> Glue.count(list) > 0);
        return list;
    }

    @Test
    public void d1_listSearchesByNameAndFiltersByState() throws Exception {
        EquipmentManagerActivity list = openList();
        // The unfiltered first page has 10 devices.
        assertEquals(10, Glue.count(list));
        EditText search = list.findViewById(R.id.search_view_et);
        search.setText("投影");
        // The search starts through the editor's IME_ACTION_SEARCH action, as the keyboard's
        // search key does, and not through a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.idleUntil(() -> Glue.count(list) == 3);
        // Splitting on the device name gives one piece more than the number of matches when text
        // follows the last match, e.g. 4 pieces for 3 matches.
        assertEquals(3, Glue.listTexts(list.findViewById(R.id.recyclerView)).split("激光投影仪").length - 1);
        assertTrue(Screens.tapMenu(list, R.id.action_filter));
        Backend.idleUntil(Glue::pickerShown);
        // Index 4 is the fifth option. Combined with the projector search, no device matches, so
        // the count drops to 0.
        Glue.pick(4); // 全部, 库存, 已出库, 使用中, 维修中
        Backend.idleUntil(() -> Glue.count(list) == 0);
        // The text is cleared before cancel is tapped; the state filter stays, which leaves the
        // one device in that state.
        search.setText(null);
        Screens.click(list.findViewById(R.id.search_btn_tv)); // cancel the search
        Backend.idleUntil(() -> Glue.count(list) == 1);
        assertTrue(Glue.texts(Glue.rows(list.findViewById(R.id.recyclerView)).get(0)).contains("维修中"));
    }

    @Test
    public void d1_menuFollowsTheDeviceRights() throws Exception {
        // With the rights from login, the device menu is shown.
        assertTrue(Glue.hasMenu(openList(), R.id.action_device));
        // These two rights are turned off before a fresh list opens, since the list reads them
        // when it builds its menu.
        Backend.prefs().saveParam("deviceAdd", false);
        Backend.prefs().saveParam("deviceMainten", false);
        EquipmentManagerActivity filterOnly = openList();
        assertTrue(Glue.hasMenu(filterOnly, R.id.action_filter));
        assertFalse(Glue.hasMenu(filterOnly, R.id.action_device));
        // The area account gets neither menu.
        Backend.loginAs("area001", "area001pw");
        assertFalse(Glue.hasMenu(openList(), R.id.action_filter));
    }

    @Test
    public void d2_d3_d4_detailLogAndDescriptionRecords() throws Exception {
        EquipmentManagerActivity list = openList();
        // The first row is device SN10001, as the detail check below asserts.
        Screens.click(Glue.rows(list.findViewById(R.id.recyclerView)).get(0));
        CommonActivity detail = Screens.follow(list);
        // The serial number is looked up in the whole window's decor view.
        Backend.idleUntil(() -> "SN10001".equals(Screens.text(detail.getWindow().getDecorView(), R.id.tv_device_sn)));
        String shown = Glue.texts(detail.findViewById(R.id.ll_root));
        assertTrue(shown, shown.contains("86寸交互平板") && shown.contains("M-1001") && shown.contains("三年级一班"));

        Screens.tapMenu(detail, R.id.action_device_binding);
        Screens.click(Glue.popup().findViewById(R.id.tv_device_binding));
        DeviceLogListActivity log = Screens.follow(detail);
        // The detail screen passes its equipmentId "e1" on to the log screen.
        assertEquals("e1", log.getIntent().getStringExtra("equipmentId"));
        Backend.idleUntil(() -> Glue.count(log) == 2);

        Screens.tapMenu(detail, R.id.action_device_binding);
        Screens.click(Glue.popup().findViewById(R.id.tv_device_once_submit));
        DeviceDescActivity desc = Screens.follow(detail);
        // The record menu item appears only after loading, so the poll waits for it as well as for
        // the rows.
        Backend.idleUntil(() -> Glue.count(desc) == 2 && Glue.hasMenu(desc, R.id.action_record));
        Screens.tapMenu(desc, R.id.action_record);
        DeviceDescRecordActivity record = Screens.follow(desc);
        ((EditText) record.findViewById(R.id.et_device_desc)).setText("更换了电源");
        Screens.tapMenu(record, R.id.action_confirm);
        // The record screen finishes once it has saved. The description list then reloads to 3
        // entries, and the server's count agrees.
        Backend.idleUntil(record::isFinishing);
        Backend.idleUntil(() -> Glue.count(desc) == 3);
        assertEquals("3", device("SN10001").getRecordCount());
    }

    @Test
    public void d2_unknownDeviceIsReportedAndTheScreenCloses() throws Exception {
        // Opens the detail fragment directly by its tag extra, with an equipmentId that Backend
        // does not know.
        Intent intent = new Intent().putExtra("tag", "DeviceDetailFragment").putExtra("equipmentId", "gone");
        CommonActivity detail = Screens.open(CommonActivity.class, intent);
        Backend.idleUntil(() -> Glue.dialog(detail, "myDialog") != null);
        // Pressing the dialog's right button finishes the detail screen.
        Glue.dialogRight(detail, "myDialog");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void d3_logEntryNeedsTheHistoryLogRight() throws Exception {
        // With deviceHistoryLog off, the popup has no log entry, so findViewById returns null.
        Backend.prefs().saveParam("deviceHistoryLog", false);
        Intent intent = new Intent().putExtra("tag", "DeviceDetailFragment").putExtra("equipmentId", "e1");
        CommonActivity detail = Screens.open(CommonActivity.class, intent);
        Screens.tapMenu(detail, R.id.action_device_binding);
        assertEquals(null, Glue.popup().findViewById(R.id.tv_device_binding));
    }

    @Test
    public void d5_scannedDevicesGoIntoStock() throws Exception {
        EquipmentManagerActivity list = openList();
        Screens.tapMenu(list, R.id.action_device);
        Screens.click(Glue.popup().findViewById(R.id.tv_device_in));
        Screens.idle();
        DeviceInCaptureActivity capture = Screens.follow(list);
        CustomZXingScannerView scanner = capture.findViewById(R.id.content_frame);
        // decodeText feeds a scan result straight to the scanner view.
        scanner.decodeText("new-sn-1");
        // Advances the main looper by one second, so work the first scan posted with a delay runs
        // before the second scan.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        scanner.decodeText("new-osn-1");
        Screens.click(capture.findViewById(R.id.btn_manual_add));
        // Two scans, a serial number and then an original serial, followed by a manual add, count
        // as one device.
        assertEquals("1", Screens.text(capture.getWindow().getDecorView(), R.id.tv_device_menu_scan));
        Screens.click(capture.findViewById(R.id.tv_device_menu_scan));
        Screens.idle();
        NormalManualActivity scanList = Screens.follow(capture);
        // The scanned "new-osn-1" is listed in upper case; the stored serial is likewise read back
        // below as "NEW-SN-1".
        Backend.idleUntil(() -> Glue.listTexts(scanList.findViewById(R.id.recycler_view)).contains("NEW-OSN-1"));

        Screens.tapMenu(scanList, R.id.action_next);
        NormalManualActivity form = Screens.follow(scanList);
        assertEquals("1", Screens.text(form.getWindow().getDecorView(), R.id.tv_device_count));
        Screens.tapMenu(form, R.id.action_confirm);
        // Confirming without a state only shows this toast, so the form stays open.
        assertEquals("请选择设备状态", ShadowToast.getTextOfLatestToast());
        Screens.click(form.findViewById(R.id.ll_state));
        Backend.idleUntil(Glue::pickerShown);
        Glue.pick(0);
        Screens.click(form.findViewById(R.id.ll_material_code));
        CommonActivity materials = Screens.follow(form);
        Backend.idleUntil(() -> Glue.count(materials) > 0);
        // The second material row is picked, which is M-1002.
        Screens.click(Glue.rows(materials.findViewById(R.id.recyclerView)).get(1));
        assertTrue(materials.isFinishing());
        // The material result is handed to the form by hand: the form's started intent and the
        // materials screen's result intent are passed to receiveResult.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        Screens.idle();
        assertEquals("M-1002", Screens.text(form.getWindow().getDecorView(), R.id.tv_material_code));
        Screens.click(form.findViewById(R.id.ll_exp_date));
        // Confirms the date dialog on its preset date, which is then read back as the expected
        // expiry date.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_obtain));
        String expDate = Screens.text(form.getWindow().getDecorView(), R.id.tv_exp_date);
        assertTrue(expDate, expDate.matches("\\d{4}-\\d{2}-\\d{2}"));
        Screens.tapMenu(form, R.id.action_confirm);
        Backend.idleUntil(form::isFinishing);

        DeviceDetailEntity.DetailBean stocked = device("NEW-SN-1");
        assertEquals("NEW-OSN-1", stocked.getOriginalSn());
        assertEquals("M-1002", stocked.getMaterielCode());
        assertEquals("库存", stocked.getState());
        // The server stores the expiry date as epoch milliseconds, which are formatted back to
        // yyyy-MM-dd for the comparison.
        assertEquals(expDate, com.evveno.lib.utils.TimeUtils.millis2String(Long.parseLong(stocked.getExpDate()), "yyyy-MM-dd"));
    }

    @Test
    public void d6_scannedDevicesGetANewState() throws Exception {
        DeviceOutCaptureActivity capture = Screens.open(DeviceOutCaptureActivity.class, new Intent());
        CustomZXingScannerView scanner = capture.findViewById(R.id.content_frame);
        // Scanned in lower case, yet device SN10007 is updated below.
        scanner.decodeText("sn10007");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        scanner.decodeText("SN10008");
        // The two scans count as two devices.
        assertEquals("2", Screens.text(capture.getWindow().getDecorView(), R.id.tv_device_menu_scan));
        Screens.click(capture.findViewById(R.id.tv_device_menu_scan));
        Screens.idle();
        NormalManualActivity scanList = Screens.follow(capture);
        Backend.idleUntil(() -> Glue.listTexts(scanList.findViewById(R.id.recycler_view)).contains("SN10008"));

        Screens.tapMenu(scanList, R.id.action_next);
        NormalManualActivity form = Screens.follow(scanList);
        assertEquals("2", Screens.text(form.getWindow().getDecorView(), R.id.tv_device_count));
        Screens.click(form.findViewById(R.id.ll_state));
        Backend.idleUntil(Glue::pickerShown);
        // Index 3 is the fourth state option, the same one asserted after confirming.
        Glue.pick(3);
        // the wheel opens on 维修中 again: confirmed unturned, the state stays
        Screens.click(form.findViewById(R.id.ll_state));
        Backend.idleUntil(Glue::pickerShown);
        // Confirms the reopened wheel without turning it.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_obtain));
        ((EditText) form.findViewById(R.id.tv_remark)).setText("送修");
        Screens.tapMenu(form, R.id.action_confirm);
        Backend.idleUntil(form::isFinishing);
        // Both scanned devices now have the picked state.
        assertEquals("维修中", device("SN10007").getState());
        assertEquals("维修中", device("SN10008").getState());
    }
}
