/*
 * Stand-in for the accessory SDK's SA. The accessory framework is the maker's device's own, so it
 * is not supported here: initializing says so.
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("The accessory framework is not on this device",
                SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
    }
}
