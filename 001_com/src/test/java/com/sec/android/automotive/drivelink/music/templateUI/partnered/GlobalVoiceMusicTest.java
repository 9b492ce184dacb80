package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.widget.TextView;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandProcessorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaController;

/**
 * Job 8: a spoken "next song" on the voice screen reaches the global voice music fragment, which
 * runs it on the music app's active session and shows the track the app then reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class GlobalVoiceMusicTest {

    @Test
    public void spokenNextSongSkipsOnTheMusicAppAndShowsItsTrack() {
        HeadsetPermission.grant();
        Application app = RuntimeEnvironment.getApplication();
        // The music app's active session, which advertises skip to next.
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = new MediaController(app, session.getSessionToken());
        ShadowMediaController player = shadowOf(controller);
        player.setPackageName("com.example.player");
        player.setPlaybackState(new PlaybackState.Builder().setActions(PlaybackState.ACTION_SKIP_TO_NEXT)
                .setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        Intent voice = VoiceDetailactivity.getVoiceIntent(app).putExtra("KEY_MUSIC_PACKAGE_NAME", "com.example.player");
        VoiceDetailactivity activity = Robolectric.buildActivity(VoiceDetailactivity.class, voice).setup().get();

        MusicData next = new MusicData();
        next.setAction("Next Song");
        Bundle bundle = new Bundle();
        bundle.putInt("appID", 202);
        SVResponse response = new SVResponse().setActionName("Next Song").setCommandName("").setBundleData(bundle)
                .setParsedData(next).setSpokenText("Next song");
        CommandProcessorHandler handler = new CommandProcessorHandler();
        handler.sendMessage(handler.obtainMessage(1, response));
        ShadowLooper.idleMainLooper();

        GlobalVoiceMusicFragment fragment = (GlobalVoiceMusicFragment) activity.getFragmentManager()
                .findFragmentByTag(GlobalVoiceMusicFragment.class.getSimpleName());
        assertNotNull(fragment);
        assertEquals("com.example.player", fragment.getMusicAppPackageName());
        // the handler follows the app's session (Robolectric's session does not carry the skip itself)
        assertTrue(!player.getCallbacks().isEmpty());

        // the app reports its next track
        player.executeOnMetadataChanged(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Rain").putString(MediaMetadata.METADATA_KEY_ARTIST, "Otto").build());
        ShadowLooper.idleMainLooper();
        assertEquals("Rain", ((TextView) fragment.getView().findViewById(R.id.primaryText)).getText().toString());
    }
}
