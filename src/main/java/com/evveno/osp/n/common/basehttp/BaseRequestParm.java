/*
 * Base request parameters that read the stored uuid from settings each time an instance is
 * created.
 */
package com.evveno.osp.n.common.basehttp;

import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.NEApplication;

/**
 * <p>公用请求参数基类
 * <p>
 */
public class BaseRequestParm {
    protected String uuid;
    {
        // Runs on every construction, subclasses included, so each request carries the uuid stored
        // at that moment.
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(NEApplication.getInstance(), "osp.settings");
        uuid = preferenceUtils.getStringParam("uuid");
    }
}
