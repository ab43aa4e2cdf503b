package com.evveno.osp.n.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>公用 Extra key
 * <p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ExtraCommon {
    /**
     * Constants are inlined at compile time, so SOURCE retention does not affect them.
     */
    String TITLE = "title";//标题
    String TAG = "tag"; //标记 Fragment、Activity
}
