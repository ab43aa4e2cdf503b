/*
 * Implements the offline-document presenter on top of Realm. getData turns a sort code into a
 * field and direction, runs an asynchronous sorted query, and passes unmanaged copies of each
 * result to the view through a change listener. deleteData removes the record matching documentId
 * in a background transaction. On success it deletes the document's file and tells the view which
 * position to drop. One lazily opened Realm, the live query and the delete task are shared by
 * these calls until unbindView cancels, detaches and closes them.
 */
package com.evveno.osp.n.offline.contract;

import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;

import timber.log.Timber;

public class OfflineDocPresenterImpl implements OfflineDocContract.Presenter{

    private OfflineDocContract.View mView;
    private RealmAsyncTask mDelTask;
    private RealmResults<OfflineDocEntity> mOfflineDocEntities;
    private Realm mRealm;

    public OfflineDocPresenterImpl(OfflineDocContract.View view){
        mView = view;
    }

    /**
     * Opens the default Realm again when none is held or unbindView has closed it, so calls after
     * unbinding get a fresh instance.
     */
    private Realm getRealm() {
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
        return mRealm;
    }
    @Override
    public void getData(@OfflineDocContract.TYPE int type) {
        // Codes outside SEQ_0..SEQ_3 match no case and leave the current query and listener as
        // they were.
        switch (type) {
            case OfflineDocContract.SEQ_0:
                getData("downloadTime", Sort.DESCENDING);
                break;
            case OfflineDocContract.SEQ_1:
                getData("downloadTime", Sort.ASCENDING);
                break;
            case OfflineDocContract.SEQ_2:
                getData("createTime", Sort.DESCENDING);
                break;
            case OfflineDocContract.SEQ_3:
                getData("createTime", Sort.ASCENDING);
                break;
        }
    }

    private void getData(String field, Sort direction) {
        // Detaching the old listener keeps an earlier query from still calling bindData with the
        // previous order after the new one starts.
        if (mOfflineDocEntities != null) {
            mOfflineDocEntities.removeAllChangeListeners();
        }
        mOfflineDocEntities =  getRealm().where(OfflineDocEntity.class).findAllSortedAsync(field, direction);
        mOfflineDocEntities.addChangeListener(new RealmChangeListener<RealmResults<OfflineDocEntity>>() {
            @Override
            public void onChange(RealmResults<OfflineDocEntity> element) {
                if (mView == null)return;
                // copyFromRealm gives the view detached objects that stay readable after the Realm
                // is closed.
                mView.bindData(getRealm().copyFromRealm(element));
            }
        });
    }

    @Override
    public void deleteData(final OfflineDocEntity values, final int position) {
        mDelTask = getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                OfflineDocEntity row = realm.where(OfflineDocEntity.class).equalTo("documentId", values.getDocumentId()).findFirst();
                row.deleteFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The file is removed only after the row deletion commits, so a failed transaction
                // leaves both the record and the file in place.
                File mFile = new File(values.getDocumentPath());
                if (mFile.exists()){
                    mFile.delete();
                }
                if (mView == null)return;
                mView.refreshList(position);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
            }
        });
    }

    @Override
    public void unbindView() {
        if (mDelTask != null && !mDelTask.isCancelled()) {
            mDelTask.cancel();
        }
        if (mOfflineDocEntities != null)
            mOfflineDocEntities.removeAllChangeListeners();
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
            mOfflineDocEntities = null;
        }
        mView = null;
    }
}
