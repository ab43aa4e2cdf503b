/*
 * Checks the offline documents list over two Realm records that point at real temp files: sorting
 * by download and upload time, opening a row, and deleting one. setUp must finish its async Realm
 * write before a test opens the screen. names() turns the list into one string, so each wait
 * checks order and count together. Deleting is checked both on screen and on disk, which is why
 * each record's path is a real file.
 */
package com.evveno.osp.n.offline;

import android.content.Intent;

import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;
import com.evveno.osp.n.scan.Glue;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;

import io.realm.Realm;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1: the offline documents screen, as the Mine tab opens it, over documents kept in Realm. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDocJobsTest {
    /**
     * Backing file of d1, the record the test deletes; it must be gone afterwards, while mNewer
     * stays.
     */
    private File mOlder;
    private File mNewer;

    /**
     * Builds an unmanaged record; both records share project p1, which the open-project link must
     * pass on.
     */
    private static OfflineDocEntity doc(String id, String name, long created, long downloaded, File file) {
        OfflineDocEntity doc = new OfflineDocEntity();
        doc.setDocumentId(id);
        doc.setDocumentName(name);
        doc.setDocumentPath(file.getPath());
        doc.setProjectId("p1");
        doc.setProjectName("智慧教室一期");
        doc.setCreateTime(created);
        doc.setDownloadTime(downloaded);
        return doc;
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        mOlder = File.createTempFile("plan", ".pdf");
        mNewer = File.createTempFile("photo", ".png");
        // A one-element array lets the completion lambda flip the flag; idleUntil polls it because
        // the transaction runs off the test thread.
        boolean[] saved = {false};
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            realm.where(OfflineDocEntity.class).findAll().deleteAllFromRealm();
            // downloaded first, uploaded last
            realm.copyToRealmOrUpdate(doc("d1", "施工方案.pdf", 300, 100, mOlder));
            realm.copyToRealmOrUpdate(doc("d2", "现场照片.png", 200, 200, mNewer));
        }, () -> saved[0] = true);
        Backend.idleUntil(() -> saved[0]);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        Backend.stop();
    }

    private static String names(OfflineDocActivity activity) {
        StringBuilder out = new StringBuilder();
        for (android.view.View row : Glue.rows(activity.findViewById(R.id.recyclerView))) {
            out.append(Screens.text(row, R.id.tv_doc_name)).append('\n');
        }
        return out.toString();
    }

    @Test
    public void listsSortsOpensAndDeletes() throws Exception {
        OfflineDocActivity activity = Screens.open(OfflineDocActivity.class, new Intent());
        // The initial order puts the newest download first: d2, downloaded at 200, before d1 at
        // 100.
        Backend.idleUntil(() -> names(activity).equals("现场照片.png\n施工方案.pdf\n"));
        Screens.click(activity.findViewById(R.id.tv_download_time));
        Backend.idleUntil(() -> names(activity).equals("施工方案.pdf\n现场照片.png\n"));
        // The first tap on upload time sorts by create time descending, so d1 at 300 comes ahead
        // of d2 at 200; the second tap reverses that order.
        Screens.click(activity.findViewById(R.id.tv_upload_time));
        Backend.idleUntil(() -> names(activity).equals("施工方案.pdf\n现场照片.png\n"));
        Screens.click(activity.findViewById(R.id.tv_upload_time));
        Backend.idleUntil(() -> names(activity).equals("现场照片.png\n施工方案.pdf\n"));

        // an image opens in the file preview, the project link opens the project
        Screens.click(Glue.rows(activity.findViewById(R.id.recyclerView)).get(0).findViewById(R.id.rl_device_layout));
        // Row 0 is the png, so the preview is started with type IMG.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("ProjectLocalFilePreviewFragment", preview.getStringExtra("tag"));
        assertEquals("IMG", preview.getStringExtra("type"));
        Screens.click(Glue.rows(activity.findViewById(R.id.recyclerView)).get(1).findViewById(R.id.ll_open));
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals("ProjectDetail", project.getStringExtra("tag"));
        assertEquals("p1", project.getStringExtra("projectId"));

        Screens.click(Glue.rows(activity.findViewById(R.id.recyclerView)).get(1).findViewById(R.id.ll_delete));
        Glue.dialogRight(activity, "delDialog");
        // Row 1 is the pdf backed by mOlder; once the deletion is confirmed only the photo
        // remains, and the placeholder stays hidden because the list is not empty.
        Backend.idleUntil(() -> names(activity).equals("现场照片.png\n"));
        assertFalse(mOlder.exists());
        assertTrue(mNewer.exists());
        assertTrue(activity.findViewById(R.id.rl_placeholder).getVisibility() != android.view.View.VISIBLE);
    }
}
