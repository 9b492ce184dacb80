/*
 * Handles viewing an incoming location share from a plain search result by calling
 * onLocationShareView on every location command listener registered with the CarmodeVoiceEngine
 * singleton; the search data itself is not read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

import java.util.ArrayList;

public class LocationIncomingLocationShareViewHandler {
    public static ResponseHandler handleIncomingLocationShareView = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleIncomingLocationShareView");

            // Listeners are called in list order with no arguments; an empty list leaves the
            // result as just the log line, and the handler returns true either way.
            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.onLocationShareView();
            }
            return true;
        }
    };
}
