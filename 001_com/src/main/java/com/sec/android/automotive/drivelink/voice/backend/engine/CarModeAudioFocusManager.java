package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.music.common.AudioFocusListner;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Holds the app's transient audio focus while it listens or speaks. Voice releases it with a short
 * delay, so the next prompt or turn within the delay keeps it (clearPendingRelease). Listeners
 * hear when the focus is gained (true) or released (false).
 */
public class CarModeAudioFocusManager implements IBaseManager, AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = CarModeAudioFocusManager.class.getSimpleName();
    private static final int DELAY_RELEASE_FROM_VOICE = 500; // ms

    private static CarModeAudioFocusManager mInstance;

    private boolean mHasAudioFocus = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<AudioFocusListner> mListeners = new ArrayList<AudioFocusListner>();

    private final Runnable mPendingRelease = new Runnable() {
        @Override
        public void run() {
            releaseAudioFocus();
        }
    };

    public static synchronized CarModeAudioFocusManager getInstance() {
        if (mInstance == null) {
            mInstance = new CarModeAudioFocusManager();
        }
        return mInstance;
    }

    private AudioManager getAudioManager() {
        return (AudioManager) DLApplication.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean hasAudioFocus() {
        return mHasAudioFocus;
    }

    /**
     * Requests transient focus; a pending release is dropped, so the focus is kept.
     */
    public synchronized void getAudioFocus() {
        clearPendingRelease();
        if (mHasAudioFocus) {
            return;
        }
        int result = getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mHasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        Log.d(TAG, "getAudioFocus : granted = " + mHasAudioFocus);
        if (mHasAudioFocus) {
            notifyListeners(true);
        }
    }

    public synchronized void releaseAudioFocus() {
        clearPendingRelease();
        if (!mHasAudioFocus) {
            return;
        }
        getAudioManager().abandonAudioFocus(this);
        mHasAudioFocus = false;
        Log.d(TAG, "releaseAudioFocus");
        notifyListeners(false);
    }

    /**
     * Releases the focus after a short delay, unless it is asked for again meanwhile.
     */
    public void releaseAudioFocusFromVoice() {
        mHandler.removeCallbacks(mPendingRelease);
        mHandler.postDelayed(mPendingRelease, DELAY_RELEASE_FROM_VOICE);
    }

    public void clearPendingRelease() {
        mHandler.removeCallbacks(mPendingRelease);
    }

    public void registerAudioFocusChangeListner(AudioFocusListner listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void unRegisterAudioFocusChangeListner(AudioFocusListner listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    private void notifyListeners(boolean isGained) {
        ArrayList<AudioFocusListner> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<AudioFocusListner>(mListeners);
        }
        for (AudioFocusListner listener : listeners) {
            listener.onAudioFocusChanged(isGained);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(TAG, "onAudioFocusChange : " + focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            mHasAudioFocus = false;
            notifyListeners(false);
        }
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onAppStarted() {
    }

    @Override
    public void onAppStopped() {
        releaseAudioFocus();
    }
}
