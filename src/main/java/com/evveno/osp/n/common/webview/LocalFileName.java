package com.evveno.osp.n.common.webview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 本地内置文件名<br>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LocalFileName {
    /**
     * echarts js 文件名
     */
    String ECHARTS_MIN = "echarts.min.js";

    /**
     * zepto js 文件名
     */
    String ZEPTO = "zepto.js";

    /**
     * areaMap js 文件名
     */
    String AREA_MAP = "areaMap.js";

    /**
     * back-icon.png 图标文件名
     */
    String BACK_ICON = "back-icon.png";
}
