/*
 * Stand-in for the AMap search SDK's AMapException codes: success, and the failure to reach the
 * search server (which no run here reaches).
 */
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1804;
}
