/*
 * Runs the sign-in, statistics and per-day screens under Robolectric against the test backend,
 * logged in as org001. setUp starts the backend and turns on PhotoTesting's serialIo. It also sets
 * a fixed position through the amap.* system properties, grants coarse location and empties the
 * local photo table; tearDown reverses the environment changes and stops the backend. Tests open
 * screens through ActivityControllers and wait for asynchronous answers with Backend.idleUntil.
 * They check results on screen and in the server's sign list, read through daySigns and last.
 * Wheel-picker dialogs are driven by synthetic touches in pickRow.
 */
package com.evveno.osp.n.sign;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.common.photo.PhotoUploadService;
import com.evveno.osp.n.sign.demographic.DemographicActivity;
import com.evveno.osp.n.sign.detail.DemographicDetailActivity;
import com.evveno.osp.n.sign.entities.DemographicDetailEntity;
import com.evveno.osp.n.sign.entities.DemographicEntity;
import com.evveno.osp.n.sign.entities.SignCalendarEntity;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;
import com.aigestudio.wheelpicker.WheelPicker;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evveno.osp.n.common.photo.PhotoTesting.file;
import static com.evveno.osp.n.common.photo.PhotoTesting.items;
import static com.evveno.osp.n.common.photo.PhotoTesting.onIo;
import static com.evveno.osp.n.common.photo.PhotoTesting.pick;
import static com.evveno.osp.n.common.photo.PhotoTesting.serialIo;
import static com.evveno.osp.n.common.photo.PhotoTesting.startedService;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K1 (sign-in with location, remark and photos), K2 (statistics) and K3 (one person's day), as
 * org001 (ORG with sign and signOpt) opens them from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {
    /**
     * Property names and values in one flat array: even indexes are names and odd ones their
     * values, so both loops step by 2. Province, city, district, street and streetNum join into
     * 浙江省杭州市西湖区文一路1号, which the screen shows with 附近 appended.
     */
    private static final String[] POSITION = {"latitude", "30.2741", "longitude", "120.1551", "province", "浙江省",
            "city", "杭州市", "district", "西湖区", "street", "文一路", "streetNum", "1号", "cityCode", "0571"};
    /**
     * Set only by the after-sales test, which starts the photo upload service; tearDown destroys
     * it when non-null.
     */
    private ServiceController<PhotoUploadService> mService;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        serialIo(true);
        // Becomes amap.latitude=30.2741, amap.longitude=120.1551 and so on, one property per pair.
        for (int i = 0; i < POSITION.length; i += 2) {
            System.setProperty("amap." + POSITION[i], POSITION[i + 1]);
        }
        shadowOf(NEApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Removes photos left in the app database by an earlier test; the lambda returns null
        // because onIo expects a value-returning call.
        onIo(() -> {
            AppDatabase.getInstance().photoDao().deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() {
        // The screens are closed and the service is destroyed before the photo and property
        // settings are undone.
        Screens.closeAll();
        if (mService != null) {
            mService.destroy();
        }
        serialIo(false);
        // Clearing the properties keeps the fixed position from leaking into other test classes.
        for (int i = 0; i < POSITION.length; i += 2) {
            System.clearProperty("amap." + POSITION[i]);
        }
        Backend.stop();
    }

    @Test
    public void afterSalesSignInSendsPositionRemarkOrderAndUploadedPhoto() throws Exception {
        ActivityController<SignActivity> controller = open(SignActivity.class, null);
        SignActivity sign = controller.get();
        TextView count = sign.findViewById(R.id.tv_sign_count);
        // The count loads asynchronously; its first value is the baseline that a successful
        // sign-in must raise by one.
        Backend.idleUntil(() -> count.getText().length() > 0);
        int before = Integer.parseInt(count.getText().toString());

        Screens.click(sign.findViewById(R.id.rb_after));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.ll_sign_after).getVisibility());
        Screens.click(sign.findViewById(R.id.tv_order_num));
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ListPickerDialog);
        // Confirming the order picker without moving the wheel takes its preselected row,
        // GD20260001.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_obtain).performClick();
        assertEquals("GD20260001", text(sign, R.id.tv_order_num));
        Screens.click(sign.findViewById(R.id.tv_location_4));
        // the location's first fix comes an interval (2 s) after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The address text appears only after the geocoded reply, so the wait is on the exact
        // joined address.
        Backend.idleUntil(() -> text(sign, R.id.tv_location_4).equals("浙江省杭州市西湖区文一路1号附近"));
        ((TextView) sign.findViewById(R.id.et_remark_4)).setText("到达现场");

        // without a photo the sign-in is refused
        Screens.click(sign.findViewById(R.id.btn_sign));
        // Without a photo the sign-in is refused with a toast.
        Backend.idleUntil(() -> "请上传现场照片".equals(ShadowToast.getTextOfLatestToast()));

        Screens.click(sign.findViewById(R.id.iv_image_add));
        // The add-photo tap only records the intent; the test starts PhotoManagerActivity itself
        // from it.
        ActivityController<PhotoManagerActivity> photos = open(PhotoManagerActivity.class,
                shadowOf(sign).getNextStartedActivity());
        mService = startedService();
        pick(photos.get(), file("site.jpg"));
        // Picking the file started the upload service; startCommand runs it so the photo actually
        // uploads.
        mService.startCommand(0, 1);
        // sign-in photos stay on the phone, uploaded, until the sign-in is sent
        Backend.idleUntil(() -> onIo(() -> AppDatabase.getInstance().photoDao().getUploadedPhotoList("signin", 3)).size() == 1);
        // Pausing the photo screen and then pausing and resuming sign-in makes sign-in reload its
        // photos, after which the first thumbnail row shows.
        photos.pause().stop();
        controller.pause().resume();
        Backend.idleUntil(() -> sign.findViewById(R.id.rl_first).getVisibility() == View.VISIBLE);

        Screens.click(sign.findViewById(R.id.btn_sign));
        Backend.idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        // After sending, no signin photos remain locally, since uploaded ones are cleared once the
        // sign-in is sent.
        assertEquals(0, onIo(() -> AppDatabase.getInstance().photoDao().getPhotoList("signin").size()).intValue());

        // The last entry in u1's list for today is the sign-in just sent.
        JsonObject signed = last(daySigns("u1", today()));
        assertEquals("售后", signed.get("status").getAsString());
        assertEquals("到达现场", signed.get("remark").getAsString());
        assertEquals("o1", signed.get("maintenanceOrderId").getAsString());
        assertEquals("浙江省杭州市西湖区文一路1号附近", signed.get("position").getAsString());
        assertEquals("30.2741", signed.get("latitude").getAsString());
        // The photo is looked up by the sign's id as relationShipId with an empty type; its name
        // must be site.jpg, so the upload was tied to this sign.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", Backend.prefs().getStringParam("uuid"));
        params.put("relationShipId", signed.get("signId").getAsString());
        params.put("type", "");
        assertEquals("site.jpg", HttpUtil.getInstance().getPhotoData(params).blockingFirst()
                .getAttachmentList().get(0).getName());
    }


    @Test
    public void tripSignInTakesAreaFromThePositionAndAProjectFromItsList() throws Exception {
        SignActivity sign = open(SignActivity.class, null).get();
        // an office sign-in needs a position first
        Screens.click(sign.findViewById(R.id.btn_sign));
        // Tapping sign-in before any position is fetched is refused with a toast, before trip is
        // even selected.
        assertEquals("请先获取位置", ShadowToast.getTextOfLatestToast());

        Screens.click(sign.findViewById(R.id.rb_trip));
        Screens.click(sign.findViewById(R.id.tv_location_2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.idleUntil(() -> text(sign, R.id.tv_location_2).endsWith("附近"));
        // The latest dialog at this point is the progress dialog of the location lookup; the area
        // is checked only after it closes.
        waitWhileShowing(ShadowDialog.getLatestDialog());
        // the province of the position fills the area, and its id is looked up on the server
        assertEquals("浙江", text(sign, R.id.tv_project_area));
        Screens.click(sign.findViewById(R.id.btn_sign));
        assertEquals("请选择出差项目", ShadowToast.getTextOfLatestToast());
        Screens.click(sign.findViewById(R.id.tv_project_name));
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ListPickerDialog);
        // Row 1 is one row below the preselected first project.
        pickRow(ShadowDialog.getLatestDialog(), 1);
        assertEquals("滨江区班班通升级项目", text(sign, R.id.tv_project_name));
        Screens.click(sign.findViewById(R.id.btn_sign));
        // With a project chosen, an empty remark is the next refusal.
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) sign.findViewById(R.id.et_remark_2)).setText("项目巡检");
        Screens.click(sign.findViewById(R.id.btn_sign));
        Backend.idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject signed = last(daySigns("u1", today()));
        assertEquals("出差", signed.get("status").getAsString());
        assertEquals("p2", signed.get("projectId").getAsString());
        assertEquals("项目巡检", signed.get("remark").getAsString());
        // the form is cleared for the next sign-in
        assertEquals("出差项目", text(sign, R.id.tv_project_name));

        // a holiday, today by default, needs no position
        String count = text(sign, R.id.tv_sign_count);
        Screens.click(sign.findViewById(R.id.rb_holiday));
        Screens.click(sign.findViewById(R.id.btn_sign));
        // A holiday sign-in is awaited by a change in the count text rather than by a toast.
        Backend.idleUntil(() -> !count.equals(text(sign, R.id.tv_sign_count)));
        signed = last(daySigns("u1", today()));
        assertEquals("休假", signed.get("status").getAsString());
        // Both holiday ends default to today's date as today() formats it.
        assertEquals(today(), signed.get("holidayStart").getAsString());
        assertEquals(today(), signed.get("holidayEnd").getAsString());
    }

    @Test
    public void leavingSignInWarnsAboutItsPhotos() throws Exception {
        // A signin photo with resState 0 is stored as still uploading, so the home button warns
        // instead of leaving.
        ActivityController<SignActivity> controller = open(SignActivity.class, null);
        AttachmentListBean photo = new AttachmentListBean();
        photo.setResId("r1");
        photo.setType("signin");
        photo.setResType("IMG");
        photo.setResState(0);
        onIo(() -> {
            AppDatabase.getInstance().photoDao().insertAll(photo);
            return null;
        });
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("照片正在上传中,返回将清空上传任务,是否确定返回", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        onIo(() -> {
            // Setting resState to 3, the state the uploaded-photo query uses, switches the warning
            // to the finished wording.
            AppDatabase.getInstance().photoDao().updateResStateByResId(3, "r1");
            return null;
        });
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("照片已上传完成,返回将清空照片,是否确定返回", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idleUntil(() -> controller.get().isFinishing());
    }

    @Test
    public void statisticsFilterByStatusAndLeadToOnePersonsDayWithItsPhotos() throws Exception {
        DemographicActivity statistics = open(DemographicActivity.class, null).get();
        RecyclerArrayAdapter<?> list = list(statistics);
        // Unfiltered, the statistics list two people.
        Backend.idleUntil(() -> list.getCount() == 2);
        tapMenu(statistics, R.id.action_filter);
        // Row 2 of the status filter leaves only u2 in the list.
        pickRow(ShadowDialog.getLatestDialog(), 2);
        Backend.idleUntil(() -> list.getCount() == 1);
        assertEquals("u2", ((DemographicEntity.SignListBean) list.getItem(0)).getUserId());

        tapMenu(statistics, R.id.action_filter);
        // the wheel opens on the status chosen before: two rows up is "all"
        pickRow(ShadowDialog.getLatestDialog(), -2);
        Backend.idleUntil(() -> list.getCount() == 2);
        // The list order is not assumed; zhang is whichever row index holds u1.
        int zhang = "u1".equals(((DemographicEntity.SignListBean) list.getItem(0)).getUserId()) ? 0 : 1;
        Screens.row(recycler(statistics), zhang).performClick();
        DemographicDetailActivity day = open(DemographicDetailActivity.class, shadowOf(statistics).getNextStartedActivity()).get();
        RecyclerArrayAdapter<?> signs = list(day);
        Backend.idleUntil(() -> signs.getCount() == 1);
        // The day screen opens on this person's latest sign day, which holds one sign.
        assertEquals("2026-12-14", text(day, R.id.tv_sign_date));
        assertEquals("正常办公", ((DemographicDetailEntity.SignDetailListBean) signs.getItem(0)).getStatus());

        // the calendar marks the days signed in, and picking one lists that day
        tapMenu(day, R.id.action_date);
        Fragment fragment = day.getSupportFragmentManager().findFragmentById(R.id.content);
        // The picker was shown by the content fragment, so it is found in that fragment's child
        // manager, not the activity's.
        SignDatePickerDialog picker = (SignDatePickerDialog) fragment.getChildFragmentManager().findFragmentByTag("signDatePickerDialog");
        GridView calendar = picker.getDialog().findViewById(R.id.grid_view);
        // Calendar marks load asynchronously; once day 11 is marked, days 14 and 12 are checked
        // without waiting.
        Backend.idleUntil(() -> "服务".equals(dayOf(calendar, 11).getStatus()));
        assertEquals("正常办公", dayOf(calendar, 14).getStatus());
        assertEquals("未签到", dayOf(calendar, 12).getStatus());
        // Clicks the grid cell found by day number, which reloads the list with that day's two
        // signs.
        calendar.performItemClick(null, position(calendar, 11), 0);
        Backend.idleUntil(() -> signs.getCount() == 2);
        assertEquals("2026-12-11", text(day, R.id.tv_sign_date));

        // The second sign's image link opens the photo screen for that sign.
        Screens.row(recycler(day), 1).findViewById(R.id.tv_image).performClick();
        PhotoManagerActivity photos = open(PhotoManagerActivity.class, shadowOf(day).getNextStartedActivity()).get();
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> items(grid).size() == 1);
        assertEquals("完工.png", items(grid).get(0).getName());
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // With no intent a plain explicit intent for the class is built; otherwise the intent a
        // screen sent is started as is.
        return Screens.start(type, intent == null ? new Intent(NEApplication.getInstance(), type) : intent);
    }

    /** Taps the wheel row that many rows below the first one, then the dialog's confirm button. */
    private static void pickRow(Dialog dialog, int row) {
        // The wheel is the first child of the dialog's container; it is measured at 600 px wide
        // with its own height, then laid out at that size.
        WheelPicker wheel = (WheelPicker) ((ViewGroup) dialog.findViewById(R.id.main_dialog_container)).getChildAt(0);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = wheel.getMeasuredHeight();
        wheel.layout(0, 0, 600, height);
        // seven rows show, the selected one in the middle; row counts from it
        float y = height / 2f + row * height / 7f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, y, 0));
        dialog.findViewById(R.id.btn_obtain).performClick();
        // Runs what the confirm tap posted to the main looper, so callers see the result at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the progress dialog close: the screen closes it 300 ms after the reply. */
    private static void waitWhileShowing(Dialog progress) throws Exception {
        // Each poll advances the main looper clock by 100 ms, so a 300 ms close comes due after
        // about three polls.
        Backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !progress.isShowing();
        });
    }

    private static String dialogMessage() {
        // Reads the message view of the latest dialog, where the AlertDialog shows its text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static RecyclerView recycler(Activity activity) {
        return ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    private static RecyclerArrayAdapter<?> list(Activity activity) {
        return (RecyclerArrayAdapter<?>) recycler(activity).getAdapter();
    }

    /**
     * Scans the grid's items for the one whose date equals the day number; a day not present fails
     * the test with an AssertionError naming it.
     */
    private static int position(GridView calendar, int day) {
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            if (((SignCalendarEntity.DataBean) calendar.getAdapter().getItem(i)).getDate() == day) {
                return i;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static SignCalendarEntity.DataBean dayOf(GridView calendar, int day) {
        return (SignCalendarEntity.DataBean) calendar.getAdapter().getItem(position(calendar, day));
    }

    private static String today() {
        // Formats today as yyyy-MM-dd in the default locale and zone, the form the holiday fields
        // are compared against.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
    }

    /**
     * Reads one user's signs for one date straight from the server through the generic request,
     * returning its signDetailList array.
     */
    private static JsonArray daySigns(String userId, String date) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", Backend.prefs().getStringParam("uuid"));
        params.put("userId", userId);
        params.put("date", date);
        return HttpUtil.getInstance().getRequest("personsigncontroller/selcsigndetail.do", params)
                .blockingFirst().getAsJsonArray("signDetailList");
    }

    private static JsonObject last(JsonArray array) {
        // Asserts the list is non-empty before indexing, so a sign-in that was not sent fails as
        // an assertion rather than an index error.
        assertTrue(array.size() > 0);
        return array.get(array.size() - 1).getAsJsonObject();
    }

    @Test
    public void dayPickerRecreatedWithItsScreenCloses() throws Exception {
        // after a rotation the screen's date listener is gone: a picker left open would fail on a tap
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The picker is shown in a bare activity, so no screen supplies a date listener.
        SignDatePickerDialog.newInstance(System.currentTimeMillis(), "org001", Backend.prefs().getStringParam("uuid"))
                .show(controller.get().getSupportFragmentManager(), "signDatePickerDialog");
        controller.recreate();
        // After recreate the picker must be gone from the new activity's fragment manager.
        Backend.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("signDatePickerDialog") == null);
    }
}
