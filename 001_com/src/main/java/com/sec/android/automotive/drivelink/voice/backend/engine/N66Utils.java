/*
 * Static helpers that silence and restore navigation voice prompts by passing the context to
 * MapIntegrationHelper. No state is kept here, so each call goes straight through, and the caller
 * must pair the mute and unmute calls itself.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.adapter.MapIntegrationHelper;

public class N66Utils {

    private static String TAG = "N66Utils";

    private static int currentSystemVolume = -1;
    private static int currentStreamVolume = -1;

    public static void setVolumeMute(Context context) {
        Log.d(TAG, "setVolumeMute");
        // Mute the navigation prompts
        MapIntegrationHelper.muteNavigation(context);

    }

    public static void setVolumeNormal(Context context) {
        Log.d(TAG, "setVolumeNormal");

        // Unmute the navigation prompts
        MapIntegrationHelper.unmuteNavigation(context);

    }
}
