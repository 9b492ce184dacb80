/*
 * Stand-in for the IMS stack's ConnectivityManagerExt: the device's extra mobile network types.
 * CBS is Android's own (hidden) TYPE_MOBILE_CBS; XCAP is the device's own, numbered past
 * Android's types.
 */
package com.sec.ims.extensions;

import android.net.ConnectivityManager;

public class ConnectivityManagerExt {
    public static final int TYPE_MOBILE_CBS = ConnectivityManager.TYPE_MOBILE_CBS;
    public static final int TYPE_MOBILE_XCAP = 27;
}
