/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK, not served): the
 * result of an address-to-position search, which the project never starts.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
