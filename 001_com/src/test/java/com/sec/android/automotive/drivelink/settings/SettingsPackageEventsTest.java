package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.settings.backend.SettingsPackageInstalledReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Package events: an installed navigation or music app car mode supports is announced to the
 * settings screens; any other package is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPackageEventsTest {

    private final List<String> mAnnounced = new ArrayList<String>();

    private void receive(String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                mAnnounced.add(intent.getAction());
            }
        }, new IntentFilter("settingsPkgInstalled"));
        new SettingsPackageInstalledReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void supportedNavigationAppInstalledIsAnnounced() {
        receive("com.google.android.apps.maps");
        assertEquals(1, mAnnounced.size());
    }

    @Test
    public void otherPackageIsNotAnnounced() {
        receive("com.example.unrelated");
        assertEquals(0, mAnnounced.size());
    }
}
