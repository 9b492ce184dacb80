/*
 * Contact-result counterpart of the incoming location share cancel: the static contact handler
 * ignores both the contact search data and the resolved contacts, logs the
 * INCOMING_LOCATION_SHARE_CANCEL command, and calls onLocationShareCancel on each location command
 * listener held by the CarmodeVoiceEngine singleton.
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

public class LocationIncomingLocationShareContactCancelHandler {
    public static ResponseContactHandler handleIncomingLocationShareContactCancel = new ResponseContactHandler() {
        @Override
        public boolean handleResponse(ContactData localSearchData, ArrayList<DLContact> contacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleIncomingLocationShareContactCancel");

            // The listener list is fetched before the command is logged, so the log line appears
            // even when the list is empty; the handler returns true whether or not any listener
            // was called.
            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            Log.d(N66LocationCmdHandler.TAG, "onLocationCommandReceived : INCOMING_LOCATION_SHARE_CANCEL");
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.onLocationShareCancel();
            }
            return true;
        }
    };
}
