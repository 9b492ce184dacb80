package com.sec.android.automotive.drivelink.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music screen's voice search (as its search button opens it) offers typed search with
 * the phone's own player; typed text finds the media store's songs.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

    @Test
    public void voiceSearchOpensTypedSearchWhichFindsSongs() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1);
        Application app = RuntimeEnvironment.getApplication();
        Start.installApp(app, "com.sec.android.app.music");
        HeadsetPermission.grant();
        Start.install(app);
        // Car mode's start (InitCarmode) runs each manager's onAppStarted.
        MusicManager.getInstance().onAppStarted();

        Intent voiceSearch = new Intent(app, MusicSearchActivity.class).putExtra("errorType", -1);
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class, voiceSearch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.sip_button).performClick();
        Intent typedSearch = shadowOf(search).getNextStartedActivity();
        assertEquals(MusicSearchActivitySIP.class.getName(), typedSearch.getComponent().getClassName());

        MusicSearchActivitySIP typed = Robolectric.buildActivity(MusicSearchActivitySIP.class, typedSearch).setup().get();
        // what the search box hands on as the user types
        typed.onQueryTextChange("Walk");
        ListView results = (ListView) typed.findViewById(R.id.search_results);
        for (int i = 0; i < 300 && results.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.getAdapter().getCount());
        DLTrack found = (DLTrack) results.getAdapter().getItem(0);
        assertEquals("Walk", found.getTitle());
        assertEquals("Mira", found.getArtist());
        assertEquals(180000, found.getDuration());
    }
}
