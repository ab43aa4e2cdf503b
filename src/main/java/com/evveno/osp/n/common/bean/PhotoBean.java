/*
 * Pairs a code string with a list of attachment records.
 */
package com.evveno.osp.n.common.bean;

import java.util.ArrayList;
import java.util.List;

public class PhotoBean {
    private String code;
    private List<AttachmentListBean> attachmentList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<AttachmentListBean> getAttachmentList() {
        // With no list set, this returns a new empty list that is not stored, so adding to it
        // leaves the bean unchanged.
        return attachmentList == null ? new ArrayList<AttachmentListBean>() : attachmentList;
    }

    public void setAttachmentList(List<AttachmentListBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void addAttachmentList(List<AttachmentListBean> attachmentList) {
        // Inserts the given items ahead of the existing ones and keeps their order: [c] plus [a,
        // b] gives [a, b, c].
        this.attachmentList.addAll(0, attachmentList);
    }
}
