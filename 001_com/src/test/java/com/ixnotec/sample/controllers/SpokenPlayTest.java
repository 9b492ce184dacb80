package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.MusicPlayerActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        MusicPlayerActivityTest.library(folder)
                .row("artists", "_id", 1, "artist", "Mira", "number_of_albums", 1, "number_of_tracks", 1)
                .row("artists", "_id", 2, "artist", "Otto", "number_of_albums", 1, "number_of_tracks", 1)
                .row("albums", "_id", 3, "album", "Steps", "artist", "Mira", "numsongs", 1)
                .row("albums", "_id", 5, "album", "Weather", "artist", "Otto", "numsongs", 1);

        VoiceDialContactTest.say("play Otto", new MicTurnTest.MicView(), () -> MUSIC.getService() != null && MUSIC.getService().isPlaying());

        assertTrue(MUSIC.getService().isPlaying());
        assertEquals("Rain", MUSIC.getService().getPlayingMusic().getTitle());
    }
}
