/*
 * Starts navigation from a voice result: the static handler ignores the search data and calls
 * onStartNavigation on every location command listener registered with the CarmodeVoiceEngine
 * singleton, then returns true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

import java.util.ArrayList;

public class LocationNavigateHandler {
    public static ResponseHandler handleNavigate = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleNavigate");
            // onStartNavigation takes no arguments, so no destination from the search data reaches
            // the listeners; with an empty list nothing is called and the handler still returns
            // true.
            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.onStartNavigation();
            }
            return true;
        }
    };
}
