package com.sec.android.automotive.drivelink.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.music.MusicPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice flows' main screen's music button, after the first start, with a song on the phone:
 * it opens the player on the music flow, whose controls are dimmed while the mic tapped on the
 * main screen listens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMusicButtonTest {

    @Test
    public void theMusicButtonOpensThePlayerWhichDimsWhileListening() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, bucket_id INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1);
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        MUSIC.getService();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        home.findViewById(R.id.home_actionbar).performClick();
        home.findViewById(R.id.home_music_btn_layout).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("DM_MUSIC_PLAYER", player.getStringExtra("EXTRA_FLOW_ID"));

        MusicPlayerActivity screen = Robolectric.buildActivity(MusicPlayerActivity.class, player).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.music_dim_layout).getVisibility());
    }
}
