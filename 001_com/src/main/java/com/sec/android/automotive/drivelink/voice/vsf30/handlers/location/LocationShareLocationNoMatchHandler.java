/*
 * Reports that a spoken contact name found no match for a location share. The partial name from
 * the contact data is handed to onLocationShareNoMatch on every location listener.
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

public class LocationShareLocationNoMatchHandler {
    public static ResponseContactHandler handleShareLocationNoMatch = new ResponseContactHandler() {
        public boolean handleResponse(final ContactData responseData, final ArrayList<DLContact> dlContacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationNoMatch");
            final ArrayList<ILocationCommandListener> mLocationCommandListenerList = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();

            Log.d(N66LocationCmdHandler.TAG, "onLocationCommandReceived : onShareLocationThroughGlympsecontactNotFound");
            for (final ILocationCommandListener mLocationCommandListener : mLocationCommandListenerList) {
		// getPartialName is called on the response data once per listener. responseData must
		// therefore be non-null whenever at least one listener exists; with an empty list it is
		// never touched.
		mLocationCommandListener.onLocationShareNoMatch(responseData.getPartialName());
            }
            // Returns true after notifying, signalling that the response was consumed.
            return true;
        }
    };
}
