/*
 * Reacts to a caught share-location voice result by calling onLocationShare on every listener in
 * the engine's location command list. The search data it receives is never read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

public class LocationShareLocationCatchHandler {
    public static ResponseHandler handleShareLocationCatch = new ResponseHandler() {
        public boolean handleResponse(final LocalSearchData responseData) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationCatch");
            for (final ILocationCommandListener listener : CarmodeVoiceEngine.getInstance().getLocationCommandListenerList()) {
                listener.onLocationShare();
            }
            // Returns true on every path that completes, so the caller sees the response as
            // handled even when no listener was registered.
            return true;
        }
    };
}
