/*
 * Runs the scan flows end to end under Robolectric against the test backend. Each test is logged
 * in as org001 by default and opens the capture screen. It then feeds a code either straight into
 * the scanner view or through the manual entry screen. It waits for the backend's answer to start
 * the next activity and asserts on what that activity shows. The lookup helper asks the
 * device-by-code endpoint directly, so a test can check what the server holds after a form is
 * saved.
 */
package com.evveno.osp.n.scan;

import android.content.Intent;
import android.widget.EditText;

import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.scan.activity.ManualActivity;
import com.evveno.osp.n.scan.activity.NormalCaptureActivity;
import com.evveno.osp.n.scan.classroom.ClassroomDeviceActivity;
import com.evveno.osp.n.scan.device.desc.DeviceDescActivity;
import com.evveno.osp.n.scan.entities.DeviceDetailEntity;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;

import java.util.HashMap;
import java.util.Map;

import me.dm7.barcodescanner.zxing.CustomZXingScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan jobs Q1-Q6: a code read by the camera (handed to the scanner view) or typed in reaches the
 * same lookup, and its answer opens the classroom, the device or the record screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    /**
     * Every test begins with a running backend and an org001 session; a test that needs another
     * user logs in again on top of it.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
    }

    /**
     * Screens are closed before the backend stops, so no open screen is left to request a stopped
     * server during teardown.
     */
    @After
    public void tearDown() {
        Screens.closeAll();
        Backend.stop();
    }

    /**
     * Asks the device-by-code endpoint outside the UI with the session uuid and the code as param;
     * blockingFirst waits for the first answer and rethrows a failed request as an exception in
     * the test.
     */
    private static DeviceDetailEntity lookup(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", Backend.prefs().getStringParam("uuid"));
        map.put("param", code);
        return HttpUtil.getInstance().getDeviceDetailSN(map).blockingFirst();
    }

    /** Scans the code on the scan screen and opens the screen its answer starts. */
    private static <A extends android.app.Activity> A scan(String code) throws Exception {
        // Each call opens a fresh capture screen, so screens from earlier calls stay open until
        // tearDown closes them all.
        NormalCaptureActivity capture = Screens.open(NormalCaptureActivity.class, new Intent());
        ((CustomZXingScannerView) capture.findViewById(R.id.content_frame)).decodeText(code);
        // The lookup answers asynchronously; waiting until the capture screen has asked to start
        // an activity gives follow a started intent to bring up.
        Backend.idleUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
        // The result type is inferred from the caller's variable, so a code that leads to a
        // different screen fails with a ClassCastException where the result is assigned.
        return Screens.follow(capture);
    }

    /** Types the code on the manual screen the scan screen switches to, and confirms it. */
    private static ManualActivity type(String code) throws Exception {
        NormalCaptureActivity capture = Screens.open(NormalCaptureActivity.class, new Intent());
        // The switch button starts the manual entry screen, which follow then brings up in place
        // of the capture screen.
        Screens.click(capture.findViewById(R.id.capture_switch_scan));
        ManualActivity manual = Screens.follow(capture);
        ((EditText) manual.findViewById(R.id.et_sn)).setText(code);
        Screens.click(manual.findViewById(R.id.btn_manual_confirm));
        // Returns right after the confirm tap without waiting, so each caller waits for its own
        // outcome: a started activity, a toast or a dialog.
        return manual;
    }

    @Test
    public void q1_q2_scannedClassroomCodeShowsItsDevices() throws Exception {
        // The code arrives inside a URL query, yet the screen must show only CR001, so the scan
        // path has to take the code out of the URL before the lookup.
        ClassroomDeviceActivity room = scan("https://example.org/scan?code=CR001");
        assertEquals("CR001", Screens.text(room.getWindow().getDecorView(), R.id.tv_classroom_code));
        assertEquals("三年级一班", Screens.text(room.getWindow().getDecorView(), R.id.tv_classroom_name));
        // The joined row texts also serve as the failure message, so a missing device prints every
        // row that was shown.
        String rows = Glue.listTexts(room.findViewById(R.id.recyclerView));
        assertTrue(rows, rows.contains("86寸交互平板") && rows.contains("激光投影仪"));
    }

    @Test
    public void q1_typedCodeTakesTheSameRoute() throws Exception {
        // Typing the bare code must land on the same classroom screen that the scanned URL
        // reached.
        ManualActivity manual = type("CR001");
        Backend.idleUntil(() -> shadowOf(manual).peekNextStartedActivity() != null);
        ClassroomDeviceActivity room = Screens.follow(manual);
        assertEquals("CR001", Screens.text(room.getWindow().getDecorView(), R.id.tv_classroom_code));
    }

    @Test
    public void q1_rejectsOverlongOrEmptyInput() throws Exception {
        ManualActivity manual = type("");
        assertEquals(manual.getString(R.string.scan_please_input), ShadowToast.getTextOfLatestToast());
        // A 31-character code (three runs of 0–9 plus one more digit) brings up the dialog tagged
        // mydialog, and confirm must stay enabled so the user can correct the code and retry.
        ManualActivity tooLong = type("0123456789012345678901234567890");
        assertNotNull(Glue.dialog(tooLong, "mydialog"));
        assertTrue(tooLong.findViewById(R.id.btn_manual_confirm).isEnabled());
    }

    @Test
    public void q1_confirmCanBeTappedAgainAfterAFailedLookup() throws Exception {
        // With the backend stopped the lookup fails; after the failure toast the confirm button
        // must be enabled again rather than left disabled by the tap.
        Backend.stop();
        ManualActivity manual = type("CR001");
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(manual.findViewById(R.id.btn_manual_confirm).isEnabled());
    }

    @Test
    public void q1_unknownCodeTellsOtherUsersThereIsNoDevice() throws Exception {
        // area001 logs in over the org001 session; for this user an unknown code opens the
        // PubNewEquipmentDialog and starts no activity, unlike the record form org001 gets.
        Backend.loginAs("area001", "area001pw");
        NormalCaptureActivity capture = Screens.open(NormalCaptureActivity.class, new Intent());
        ((CustomZXingScannerView) capture.findViewById(R.id.content_frame)).decodeText("NO-SUCH-SN");
        Backend.idleUntil(() -> Glue.dialog(capture, "PubNewEquipmentDialog") != null);
        assertEquals(null, shadowOf(capture).peekNextStartedActivity());
    }

    @Test
    public void q3_q6_unknownDeviceIsRecordedAndListedAsMine() throws Exception {
        // For org001 an unknown code opens a CommonActivity holding the record form, prefilled
        // with the scanned code.
        CommonActivity form = scan("NEW-OSN-9");
        assertEquals("NEW-OSN-9", Screens.text(form.getWindow().getDecorView(), R.id.tv_sn_original));
        // Confirming while the description is empty is refused with a toast, and the form stays
        // open.
        Screens.tapMenu(form, R.id.action_confirm);
        assertEquals("您还没有输入设备说明", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tv_device_desc)).setText("仓库角落发现的投影仪");
        Screens.tapMenu(form, R.id.action_confirm);
        Backend.idleUntil(form::isFinishing);
        // Once the form has finished, the lookup for the same code must report 1604.
        assertEquals("1604", lookup("NEW-OSN-9").getCode());

        Intent intent = new Intent().putExtra("tag", "MyRecordFragment").putExtra("title", "我的记录");
        CommonActivity mine = Screens.open(CommonActivity.class, intent);
        // The list counts two only after the new record joins the single one the backend starts
        // with (the next test expects that one alone).
        Backend.idleUntil(() -> Glue.count(mine) == 2);
        assertTrue(Glue.listTexts(mine.findViewById(R.id.recyclerView)).contains("NEW-OSN-9"));
    }

    @Test
    public void q4_q6_myRecordedDeviceGetsAnotherMaterial() throws Exception {
        Intent intent = new Intent().putExtra("tag", "MyRecordFragment").putExtra("title", "我的记录");
        CommonActivity mine = Screens.open(CommonActivity.class, intent);
        // Without a new record the list holds exactly one entry, which the tap below opens.
        Backend.idleUntil(() -> Glue.count(mine) == 1);
        Screens.click(Glue.rows(mine.findViewById(R.id.recyclerView)).get(0));
        CommonActivity maintain = Screens.follow(mine);
        // The maintenance form fills its fields asynchronously, so the wait is on the serial
        // number text before the material code is read.
        Backend.idleUntil(() -> "SN20001".equals(Screens.text(maintain.getWindow().getDecorView(), R.id.tv_sn_original)));
        assertEquals("M-2001", Screens.text(maintain.getWindow().getDecorView(), R.id.tv_material_code));

        Intent picked = new Intent().putExtra("id", "m2").putExtra("code", "M-1002");
        Screens.click(maintain.findViewById(R.id.ll_material_code));
        // The material picker is started for a result; the test answers that request directly with
        // RESULT_OK and an id and code pair, and the form must take M-1002 from it.
        shadowOf(maintain).receiveResult(shadowOf(maintain).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, picked);
        Screens.tapMenu(maintain, R.id.action_confirm);
        Backend.idleUntil(maintain::isFinishing);
        // Saving must change the material code the server reports for SN20001 from M-2001 to
        // M-1002.
        assertEquals("M-1002", lookup("SN20001").getDetail().getMaterielCode());
    }

    @Test
    public void q4_anotherUsersRecordIsReadOnly() throws Exception {
        CommonActivity other = scan("SN20002");
        // This record was made by another user, so its form is read-only: the material row is
        // disabled and the confirm action is absent from the toolbar.
        assertFalse(other.findViewById(R.id.ll_material_code).isEnabled());
        assertFalse(Glue.hasMenu(other, R.id.action_confirm));
        Screens.click(other.findViewById(R.id.tv_desc_count));
        Screens.idle();
        // Even a read-only record opens its description list, which must receive the device's
        // equipment id e13.
        DeviceDescActivity desc = Screens.follow(other);
        assertEquals("e13", desc.getIntent().getStringExtra("equipmentId"));
    }

    @Test
    public void q5_scannedStockedDeviceShowsItsDetail() throws Exception {
        CommonActivity detail = scan("OSN10003");
        assertEquals("SN10003", Screens.text(detail.getWindow().getDecorView(), R.id.tv_device_sn));
        assertEquals("录播室", Screens.text(detail.getWindow().getDecorView(), R.id.tv_room_name));
        Screens.tapMenu(detail, R.id.action_device_binding);
        // The binding action shows an overflow popup; its binding entry starts an activity
        // carrying equipmentId e3.
        Screens.click(Glue.popup().findViewById(R.id.tv_device_binding));
        Screens.idle();
        assertEquals("e3", shadowOf(detail).getNextStartedActivity().getStringExtra("equipmentId"));
    }
}
