/*
 * Defines how an offline-document list screen and its presenter talk: the presenter loads
 * documents in one of four sort orders and deletes single entries, and the view gets either the
 * loaded list or the position of the removed entry.
 */
package com.evveno.osp.n.offline.contract;

import android.support.annotation.IntDef;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface OfflineDocContract {

    int SEQ_0 = 0;
    int SEQ_1 = 1;
    int SEQ_2 = 2;
    int SEQ_3 = 3;
    interface View {
        void bindData(List<OfflineDocEntity> data);

        void refreshList(int sliceResult);
    }

    /**
     * Limits getData's argument to the four SEQ values; source retention means only lint checks
     * this, not the runtime.
     */
    @IntDef(value = {SEQ_0, SEQ_1, SEQ_2, SEQ_3})
    @Retention(RetentionPolicy.SOURCE)
    @interface TYPE {}

    interface Presenter extends BasePresenter {

        void getData(@OfflineDocContract.TYPE int type);

        void deleteData(OfflineDocEntity offlineDocEntity, int position);
    }
}
