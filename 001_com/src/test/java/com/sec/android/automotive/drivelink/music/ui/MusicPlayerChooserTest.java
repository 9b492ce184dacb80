package com.sec.android.automotive.drivelink.music.ui;

import static com.sec.android.automotive.drivelink.music.ui.MusicVoiceCommandTest.awaitPlayContents;
import static com.sec.android.automotive.drivelink.music.ui.MusicVoiceCommandTest.openVoiceMusicSearch;
import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SVoiceServer;

/**
 * A music command said on the voice music search (through the real voice framework service and
 * the recognition server stand-in) while no player is chosen yet and both players are on the phone:
 * the player chooser opens over the search, and the command runs on the player picked there. (Its
 * own class: the music manager keeps the chosen player across the tests of a class.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class MusicPlayerChooserTest {

    /** "Play artist Otto": once the phone's player is picked, Otto's songs play (not a song titled "Otto"). */
    @Test
    public void spokenPlayArtistAfterChoosingThePlayerPlaysTheArtistsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installApp(app, "com.google.android.music");
        SVoiceServer server = CommandDispatchTest.startRecognitionServer("play artist Otto");
        MusicSearchActivity search = openVoiceMusicSearch(app, false);

        MusicChooserFragment chooser = null;
        for (int i = 0; i < 1000 && chooser == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            chooser = (MusicChooserFragment) search.getFragmentManager()
                    .findFragmentByTag(MusicChooserFragment.class.getSimpleName());
        }
        ((RadioButton) chooser.getView().findViewById(R.id.radio_btn1)).setChecked(true);

        Intent play = awaitPlayContents(app);
        server.stop();
        assertArrayEquals(new long[] {12}, play.getLongArrayExtra("list"));
    }
}
