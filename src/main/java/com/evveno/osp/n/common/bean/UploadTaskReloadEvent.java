/*
 * Event object that carries one attachment list bean whose upload task is to be reported again;
 * the constructor sets it and the setter can replace it.
 */
package com.evveno.osp.n.common.bean;

/**
 * 文件上传——任务重新上报事件
 */
public class UploadTaskReloadEvent{
    private AttachmentListBean mAttachmentListBean;

    public AttachmentListBean getAttachmentListBean() {
        return mAttachmentListBean;
    }

    public void setAttachmentListBean(AttachmentListBean attachmentListBean) {
        mAttachmentListBean = attachmentListBean;
    }

    public UploadTaskReloadEvent(AttachmentListBean attachmentListBean){
        mAttachmentListBean = attachmentListBean;
    }
}
