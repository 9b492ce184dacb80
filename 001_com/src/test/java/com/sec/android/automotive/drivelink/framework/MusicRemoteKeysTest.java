package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Remote keys: media buttons that reach the manifest's MusicButtonReceiver go to the music
 * player's remote listener once the music player has registered its remote control.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRemoteKeysTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }

    private static void press(Context context, int keyCode, long time) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mediaKeysReachTheRegisteredPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkMusicRemotePlayerListener(FrameworkTestSupport.recorder(
                DriveLinkServiceInterface.OnDriveLinkMusicRemotePlayerListener.class, mEvents));

        // before the player registers, keys are dropped
        press(context, KeyEvent.KEYCODE_MEDIA_NEXT, 1000);
        assertTrue(mEvents.isEmpty());

        service.registerMusicRemoteControl(context);
        press(context, KeyEvent.KEYCODE_MEDIA_NEXT, 2000);
        // the headset key twice within 300 ms: play/pause, then next and play
        press(context, KeyEvent.KEYCODE_HEADSETHOOK, 5000);
        press(context, KeyEvent.KEYCODE_HEADSETHOOK, 5200);
        List<String> names = new ArrayList<String>();
        for (Object[] event : mEvents) {
            names.add((String) event[0]);
        }
        assertEquals(Arrays.asList("onMusicRemotePlayerNext", "onMusicRemotePlayerPlayPause",
                "onMusicRemotePlayerNext", "onMusicRemotePlayerPlay"), names);

        service.unregisterMusicRemoteControl(context);
        press(context, KeyEvent.KEYCODE_MEDIA_STOP, 9000);
        assertEquals(4, mEvents.size());
    }
}
