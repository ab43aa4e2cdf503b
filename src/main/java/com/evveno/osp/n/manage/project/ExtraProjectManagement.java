/*
 * Holds the same keys with the same values as ArgProjectManagement, without
 * PHOTO_FOR_RECORDDETAIL, so a key written through one can be read through the other.
 */
package com.evveno.osp.n.manage.project;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 项目管理跳转参数定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ExtraProjectManagement {
    /**
     * Keys that share a value here and in ArgProjectManagement are the same key at run time.
     */
    String PROJECT_ID = "projectId";
    String PHOTO_MANAGER_ATTACHMENT_ENTITY = "data";
    String PHOTO_MANAGER_TYPE = "type";
    String PHOTO_MANAGER_RELATIONSHIP_ID = "relationShipId";
    String PHOTO_MANAGER_POSITION = "position";
    String PHOTO_MANAGER_READ_ONLY = "readOnly";
    String PHOTO_MANAGER_BASE_AREA_ID = "baseAreaId";
    String MATERIAL_TOTAL = "materielTotal";
    String MATERIAL_COUNT = "count";
    String MATERIAL_ID = "materielId";
    String LINK_CONFIG_ID = "linkConfigId";
    String IS_EDIT = "isEdit";
    String DEVICE_NAME = "deviceName";
    String DEVICE_BINDING_ENTITY = "bean";
    String CLS_SCHOOL_ID = "clsSchoolId";
    String CLS_CLASSROOM_ID = "clsClassroomId";
    String CLASSROOM_ID = "classroomId";
    String PROJECT_TYPE = "projectType";
    String SCHOOL_ID = "schoolId";
    String SCHOOL_NAME = "schoolName";
    String ADD_DISPOSABLE = "addDisposable";
}
