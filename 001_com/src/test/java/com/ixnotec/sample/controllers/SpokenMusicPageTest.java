package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.MediaStore;

import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.MusicPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Music" spoken on the voice flows' main screen, with a song on the phone: the music page action
 * opens the player on the music flow.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenMusicPageTest {

    @Test
    public void spokenMusicOpensThePlayer() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, bucket_id INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1);

        Intent[] player = new Intent[1];
        VoiceDialContactTest.say("music", new MicTurnTest.MicView(), () -> (player[0] = VoiceDialContactTest.started(MusicPlayerActivity.class.getName())) != null);

        assertEquals("DM_MUSIC_PLAYER", player[0].getStringExtra("EXTRA_FLOW_ID"));
    }
}
