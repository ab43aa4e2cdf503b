/*
 * Defines the intent extra keys the map screen reads: a flag, latitude, longitude and school
 * address.
 */
package com.evveno.osp.n.common.map;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ExtraMap {
    String
            FLAG = "flag",
    LATITUDE = "latitude",
    LONGITUDE = "longitude",
    SCHOOL_ADDRESS = "schoolAddress";
}
