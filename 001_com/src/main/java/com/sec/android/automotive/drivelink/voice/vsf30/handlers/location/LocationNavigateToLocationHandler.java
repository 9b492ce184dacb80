/*
 * Forwards a spoken destination to navigation: the static handler reads the location string from
 * the search data and hands it unchanged to onLocationDirectionTo on every location command
 * listener registered with the CarmodeVoiceEngine singleton.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

import java.util.ArrayList;

public class LocationNavigateToLocationHandler {
    public static ResponseHandler handleNavigateToLocation = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleNavigateToLocation");

            Log.d(N66LocationCmdHandler.TAG, "handleNavigateToLocation: " + data.getLocation());
            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            // location may be null; the check below only guards the length log, so a null location
            // is still delivered to each listener as is.
            String location = data.getLocation();
            if(location != null)
                Log.d(N66LocationCmdHandler.TAG, "handleNavigateToLocation directions to: size: " + location.length());

            // Every listener receives the same string, and the handler returns true whatever they
            // do with it.
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.onLocationDirectionTo(location);
            }
            return true;
        }
    };
}
