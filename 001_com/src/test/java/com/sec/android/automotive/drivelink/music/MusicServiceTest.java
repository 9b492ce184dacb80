package com.sec.android.automotive.drivelink.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/**
 * The playback service as the app reaches it: MUSIC.getService() binds MusicService, which plays
 * the media store's songs through the framework's player.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @After
    public void stop() {
        MUSIC.setWhenOnDestoryed();
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().terminate(RuntimeEnvironment.getApplication(), null);
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }

    private String song(String name) throws Exception {
        File file = mFolder.newFile(name);
        return file.getAbsolutePath();
    }

    @Test
    public void boundServicePlaysPausesSkipsAndSeeks() throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER, genre_name TEXT, bucket_id INTEGER")
                .row("audio", "title", "Walk", "_display_name", "walk.mp3", "_data", song("walk.mp3"), "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "title", "Run", "_display_name", "run.mp3", "_data", song("run.mp3"), "artist", "Mira", "album", "Steps", "album_id", 3, "duration", 200000, "is_music", 1)
                .row("audio", "title", "Rain", "_display_name", "rain.mp3", "_data", song("rain.mp3"), "artist", "Otto", "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));

        Application app = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface framework = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        FrameworkTestSupport.bindPushMessageService();
        framework.initialize(app, null);

        MusicService bound = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), bound.onBind(null));

        // The first call starts the binding; the service is there once the connection arrives.
        assertNull(MUSIC.getService());
        shadowOf(Looper.getMainLooper()).idle();
        MusicService service = MUSIC.getService();
        assertSame(bound, service);

        ArrayList<DLMusic> songs = framework.getAllMusicList(app);
        assertEquals(3, songs.size());
        // The library list starts shuffled; the player's shuffle button turns that off, so next
        // goes down the list.
        service.setShuffle(false);
        service.setMusicPlayList(songs, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        assertEquals(songs.get(0).getTitle(), service.getPlayingMusic().getTitle());

        service.pausePlayer(false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());
        // a seek while paused leaves the remote controllers showing the player paused
        service.seekToPlayer(30000);
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackState.Builder published = ReflectionHelpers.getField(framework.getMusicRemotePlayerManager(), "mMediaStateBuilder");
        assertEquals(PlaybackState.STATE_PAUSED, published.build().getState());

        service.nextPlayer();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        assertEquals(songs.get(1).getTitle(), service.getPlayingMusic().getTitle());

        service.seekToPlayer(60000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, service.getCurrentPosition());

        // fast forward held, then released, goes to the remote controller that init made
        service.setFForwardRewind(true, false);
        service.setFForwardRewind(true, true);
    }

    @Test
    public void playbackStateReachesTheListenerWithItsNewPosition() {
        final long[] progress = new long[1];
        MusicRemoteController controller = new MusicRemoteController(RuntimeEnvironment.getApplication(), 24, 24,
                new MusicRemoteController.MusicRemoteControllerListener() {
                    public void onRegistered() { }
                    public void onMetadataUpdate(String title, String artist, Bitmap albumart, long duration) { }
                    public void onPlaybackStateUpdate(int state, long position, long duration) { progress[0] = position; }
                });
        // the player reports a seek to 5 s
        RemoteController.OnClientUpdateListener player = ReflectionHelpers.getField(controller, "mClientUpdateListener");
        player.onClientPlaybackStateUpdate(RemoteControlClient.PLAYSTATE_PLAYING, 0, 5000, 1f);
        assertEquals(5000, progress[0]);
    }
}
