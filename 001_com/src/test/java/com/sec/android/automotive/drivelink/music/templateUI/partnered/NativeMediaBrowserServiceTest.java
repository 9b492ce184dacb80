package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.browse.MediaBrowser;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.framework.TableProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's media browser service, as a browser app reaches it through its intent filter:
 * the root lists the library categories with their counts, and Tracks lists the media store's songs.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeMediaBrowserServiceTest {

    /** Kept alive as the system keeps a bound service: its binder refers to it only weakly. */
    private static NativeMediaBrowserService playerBrowserService;

    @Test
    public void browsesRootAndTracksFromTheMediaStore() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1);
        MediaBrowser browser = connect();
        assertEquals("root", browser.getRoot());

        List<String> root = children(browser, "root");
        assertEquals("[Playlists, Tracks (2 Tracks), Albums, Artists, Genres, Folders, Composers]",
                root.toString().replaceAll(" \\((-?\\d+ )?(Playlists|Albums|Album|Artists|Artist|Genres|Genre|Folders|Folder|Composers|Composer|Unknown)\\)", ""));
        assertEquals("[Rain, Walk]", children(browser, "Tracks").toString());
        browser.disconnect();
    }

    /** A composer picked under Composers lists that composer's songs. */
    @Test
    public void aComposerListsItsSongs() throws Exception {
        songs("Lena Berg", "Tom Alt");
        MediaBrowser browser = connect();

        List<MediaBrowser.MediaItem> composers = items(browser, "Composers");
        assertEquals("Tom Alt", String.valueOf(composers.get(1).getDescription().getTitle()));

        assertEquals("[Rain]", children(browser, composers.get(1).getMediaId()).toString());
        browser.disconnect();
    }

    /** An album or a composer opened after other categories were browsed lists its own songs. */
    @Test
    public void anItemOpenedAfterOtherCategoriesListsItsOwnSongs() throws Exception {
        TableProvider media = songs("Lena Berg", "Tom Alt");
        media.table("/external/audio/albums", "albums", "_id INTEGER PRIMARY KEY, album TEXT, numsongs INTEGER, artist TEXT")
                .row("albums", "_id", 3, "album", "Steps", "numsongs", 1, "artist", "Mira")
                .row("albums", "_id", 5, "album", "Weather", "numsongs", 1, "artist", "Otto");
        MediaBrowser browser = connect();

        List<MediaBrowser.MediaItem> albums = items(browser, "Albums");
        List<MediaBrowser.MediaItem> composers = items(browser, "Composers");
        children(browser, "Tracks");
        assertEquals("Weather", String.valueOf(albums.get(1).getDescription().getTitle()));
        assertEquals("[Rain]", children(browser, albums.get(1).getMediaId()).toString());
        assertEquals("Lena Berg", String.valueOf(composers.get(0).getDescription().getTitle()));
        assertEquals("[Walk]", children(browser, composers.get(0).getMediaId()).toString());
        browser.disconnect();
    }

    /** A song whose composer is blank is counted under the unknown composer and listed there. */
    @Test
    public void theUnknownComposerListsSongsWithABlankComposer() throws Exception {
        songs(" ", null);
        MediaBrowser browser = connect();

        List<MediaBrowser.MediaItem> composers = items(browser, "Composers");
        assertEquals(1, composers.size());
        assertEquals("Unknown", String.valueOf(composers.get(0).getDescription().getTitle()));
        assertEquals("[Rain, Walk]", children(browser, composers.get(0).getMediaId()).toString());
        browser.disconnect();
    }

    /** Playlists, the root's first item, browsed first answers; Tracks still lists the songs after it. */
    @Test
    public void playlistsBrowsedFirstAnswers() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1);
        MediaBrowser browser = connect();
        assertEquals("[]", children(browser, "Playlists").toString());
        assertEquals("[Walk]", children(browser, "Tracks").toString());
        browser.disconnect();
    }

    /** A playlist listed under Playlists lists its songs in play order. */
    @Test
    public void aPlaylistListsItsSongs() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/playlists", "playlists", "_id INTEGER PRIMARY KEY, name TEXT")
                .row("playlists", "_id", 7, "name", "Drive")
                .table("/external/audio/playlists/7/members", "members", "audio_id INTEGER, title TEXT, _display_name TEXT, artist TEXT, album_id INTEGER, duration INTEGER, album TEXT, is_music INTEGER, play_order INTEGER")
                .row("members", "audio_id", 1, "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "album_id", 3, "duration", 180000, "album", "Steps", "is_music", 1, "play_order", 1)
                .row("members", "audio_id", 2, "title", "Rain", "_display_name", "rain.mp3", "artist", "Otto", "album_id", 5, "duration", 150000, "album", "Weather", "is_music", 1, "play_order", 2);
        MediaBrowser browser = connect();

        List<MediaBrowser.MediaItem> playlists = items(browser, "Playlists");
        assertEquals(1, playlists.size());
        assertEquals("Drive", String.valueOf(playlists.get(0).getDescription().getTitle()));
        assertEquals("[Walk, Rain]", children(browser, playlists.get(0).getMediaId()).toString());
        browser.disconnect();
    }

    /** The media store with two songs, Walk (Mira, Steps) and Rain (Otto, Weather), by these composers. */
    private static TableProvider songs(String walkComposer, String rainComposer) {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, composer TEXT")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "_data", "/music/walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1, "composer", walkComposer)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "_data", "/music/rain.mp3", "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1, "composer", rainComposer);
        return media;
    }

    /** Binds to the manifest's media browser service as a browser app does. */
    private static MediaBrowser connect() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());

        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("android.media.browse.MediaBrowserService").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        ComponentName component = new ComponentName(app, services.get(0).serviceInfo.name);
        // The system's part: the bind reaches the service's binder.
        playerBrowserService = Robolectric.setupService(NativeMediaBrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                playerBrowserService.onBind(new Intent("android.media.browse.MediaBrowserService")));

        MediaBrowser browser = new MediaBrowser(app, component, new MediaBrowser.ConnectionCallback(), null);
        browser.connect();
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    private static List<MediaBrowser.MediaItem> items(MediaBrowser browser, String parentId) {
        final List<MediaBrowser.MediaItem> items = new ArrayList<MediaBrowser.MediaItem>();
        browser.subscribe(parentId, new MediaBrowser.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaBrowser.MediaItem> children) {
                items.addAll(children);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        browser.unsubscribe(parentId);
        return items;
    }

    private static List<String> children(MediaBrowser browser, String parentId) {
        final List<String> titles = new ArrayList<String>();
        browser.subscribe(parentId, new MediaBrowser.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaBrowser.MediaItem> children) {
                for (MediaBrowser.MediaItem item : children) {
                    String title = String.valueOf(item.getDescription().getTitle());
                    titles.add(item.isBrowsable() ? title + " (" + item.getDescription().getSubtitle() + ")" : title);
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        browser.unsubscribe(parentId);
        return titles;
    }
}
