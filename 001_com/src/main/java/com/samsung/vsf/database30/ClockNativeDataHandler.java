/*
 * Passes a ClockData through for world-clock requests and drops any other request by returning
 * null.
 */
package com.samsung.vsf.database30;

import android.content.Context;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

public class ClockNativeDataHandler {

    private Context mContext;
    
    private String TAG = "ClockNativeDataHandler";

    public ClockNativeDataHandler(Context mContext) {
        this.mContext = mContext;
    }

    public Object dataActionExecutor(Object aDataObject) {

        // The argument must be a ClockData; any other type makes this cast throw
        // ClassCastException.
        ClockData mClockData = (ClockData) aDataObject;
        
        SVoiceLog.debug(TAG, "driver request received for "+mClockData.getAction());
        
        // The names are compared ignoring case, so "world clocks request" also matches.
        if(mClockData.getAction().equalsIgnoreCase("World Clocks Request") || 
                        mClockData.getAction().equalsIgnoreCase("World Clocks For City Request")) {
            // supported request: the data is returned unchanged
        } else {
            mClockData = null;
        }
        
        return mClockData;

    }

    
}
