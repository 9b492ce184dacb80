/*
 * Requests navigation to parking: the static handler ignores the search data and calls
 * navigateToParking on every location command listener registered with the CarmodeVoiceEngine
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

public class LocationNavigateToParkingHandler {
    public static ResponseHandler handleNavigateToParking = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleNavigateToParking");

            // navigateToParking takes no arguments, so nothing from the voice result reaches the
            // listeners; they are called in list order, an empty list has no effect beyond the
            // log, and true is always returned.
            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.navigateToParking();
            }
            return true;
        }
    };
}
