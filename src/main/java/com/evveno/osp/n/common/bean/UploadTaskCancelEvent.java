/*
 * Wraps the one attachment record whose upload is to be cancelled; the record can still be swapped
 * through the setter after construction.
 */
package com.evveno.osp.n.common.bean;

/**
 * 终止上传事件
 */

public class UploadTaskCancelEvent {
    private AttachmentListBean mAttachmentListBean;

    /**
     * Gets 待删除AttachmentListBean
     *
     * @return
     */
    public AttachmentListBean getAttachmentListBean() {
        return mAttachmentListBean;
    }

    /**
     * Sets 待删除AttachmentListBean
     */
    public void setAttachmentListBean(AttachmentListBean attachmentListBean) {
        mAttachmentListBean = attachmentListBean;
    }

    public UploadTaskCancelEvent(AttachmentListBean attachmentListBean) {
        mAttachmentListBean = attachmentListBean;
    }
}
