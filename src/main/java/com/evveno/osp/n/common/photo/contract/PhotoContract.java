/*
 * Declares three presenter and view pairs for photo screens: one loads an attachment list, one
 * edits remarks and deletes images, and one saves a remark for a single list position. Each
 * presenter reports back only through its paired view's callbacks, and the implementations'
 * unbindView detaches that view.
 */
package com.evveno.osp.n.common.photo.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.common.bean.AttachmentListBean;

import java.util.List;
import java.util.Map;

/**
 * 图片契约<br>
 */

public interface PhotoContract {
    interface Presenter extends BasePresenter {
        void getPhotoData(@NonNull Map<String, String> params);
        void savePhotoData(@NonNull Map<String, String> params);
    }

    interface View {
        void onSuccess(List<AttachmentListBean> attachmentList);
        void onGetFailed();
        void onError(String message);
    }

    interface DetailPresenter extends BasePresenter {
        void saveRemark(@NonNull String type, @NonNull Map<String, String> params);
        void delImage(@NonNull String type, @NonNull Map<String, String> params);
    }

    interface DetailView {
        void onSaveSuccess();
        void onSaveFailed();
        void onDelSuccess();
        void onDelFailed();
        void onError(String message);
    }

    interface ProjectFilePresenter extends BasePresenter {
        /**
         * The implementation hands this position back unchanged to ProjectFileView.onSuccess.
         */
        void saveRemark(int position, @NonNull Map<String, String> params);
    }

    interface ProjectFileView {
        void onSuccess(int position);
        void onFailed();
        void onError(String message);
    }
}
