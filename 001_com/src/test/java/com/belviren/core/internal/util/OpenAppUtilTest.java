package com.belviren.core.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.belviren.core.internal.dialogmanager.actions.OpenAppAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Opening an app by its spoken name, as the intent and open-app handlers do: the installed apps
 * whose names match, then the open-app action that starts the one found.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAppUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        install("com.example.music", "com.example.music.Main", "Music");
        install("com.example.musicplayer", "com.example.musicplayer.Main", "Music Player");
        install("com.example.maps", "com.example.maps.Main", "Maps");
        install("com.example.social", "com.example.social.Main", "facebook");
    }

    private void install(String packageName, String activity, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, activity);
        pm.addActivityIfNotPresent(component);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, launcher);
        pm.getInternalMutablePackageInfo(packageName).applicationInfo.nonLocalizedLabel = label;
        pm.getInternalMutablePackageInfo(packageName).activities[0].nonLocalizedLabel = label;
    }

    private static List<String> names(List<OpenAppUtil.AppInfo> apps) {
        List<String> names = new ArrayList<String>();
        for (OpenAppUtil.AppInfo app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }

    @Test
    public void wholeNameWinsOverNamesThatHoldIt() {
        OpenAppUtil util = new OpenAppUtil();
        util.buildMatchingAppList("music");
        assertEquals(1, util.getAppInfoList().size());
        assertEquals("Music", util.getAppInfoList().get(0).getAppName());

        util.buildMatchingAppList("play");
        assertEquals(1, util.getAppInfoList().size());
        assertEquals("Music Player", util.getAppInfoList().get(0).getAppName());

        util.buildMatchingAppList("mus");
        assertTrue(names(util.getAppInfoList()).contains("Music"));
        assertTrue(names(util.getAppInfoList()).contains("Music Player"));
    }

    @Test
    public void aSpokenAliasFindsTheAppByTheNameItGoesBy() {
        // the app's core manager hands its name manager on at start
        OpenAppUtil util = new OpenAppUtil();
        util.buildMatchingAppList("페북");
        assertEquals("[facebook]", names(util.getAppInfoList()).toString());
    }

    @Test
    public void openAppActionStartsTheAppFound() {
        OpenAppUtil util = new OpenAppUtil();
        util.buildMatchingAppList("maps");
        new OpenAppAction()
                .appInfo(util.getAppInfoList().get(0)).setContext(app).queue();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
