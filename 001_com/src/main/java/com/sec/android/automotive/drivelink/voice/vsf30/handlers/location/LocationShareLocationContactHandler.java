/*
 * Handles a share-location response that carries contact data by starting a share through
 * onLocationShare on each location listener. The matched contact data and contact list are not
 * passed on, so listeners get the same argument-free call as from the catch handler.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseContactHandler;

import java.util.ArrayList;

public class LocationShareLocationContactHandler {
    public static ResponseContactHandler handleShareLocationContact = new ResponseContactHandler() {
        public boolean handleResponse(final ContactData responseData, final ArrayList<DLContact> dlContacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationContact");
            // Fetched from the engine singleton at call time, so only listeners registered before
            // this response arrives are notified.
            final ArrayList<ILocationCommandListener> mLocationCommandListenerList = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();

            Log.d(N66LocationCmdHandler.TAG, "onLocationCommandReceived : onShareLocationThroughGlympse(null)");
            for (final ILocationCommandListener mLocationCommandListener : mLocationCommandListenerList) {
		mLocationCommandListener.onLocationShare();
            }
            return true;
        }
    };
}
