package com.sec.android.automotive.drivelink.home.ui.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;

/**
 * The music widget on the home's widget page: it shows the track of the music app that plays and
 * follows it, and its play/pause button pauses that app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicWidgetTest.PlayerSession.class, MusicWidgetTest.PlayerControls.class})
public class MusicWidgetTest {

    /** The system marks every session as handling transport controls (Robolectric reports no flags). */
    @Implements(MediaController.class)
    public static class PlayerSession extends ShadowMediaController {
        @Implementation
        protected long getFlags() {
            return MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS;
        }
    }

    /** What the player's session is told to do. */
    @Implements(MediaController.TransportControls.class)
    public static class PlayerControls {
        static final List<String> commands = new ArrayList<String>();

        @Implementation
        protected void pause() {
            commands.add("pause");
        }
    }

    @Test
    public void theWidgetShowsThePlayingTrackAndPausesThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo player = Start.installApp(app, "com.sec.android.app.music");
        // the player's active session, playing "Rain" by Otto
        MediaController controller = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        ShadowMediaController session = shadowOf(controller);
        session.setPackageName(player.packageName);
        session.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 20000, 1).build());
        session.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Rain")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Otto").putLong(MediaMetadata.METADATA_KEY_DURATION, 150000).build());
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        // the system's sticky battery state, which the button's low-battery check reads
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        SettingsManager.getInstance().setSelectedWidget("MUSIC", 1, app);

        List<String> screens = Start.firstStart(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("CREATE_HOME_ACTIVITY", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View widget = home.findViewById(R.id.play_pause_button);
        while (!(widget instanceof MusicWidget)) {
            widget = (View) widget.getParent();
        }
        assertEquals("Rain", ((TextView) widget.findViewById(R.id.song_name)).getText().toString());
        assertEquals("Otto", ((TextView) widget.findViewById(R.id.artist_name)).getText().toString());
        View playPause = widget.findViewById(R.id.play_pause_button);
        assertFalse(playPause.isSelected());

        playPause.performClick();
        assertEquals(Arrays.asList("pause"), PlayerControls.commands);
        assertTrue(playPause.isSelected());

        // the player goes on to its next track: the widget follows (the manager that car mode's
        // start set up hears the player's session)
        MediaMetadata next = new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Walk")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Otto").putLong(MediaMetadata.METADATA_KEY_DURATION, 90000).build();
        session.setMetadata(next);
        session.executeOnMetadataChanged(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Walk", ((TextView) widget.findViewById(R.id.song_name)).getText().toString());

        // the player clears its track (its session's metadata becomes null): the widget keeps the
        // last one
        session.setMetadata(null);
        session.executeOnMetadataChanged(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Walk", ((TextView) widget.findViewById(R.id.song_name)).getText().toString());
    }
}
