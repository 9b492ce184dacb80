package com.sec.android.automotive.drivelink.location.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.settings.DefaultMusicAppSettingsTest;
import com.sec.android.automotive.drivelink.settings.ui.SettingsNaviRowItem;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SVoiceServer;

/**
 * "Navigate to PLACE" said to the voice screen after the start: the real voice framework service
 * asks the recognition server stand-in, whose car mode location answer reaches the location
 * command listener the voice screen registers, and the navigation app picked in the settings gets
 * the route to that place. (Each spoken turn has its own test class: the voice engine and the
 * framework's threads outlive a test.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenNavigateToPlaceTest {

    @Test
    public void spokenPlaceIsNavigatedToInThePickedNavigationApp() throws Exception {
        Intent maps = navigationAfterSaying("navigate to Central Station");

        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        assertEquals("http://maps.google.com/maps?daddr=Central%20Station&nav=1&dirflg=d", maps.getDataString());
    }

    /**
     * Google Maps installed, with the Google account it navigates with, and picked after the start
     * in the settings (Default applications -> Navigation); the words said on the voice screen
     * while the car is at LocationHubTest.carFix(). Gives the intent the navigation app gets.
     */
    static Intent navigationAfterSaying(String words) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationHubTest.installNavigationApp(app);
        shadowOf(AccountManager.get(app)).addAccount(new Account("driver@example.com", "com.google"));
        SVoiceServer server = CommandDispatchTest.startHearing(words);
        ListView navigationApps = DefaultMusicAppSettingsTest.openDefaultApps(app, 3);
        for (int i = 0; i < navigationApps.getAdapter().getCount(); i++) {
            if (((SettingsNaviRowItem) navigationApps.getAdapter().getItem(i)).getMap() == Maps.GOOGLE_MAPS) {
                navigationApps.performItemClick(null, i, i);
            }
        }
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        CommandDispatchTest.openVoiceScreen();
        Intent navigation = null;
        for (int i = 0; i < 1000 && navigation == null; i++) {
            Thread.sleep(10);
            shadowOf(locations).simulateLocation(LocationHubTest.carFix());
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && MultiWindowActivity.class.getName().equals(started.getComponent().getClassName())) {
                navigation = started;
            }
        }
        server.stop();

        assertNotNull("no navigation started", navigation);
        Robolectric.buildActivity(MultiWindowActivity.class, navigation).setup();
        return shadowOf(app).getNextStartedActivity();
    }
}
