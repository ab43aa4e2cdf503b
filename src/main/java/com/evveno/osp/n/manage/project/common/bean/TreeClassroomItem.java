/*
 * Holds one place row of a tree: the place name and id plus the name, area and progress of its
 * school, all fixed in the constructor.
 */
package com.evveno.osp.n.manage.project.common.bean;

/**
 * Tree row of one place of a project or school.
 */
public class TreeClassroomItem {
    private String classroomName;
    private String schoolName;
    private String schoolArea;
    private String schoolProcess;
    private String classroomId;

    /**
     * The arguments follow field order with classroomId last; since all five are Strings, swapping
     * two of them compiles but mislabels the row.
     */
    public TreeClassroomItem(String classroomName, String schoolName, String schoolArea, String schoolProcess, String classroomId) {
        this.classroomName = classroomName;
        this.schoolName = schoolName;
        this.schoolArea = schoolArea;
        this.schoolProcess = schoolProcess;
        this.classroomId = classroomId;
    }

    public String getClassroomName() {
        return classroomName;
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

    public String getClassroomId() {
        return classroomId;
    }
}
