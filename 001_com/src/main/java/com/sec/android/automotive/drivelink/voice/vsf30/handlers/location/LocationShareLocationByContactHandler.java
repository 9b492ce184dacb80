/*
 * Starts a location share with one resolved contact: the static contact handler takes the first
 * contact and that contact's first phone number from the resolved list and passes both to
 * onLocationShareLineTypeSingle on every location command listener registered with the
 * CarmodeVoiceEngine singleton; the contact search data is not read.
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

public class LocationShareLocationByContactHandler {
    public static ResponseContactHandler handleShareLocationByContact = new ResponseContactHandler() {
        @Override
        public boolean handleResponse(ContactData localSearchData, ArrayList<DLContact> contacts) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationByContact");

            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
            Log.d(N66LocationCmdHandler.TAG, "onLocationCommandReceived : SHARE_LOCATION_BY_CONTACT");
            for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                // Precondition: contacts holds at least one contact with at least one phone
                // number, otherwise the get(0) calls fail. Only element 0 of each list is passed
                // on, so further contacts or numbers are not offered.
                locationCommandListener.onLocationShareLineTypeSingle(contacts.get(0), contacts.get(0).getPhoneNumbers().get(0));
            }
            return true;
        }
    };
}
