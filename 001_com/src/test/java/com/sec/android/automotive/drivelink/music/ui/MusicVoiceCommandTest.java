package com.sec.android.automotive.drivelink.music.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.service.media.MediaBrowserService;
import android.speech.tts.TextToSpeech;

import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.NativeMediaBrowserService;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.SVoiceServer;

/**
 * On the voice music search (as the music screen's search button opens it), "play song
 * Rain" said after its prompt (through the real voice framework service and the recognition server
 * stand-in) goes through MusicCommandManager: the media store is searched and the phone's player is
 * told to play the matched track; the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class MusicVoiceCommandTest {

    @Test
    public void spokenPlaySongPlaysTheMatchedTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SVoiceServer server = CommandDispatchTest.startRecognitionServer("play song Rain");
        // The phone's player was chosen before.
        MusicSearchActivity search = openVoiceMusicSearch(app, true);

        Intent play = awaitPlayContents(app);
        server.stop();
        assertArrayEquals(new long[] {12}, play.getLongArrayExtra("list"));
        assertEquals(0, play.getIntExtra("listPosition", -1));
        assertTrue(search.isFinishing());
    }

    /**
     * The phone's player's media browser service, kept alive for the test as the system keeps a
     * bound service: its binder refers to it only weakly, so once collected, a browser's connect
     * through that binder is dropped without an answer.
     */
    private static NativeMediaBrowserService playerBrowserService;

    /**
     * The media store's songs (one of Mira's is titled "Otto"), the phone's player with its media
     * browser service (which the system's bind hands a working browser service), car mode started,
     * and the voice music search as the music screen's search button opens it; once its prompt is
     * spoken, it listens.
     */
    static MusicSearchActivity openVoiceMusicSearch(Application app, boolean playerChosen) throws Exception {
        TableProvider media = Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        media.table("/external/audio/media", "audio", "_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER")
                .row("audio", "_id", 11, "title", "Walk", "_display_name", "walk.mp3", "artist", "Mira", "artist_id", 1, "album", "Steps", "album_id", 3, "duration", 180000, "is_music", 1)
                .row("audio", "_id", 12, "title", "Rain", "_display_name", "rain.mp3", "artist", "Otto", "artist_id", 2, "album", "Weather", "album_id", 5, "duration", 150000, "is_music", 1)
                .row("audio", "_id", 13, "title", "Otto", "_display_name", "otto.mp3", "artist", "Mira", "artist_id", 1, "album", "Steps", "album_id", 3, "duration", 120000, "is_music", 1);
        media.table("/external/audio/artists", "artists", "_id INTEGER PRIMARY KEY, artist TEXT, number_of_tracks INTEGER, number_of_albums INTEGER")
                .row("artists", "_id", 1, "artist", "Mira", "number_of_tracks", 2, "number_of_albums", 1)
                .row("artists", "_id", 2, "artist", "Otto", "number_of_tracks", 1, "number_of_albums", 1);
        PackageInfo player = Start.installApp(app, "com.sec.android.app.music");
        ComponentName browserName = new ComponentName(player.packageName, player.packageName + ".BrowserService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(browserName);
        shadowOf(app.getPackageManager()).addIntentFilterForService(browserName,
                new IntentFilter(MediaBrowserService.SERVICE_INTERFACE));
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        playerBrowserService = Robolectric.setupService(NativeMediaBrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(browserName,
                playerBrowserService.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        HeadsetPermission.grant();
        Start.install(app);
        // the system's sticky battery state, which the player's low-battery check reads
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        if (playerChosen) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PLAYER", player.packageName).commit();
        }
        // Car mode's start (InitCarmode) runs each manager's onAppStarted, which connects to the
        // chosen player's media browser.
        MusicManager.getInstance().onAppStarted();
        shadowOf(Looper.getMainLooper()).idle();

        MusicDetailActivity music = Robolectric.buildActivity(MusicDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        music.findViewById(R.id.ll_search).performClick();
        Intent voiceSearch = shadowOf(music).getNextStartedActivity();
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class, voiceSearch).setup().get();
        // the voice framework's own speech engine, ready: the stand-in refuses the prompt's server speech
        TextToSpeech tts = ReflectionHelpers.getField(TTSPlayer.getInstance(), "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    static Intent awaitPlayContents(Application app) throws Exception {
        Intent play = null;
        for (int i = 0; i < 1000 && play == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if ("com.samsung.musicplus.intent.action.PLAY_CONTENTS".equals(intent.getAction())) {
                    play = intent;
                }
            }
        }
        return play;
    }
}
