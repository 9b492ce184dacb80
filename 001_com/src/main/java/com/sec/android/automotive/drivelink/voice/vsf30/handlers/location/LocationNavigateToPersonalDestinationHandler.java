/*
 * Sends navigation to a saved personal place: the static handler reads a place id and a
 * destination type from the search data, picks one of them, and passes it to
 * onLocationHomeOrOffice on every location command listener registered with the CarmodeVoiceEngine
 * singleton. When neither value is present, it logs an error and notifies no one.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import android.text.TextUtils;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

import java.util.ArrayList;

public class LocationNavigateToPersonalDestinationHandler {
    public static ResponseHandler handleNavigateToPersonalDestination = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleNavigateToPersonalDestination");

            ArrayList<ILocationCommandListener> locationCommandListeners = CarmodeVoiceEngine.getInstance().getLocationCommandListenerList();
                Log.d(N66LocationCmdHandler.TAG, "handleNavigateToPersonalDestination");
                String myplace_Id = data.getMyplace_Id();
                String destinationType = data.getDestinationType();
                Log.i(N66LocationCmdHandler.TAG, "Action :: Navigate to Personal Destination No Address, myplace_Id = " + myplace_Id + ", or destination = " + destinationType);
                // The place id takes precedence: TextUtils.isEmpty is true for null or an empty
                // string, so the destination type is used only when the id is null or empty. For
                // example, an empty id with a non-empty type sends the type, while a non-empty id
                // is sent even if the type is also set.
                if (!TextUtils.isEmpty(myplace_Id)) {
                    for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                        locationCommandListener.onLocationHomeOrOffice(myplace_Id);
                    }
                } else if(!TextUtils.isEmpty(destinationType)){
                    for (ILocationCommandListener locationCommandListener : locationCommandListeners) {
                        locationCommandListener.onLocationHomeOrOffice(destinationType);
                    }
                } else {
                    // Even on this path the handler returns true, the same value as after a
                    // dispatch.
                    Log.e(N66LocationCmdHandler.TAG, "Action :: Navigate to Personal Destination No Address, Invalid Info (myplace_id):: " + myplace_Id);
                }
            return true;
        }
    };
}
