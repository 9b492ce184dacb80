/*
 * Connects the clock agent to the device. dataActionExecutor hands a ClockData back unchanged only
 * when its action is one of the two world-clock request phrases, ignoring case, and returns null
 * otherwise. launchApp starts the desk-dock main activity through the stored Context. The other
 * interface methods do nothing or return null.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.content.Intent;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

/**
 * This class will handle the communication between the native java components (Application/s) and
 * ClockAgent.
 */
public class ClockNativeDataHandler implements NativeDataHandler {

    private String TAG = "ClockNativeDataHandler";

    private Context mContext;

    public ClockNativeDataHandler(Context context) {
        mContext = context;
    }

    // Accept data from shared store and take specific action
    @Override
    public Object dataActionExecutor(Object mData) {

        // Throws ClassCastException for anything other than a ClockData; a null action also fails
        // at the comparison below.
        ClockData clockData = (ClockData) mData;
        SVoiceLog.debug(TAG, "driver request received for " + clockData.getAction());

        if (clockData.getAction()
                .equalsIgnoreCase(ClockConstants.CLOCK_RESPONSE_WORLD_CLOCKS_REQUEST)
                || clockData.getAction().equalsIgnoreCase(
                        ClockConstants.CLOCK_RESPONSE_WORLD_CLOCKS_CITY_REQUEST)) {
            return clockData;
        } else {
            return null;
        }
    }

    @Override
    public void saveData() {
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }

    @Override
    public void launchApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DESK_DOCK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
        mContext.startActivity(intent);
    }

    @Override
    public void updateData() {
    }

    @Override
    public void deleteData() {
    }
}
