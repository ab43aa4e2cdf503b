package com.evveno.osp.n.common.webview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * MIME 类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MIMEType {
    /**
     * 图片类型
     */
    String PNG = "image/png";

    /**
     * JavaScript file
     */
    String JS = "application/x-javascript";
}
