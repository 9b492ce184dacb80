package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsPackageInstalledReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Package events: an installed navigation or music app car mode supports, or a voice pack, is
 * announced to the settings screens; any other package is not. After the start, such an app joins
 * the home's apps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPackageEventsTest {

    private final List<String> mAnnounced = new ArrayList<String>();

    private void receive(String packageName) {
        receive(packageName, "settingsAppListUpdate");
    }

    // listens under the action the settings screens' receivers (UpdateManager, language list) take
    private void receive(String packageName, String action) {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                mAnnounced.add(intent.getAction());
            }
        }, new IntentFilter(action));
        new SettingsPackageInstalledReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // a voice pack is announced 100 ms later
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void supportedNavigationAppInstalledIsAnnounced() {
        receive("com.google.android.apps.maps");
        assertEquals(1, mAnnounced.size());
    }

    @Test
    public void installedVoicePackRefreshesTheVoiceLanguageList() {
        receive("com.samsung.SMT.lang_en_us_f00", "TTSListUpdate");
        assertEquals(1, mAnnounced.size());
    }

    @Test
    public void otherPackageIsNotAnnounced() {
        receive("com.example.unrelated");
        assertEquals(0, mAnnounced.size());
    }

    @Test
    public void afterTheStartAnInstalledNavigationAppJoinsTheHomeApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // the start built the home's app list (this app's own screens) on a worker thread
        for (int waited = 0; SettingsManager.getInstance().getHomeAppCache().getAllApps().isEmpty() && waited < 10000; waited += 50) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String maps = "com.google.android.apps.maps";
        PackageInfo info = new PackageInfo();
        info.packageName = maps;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = maps;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(maps, maps + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertFalse(hasApp(maps));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + maps)));
        // the list is built again
        for (int waited = 0; !hasApp(maps) && waited < 10000; waited += 50) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(hasApp(maps));
    }

    private static boolean hasApp(String packageName) {
        for (HomeApp homeApp : SettingsManager.getInstance().getHomeAppCache().getAllApps()) {
            if (packageName.equals(homeApp.getmPackageName())) {
                return true;
            }
        }
        return false;
    }
}
