/*
 * Integer codes for network connection states, kept only in source; wifi is 0 and the mobile
 * generations count up from 4G at 1.
 */
package com.evveno.osp.n.common;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface NetworkType {

    /**4G网络*/
    int NETWORK_4G = 1;
    /**3G网络*/
    int NETWORK_3G = 2;
    /**2G网络*/
    int NETWORK_2G = 3;
    /**wifi网络*/
    int NETWORK_WIFI = 0;
    /**未知网络*/
    int NETWORK_UNKNOWN = 4;
    /**没有网络*/
    int NETWORK_NO = 5;

}
