/*
 * Pauses navigation from a voice result: the static handler ignores the search data and calls
 * onPauseNavigation on every location command listener registered with the CarmodeVoiceEngine
 * singleton.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

import java.util.ArrayList;

public class LocationPauseNavigationHandler {
    public static ResponseHandler handlePauseNavigation = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handlePauseNavigation");

            // Listeners are called in list order with no arguments; an empty list leaves only the
            // log, and the handler returns true in every case.
            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.onPauseNavigation();
            }
            return true;
        }
    };
}
