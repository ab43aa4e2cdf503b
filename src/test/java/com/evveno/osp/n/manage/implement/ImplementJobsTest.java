/*
 * Exercises one site's implementation screens as org001 against a backend started before each
 * test. It covers the step detail and its editing, the bill of materials, adding and counting
 * materials, unbinding and binding devices by scan or typed code, and adding a site to a place.
 * Most screens are opened through common with a fragment tag and string extras. Robolectric
 * records started activities without launching them, so each test reads the next intent with next
 * or awaitNext. Where the flow goes on, the test builds that activity itself or feeds back a
 * result with receiveResult. Writes are checked by reopening the bill or detail and polling its
 * shown text.
 */
package com.evveno.osp.n.manage.implement;

import static com.evveno.osp.n.manage.project.Ui.common;
import static com.evveno.osp.n.manage.project.Ui.dialog;
import static com.evveno.osp.n.manage.project.Ui.shown;
import static com.evveno.osp.n.manage.project.Ui.tap;
import static com.evveno.osp.n.testing.Screens.awaitNext;
import static com.evveno.osp.n.testing.Screens.find;
import static com.evveno.osp.n.testing.Screens.follow;
import static com.evveno.osp.n.testing.Screens.next;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.map.MapActivity;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.implement.binding.DeviceBindingCaptureActivity;
import com.evveno.osp.n.scan.activity.ManualActivity;
import com.evveno.osp.n.scan.activity.NormalManualActivity;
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

/** Jobs I1–I9: a site's implementation steps, bill of materials, device binding and new sites, as org001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImplementJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts as org001; readOnlyUsersGetNoEditing logs in again to switch users.
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        // Granting camera, coarse location and storage makes the screens' permission checks report
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Opens the step detail for site c1 with fixed title and school name; only linkConfigId
     * varies, with lc1 present on the site and lc9 absent.
     */
    private static FragmentActivity step(String linkConfigId) {
        return common("ImplementationDetailFragment", "title", "环境勘察", "classroomId", "c1",
                "linkConfigId", linkConfigId, "schoolName", "西湖第一小学");
    }

    /**
     * Opens a site's bill of materials for a NORMAL project.
     */
    private static FragmentActivity bill(String roomId) {
        return common("BillOfMaterialListFragment", "classroomId", roomId, "projectType", "NORMAL");
    }

    /**
     * Polls until the latest toast has exactly this text; used after saves that go to the backend,
     * while validation toasts are asserted at once.
     */
    private static void awaitToast(String text) throws Exception {
        Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void i1_stepShowsItsLinksAndValues() throws Exception {
        FragmentActivity activity = step("lc1");
        // Waits for a link name to appear before reading the label|value pairs of the shown text.
        Backend.idleUntil(() -> shown(activity).contains("网络检查"));
        String text = shown(activity);
        assertTrue(text, text.contains("网络带宽|100M"));
        assertTrue(text, text.contains("网络类型|有线"));
        assertTrue(text, text.contains("杭州市西湖区文一路1号"));

        // The attachment count opens the photo manager for link lc1, read only from this detail
        // view.
        activity.findViewById(R.id.tv_attach_num).performClick();
        Intent photos = awaitNext(activity);
        assertEquals(PhotoManagerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("lc1", photos.getStringExtra("type"));
        assertTrue(photos.getBooleanExtra("readOnly", false));
    }

    @Test
    public void i1_stepMissingFromTheSiteSaysSo() throws Exception {
        FragmentActivity activity = step("lc9");
        // A link config the site lacks ends in a dialog rather than an empty detail.
        Backend.idleUntil(() -> dialog(activity) != null);
        assertTrue(texts(dialog(activity).getView()).contains("环节信息为空"));
    }

    @Test
    public void i2_editedStepIsSavedKeepingUntouchedValues() throws Exception {
        FragmentActivity detail = step("lc1");
        Backend.idleUntil(() -> shown(detail).contains("网络检查"));
        // tapMenu reports whether the item exists, and org001 has the edit action.
        assertTrue(tapMenu(detail, R.id.action_edit));
        FragmentActivity edit = follow(detail, CommonActivity.class);
        // The bandwidth field is found by its current text, 100M, then overwritten.
        EditText bandwidth = (EditText) find(edit.getWindow().getDecorView(), "100M"::equals);
        bandwidth.setText("200M");
        edit.findViewById(R.id.tv_location).performClick();
        Intent map = awaitNext(edit);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // Hands the edit screen the map screen's result: a new address plus latitude and longitude
        // as strings.
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("schoolAddress", "西湖第一小学东门")
                .putExtra("latitude", "30.2750").putExtra("longitude", "120.1560"));
        assertTrue(tapMenu(edit, R.id.action_save));
        // The edit screen finishes once the save completes; reopening the step earlier could read
        // old values.
        Backend.idleUntil(edit::isFinishing);

        FragmentActivity again = step("lc1");
        Backend.idleUntil(() -> shown(again).contains("网络带宽|200M"));
        // Only bandwidth and address were edited, so the unchanged 有线 network type shows the save
        // kept untouched values.
        assertTrue(shown(again), shown(again).contains("网络类型|有线"));
        assertTrue(shown(again), shown(again).contains("西湖第一小学东门"));
    }

    @Test
    public void i3_billOfMaterialsOpensDevicesOrCounts() throws Exception {
        FragmentActivity activity = bill("c1");
        Backend.idleUntil(() -> shown(activity).contains("六类网线"));
        assertTrue(shown(activity), shown(activity).contains("86寸交互平板"));

        // A device material (m1) opens its bound-device list, while the cable opens its count
        // screen with the current count 50.
        tap(activity, "86寸交互平板");
        Intent devices = next(activity);
        assertEquals("DeviceBindListFragment", devices.getStringExtra("tag"));
        assertEquals("m1", devices.getStringExtra("materielId"));
        tap(activity, "六类网线");
        Intent count = next(activity);
        assertEquals("MaterialCountFragment", count.getStringExtra("tag"));
        assertEquals("50", count.getStringExtra("count"));

        // The binding menu opens a popup, and its 扫描绑定 entry starts the scan capture for this
        // site.
        assertTrue(tapMenu(activity, R.id.action_device_binding));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "扫描绑定");
        Intent scan = awaitNext(activity);
        assertEquals(DeviceBindingCaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("c1", scan.getStringExtra("classroomId"));
    }

    @Test
    public void i4_deliversAllDevicesOfTheSite() throws Exception {
        FragmentActivity activity = bill("c1");
        Backend.idleUntil(() -> shown(activity).contains("六类网线"));
        assertTrue(tapMenu(activity, R.id.action_device_binding));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), "一键交付");
        // 一键交付 asks for confirmation in a dialog first, and success is reported by toast.
        tap(dialog(activity).getView(), "确定");
        awaitToast("一键交付成功");
    }

    /** Opens the add-material screen of the site and picks the cable (m4) as the material picker returns it. */
    private static FragmentActivity addCable(String roomId) {
        FragmentActivity activity = common("AddMaterialFragment", "classroomId", roomId, "projectType", "NORMAL");
        activity.findViewById(R.id.ll_material_code).performClick();
        Intent pick = next(activity);
        assertEquals("DeviceMaterialListFragment", pick.getStringExtra("tag"));
        // The picked material's id, code and name come back as string extras on the result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("id", "m4").putExtra("code", "M-3001").putExtra("name", "六类网线"));
        return activity;
    }

    @Test
    public void i5_addsAMaterialLineOnce() throws Exception {
        // c1 already lists the cable, so saving another line for it is refused even with a valid
        // count.
        FragmentActivity twice = addCable("c1");
        ((EditText) twice.findViewById(R.id.tv_material_count)).setText("3");
        tapMenu(twice, R.id.action_save);
        awaitToast("该物料已经存在于该场所物料清单中");

        FragmentActivity activity = addCable("c3");
        // On c3 the missing count is caught without waiting, so the toast is asserted immediately
        // rather than polled.
        tapMenu(activity, R.id.action_save);
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tv_material_count)).setText("12");
        tapMenu(activity, R.id.action_save);
        awaitToast("添加物料成功");

        // Reopening c3's bill confirms the line was stored with the count 12.
        FragmentActivity lines = bill("c3");
        Backend.idleUntil(() -> shown(lines).contains("六类网线"));
        assertTrue(shown(lines), shown(lines).contains("12"));
    }

    @Test
    public void i6_setsTheReceivedCount() throws Exception {
        // The current count 50 arrives as an extra and prefills the field.
        FragmentActivity activity = common("MaterialCountFragment", "count", "50", "materielId", "m4",
                "classroomId", "c1", "projectType", "NORMAL");
        EditText count = activity.findViewById(R.id.et_material_count);
        assertEquals("50", count.getText().toString());
        count.setText("64");
        tapMenu(activity, R.id.action_save);
        awaitToast("物料数修改成功");

        FragmentActivity lines = bill("c1");
        Backend.idleUntil(() -> shown(lines).contains("六类网线"));
        assertTrue(shown(lines), shown(lines).contains("64"));
    }

    @Test
    public void i7_unbindsADeviceOfALine() throws Exception {
        // materielTotal 3 is the line's total, and the list text reports how many of those still
        // lack a binding.
        FragmentActivity activity = common("DeviceBindListFragment", "classroomId", "c4", "materielId", "m1",
                "materielTotal", "3", "deviceName", "86寸交互平板");
        Backend.idleUntil(() -> shown(activity).contains("SN10005"));
        assertTrue(shown(activity), shown(activity).contains("还有2台设备未绑定"));
        // Unbinding asks for confirmation, and the screen finishes after the success toast.
        tap(activity, "删除");
        tap(dialog(activity).getView(), "确定");
        awaitToast("解除绑定成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void i8_bindsScannedDevices() throws Exception {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), DeviceBindingCaptureActivity.class)
                .putExtra("classroomId", "c1").putExtra("projectType", "NORMAL");
        DeviceBindingCaptureActivity capture = Robolectric.buildActivity(DeviceBindingCaptureActivity.class, scan)
                .setup().get();
        // Idles the main looper so the capture screen's pending work runs before a code is
        // decoded.
        shadowOf(Looper.getMainLooper()).idle();
        // Decoding is driven directly with a lower-case serial, which the scanned list later shows
        // as SN10008.
        capture.handleDecode("sn10008");
        // Tapping the text 1 opens the list of scanned codes.
        tap(capture, "1");
        Intent list = next(capture);
        assertEquals("bindScanList", list.getStringExtra("tag"));

        // The list activity is built from the recorded intent, since Robolectric does not start
        // it.
        Activity scanned = Robolectric.buildActivity(NormalManualActivity.class, list).setup().get();
        Backend.idleUntil(() -> shown(scanned).contains("SN10008"));
        tapMenu(scanned, R.id.action_confirm);
        awaitToast("保存成功");

        FragmentActivity lines = bill("c1");
        Backend.idleUntil(() -> shown(lines).contains("激光投影仪"));
        // The bill then shows the projector line with 爱普生 and 2.
        assertTrue(shown(lines), shown(lines).contains("爱普生|2"));
    }

    @Test
    public void i8_typedCodesBindToAReceivedSiteUnderAChosenMaterial() throws Exception {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), DeviceBindingCaptureActivity.class)
                .putExtra("classroomId", "c6").putExtra("projectType", "RECEIVE");
        DeviceBindingCaptureActivity capture = Robolectric.buildActivity(DeviceBindingCaptureActivity.class, scan)
                .setup().get();
        // Switching to typed entry opens ManualActivity, built below from the recorded intent.
        capture.findViewById(R.id.capture_switch_scan).performClick();
        Activity manual = Robolectric.buildActivity(ManualActivity.class, next(capture)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) manual.findViewById(R.id.et_sn)).setText("sn10008");
        manual.findViewById(R.id.btn_manual_confirm).performClick();
        tap(manual, "1");
        Intent list = next(manual);
        assertEquals("bindProjectReceivedScanList", list.getStringExtra("tag"));

        FragmentActivity scanned = Robolectric.buildActivity(NormalManualActivity.class, list).setup().get();
        Backend.idleUntil(() -> shown(scanned).contains("SN10008"));
        // Adding stays disabled until a material is chosen.
        assertFalse(scanned.findViewById(R.id.btn_add).isEnabled());
        tapMenu(scanned, R.id.action_next);
        // Confirming the dialog opens the material picker, and the picker's intent carries the
        // RECEIVE project type.
        tap(dialog(scanned).getView(), "确定");
        Intent pick = next(scanned);
        assertEquals("RECEIVE", pick.getStringExtra("projectType"));
        // With m2 returned by the picker, adding saves the codes under that material.
        shadowOf(scanned).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "m2"));
        scanned.findViewById(R.id.btn_add).performClick();
        awaitToast("保存成功");

        FragmentActivity lines = bill("c6");
        Backend.idleUntil(() -> shown(lines).contains("激光投影仪"));
    }

    @Test
    public void i9_addsASiteToAPlace() throws Exception {
        FragmentActivity activity = common("AddClassroomFragment", "clsSchoolId", "s2");
        // Waits until no choice field still shows 请选择 before confirming, so the form's options
        // have loaded.
        Backend.idleUntil(() -> !shown(activity).contains("|请选择|"));
        tapMenu(activity, R.id.action_confirm);
        // The empty room name is checked without waiting, so its toast is read at once.
        assertEquals("请输入场所名称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_room_name)).setText("科学实验室");
        tapMenu(activity, R.id.action_confirm);
        awaitToast("新增场所成功");

        FragmentActivity place = common("SchoolDetail", "clsSchoolId", "s2", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(place).contains("场所数"));
        // The new site shows up after expanding 场所数 on the place detail.
        tap(place, "场所数");
        assertTrue(shown(place), shown(place).contains("科学实验室"));
    }

    @Test
    public void readOnlyUsersGetNoEditing() throws Exception {
        // Logs in again as area001, replacing the org001 session from setUp.
        Backend.loginAs("area001", "area001pw");
        FragmentActivity detail = step("lc1");
        Backend.idleUntil(() -> shown(detail).contains("网络检查"));
        // The edit action is absent for this user, so tapMenu returns false.
        assertFalse(tapMenu(detail, R.id.action_edit));

        FragmentActivity lines = bill("c1");
        Backend.idleUntil(() -> shown(lines).contains("六类网线"));
        assertFalse(tapMenu(lines, R.id.action_device_binding));
        tap(lines, "六类网线");
        // For this user, tapping a material line starts nothing.
        assertEquals(null, next(lines));

        FragmentActivity site = common("ClassroomDetail", "clsClassroomId", "c1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(site).contains("CR001"));
        // The site detail also lacks the history log action.
        assertFalse(tapMenu(site, R.id.action_history_log));
    }
}
