package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.MUSIC;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * "Play ARTIST" spoken on the voice flows' main screen: the music action searches the phone's
 * music for the artist, announces the tracks found and the player plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenPlayTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void spokenPlayPlaysTheArtistsTrack() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, bucket_id INTEGER")
                .table("/external/audio/artists", "artists", "_id INTEGER PRIMARY KEY, artist TEXT, number_of_albums INTEGER, number_of_tracks INTEGER")
                .table("/external/audio/albums", "albums", "_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, numsongs INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "_data", folder.newFile("walk.mp3").getPath(), "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "_data", folder.newFile("rain.mp3").getPath(), "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1)
                .row("artists", "_id", 1, "artist", "Mira", "number_of_albums", 1, "number_of_tracks", 1)
                .row("artists", "_id", 2, "artist", "Otto", "number_of_albums", 1, "number_of_tracks", 1)
                .row("albums", "_id", 3, "album", "Steps", "artist", "Mira", "numsongs", 1)
                .row("albums", "_id", 5, "album", "Weather", "artist", "Otto", "numsongs", 1);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));

        VoiceDialContactTest.say("play Otto", new MicTurnTest.MicView(), () -> MUSIC.getService() != null && MUSIC.getService().isPlaying());

        assertTrue(MUSIC.getService().isPlaying());
        assertEquals("Rain", MUSIC.getService().getPlayingMusic().getTitle());
    }
}
