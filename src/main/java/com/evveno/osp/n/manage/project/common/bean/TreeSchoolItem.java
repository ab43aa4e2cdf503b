/*
 * Holds one school row of a tree: the name, area, progress text and id, all given to the
 * constructor and read through getters.
 */
package com.evveno.osp.n.manage.project.common.bean;

/**
 * Tree row of one school of a project.
 */
public class TreeSchoolItem {
    private String schoolName;
    private String schoolArea;
    private String schoolProcess;
    private String schoolId;

    /**
     * All four arguments are Strings, so callers must keep the order name, area, progress, id.
     */
    public TreeSchoolItem(String schoolName, String schoolArea, String schoolProcess, String schoolId) {
        this.schoolName = schoolName;
        this.schoolArea = schoolArea;
        this.schoolProcess = schoolProcess;
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolArea() {
        return schoolArea;
    }

    public String getSchoolProcess() {
        return schoolProcess;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
