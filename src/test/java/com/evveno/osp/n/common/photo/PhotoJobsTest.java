/*
 * Runs the photo grid PhotoManagerActivity for type "image" and relationShipId "o1" against a
 * backend album that starts with two photos. There are two ways in. openGrid opens the screen
 * through Screens and takes over the upload service the grid asked to start, which tests then
 * drive by hand with startCommand. launchGrid goes through AppLauncher, where services run on
 * their own and tests wait with mApp.until. Results are checked in three places: the grid
 * adapter's items, the server's list fetched with the session uuid, and the Room upload queue read
 * through onIo. setUp empties that queue and makes io work serial, and tearDown undoes both.
 */
package com.evveno.osp.n.common.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evveno.osp.n.AppLauncher;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evveno.osp.n.common.photo.PhotoTesting.file;
import static com.evveno.osp.n.common.photo.PhotoTesting.items;
import static com.evveno.osp.n.common.photo.PhotoTesting.onIo;
import static com.evveno.osp.n.common.photo.PhotoTesting.pick;
import static com.evveno.osp.n.common.photo.PhotoTesting.serialIo;
import static com.evveno.osp.n.common.photo.PhotoTesting.startedService;
import static com.evveno.osp.n.testing.Screens.row;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1 (an item's photos: pick, background upload with progress, retry, cancel) and C2 (full-screen
 * view: remark, delete), opened as a work order opens them (type "image", the order's id).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * Set by the first openGrid call in a test and destroyed in tearDown; stays null in the
     * AppLauncher tests.
     */
    private ServiceController<PhotoUploadService> mService;
    /**
     * Set only by launchGrid; closing it in tearDown stops the phone-like run.
     */
    private AppLauncher mApp;

    @Before
    public void setUp() throws Exception {
        // The grid loads the album as soon as it opens, so the backend must be up and logged in
        // first.
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        // Makes io work run one task at a time in order; reset in tearDown so other tests get the
        // normal io scheduler.
        serialIo(true);
        // Runs on a worker thread because Room refuses the main one; rows left in the queue would
        // show up as extra cells in the grid.
        onIo(() -> {
            AppDatabase.getInstance().photoDao().deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        if (mService != null) {
            mService.destroy();
        }
        if (mApp != null) {
            mApp.close();
        }
        serialIo(false);
        Backend.stop();
    }

    @Test
    public void pickedPhotoIsUploadedInTheBackgroundAndJoinsTheOrderPhotos() throws Exception {
        PhotoManagerActivity activity = openGrid("image", "o1");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Both existing photos of o1 must be loaded before a pick, so the item counts that follow
        // start from 2.
        Backend.idleUntil(() -> items(grid).size() == 2);

        // Captured before the upload; if the upload had to log in again the stored uuid would
        // change, which the check after the upload rules out.
        String session = Backend.prefs().getStringParam("uuid");
        pick(activity, file("repair.jpg"));
        // The picked file appears as a third item at position 0 with no attachmentId yet; it stays
        // in the queue until the service is started.
        Backend.idleUntil(() -> items(grid).size() == 3);
        // queued first, shown with the upload overlay until the server has it
        assertTrue(TextUtils.isEmpty(items(grid).get(0).getAttachmentId()));
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.rl_upload).getVisibility());

        // The service only starts when the test delivers a start command; startId 1 runs the
        // queued upload.
        mService.startCommand(0, 1);
        Backend.idleUntil(() -> uploaded(grid) == 3 && items(grid).size() == 3);
        // the upload went with the session's parameters: no expired-login round trip
        assertEquals(session, Backend.prefs().getStringParam("uuid"));
        // The server lists the new upload after the two existing photos, so index 2 is the picked
        // file, named after it and typed IMG.
        AttachmentListBean added = serverPhotos("image", "o1").get(2);
        assertEquals("repair.jpg", added.getName());
        assertEquals("IMG", added.getAttachmentType());
        // Once uploaded, the queue row is gone, so the Room table is empty again.
        assertEquals(0, onIo(() -> AppDatabase.getInstance().photoDao().getAll().size()).intValue());
    }

    @Test
    public void failedUploadsCanBeCancelledOrRetried() throws Exception {
        PhotoManagerActivity activity = openGrid("image", "o1");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> items(grid).size() == 2);

        // With the backend down, both picked uploads end with resState -1 and no attachmentId,
        // which is what failed() counts.
        Backend.stop();
        pick(activity, file("first.jpg"), file("second.jpg"));
        Backend.idleUntil(() -> failed(grid) == 2);
        // Found by original file name rather than by position, since the test does not rely on the
        // order of the two new cells.
        View firstCell = row(grid, indexOf(grid, "first.jpg"));
        assertEquals(View.VISIBLE, firstCell.findViewById(R.id.iv_upload_task_reload).getVisibility());

        // The backend comes back and logs in before cancel and retry, so the retried upload can
        // reach the server.
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        // Cancel asks for confirmation; after the positive button the cell is removed, leaving the
        // two server photos plus second.jpg.
        firstCell.findViewById(R.id.iv_upload_task_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.idleUntil(() -> items(grid).size() == 3 && indexOf(grid, "first.jpg") < 0);

        // Reload puts the failed upload back in the queue, and a fresh start command to the
        // service sends it.
        row(grid, indexOf(grid, "second.jpg")).findViewById(R.id.iv_upload_task_reload).performClick();
        mService.startCommand(0, 2);
        Backend.idleUntil(() -> uploaded(grid) == 3 && items(grid).size() == 3);
        assertEquals("second.jpg", serverPhotos("image", "o1").get(2).getName());
    }

    @Test
    public void fullScreenPhotoSavesItsRemarkAndIsDeleted() throws Exception {
        PhotoManagerActivity activity = openGrid("image", "o1");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> items(grid).size() == 2);
        // Tapping a photo starts PhotoDetailActivity; the recorded intent is taken from the grid
        // and opened directly.
        row(grid, 0).findViewById(R.id.simple_drawee_view).performClick();
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, shadowOf(activity).getNextStartedActivity());

        TextView remark = detail.findViewById(R.id.et_remark);
        // The first server photo already carries this remark, so the detail screen shows the
        // remark of the tapped photo.
        assertEquals("开机无反应", remark.getText().toString());
        remark.setText("电源已更换");
        detail.findViewById(R.id.btn_save).performClick();
        Backend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("电源已更换", serverPhotos("image", "o1").get(0).getRemark());
        // the grid behind reloads the album
        Backend.idleUntil(() -> "电源已更换".equals(items(grid).get(0).getRemark()));

        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After the delete both the server and the grid drop to one photo, without reopening the
        // grid.
        Backend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverPhotos("image", "o1").size());
        assertEquals(1, items(grid).size());
        // the pager now shows the remaining photo's remark
        assertEquals("", remark.getText().toString());
    }

    @Test
    public void onAPhoneThePickedVideoUploads() throws Exception {
        // A video goes through the same pick and upload path and must reach the server typed
        // VIDEO.
        PhotoManagerActivity activity = launchGrid();
        pick(activity, file("repair.mp4"));
        mApp.until(() -> serverPhotos("image", "o1").size() == 3);
        assertEquals("VIDEO", serverPhotos("image", "o1").get(2).getAttachmentType());
    }

    @Test
    public void onAPhoneDeletingOneOfTwoKeepsTheOther() throws Exception {
        PhotoManagerActivity activity = launchGrid();
        // Steps name a view by its id or its visible text; this path taps the first photo, the
        // delete action and the confirm button.
        mApp.step("tap:simple_drawee_view");
        mApp.step("tap:删除");
        mApp.step("tap:确定");
        mApp.until(() -> serverPhotos("image", "o1").size() == 1);
        assertEquals(1, items(activity.findViewById(R.id.recyclerView)).size());
    }

    // ---------------------------------------------------------------- helpers

    /** The grid started as on a phone (AppLauncher: services run, intents are copied). */
    private PhotoManagerActivity launchGrid() throws Exception {
        mApp = new AppLauncher();
        PhotoManagerActivity activity = (PhotoManagerActivity) mApp.start(new Intent(NEApplication.getInstance(),
                PhotoManagerActivity.class).putExtra("relationShipId", "o1").putExtra("type", "image"));
        // Returns only once the two server photos are listed, so callers start from the same state
        // as openGrid tests.
        mApp.until(() -> items(activity.findViewById(R.id.recyclerView)).size() == 2);
        return activity;
    }

    private PhotoManagerActivity openGrid(String type, String relationShipId) {
        Intent intent = new Intent(NEApplication.getInstance(), PhotoManagerActivity.class);
        intent.putExtra("relationShipId", relationShipId);
        intent.putExtra("type", type);
        PhotoManagerActivity activity = open(PhotoManagerActivity.class, intent);
        // The grid asks for the service when opened; only the first request in a test is taken, so
        // later openGrid calls reuse that controller.
        if (mService == null) {
            mService = startedService();
        }
        return activity;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Screens.start(type, intent).get();
    }

    /**
     * Counts items that have an attachmentId, that is, ones the server has stored; queued or
     * failed items have none.
     */
    private static int uploaded(RecyclerView grid) {
        int n = 0;
        for (AttachmentListBean bean : items(grid)) {
            n += TextUtils.isEmpty(bean.getAttachmentId()) ? 0 : 1;
        }
        return n;
    }

    /**
     * A failed item has no attachmentId and resState -1; an item still waiting to upload is not
     * counted.
     */
    private static int failed(RecyclerView grid) {
        int n = 0;
        for (AttachmentListBean bean : items(grid)) {
            n += TextUtils.isEmpty(bean.getAttachmentId()) && bean.getResState() == -1 ? 1 : 0;
        }
        return n;
    }

    /**
     * Matches on the original file name and returns -1 when absent, which the cancel test uses to
     * see the cell gone.
     */
    private static int indexOf(RecyclerView grid, String name) {
        List<AttachmentListBean> list = items(grid);
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getResOrginalName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks the server directly with the stored session uuid, independent of what the grid shows;
     * blockingFirst waits for the reply.
     */
    private static List<AttachmentListBean> serverPhotos(String type, String relationShipId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("relationShipId", relationShipId);
        params.put("uuid", Backend.prefs().getStringParam("uuid"));
        return HttpUtil.getInstance().getPhotoData(params).blockingFirst().getAttachmentList();
    }

}
