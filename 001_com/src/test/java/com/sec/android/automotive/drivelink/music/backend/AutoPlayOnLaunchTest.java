package com.sec.android.automotive.drivelink.music.backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.NativeMediaBrowserService;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * With "auto open: my music app" set, the home screen's launch connects to that app's
 * media browser service; an app with nothing playing is asked to start playing.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayOnLaunchTest {

    @Test
    public void homeLaunchConnectsToThePreferredMusicApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeadsetPermission.grant();
        Start.install(app);
        // The preferred app is the app's own media browser service; the system's bind reaches it.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        NativeMediaBrowserService service = Robolectric.setupService(NativeMediaBrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NativeMediaBrowserService.class),
                service.onBind(new Intent("android.media.browse.MediaBrowserService")));
        SettingsManager.getInstance().getPersistenceHelper().setAutoOpenAppsMusicPref(2);
        SettingsManager.getInstance().getPersistenceHelper().setAOAppsMusicPrefAppPkgName(app.getPackageName());

        Intent home = new Intent(app, HomeActivity.class).putExtra("CREATE_HOME_ACTIVITY", true);
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.MIDS_AUDP_BODY_START_PLAYING_OR_SELECT_SONGS_TO_CONTROL_HERE),
                ShadowToast.getTextOfLatestToast());
    }
}
