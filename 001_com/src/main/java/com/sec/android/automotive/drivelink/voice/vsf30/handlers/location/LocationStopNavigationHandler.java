/*
 * Ends navigation on a voice command by calling onStopNavigation on every registered location
 * listener. The search data argument is not used, and true is returned once the loop finishes.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

public class LocationStopNavigationHandler {
    public static ResponseHandler handleStopNavigation = new ResponseHandler() {
        public boolean handleResponse(final LocalSearchData localData) {
            Log.d(N66LocationCmdHandler.TAG, "handleStopNavigation");
            for (final ILocationCommandListener listener : CarmodeVoiceEngine.getInstance().getLocationCommandListenerList()) {
	       // Every listener is told to stop, not only the first, so each consumer of location
	       // commands can react.
	       listener.onStopNavigation();
            }
            return true;
        }
    };
}
