/*
 * Realm model for a project document kept on the device, holding the project it came from, its
 * uploader, its name, its path on disk, its size as text, and when it was added and downloaded.
 * documentId is the primary key, so a second object with the same id cannot be inserted as a new
 * row; it must be written with an update-style call.
 */
package com.evveno.osp.n.manage.project.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 项目离线文档
 * 主键 documentId
 */
public class OfflineDocEntity extends RealmObject {

    @PrimaryKey
    private String documentId;//文件id，主键
    private String projectName;//项目名称
    private String projectId; //项目id
    private String realName; // 上传者

    private String documentName;//文档name
    /**
     * Absolute path of the local copy, as the inline note says, so it points at a file on this
     * device rather than at a server location.
     */
    private String documentPath;//文档绝对路径
    /**
     * Stored as text, not as a number, so any unit or formatting stays part of the value itself.
     */
    private String documentSize;//文件大小

    /**
     * Two separate timestamps: one for when the entry was created and one for when the file was
     * downloaded, and each setter changes only its own field.
     */
    private long createTime;//添加时间
    private long downloadTime;//下载时间

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public String getDocumentSize() {
        return documentSize;
    }

    public void setDocumentSize(String documentSize) {
        this.documentSize = documentSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * Lists every persisted field, so this output includes the local file path.
     */
    @Override
    public String toString() {
        return "OfflineDocEntity{" +
                "documentId='" + documentId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectId='" + projectId + '\'' +
                ", realName='" + realName + '\'' +
                ", documentName='" + documentName + '\'' +
                ", documentPath='" + documentPath + '\'' +
                ", documentSize='" + documentSize + '\'' +
                ", createTime=" + createTime +
                ", downloadTime=" + downloadTime +
                '}';
    }


}
