package com.evveno.osp.n.offline.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Offline documents (job X1): the list comes sorted from Realm, and a delete drops the row and the file. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDocPresenterImplTest {
    private final List<List<OfflineDocEntity>> bound = new ArrayList<>();
    private final List<Integer> refreshed = new ArrayList<>();

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static OfflineDocEntity doc(String id, long downloadTime, File file) {
        OfflineDocEntity doc = new OfflineDocEntity();
        doc.setDocumentId(id);
        doc.setDocumentPath(file.getPath());
        doc.setDownloadTime(downloadTime);
        return doc;
    }

    @Test
    public void listsByDownloadTimeAndDeletesRowAndFile() throws Exception {
        final File older = File.createTempFile("older", ".pdf");
        final File newer = File.createTempFile("newer", ".pdf");
        final boolean[] saved = {false};
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            realm.where(OfflineDocEntity.class).findAll().deleteAllFromRealm();
            realm.copyToRealmOrUpdate(doc("d1", 100, older));
            realm.copyToRealmOrUpdate(doc("d2", 200, newer));
        }, () -> saved[0] = true);
        await(() -> saved[0]);

        OfflineDocPresenterImpl presenter = new OfflineDocPresenterImpl(new OfflineDocContract.View() {
            @Override
            public void bindData(List<OfflineDocEntity> data) {
                bound.add(data);
            }

            @Override
            public void refreshList(int position) {
                refreshed.add(position);
            }
        });
        presenter.getData(OfflineDocContract.SEQ_0);
        await(() -> bound.size() == 1);
        assertEquals("d2", bound.get(0).get(0).getDocumentId());
        assertEquals("d1", bound.get(0).get(1).getDocumentId());

        presenter.deleteData(bound.get(0).get(1), 1);
        await(() -> refreshed.size() == 1 && bound.size() == 2);
        assertEquals(Integer.valueOf(1), refreshed.get(0));
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, bound.get(1).size());
        assertEquals("d2", bound.get(1).get(0).getDocumentId());
        presenter.unbindView();
    }
}
