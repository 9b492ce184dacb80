/*
 * Handles a confirmed share-location reply that arrives with contact data. It fetches the location
 * listener list from the engine singleton and calls onLocationShareConfirm(true) on each. Neither
 * the contact data nor the contact list affects the outcome, so this ends in the same listener
 * call as the confirm-send handler that takes search data.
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

public class LocationShareLocationConfirmHandler {
    public static ResponseContactHandler handleShareLocationConfirm = new ResponseContactHandler() {
        public boolean handleResponse(final ContactData responseData, final ArrayList<DLContact> dlContacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationConfirm");
            // The list is taken from the engine at call time, so the listeners registered when the
            // response arrives are the ones notified.
            final ArrayList<ILocationCommandListener> mLocationCommandListenerList = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();			
	    Log.d(N66LocationCmdHandler.TAG, "onLocationCommandReceived : APPLICATION_HFD_RESPONSE_ACTIONNAME_SEND_SMS_CONFIRMED");
            for (final ILocationCommandListener mLocationCommandListener : mLocationCommandListenerList) {
                // true marks the share as confirmed; the cancel handler passes false through this
                // same method.
                mLocationCommandListener.onLocationShareConfirm(true);
				Log.i(N66LocationCmdHandler.TAG, "location share -number");
            }
            // Returns true after the loop, having made one confirm call and one info log per
            // listener.
            return true;
        }
    };
}
