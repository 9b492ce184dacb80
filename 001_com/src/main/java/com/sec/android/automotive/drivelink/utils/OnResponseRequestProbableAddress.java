/*
 * Callback through which a caller is handed the single most probable Address.
 */
package com.sec.android.automotive.drivelink.utils;

import android.location.Address;

public interface OnResponseRequestProbableAddress {
    void onResponseMostProbableAddress(Address aAddress);
}
