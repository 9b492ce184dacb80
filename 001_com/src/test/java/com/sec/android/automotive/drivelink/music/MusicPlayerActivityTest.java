package com.sec.android.automotive.drivelink.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The in-process player screen (flow DM_MUSIC_PLAYER) after the first start: it shows the playing
 * song of the bound music service, and its next button goes on to the next song; a typed search
 * opens the search list with the songs found.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void showsThePlayingSongAndNextGoesOnAndSearchesTypedText() throws Exception {
        library(mFolder);
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        MUSIC.getService();
        shadowOf(Looper.getMainLooper()).idle();
        MusicService service = MUSIC.getService();
        assertNotNull(service);
        ArrayList<DLMusic> songs = DriveLinkServiceSingleton.getDriveLinkServiceInterface().getAllMusicList(app);
        assertEquals(2, songs.size());
        service.setShuffle(false);
        service.setMusicPlayList(songs, true, false);
        shadowOf(Looper.getMainLooper()).idle();

        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isFinishing());
        TextView title = (TextView) player.findViewById(R.id.songtitle_player);
        assertEquals(songs.get(0).getTitle(), title.getText().toString());

        player.findViewById(R.id.next_btn_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        assertEquals(songs.get(1).getTitle(), service.getPlayingMusic().getTitle());
        assertEquals(songs.get(1).getTitle(), title.getText().toString());

        // a typed search opens the search list with the songs found
        EditText field = (EditText) player.findViewById(R.id.music_search_text);
        field.setText("Walk");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent searchIntent = shadowOf(player).getNextStartedActivity();
        assertEquals(SearchMusicListActivity.class.getName(), searchIntent.getComponent().getClassName());

        SearchMusicListActivity list = Robolectric.buildActivity(SearchMusicListActivity.class, searchIntent).setup().get();
        TextView found = (TextView) list.findViewById(R.id.music_search_result_text);
        String oneFound = String.format(list.getString(R.string.music_search_sip_one_result), 1, "");
        for (int i = 0; i < 200 && !oneFound.equals(found.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(oneFound, found.getText().toString());
    }

    /**
     * The phone's music in the media store: Mira's "Walk" (album Steps) and Otto's "Rain" (album
     * Weather), each a file in the folder, which the player plays.
     */
    public static TableProvider library(TemporaryFolder folder) throws IOException {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, bucket_id INTEGER")
                .table("/external/audio/artists", "artists", "_id INTEGER PRIMARY KEY, artist TEXT, number_of_albums INTEGER, number_of_tracks INTEGER")
                .table("/external/audio/albums", "albums", "_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, numsongs INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "_data", folder.newFile("walk.mp3").getAbsolutePath(), "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "_data", folder.newFile("rain.mp3").getAbsolutePath(), "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        return media;
    }
}
