package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.home.ui.HomeSettingsTileTest;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.backend.update.IDownloadObserver;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDefaultAppsRowItem;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;
import com.sec.android.automotive.drivelink.settings.ui.SettingsMusicAppsRowItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings menu that the home's settings tile opens: Default applications -> Music apps, and
 * -> Navigation apps.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultMusicAppSettingsTest {

    /** The installed music app picked in the list becomes the current music app. */
    @Test
    public void thePickedMusicAppIsTheCurrentOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        Start.installApp(app, MusicApps.QQ.getMusicAppPackage());
        Start.walk(app);

        ListView players = openDefaultApps(app, 26);
        int qq = -1;
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            Object row = players.getAdapter().getItem(i);
            if (row instanceof SettingsMusicAppsRowItem && ((SettingsMusicAppsRowItem) row).getMusicApp() == MusicApps.QQ) {
                qq = i;
            }
        }
        assertTrue(qq >= 0);
        players.performItemClick(null, qq, qq);
        ShadowLooper.idleMainLooper();
        assertEquals(MusicApps.QQ, SettingsManager.getInstance().getCurrentMusicApp());
    }

    /**
     * Default applications -> Navigation apps: a download failure reported for an app that list
     * doesn't hold (a music app) leaves the list as it was.
     */
    @Test
    public void aFailedDownloadOfAnotherAppKeepsTheNavigationApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        ListView navigation = openDefaultApps(new Intent(app, SettingsDetailActivity.class), 3);
        int rows = navigation.getAdapter().getCount();

        SettingsManager.getInstance().onStatusUpdate(1, IDownloadObserver.DownloadResult.DOWNLOAD_FAILURE, -1,
                MusicApps.QQ.getMusicAppPackage(), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(rows, navigation.getAdapter().getCount());
    }

    /**
     * From the home's settings tile: Default applications, then its row with the menu id (26 music
     * apps, 3 navigation app); gives the list of apps shown.
     */
    public static ListView openDefaultApps(Application app, int menu) {
        return openDefaultApps(HomeSettingsTileTest.clickSettingsTile(app), menu);
    }

    /** The same from the settings screen that the tile's intent opens. */
    private static ListView openDefaultApps(Intent settingsTile, int menu) {
        SettingsDetailActivity settings = Robolectric.buildActivity(SettingsDetailActivity.class,
                settingsTile).setup().get();

        ((ListView) settings.findViewById(R.id.settings_domain_list)).performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        ListAdapter defaults = ((ListView) shownFragment(settings).getView().findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < defaults.getCount(); i++) {
            if (defaults.getItem(i) instanceof SettingsDefaultAppsRowItem
                    && ((SettingsDefaultAppsRowItem) defaults.getItem(i)).getMenuTitleEnum() == menu) {
                defaults.getView(i, null, null).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return (ListView) shownFragment(settings).getView().findViewById(R.id.list);
    }

    private static Fragment shownFragment(SettingsDetailActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.subDomainFragmentContaine);
    }
}
