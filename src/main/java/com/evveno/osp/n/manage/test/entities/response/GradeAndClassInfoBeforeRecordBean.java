package com.evveno.osp.n.manage.test.entities.response;

/**
 * One grade with its classes (baseClasslevelId, name), offered before a record is added. Only the
 * row type of getGradeAndClassInfoBeforeRecord, which nothing calls, so no field is kept.
 */
public class GradeAndClassInfoBeforeRecordBean {
}
