/*
 * Groups the string values used as an upload's type, which PhotoDao queries filter on and which
 * PhotoServiceEvent reads from its map. Source-only retention keeps the annotation itself out of
 * the class files.
 */
package com.evveno.osp.n.common.bean;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片类型
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoUploadType {
    String USER_SIGN_IN_TYPE = "signin"; //签到
    String PROJECT_FILE_UPLOAD_TYPE = "project"; //任务详情提交材料
    String ORDER_MANAGE_TYPE = "image";

    String CUCTOMER_SIGN_TYPE = "CUCTOMER_SIGN";//签到
    String EXPERIMENT_RECORD_TYPE = "EXPERIMENT_RECORD";//录课课程表上传图片使用
    String EXPERIMENT_CLASS_PICTURES = "CLASS_PICTURES";//录课课程表上传图片使用
}
