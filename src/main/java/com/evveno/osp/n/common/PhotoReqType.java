/*
 * Short lowercase string keys naming which kind of record an image upload belongs to, kept as
 * source-only constants.
 */
package com.evveno.osp.n.common;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>图片上传类型标识
 * <p>
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoReqType {
    String ORDER_TYPE = "order";                    //普通订单
    String IMPLEMENT_TYPE = "pay";                  //实施订单
    String EXPERIMENT_RESULT_TYPE = "record";       //实施结果
    String EXPERIMENT_CLASS_OPEN_TYPE = "class";    //实施开课
    String CUCTOMER_SIGN_TYPE = "sign";             //客户签到
}
