/*
 * Holds one document row for a tree view: the constructor takes all seven text values at once and
 * each getter hands one back, with no setter, so a row keeps the values it was built with.
 */
package com.evveno.osp.n.manage.project.common.bean;

/**
 * Tree row of one project document; createTime in milliseconds, url its address.
 */
public class TreeWordItem {
    private String createTime;
    private String documentId;
    private String wordName;
    private String userName;
    private String wordUploadTime;
    private String wordSize;
    private String url;

    /**
     * Every argument is a String, so swapping two of them still compiles; pass them in this order,
     * createTime first and url last.
     */
    public TreeWordItem(String createTime, String documentId, String wordName, String userName, String wordUploadTime, String wordSize, String url) {
        this.createTime = createTime;
        this.documentId = documentId;
        this.wordName = wordName;
        this.userName = userName;
        this.wordUploadTime = wordUploadTime;
        this.wordSize = wordSize;
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getWordName() {
        return wordName;
    }

    public String getUserName() {
        return userName;
    }

    public String getWordUploadTime() {
        return wordUploadTime;
    }

    public String getWordSize() {
        return wordSize;
    }

    public String getUrl() {
        return url;
    }
}
