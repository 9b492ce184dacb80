/*
 * Grabs and gives back Android audio focus through one shared instance. Each request and release
 * goes through a handler bound to the main looper, so the AudioManager calls run there whichever
 * thread the caller is on. A public call only posts a message, and the handler forwards it to the
 * private internal method, which talks to AudioManager and updates the hasAudioFocus flag. A
 * release waits 500 ms, and a request within that window removes the pending release, so focus is
 * held across short gaps. System focus callbacks update the flag and are passed on to an optional
 * listener, and init must run before anything else.
 */
package com.samsung.vsf.sharedlib30.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.lang.ref.WeakReference;

/*
 * Requests and releases audio focus on the main looper.
 * A release is posted with a delay and is cancelled by a following request.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "AudioFocusManager";

    /**
     * Created lazily by getInstance and set to null by destroy, after which the next getInstance
     * returns a fresh object that needs init again.
     */
    private static AudioFocusManager mInstance;

    private static final int REQUEST_AUDIO_FOCUS = 1;
    private static final int RELEASE_AUDIO_FOUCUS = 2;
    /**
     * Example: release at t=0 and request at t=300 ms. The request removes the queued release, so
     * focus is never abandoned, and because the flag is still true it is not requested again.
     */
    private static final int DELAY_RELEASE_IDLE_AUDIO_FOCUS = 500; // ms

    private AudioManager mAudioManager;
    private AudioFocusHandler mAudioFocusHandler;
    /**
     * True only after AudioManager answered GRANTED; cleared by a granted abandon, a negative
     * focus change or destroy.
     */
    private boolean hasAudioFocus = false;
    /**
     * Set by init and cleared by destroy; while it is false, the public methods that check it only
     * log a warning and return.
     */
    private boolean isInitialized = false;

    private OnAudioFocusChangeListener mAudioListner;

    private AudioFocusManager() {}

    public static synchronized AudioFocusManager getInstance() {
        if(mInstance == null)
            mInstance = new AudioFocusManager();

        return mInstance;
    }

    public synchronized void init(Context appContext) {
        mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusHandler = new AudioFocusHandler(this);
        isInitialized = true;
    }

    public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener mListener) {
        mAudioListner = mListener;
    }

    public void requestAudioFocus(int streamType, int durationHint)
    {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }

        // Cancels a delayed release still in the queue, so focus taken earlier is kept instead of
        // being dropped after this request.
        mAudioFocusHandler.removeMessages(RELEASE_AUDIO_FOUCUS);

        Message msg = mAudioFocusHandler.obtainMessage(REQUEST_AUDIO_FOCUS);
        msg.arg1 = streamType;
        msg.arg2 = durationHint;
        msg.sendToTarget();
    }

    /*
     * default value. - STREAM_MUSIC, AUDIOFOCUS_GAIN_TRANSIENT
     */
    public void requestAudioFocus()
    {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }

        mAudioFocusHandler.removeMessages(RELEASE_AUDIO_FOUCUS);

        // request AUDIOFOCUS_GAIN_TRANSIENT
        Message msg = mAudioFocusHandler.obtainMessage(REQUEST_AUDIO_FOCUS);
        msg.arg1 = AudioManager.STREAM_MUSIC;
        msg.arg2 = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        msg.sendToTarget();
    }


    /**
     * Does nothing while the flag is set, so a second request with a different stream or duration
     * hint has no effect until focus has been released.
     */
    private void requestAudioFocusInternal(int streamType, int durationHint) {
        if (!hasAudioFocus) {
            SVoiceLog.debug(TAG, "AudioFocus requested");
            int request = mAudioManager.requestAudioFocus(this, streamType, durationHint);
            // A refused request is answered with an abandon for this listener before the flag is
            // set to false.
            if (request == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                mAudioManager.abandonAudioFocus(this);
            }
            hasAudioFocus = (request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            SVoiceLog.debug(TAG, "hasAudioFocus = " + hasAudioFocus);
        }
    }

    /*
     * Release after delay.
     */
    public void releaseAudioFocus() {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }

        // Each call queues its own delayed message, and only a later request or destroy removes
        // them.
        mAudioFocusHandler.sendEmptyMessageDelayed(RELEASE_AUDIO_FOUCUS, DELAY_RELEASE_IDLE_AUDIO_FOCUS);
    }

    private void releaseAudioFocusInternal() {
        SVoiceLog.debug(TAG, "releaseAudio requested.");
        int ret = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        // Abandon is asked for only while the flag says focus is held; if it is refused, the flag
        // stays set and a later release tries again.
        if (hasAudioFocus) {
            ret = mAudioManager.abandonAudioFocus(this);
            if(ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                SVoiceLog.debug(TAG, "releaseAudioFocus GRANTED");
                hasAudioFocus = false;
            } else {
                SVoiceLog.debug(TAG, "releaseAudioFocus FAILED");
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }

        SVoiceLog.debug(TAG, "onAudioFocusChange : " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                SVoiceLog.debug(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioManager.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                SVoiceLog.debug(TAG, "AUDIOFOCUS_LOSS");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                SVoiceLog.debug(TAG, "AUDIOFOCUS_GAIN_TRANSIENT");
                break;
            default :
                break;
        }

        // AudioManager's loss codes are negative and its gain codes positive. For example,
        // AUDIOFOCUS_LOSS_TRANSIENT (-2) clears the flag, while AUDIOFOCUS_GAIN_TRANSIENT (2)
        // leaves it unchanged.
        if(focusChange < 0)
            hasAudioFocus = false;

        // Notify listener.
        if(mAudioListner != null) {
            // The listener is called after the flag is updated, so a call to hasAudioFocus from
            // inside it sees the new value.
            mAudioListner.onAudioFocusChange(focusChange);
        }
    }

    public boolean hasAudioFocus() {
        return hasAudioFocus;
    }

    public void destroy() {
        if(!isInitialized) {
            SVoiceLog.warn(TAG, "Init is not called.");
            return;
        }


        // Both kinds of pending message are removed before the direct abandon, so no queued
        // request can take focus again afterwards.
        mAudioFocusHandler.removeMessages(REQUEST_AUDIO_FOCUS);
        mAudioFocusHandler.removeMessages(RELEASE_AUDIO_FOUCUS);
        mAudioManager.abandonAudioFocus(this);

        hasAudioFocus = false;
        isInitialized = false;
        mAudioFocusHandler = null;
        mInstance = null;
    }

    public interface OnAudioFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }

    private static class AudioFocusHandler extends Handler
    {
        private WeakReference<AudioFocusManager> managerRef;

        /**
         * The weak reference keeps queued messages from holding the manager alive; if it has been
         * collected, handleMessage only logs.
         */
        public AudioFocusHandler(AudioFocusManager mInstance)
        {
            super(Looper.getMainLooper());
            managerRef = new WeakReference<AudioFocusManager>(mInstance);
        }

        @Override
        public void handleMessage(Message msg)
        {
            AudioFocusManager ref = managerRef.get();

            SVoiceLog.debug(TAG, "handler msg = " + msg.what);
            switch (msg.what)
            {
                case REQUEST_AUDIO_FOCUS:
                    if (ref != null)
                        ref.requestAudioFocusInternal(msg.arg1, msg.arg2);
                    else
                        SVoiceLog.debug(TAG, "class reference was null so abandonAudioFocus was not executed");

                    break;

                case RELEASE_AUDIO_FOUCUS:
                    if (ref != null)
                        ref.releaseAudioFocusInternal();
                    else
                        SVoiceLog.debug(TAG, "class reference was null so abandonAudioFocus was not executed");
                    break;
                default :
                    break;
            }
        }
    }
}
