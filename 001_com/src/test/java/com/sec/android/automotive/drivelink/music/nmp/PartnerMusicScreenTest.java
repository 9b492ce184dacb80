package com.sec.android.automotive.drivelink.music.nmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TabHost;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.NativeMediaBrowserService;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music tile's launch intent (MusicUtils.getMusicLaunchIntent) opens the partner-app
 * screen for a player package; it connects to the player's media browser service, and its Library
 * tab lists the categories with their counts; Tracks lists the media store's songs.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerMusicScreenTest {

    /** Kept alive as the system keeps a bound service: its binder refers to it only weakly. */
    private static NativeMediaBrowserService playerBrowserService;

    @Test
    public void launchIntentOpensPlayerScreenAndLibraryListsTracks() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1);
        Application app = installWithOwnPlayer();

        Intent launch = MusicUtils.getMusicLaunchIntent(app.getPackageName());
        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getActivityMediaController());

        ListView library = openLibrary(activity);
        MusicItem tracks = (MusicItem) library.getAdapter().getItem(1);
        assertEquals("2 " + activity.getString(R.string.tracks), tracks.getItemSecText());

        library.performItemClick(library.getChildAt(1), 1, 1);
        ListView trackList = waitForList(activity, MusicTracksFragment.class.getName(), 2);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < trackList.getAdapter().getCount(); i++) {
            titles.add(((MusicItem) trackList.getAdapter().getItem(i)).getItemPriText());
        }
        assertEquals("[Rain, Walk]", titles.toString());
    }

    @Test
    public void libraryFoldersListTrackStoredAtStorageRoot() throws Exception {
        // A file at the storage root has no bucket display name.
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, bucket_display_name TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "_data", "/storage/emulated/0/Music/walk.mp3", "bucket_display_name", "Music", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "_data", "/storage/emulated/0/rain.mp3", "bucket_display_name", null, "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1);
        Application app = installWithOwnPlayer();

        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class,
                MusicUtils.getMusicLaunchIntent(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView library = openLibrary(activity);

        library.performItemClick(library.getChildAt(5), 5, 5);
        ListView folders = waitForList(activity, MusicFolderFragment.class.getName(), 2);
        assertEquals("Music", ((MusicItem) folders.getAdapter().getItem(1)).getItemPriText());
    }

    @Test
    public void screenOpenedForAnotherPlayerThenThisOneConnectsToThisOne() throws Exception {
        Application app = installWithOwnPlayer();
        Start.installApp(app, "com.sec.android.app.music");

        MusicDetailActivity other = Robolectric.buildActivity(MusicDetailActivity.class,
                MusicUtils.getMusicLaunchIntent("com.sec.android.app.music")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.sec.android.app.music", other.getActivityPackageName());

        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class,
                MusicUtils.getMusicLaunchIntent(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName(), activity.getActivityPackageName());
        assertNotNull(activity.getActivityMediaController());
    }

    @Test
    public void searchPlayWithNoPlayerSessionDoesNotCrash() throws Exception {
        installWithOwnPlayer();
        Logging.getInstance();
        MusicNMPHelper.getInstance().playSongsFromSearch(null, "Walk");
    }

    /** Installs the app; the player here is its own media browser service, which the system's bind reaches. */
    private static Application installWithOwnPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeadsetPermission.grant();
        Start.install(app);
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        playerBrowserService = Robolectric.setupService(NativeMediaBrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NativeMediaBrowserService.class),
                playerBrowserService.onBind(new Intent("android.media.browse.MediaBrowserService")));
        return app;
    }

    private static ListView openLibrary(MusicDetailActivity activity) throws InterruptedException {
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        // Robolectric's tab host calls the screen's tab listener again for the tab it is already
        // on (the platform's returns early), so the screen's listener would recurse here.
        tabHost.setOnTabChangedListener(null);
        tabHost.setCurrentTab(1);
        return waitForList(activity, activity.getString(R.string.library), 7);
    }

    private static ListView waitForList(MusicDetailActivity activity, String fragmentTag, int rows) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && fragment.getView() != null) {
                ListView list = (ListView) fragment.getView().findViewById(R.id.list_view);
                if (list.getAdapter() != null && list.getAdapter().getCount() == rows) {
                    list.measure(0, 0);
                    list.layout(0, 0, 1000, 5000);
                    return list;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no list of " + rows + " rows in " + fragmentTag);
    }
}
