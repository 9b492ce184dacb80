/*
 * Answers system action requests by returning the same SystemData object when its action name is
 * "Last Page Item Index Request", and null for any other action. The remaining NativeDataHandler
 * methods do nothing or return null, and the constructor keeps no state.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.content.Intent;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

public class SystemNativeDataHandler implements NativeDataHandler {
    private String TAG = "ClockNativeDataHandler";
    public SystemNativeDataHandler(Context context) {
    }

    @Override
    public Object dataActionExecutor(Object mData) {

        // The cast throws ClassCastException for anything that is not a SystemData. A null action
        // name throws NullPointerException on the comparison below.
        SystemData mSystemData = (SystemData)mData;
        SVoiceLog.debug(TAG,"driver request received for " + mSystemData.getActionName());
        // Only the last page item index request is handled
        if (mSystemData.getActionName().equalsIgnoreCase("Last Page Item Index Request")){
            return mSystemData;
        }

        return null;
    }

    @Override
    public void saveData() {
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public void updateData() {
    }

    @Override
    public void deleteData() {
    }

    @Override
    public void launchApp() {
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }
}
