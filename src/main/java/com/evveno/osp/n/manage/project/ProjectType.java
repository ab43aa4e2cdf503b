/*
 * Lists the share types a project can have, along with the badge color and label shown for MASTER
 * and RECEIVE; NORMAL has no style and shows no badge.
 */
package com.evveno.osp.n.manage.project;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 项目共享类型及其显示样式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProjectType {
    String MASTER = "MASTER";
    String MASTER_COLOR = "#18bd81";
    String MASTER_TEXT = "共享";
    String RECEIVE = "RECEIVE";
    String RECEIVE_COLOR = "#38adff";
    String RECEIVE_TEXT = "接收";
    String NORMAL = "NORMAL";
}
