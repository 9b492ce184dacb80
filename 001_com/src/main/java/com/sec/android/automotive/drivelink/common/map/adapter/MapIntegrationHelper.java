/*
 * Static entry points that mute or unmute the voice of the map chosen in settings. Each call looks
 * up the current map through SettingsManager, gets its integration from MapFactory and forwards
 * the application context. Failures are logged and never reach the caller.
 */
package com.sec.android.automotive.drivelink.common.map.adapter;

import android.content.Context;

import com.sec.android.automotive.drivelink.common.map.MapFactory;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class MapIntegrationHelper {

    private static final String TAG = MapIntegrationHelper.class.getSimpleName();

    public static void muteNavigation(Context context) {
        // With a null context, the method logs an error and returns without doing anything.
        if (context == null) {
            Log.e(TAG, "Mute FAILED!!, context is null!!!");
        } else {
            try{
                Log.d(TAG,"TTScontrol : muteNavigation!");
                // The application context is passed on, so the integration never holds a caller's
                // activity.
                Context appContext = context.getApplicationContext();
                Maps currentMap = SettingsManager.getInstance().getCurrentMap();
                // getMapIntegration is called twice, once for the null check and once for the
                // call. A missing map or integration is only logged at info level.
                if (currentMap != null && MapFactory.getMapIntegration(currentMap, appContext) != null) {
                    MapFactory.getMapIntegration(currentMap, appContext).muteNavigation(appContext);
                } else
                    Log.i(TAG, "current Map is null");
            }catch (Exception e){
                Log.w(TAG,"Exception occurs during muteNavigation");
                DLApplication.exceptionLogger(TAG,e);
            }
        }
    }

    public static void unmuteNavigation(Context context) {
        if (context == null) {
            Log.e(TAG, "Mute FAILED!!, context is null!!!");
        } else {
            try{
                Log.d(TAG,"TTScontrol : unmuteNavigation!");
                Context appContext = context.getApplicationContext();
                Maps currentMap = SettingsManager.getInstance().getCurrentMap();
                if (currentMap != null && MapFactory.getMapIntegration(currentMap, appContext) != null) {
                    MapFactory.getMapIntegration(currentMap, appContext).unmuteNavigation(appContext);
                } else
                    Log.i(TAG, "current map is null");
            }catch (Exception e){
                Log.w(TAG,"Exception occurs during unmuteNavigation");
                DLApplication.exceptionLogger(TAG,e);
            }
        }
    }
}
