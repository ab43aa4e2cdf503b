package com.evveno.osp.n.manage.project.entities;

/**
 * Reply of the file upload servlets: code 0 on success, message is the stored path.
 */
public class ProjectWordBean {
    private int code;
    private String message;
    private String realname;
    private String type;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRealname() {
        return realname;
    }

    public String getType() {
        return type;
    }
}
