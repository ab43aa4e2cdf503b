/*
 * The two res_type values; PhotoDao's bulk updates match these exact strings as literals.
 */
package com.evveno.osp.n.common.bean;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 资源类型
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface ResType {
    String RES_IMG = "IMG";//图片
    String RES_VIDEO = "VIDEO";//视频
}
