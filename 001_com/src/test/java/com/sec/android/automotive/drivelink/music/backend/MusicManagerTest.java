package com.sec.android.automotive.drivelink.music.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.backend.dao.MusicDataManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaConnectionCallback;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.NativeMediaBrowserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music manager as car mode's start runs it: on a phone with only the enabled Google player,
 * that player becomes the default (no library search); the manager then connects to a package's
 * media browser service and hands on its session's controller.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {

    @Test
    public void startChoosesTheOnlyPlayerAndConnectsToAMediaBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installApp(app, "com.google.android.music");
        Start.install(app);
        // Car mode's start (InitCarmode) runs each manager's onAppStarted.
        MusicManager manager = MusicManager.getInstance();
        manager.onAppStarted();
        assertEquals("com.google.android.music", manager.getDefaultPlayer());
        assertFalse(manager.isSearchSupported());

        // the app's own media browser service answers the connection
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        NativeMediaBrowserService service = Robolectric.setupService(NativeMediaBrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NativeMediaBrowserService.class),
                service.onBind(new Intent("android.media.browse.MediaBrowserService")));
        final List<Object> events = new ArrayList<Object>();
        manager.createAndConnectMediaBrowser(app.getPackageName(), new IMediaConnectionCallback() {
            public void onConnected(MediaController mediaController) { events.add(mediaController); }
            public void onConnectionSuspended() { events.add("suspended"); }
            public void onConnectionFailed() { events.add("failed"); }
            public void onConnectedError() { events.add("error"); }
            public void onMediaBrowserCreated(MediaBrowser browser) { events.add("created"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        assertEquals("created", events.get(0));
        assertNotNull(((MediaController) events.get(1)).getSessionToken());

        // a package without a media browser service fails at once
        events.clear();
        manager.createAndConnectMediaBrowser("com.google.android.music", new IMediaConnectionCallback() {
            public void onConnected(MediaController mediaController) { events.add(mediaController); }
            public void onConnectionSuspended() { events.add("suspended"); }
            public void onConnectionFailed() { events.add("failed"); }
            public void onConnectedError() { events.add("error"); }
            public void onMediaBrowserCreated(MediaBrowser browser) { events.add("created"); }
        });
        assertEquals("[failed]", events.toString());
    }

    @Test
    public void folderCountCountsTheLibrarysFolders() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/albums", "albums", "_id INTEGER PRIMARY KEY, album TEXT").row("albums", "album", "Steps")
                .table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, is_music INTEGER, bucket_display_name TEXT")
                .row("audio", "is_music", 1, "bucket_display_name", "Music")
                .row("audio", "is_music", 1, "bucket_display_name", "Download");
        Start.install(RuntimeEnvironment.getApplication());
        MusicManager manager = MusicManager.getInstance();
        manager.onAppStarted();
        assertEquals(2, manager.getFolderCount());
    }

    @Test
    public void anAlbumsTracksCarryTheirFilePath() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "_data", "/music/walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1);
        DLAlbum album = new DLAlbum();
        album.setId(3);
        List<DLTrack> tracks = MusicDataManager.getInstance().getAlbumTracks(Collections.singletonList(album));
        assertEquals("/music/walk.mp3", tracks.get(0).getData());
    }
}
