/*
 * Receives a spoken list selection in the location domain: the static handler reads the index
 * string from the search data, logs it, and returns true without notifying any listener or acting
 * on the selection.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

public class LocationNumberSelectionHandler {
    public static ResponseHandler handleNumberSelection = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleNumberSelection");

            String inputIndex = data.getIndex();
            Log.d(N66LocationCmdHandler.TAG, "handleNumberSelection :: Index :: "+ inputIndex);
            return true;
        }
    };
}
