/*
 * Stand-in for the device's com.samsung.android.telephony.MultiSimManager: no SIM slot holds a
 * card here, so no slot has a subscriber id.
 */
package com.samsung.android.telephony;

public class MultiSimManager {
    public static String getSubscriberId(int slotId) {
        return null;
    }
}
