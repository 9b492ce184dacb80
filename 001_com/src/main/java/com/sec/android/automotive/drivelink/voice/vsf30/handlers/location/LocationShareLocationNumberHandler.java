/*
 * Shares location to a phone number. It takes the first number of the first resolved contact and
 * passes it to onLocationSharePhoneNumber on each location listener. The contact data argument is
 * not read; only the contact list matters.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseContactHandler;

import java.util.ArrayList;

public class LocationShareLocationNumberHandler {
    public static ResponseContactHandler handleShareLocationNumber = new ResponseContactHandler() {
        public boolean handleResponse(final ContactData responseData, final ArrayList<DLContact> dlContacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationNumber");
            final ArrayList<ILocationCommandListener> mLocationCommandListenerList = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            Log.d(N66LocationCmdHandler.TAG, "onLocationCommandReceived : SHARE_LOCATION_NUMBER");
            for (final ILocationCommandListener mLocationCommandListener : mLocationCommandListenerList) {
		// Expects dlContacts to hold at least one contact whose phone number list is non-empty.
		// For contacts [A, B], where A has numbers [n1, n2], every listener receives n1. The
		// lookup repeats for each listener, and with no listeners it never runs.
		mLocationCommandListener.onLocationSharePhoneNumber(dlContacts.get(0).getPhoneNumbers().get(0));
				Log.i(N66LocationCmdHandler.TAG, "location share - number");	
            }
            return true;
        }
    };
}
