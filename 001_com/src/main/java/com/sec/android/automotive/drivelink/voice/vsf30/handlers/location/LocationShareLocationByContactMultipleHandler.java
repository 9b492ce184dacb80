/*
 * Handles a location share where the spoken name matched several contacts: the static contact
 * handler logs the first number of the first search entry, stores the resolved contacts and the
 * partial name in the CarmodeVoiceEngine singleton as share disambiguation state, and then gives
 * the same list and name to onLocationShareMultiMatch on each location command listener.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseContactHandler;

import java.util.ArrayList;

public class LocationShareLocationByContactMultipleHandler {
    public static ResponseContactHandler handleShareLocationByContactMultiple = new ResponseContactHandler() {
        @Override
        public boolean handleResponse(ContactData localSearchData, ArrayList<DLContact> contacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationByContactMultiple");

            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();

            // The first entry and its first phone number are read only for the log line; an empty
            // entry or number list makes the get(0) calls fail before any state is stored.
            ContactDescData contact = localSearchData.getEntries().get(0);
            TypedItemData phoneNumber  = contact.getPhoneNumbers().get(0);
            String phNo = phoneNumber.getValue();
            Log.d(N66LocationCmdHandler.TAG, "onLocationShareCommandReceived: phone number " + phNo);

            // The engine state is set before listeners are notified, so it is already in place
            // when onLocationShareMultiMatch runs.
            CarmodeVoiceEngine.getInstance().setLocationShareDisambiguation(contacts, localSearchData.getPartialName());
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                locationCommandListener.onLocationShareMultiMatch(contacts, localSearchData.getPartialName());
            }

            return true;
        }
    };
}
