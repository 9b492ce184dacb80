package com.belviren.core.internal.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.belviren.core.facade.CoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The focus rule the dialog's audio rests on: focus given back is held a moment longer, so a prompt
 * that follows at once keeps it; in sync mode it is given back at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusManagerTest {

    @Test
    public void abandonedFocusIsKeptBrieflyUnlessAbandoningInSync() {
        Context context = RuntimeEnvironment.getApplication();
        AudioFocusManager focus = (AudioFocusManager) CoreManager.audioFocusManager(context);
        focus.setAbandonInSync(false);

        focus.requestAudioFocus(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        focus.abandonAudioFocus();
        assertTrue(focus.hasAudioFocus());
        // a prompt right after keeps the focus
        focus.requestAudioFocus(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(focus.hasAudioFocus());

        focus.abandonAudioFocus();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(focus.hasAudioFocus());

        focus.setAbandonInSync(true);
        focus.requestAudioFocus(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        focus.abandonAudioFocus();
        assertFalse(focus.hasAudioFocus());
    }
}
