/*
 * Handles a cancel of an incoming location share by calling onLocationShareCancel on every
 * location command listener registered with the CarmodeVoiceEngine singleton; the search data is
 * not read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

import java.util.ArrayList;

public class LocationIncomingLocationShareCancelHandler {
    public static ResponseHandler handleIncomingLocationShareCancel = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleIncomingLocationShareCancel");

            // Listeners are notified in list order, one call each; with an empty list the handler
            // does nothing but log, and it returns true in every case. The contact-based variant
            // makes the same call from contact results.
            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.onLocationShareCancel();
            }
            return true;
        }
    };
}
