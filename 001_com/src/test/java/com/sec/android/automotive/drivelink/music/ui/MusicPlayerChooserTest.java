package com.sec.android.automotive.drivelink.music.ui;

import static com.sec.android.automotive.drivelink.music.ui.MusicVoiceCommandTest.awaitPlayContents;
import static com.sec.android.automotive.drivelink.music.ui.MusicVoiceCommandTest.openVoiceMusicSearch;
import static com.sec.android.automotive.drivelink.music.ui.MusicVoiceCommandTest.say;
import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A spoken music command while no player is chosen yet and both players are on the phone: the
 * player chooser opens over the voice music search, and the command runs on the player picked
 * there. (Its own class: the music manager keeps the chosen player across the tests of a class.)
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerChooserTest {

    /** "Play artist Otto": once the phone's player is picked, Otto's songs play (not a song titled "Otto"). */
    @Test
    public void spokenPlayArtistAfterChoosingThePlayerPlaysTheArtistsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installApp(app, "com.google.android.music");
        MusicSearchActivity search = openVoiceMusicSearch(app, false);

        MusicData artist = new MusicData();
        artist.setAction("Play Artist");
        artist.setArtist("Otto");
        say(artist, "Play artist Otto");

        MusicChooserFragment chooser = (MusicChooserFragment) search.getFragmentManager()
                .findFragmentByTag(MusicChooserFragment.class.getSimpleName());
        ((RadioButton) chooser.getView().findViewById(R.id.radio_btn1)).setChecked(true);

        Intent play = awaitPlayContents(app);
        assertArrayEquals(new long[] {12}, play.getLongArrayExtra("list"));
    }
}
