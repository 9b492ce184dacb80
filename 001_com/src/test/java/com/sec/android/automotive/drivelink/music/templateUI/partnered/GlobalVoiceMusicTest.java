package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;
import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowTransportControls;

import stubserver.SVoiceServer;

/**
 * The command "next song" said to the voice screen after the start (through the real voice framework
 * service and the recognition server stand-in) reaches the global voice music fragment, which skips
 * on the music app's active session and shows the track the app then reports; the next command,
 * said after the voice button while that fragment is shown, reaches the app too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class GlobalVoiceMusicTest {

    @Test
    public void spokenNextSongSkipsOnTheMusicAppAndShowsItsTrack() throws Exception {
        SVoiceServer server = CommandDispatchTest.startHearing("next song");
        Application app = RuntimeEnvironment.getApplication();
        // The music app plays; its active session advertises skip to next.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = new MediaController(app, session.getSessionToken());
        ShadowMediaController player = shadowOf(controller);
        player.setPackageName("com.example.player");
        player.setPlaybackState(new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS)
                .setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        VoiceDetailactivity activity = CommandDispatchTest.openVoiceScreen();
        ShadowTransportControls controls = shadowOf(controller.getTransportControls());
        for (int i = 0; i < 1000 && controls.getLastPerformedAction() != PlaybackState.ACTION_SKIP_TO_NEXT; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(PlaybackState.ACTION_SKIP_TO_NEXT, controls.getLastPerformedAction());

        GlobalVoiceMusicFragment fragment = (GlobalVoiceMusicFragment) activity.getFragmentManager()
                .findFragmentByTag(GlobalVoiceMusicFragment.class.getSimpleName());
        assertNotNull(fragment);
        assertEquals("com.example.player", fragment.getMusicAppPackageName());

        // the app reports its next track
        player.executeOnMetadataChanged(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Rain").putString(MediaMetadata.METADATA_KEY_ARTIST, "Otto").build());
        ShadowLooper.idleMainLooper();
        assertEquals("Rain", ((TextView) fragment.getView().findViewById(R.id.primaryText)).getText().toString());

        // the voice button starts the next turn, while the music fragment is shown
        server.hear("previous song");
        Robolectric.buildActivity(WakeUpActivity.class,
                new Intent("com.sec.android.drivelink.VoiceButtonClick")).create().destroy();
        for (int i = 0; i < 1000 && controls.getLastPerformedAction() != PlaybackState.ACTION_SKIP_TO_PREVIOUS; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop();
        assertEquals(PlaybackState.ACTION_SKIP_TO_PREVIOUS, controls.getLastPerformedAction());
    }
}
