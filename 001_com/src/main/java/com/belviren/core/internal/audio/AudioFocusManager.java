package com.belviren.core.internal.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belviren.core.facade.audio.IAudioFocusManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes and gives back the audio focus for the voice core. The focus is given back a moment after
 * abandonAudioFocus, so that a prompt that follows at once keeps it (other audio does not resume
 * between two prompts); in sync mode it is given back at once. Listeners hear of each change.
 */
public final class AudioFocusManager implements IAudioFocusManager {
    private static final String TAG = AudioFocusManager.class.getSimpleName();
    private static final long ABANDON_DELAY_MS = 500;

    private static AudioFocusManager instance = null;
    private static final CopyOnWriteArrayList<AudioFocusChangeListener> listeners =
            new CopyOnWriteArrayList<AudioFocusChangeListener>();

    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasFocus = false;
    private boolean abandonInSync = false;

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange " + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                synchronized (AudioFocusManager.this) {
                    hasFocus = false;
                }
            }
            for (AudioFocusChangeListener listener : listeners) {
                listener.onAudioFocusChanged(focusChange);
            }
        }
    };

    private final Runnable abandonRunnable = new Runnable() {
        @Override
        public void run() {
            abandonAudioFocusInSync();
        }
    };

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public static void addListener(AudioFocusChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(AudioFocusChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void requestAudioFocus(int streamType, int focusType) {
        handler.removeCallbacks(abandonRunnable);
        int result = audioManager.requestAudioFocus(focusListener, streamType, focusType);
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        Log.d(TAG, "requestAudioFocus stream=" + streamType + " type=" + focusType + " granted=" + hasFocus);
    }

    @Override
    public synchronized void abandonAudioFocus() {
        if (abandonInSync) {
            abandonAudioFocusInSync();
        } else {
            handler.removeCallbacks(abandonRunnable);
            handler.postDelayed(abandonRunnable, ABANDON_DELAY_MS);
        }
    }

    /** Gives the focus back now. */
    public synchronized void abandonAudioFocusInSync() {
        handler.removeCallbacks(abandonRunnable);
        audioManager.abandonAudioFocus(focusListener);
        hasFocus = false;
    }

    public synchronized void setAbandonInSync(boolean abandonInSync) {
        this.abandonInSync = abandonInSync;
    }

    public synchronized boolean hasAudioFocus() {
        return hasFocus;
    }
}
