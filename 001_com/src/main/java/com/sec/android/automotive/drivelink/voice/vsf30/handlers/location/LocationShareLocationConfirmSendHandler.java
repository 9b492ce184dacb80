/*
 * Confirms a location share by calling onLocationShareConfirm(true) on every location command
 * listener. It has the same effect as the contact-based confirm handler but is driven by a
 * search-data response, which it does not read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

public class LocationShareLocationConfirmSendHandler {
    public static ResponseHandler handleShareLocationConfirmSend = new ResponseHandler() {
        public boolean handleResponse(final LocalSearchData responseData) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationConfirmSend");
            for (final ILocationCommandListener listener : CarmodeVoiceEngine.getInstance().getLocationCommandListenerList()) {
                listener.onLocationShareConfirm(true);
            }
            // Returns true even when the listener list is empty, since an empty list still counts
            // as handled.
            return true;
        }
    };
}
