package com.evveno.osp.n.manage.test.entities.response;

/**
 * One grade with its classes, offered before a record is added.
 */
public class GradeAndClassInfoBeforeRecordBean {
    private String baseClasslevelId;
    private String name;

    public String getBaseClasslevelId() {
        return baseClasslevelId;
    }

    public String getName() {
        return name;
    }
}
