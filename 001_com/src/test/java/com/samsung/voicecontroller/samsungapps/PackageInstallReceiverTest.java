package com.samsung.voicecontroller.samsungapps;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Voice app update: when the system reports the voice app installed, the receiver the manifest
 * registers clears the upgrade-in-progress flag; another package's install leaves it set.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {

    private static final String FLAG = "voiceservicefwk_upgrade_status";

    /**
     * Hands the system's install broadcast to the manifest's receivers for it (Robolectric, like
     * Android 8 and later for this target, does not deliver it to them by itself).
     */
    private void installed(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        for (BroadcastReceiver receiver : shadowOf((Application) context).getReceiversForIntent(intent)) {
            if (receiver instanceof PackageInstallReceiver) {
                receiver.onReceive(context, intent);
            }
        }
    }

    @Test
    public void voiceAppInstallClearsTheUpgradeFlag() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putInt(context.getContentResolver(), FLAG, 1);

        installed(context, "com.example.other");
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), FLAG, -1));

        installed(context, "com.samsung.android.svoice");
        assertEquals(0, Settings.System.getInt(context.getContentResolver(), FLAG, -1));
    }
}
