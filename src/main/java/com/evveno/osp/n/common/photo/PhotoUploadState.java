package com.evveno.osp.n.common.photo;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 照片上传状态
 */

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoUploadState {
    /**
     * 上传成功
     */
    String UPLOAD_SUCCESS = "onUpLoadSuccess";
    /**
     * 上传取消
     */
    String UPLOAD_CANCEL = "onCancel";
    /**
     * 上传完成
     */
    String UPLOAD_COMPLETE = "onComplete";
    /**
     * 上传完成不删除数据库数据
     */
    String UPLOAD_COMPLETE_WITHOUT_DELETE = "onCompleteWithoutDel";
    /**
     * 上传失败
     */
    String UPLOAD_FAILED = "onUpLoadFail";
    /**
     * 上传开始
     */
    String UPLOAD_START = "onStart";

}
