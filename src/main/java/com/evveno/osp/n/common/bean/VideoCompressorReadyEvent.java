/*
 * Event object that carries the list of attachment beans whose video information has been gathered
 * and which are ready for compression.
 */
package com.evveno.osp.n.common.bean;

import java.util.List;

/**
 * 视频信息已经得到，压缩的准备已经完成！
 */

public class VideoCompressorReadyEvent {
    private List<AttachmentListBean> attachmentListBeans;

    public VideoCompressorReadyEvent(List<AttachmentListBean> attachmentListBeans) {
        this.attachmentListBeans = attachmentListBeans;
    }

    public List<AttachmentListBean> getAttachmentListBeans() {
        return attachmentListBeans;
    }

    public void setAttachmentListBeans(List<AttachmentListBean> attachmentListBeans) {
        this.attachmentListBeans = attachmentListBeans;
    }
}
