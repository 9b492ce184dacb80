package com.sec.android.automotive.drivelink.voice.backend.common;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The system's part: the Bluetooth permissions that the voice engine's headset link needs on this
 * SDK, granted as the device grants them to the installed app (Robolectric grants nothing).
 */
public final class HeadsetPermission {

    private HeadsetPermission() {
    }

    public static void grant() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
    }
}
