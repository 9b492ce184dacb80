/*
 * Process-wide singleton that requests and abandons audio focus for one client and forwards focus
 * changes to an optional listener. init must run first: it stores the AudioManager and creates a
 * handler on the main looper, and until then every public request, release and destroy is dropped
 * with a warning. Requests and releases are posted to that handler, so the AudioManager calls run
 * on the main thread in posting order; a release waits 500 ms and is cancelled by any request that
 * arrives first. The hasAudioFocus flag turns repeated requests into no-ops while focus is held,
 * and destroy clears everything so the next getInstance builds a new object.
 */
package com.samsung.vsf.sharedlib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.lang.ref.WeakReference;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "AudioFocusManager";

    /**
     * Cleared by destroy, so getInstance after destroy returns a new, uninitialized object that
     * needs init again.
     */
    private static AudioFocusManager mInstance;
    private static final int DELAY_RELEASE_IDLE_AUDIO_FOCUS = 500;
    /**
     * Message codes handled by AudioFocusHandler; for a request, arg1 carries the stream type and
     * arg2 the duration hint.
     */
    private static final int REQUEST_AUDIO_FOCUS = 1;
    private static final int RELEASE_AUDIO_FOUCUS = 2;

    private AudioManager mAudioManager;
    private AudioFocusHandler mAudioFocusHandler;
    private OnAudioFocusChangeListener mAudioListner;
    /**
     * True only after a granted request, until a granted abandon, a negative focus change or
     * destroy.
     */
    private boolean hasAudioFocus = false;
    private boolean isInitialized = false;

    public interface OnAudioFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    public static synchronized AudioFocusManager getInstance() {
        if (mInstance == null) {
            mInstance = new AudioFocusManager();
        }
        return mInstance;
    }

    private AudioFocusManager() {
        // Called only in getInstance
    }

    /**
     * Calling init again replaces the handler; the system service is taken from the given context
     * each time.
     */
    public synchronized void init(Context appContext) {
        mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusHandler = new AudioFocusHandler(this);
        isInitialized = true;
    }

    public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
        mAudioListner = listener;
    }

    public void requestAudioFocus(int streamType, int durationHint) {
        if(isInitialized == false) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        // Cancelling a pending delayed release first keeps focus across a quick release then
        // request, e.g. a release at 0 ms followed by a request at 200 ms leaves focus held.
        mAudioFocusHandler.removeMessages(RELEASE_AUDIO_FOUCUS);
        Message msg = mAudioFocusHandler.obtainMessage(REQUEST_AUDIO_FOCUS);
        msg.arg1 = streamType;
        msg.arg2 = durationHint;
        msg.sendToTarget();
    }

    public void requestAudioFocus() {
        if(isInitialized == false) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        mAudioFocusHandler.removeMessages(RELEASE_AUDIO_FOUCUS);
        Message msg = mAudioFocusHandler.obtainMessage(REQUEST_AUDIO_FOCUS);
        msg.arg1 = AudioManager.STREAM_MUSIC;
        // Defaults to the music stream with a transient gain.
        msg.arg2= AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        msg.sendToTarget();
    }

    private void requestAudioFocusInternal(int streamType, int durationHint) {
        // Skips the AudioManager call while focus is held, so a second request with a different
        // stream or hint has no effect.
        if (hasAudioFocus == false) {
            SVoiceLog.debug(TAG, "AudioFocus requested");
            int request = mAudioManager.requestAudioFocus(this,
                    streamType, durationHint);
            if (request == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                // On failure the listener registration is abandoned as well, and the flag below
                // ends false.
                mAudioManager.abandonAudioFocus(this);
            }
            this.hasAudioFocus = (request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            SVoiceLog.debug(TAG, "hasAudioFocus = " + this.hasAudioFocus);
        }
    }

    /**
     * releaseAudioFocus is delayed by 500 ms; a request arriving in the meantime
     * cancels the pending release.
     */
    public void releaseAudioFocus() {
        if(isInitialized == false) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        mAudioFocusHandler.sendEmptyMessageDelayed(RELEASE_AUDIO_FOUCUS,
                DELAY_RELEASE_IDLE_AUDIO_FOCUS); // 500 ms delay.
    }

    private void releaseAudioFocusInternal() {
        SVoiceLog.debug(TAG, "releaseAudio requested.");
        // If the abandon is not granted the flag stays true, so a later release tries again.
        if (hasAudioFocus) {
            if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                SVoiceLog.debug(TAG, "releaseAudioFocus GRANTED");
                hasAudioFocus = false;
            } else {
                SVoiceLog.debug(TAG, "releaseAudioFocus FAILED");
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if(isInitialized == false) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        SVoiceLog.debug(TAG, "onAudioFocusChange : " + focusChange);

        switch (focusChange) {
        // A full gain is answered by abandoning focus right away; the flag is not changed in this
        // branch.
        case AudioManager.AUDIOFOCUS_GAIN:
            mAudioManager.abandonAudioFocus(this);
            break;
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            SVoiceLog.debug(TAG, "AUDIOFOCUS_GAIN_TRANSIENT");
            break;
        case AudioManager.AUDIOFOCUS_LOSS:
            SVoiceLog.debug(TAG, "AUDIOFOCUS_LOSS");
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            SVoiceLog.debug(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
            break;
        }
        // AudioManager loss codes are negative, so any loss clears the flag while gains leave it
        // unchanged; the listener then receives every change, losses and gains alike.
        if(focusChange < 0) {
            hasAudioFocus = false;
        }
        if(mAudioListner != null) {
            mAudioListner.onAudioFocusChange(focusChange);
        }
    }

    public boolean hasAudioFocus() {
        return hasAudioFocus;
    }

    public void destroy() {
        if(isInitialized == false) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }
        // Queued requests and releases are removed before abandoning, so none runs after teardown.
        mAudioFocusHandler.removeMessages(REQUEST_AUDIO_FOCUS);
        mAudioFocusHandler.removeMessages(RELEASE_AUDIO_FOUCUS);
        mAudioManager.abandonAudioFocus(this);
        hasAudioFocus = false;
        isInitialized = false;
        mAudioFocusHandler = null;
        mInstance = null;
    }

    /**
     * Runs on the main looper and holds the manager through a weak reference, so a queued message
     * does not keep a dropped manager alive; if the manager was collected, the message is only
     * logged.
     */
    private static class AudioFocusHandler extends Handler {
        private WeakReference<AudioFocusManager> managerRef;

        public AudioFocusHandler(AudioFocusManager instance) {
            super(Looper.getMainLooper());
            managerRef = new WeakReference<AudioFocusManager>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioFocusManager ref = managerRef.get();
            SVoiceLog.debug(TAG, "handler msg = " + msg.what);
            switch (msg.what) {
                case REQUEST_AUDIO_FOCUS:
                    if (ref != null) {
                        ref.requestAudioFocusInternal(msg.arg1,msg.arg2);
                    } else {
                        SVoiceLog.debug(TAG, "class reference was null so abandonAudioFocus was not executed");
                    }
                    break;

                case RELEASE_AUDIO_FOUCUS:
                        if (ref != null) {
                            ref.releaseAudioFocusInternal();
                        } else {
                            SVoiceLog.debug(TAG, "class reference was null so abandonAudioFocus was not executed");
                        }
                       break;
            }
        }
    }
}
