package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceDataFactory;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLPlaylistImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The music library as the framework reads it from the media store: only music with a title, and
 * the songs of one artist, and how many songs a search found.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void libraryListsMusicAndAnArtistsSongs() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, bucket_id INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "_data", "/sdcard/Music/walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Alarm tone", "_display_name", "alarm.ogg", "_data", "/sdcard/Ringtones/alarm.ogg", "artist", "Mira", "album", "Tones", "album_id", 4, "duration", 3000, "is_music", 0)
                .row("audio", "title", "Run", "_display_name", "run.mp3", "_data", "/sdcard/Music/run.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 200000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "_data", "/sdcard/Music/rain.mp3", "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1);

        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkMusicListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkMusicListener.class, mEvents));

        service.requestMusicList(context);
        assertEquals(3, ((ArrayList<?>) FrameworkTestSupport.answer(mEvents, "onResponseRequestMusicList")).size());

        service.requestMusicList(context, DriveLinkServiceDataFactory.createDLArtist("Mira"));
        @SuppressWarnings("unchecked")
        ArrayList<DLMusic> songs = (ArrayList<DLMusic>) FrameworkTestSupport.answer(mEvents, "onResponseRequestMusicListByArtist");
        assertEquals(2, songs.size());
        for (DLMusic song : songs) {
            assertEquals("Mira", song.getArtist());
            assertEquals("Steps", song.getAlbum());
        }
    }

    @Test
    public void searchCountsASongFoundByItsArtistAndItsAlbumOnce() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, bucket_id INTEGER")
                .table("/external/audio/artists", "artists", "_id INTEGER PRIMARY KEY, artist TEXT, number_of_albums INTEGER, number_of_tracks INTEGER")
                .table("/external/audio/albums", "albums", "_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, numsongs INTEGER")
                .row("audio", "title", "Mirror", "_display_name", "mirror.mp3", "_data", "/sdcard/Music/mirror.mp3", "artist", "Mira", "album", "Mirage", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("artists", "_id", 1, "artist", "Mira", "number_of_albums", 1, "number_of_tracks", 1)
                .row("albums", "_id", 3, "album", "Mirage", "artist", "Mira", "numsongs", 1);

        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkMusicListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkMusicListener.class, mEvents));

        // "mir" finds the artist, the album and the title of the one song
        service.requestSearchMusic(context, "mir");
        DLMusicSearchResult result = (DLMusicSearchResult) FrameworkTestSupport.answer(mEvents, "onResponseRequestSearchMusic");
        assertEquals(1, result.getArtistList().size());
        assertEquals(1, result.getAlbumList().size());
        assertEquals(1, result.getTotalMusicCount());
    }

    @Test
    public void userPlaylistListsItsSongsWithTheirTrackIds() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/playlists", "members", "_id INTEGER PRIMARY KEY, audio_id INTEGER, playlist_id INTEGER, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, is_favorite INTEGER, recently_played INTEGER, most_played INTEGER, date_added INTEGER")
                .row("members", "audio_id", 42, "playlist_id", 7, "title", "Walk", "_display_name", "walk.mp3", "_data", "/sdcard/Music/walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1);

        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkMusicListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkMusicListener.class, mEvents));

        service.requestMusicList(context, new DLPlaylistImp(7, "Road trip", 1));
        @SuppressWarnings("unchecked")
        ArrayList<DLMusic> songs = (ArrayList<DLMusic>) FrameworkTestSupport.answer(mEvents, "onResponseRequestMusicListByPlaylist");
        assertEquals(1, songs.size());
        assertEquals(42, songs.get(0).getId());
        assertEquals("Walk", songs.get(0).getTitle());
    }
}
