/*
 * Turns the display off on a voice command: the static handler ignores the search data and asks
 * the ScreenOffManager instance to switch the LCD off using the application context from
 * DLApplication, then returns true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.common.ScreenOffManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

public class LocationScreenOffHandler {
    public static ResponseHandler handleScreenOff = new ResponseHandler() {
        @Override
        public boolean handleResponse(LocalSearchData data) {
            Log.d(N66LocationCmdHandler.TAG, "handleScreenOff");

            ScreenOffManager.getIntance().lcdOff(DLApplication.getInstance().getApplicationContext());
            return true;
        }
    };
}
