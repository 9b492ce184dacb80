/*
 * Plays short raw PCM tones from app resources through a static-mode AudioTrack, one at a time,
 * and caches each resource's track and sample count for reuse. play() sets the busy flag and posts
 * MSG_PLAY to a fresh PlaybackHandler. playInternal() then loads or reuses the track, starts it
 * and posts MSG_WAIT_FOR_STOP. That message polls the playback head every 10 ms until it reaches
 * totalSamples, then stops the track and cleans up. An optional Listener hears start (with the
 * audio session id) and stop through NotificationHandler, and the handlers reach the single shared
 * instance through getInstance().
 */
package com.samsung.vsf.core.framework;

import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.samsung.vsf.utils.DeviceInfoUtils;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.io.IOException;
import java.io.InputStream;

public class TonePlayer {

    private static final String TAG = "TonePlayer";

    /**
     * Set on the first getInstance() call; PlaybackHandler finds the player through it because it
     * holds no reference of its own.
     */
    private static TonePlayer Instance;
    /**
     * True from play() until cleanup(); volatile so isBusy() on another thread sees the latest
     * value.
     */
    private volatile boolean busy;

    /**
     * Present only when play() got a listener; cleanup() drops the reference, but messages already
     * queued on it still reach the listener.
     */
    private NotificationHandler notificationHandler;
    private PlaybackHandler toneHandler;

    /**
     * Resource of the tone being played, and the key into both caches.
     */
    private int toneResourceId;

    private AudioTrack audioTrack;
    /**
     * Holds only tracks that reached STATE_INITIALIZED, keyed by resource id; cleanup() stops them
     * but does not release them, so a repeated tone skips loading.
     */
    private SparseArray<AudioTrack> mAudioTrackArray = new SparseArray<>();
    /**
     * Sample count per cached resource, written together with mAudioTrackArray so a cache hit
     * restores both.
     */
    private SparseIntArray mTotalSamplesArray = new SparseIntArray();

    /**
     * Length of the current tone in 16-bit samples. MSG_WAIT_FOR_STOP compares the playback
     * head position against it.
     */
    private int totalSamples = 0;

    private TonePlayer() {
    }

    /**
     * Double-checked creation under the class lock; every later call returns the same object.
     */
    public static TonePlayer getInstance() {
        if (Instance == null) {
            synchronized (TonePlayer.class) {
                if (Instance == null) {
                    Instance = new TonePlayer();
                }
            }
        }
        return Instance;
    }

    public void play(int resourceId) {
        play(null, resourceId);
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * A tone still playing is cleaned up first, so a new request replaces the old one. Both
     * handlers use the no-argument Handler constructor and bind to the calling thread's Looper, so
     * that thread needs one, and it runs all playback work and listener callbacks.
     */
    public void play(Listener listener, int resourceId) {

        if (busy) {
            SVoiceLog.info(TAG, "TonePlayer in BUSY state so cleaning it up.");
            cleanup();
        }
        SVoiceLog.debug(TAG, "Playing Tone:" + resourceId);

        busy = true;
        toneResourceId = resourceId;
        if (listener != null) {
            notificationHandler = new NotificationHandler(listener);
        }
        toneHandler = new PlaybackHandler();

        // When Bluetooth audio is on, playback starts 100 ms later instead of right away.
        if (DeviceInfoUtils.isBluetoothAudioOn()) {
            toneHandler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY, 100);
        } else {
            toneHandler.sendEmptyMessage(PlaybackHandler.MSG_PLAY);
        }

    }

    /**
     * Runs on the PlaybackHandler thread. A track that fails to initialize, or an IOException
     * while reading, ends with MSG_STOP to the listener and cleanup(), which clears busy.
     */
    private void playInternal() {

        AssetFileDescriptor fd = null;
        InputStream inputStream = null;
        try {
            SVoiceLog.debug(TAG, "playInternal");
            AudioTrack track = mAudioTrackArray.get(toneResourceId);
            if (track != null) {
                audioTrack = track;
                // Cache hit: the stored sample count is used instead of reading the resource
                // again.
                totalSamples = mTotalSamplesArray.get(toneResourceId);
            } else {
                // Holds at most 44100 bytes, which is 22050 16-bit samples and one second at the
                // 22050 Hz mono rate used below; longer resources are cut off there.
                byte[] byteData = new byte[44100];

                fd = VoiceFrameworkService.getSerivceContext().getResources().openRawResourceFd(toneResourceId);
                inputStream = fd.createInputStream();

                int offset = 0;
                int numRead;
                // Reads until end of stream or until the buffer is full; once offset reaches 44100
                // the requested length is 0, read returns 0 and the length check ends the loop.
                while ((numRead = inputStream.read(byteData, offset,
                        byteData.length - offset)) != -1 && byteData.length != offset) {
                    offset += numRead;
                }
                // Two bytes per 16-bit sample, e.g. an 8820-byte clip gives 4410 samples, 0.2 s at
                // 22050 Hz.
                totalSamples = offset / 2;
                SVoiceLog.debug(TAG, "[LatencyCheck] AudioTrack totalSamples = " + totalSamples);
                int streamType = AudioManager.STREAM_MUSIC;
                int sampleRate = 22050;
                int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

                // Static mode needs the whole clip in the buffer, so the size is at least the
                // number of bytes read.
                int minimumBufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat), offset);

                if (!DeviceInfoUtils.isBluetoothAudioOn()) {
                    SVoiceLog.info(TAG, "TonePlayer Normal Audiotrack : " + Thread.currentThread());
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, minimumBufferSize, AudioTrack.MODE_STATIC);
                } else {
                    SVoiceLog.debug(TAG, "TonePlayer BT Audiotrack");
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, minimumBufferSize, AudioTrack.MODE_STATIC);
                    // On the Bluetooth path the gain is raised to the maximum when the track is
                    // created.
                    audioTrack.setVolume(AudioTrack.getMaxVolume());
                }
                SVoiceLog.debug(TAG, "[LatencyCheck] create AudioTrack instance");
                // In static mode the data is written once before play(); a cached track is
                // replayed without writing again.
                audioTrack.write(byteData, 0, offset);
                // A track that failed to initialize is released, and the state check below then
                // takes the stop path.
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrackArray.put(toneResourceId, audioTrack);
                    mTotalSamplesArray.put(toneResourceId, totalSamples);
                } else {
                    audioTrack.release();
                }
            }

            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.play();
                audioTrack.setVolume(1);
                SVoiceLog.debug(TAG, "[LatencyCheck] audioTrack.play() ");
                // The session id travels to the listener as arg1 of MSG_START.
                int id = audioTrack.getAudioSessionId();
                if (notificationHandler != null) {
                    notificationHandler.obtainMessage(NotificationHandler.MSG_START, id, 0).sendToTarget();
                }

                /*Check Audio track status*/
                if (toneHandler != null) {
                    // MSG_WAIT_FOR_STOP starts polling for the end of the clip.
                    toneHandler.sendEmptyMessage(PlaybackHandler.MSG_WAIT_FOR_STOP);
                }

            } else {
                // The listener hears a stop even though nothing played, so it is not left waiting.
                if (notificationHandler != null) {
                    notificationHandler.obtainMessage(NotificationHandler.MSG_STOP).sendToTarget();
                }
                cleanup();
            }

        } catch (IOException e) {
            SVoiceLog.warn(TAG, "IOException : " + e.getMessage());
            if (notificationHandler != null) {
                notificationHandler.obtainMessage(NotificationHandler.MSG_STOP).sendToTarget();
            }
            cleanup();
        } finally {
            // Closing in finally covers both success and the IOException path; on a cache hit both
            // stay null.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SVoiceLog.error(TAG, e.getMessage());
                }
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception e) {
                    SVoiceLog.error(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Posts instead of calling cleanup() directly, so the reset runs on the playback thread after
     * messages already queued. The field is read once into a local because cleanup() can set it to
     * null.
     */
    public void reset() {
        PlaybackHandler handler = toneHandler;
        if (handler != null) {
            handler.sendEmptyMessage(PlaybackHandler.MSG_RESET);
        }
    }

    /**
     * Stops the current track but leaves it cached. It also removes pending messages from the
     * current PlaybackHandler so no stale play or poll touches the next tone. play() calls it on a
     * busy player before building new handlers.
     */
    private void cleanup() {
        SVoiceLog.debug(TAG, "Tone Player Cleaned start!!");
        busy = false;

        if ((audioTrack != null) && (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)) {
            SVoiceLog.debug(TAG, "Tone Player Cleaned Calling Stop");
            audioTrack.stop();
            audioTrack = null;
        }

        if (toneHandler != null) {
            toneHandler.removeMessages(PlaybackHandler.MSG_PLAY);
            toneHandler.removeMessages(PlaybackHandler.MSG_WAIT_FOR_STOP);
            toneHandler.removeMessages(PlaybackHandler.MSG_RESET);
        }
        toneHandler = null;
        notificationHandler = null;

        SVoiceLog.debug(TAG, "Tone Player Cleaned end!!");
    }

    /**
     * Callbacks run on the thread whose Looper NotificationHandler was built on.
     */
    interface Listener {

        void onStarted(int sessionId);

        void onStopped();
    }

    /**
     * Delivers listener callbacks by message on the thread that called play(); a null listener
     * makes every message a no-op.
     */
    private static class NotificationHandler extends Handler {
        public static final int MSG_START = 1;
        public static final int MSG_STOP = 2;
        private Listener listener;

        NotificationHandler(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message message) {
            SVoiceLog.debug(TAG, ".Handler Called.");
            if (listener == null) {
                return;
            }
            switch (message.what) {
                case MSG_START: {
                    listener.onStarted(message.arg1);
                    break;
                }
                case MSG_STOP: {
                    listener.onStopped();
                    break;
                }
            }
        }
    }

    /**
     * Static nested class, so it reads and changes player state through getInstance().
     */
    private static class PlaybackHandler extends Handler {

        public static final int MSG_PLAY = 1;
        public static final int MSG_WAIT_FOR_STOP = 2;
        public static final int MSG_RESET = 3;

        PlaybackHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            TonePlayer toneplayer = TonePlayer.getInstance();
            switch (msg.what) {
                case MSG_PLAY: {
                    toneplayer.playInternal();
                    break;
                }
                case MSG_WAIT_FOR_STOP: {

                    if ((toneplayer.audioTrack != null)
                            && (toneplayer.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)) {
                        // Single pass: either stop now or poll again after 10 ms
                        for (; ; ) {
                            // The head position counts frames, which for mono equal samples, so it
                            // compares directly with totalSamples.
                            if (toneplayer.audioTrack.getPlaybackHeadPosition() >= toneplayer.totalSamples) {
                                toneplayer.audioTrack.stop();
                                SVoiceLog.debug(TAG,
                                        "[LatencyCheck] audioTrack.stop since audioTrack.getPlaybackHeadPosition() >= totalSamples");
                                if (toneplayer.notificationHandler != null) {
                                    toneplayer.notificationHandler.obtainMessage(NotificationHandler.MSG_STOP).sendToTarget();
                                }
                                SVoiceLog.debug(TAG, "Tone Player WAIT_FOR_STOP 1 ");
                                toneplayer.cleanup();
                                break;
                            }
                            this.sendEmptyMessageDelayed(PlaybackHandler.MSG_WAIT_FOR_STOP, 10);
                            break;
                        }
                    } else {
                        // Here the track is gone or already stopped. cleanup() runs only when a
                        // listener handler exists, and no MSG_STOP is sent.
                        if (toneplayer.notificationHandler != null) {
                            SVoiceLog.debug(TAG, "Tone Player WAIT_FOR_STOP 2 ");
                            toneplayer.cleanup();
                        }
                    }

                    break;
                }
                case MSG_RESET: {
                    // AudioTrack.stop() throws IllegalStateException on a track that is not
                    // initialized; here it is logged and dropped.
                    try {
                        toneplayer.cleanup();
                        SVoiceLog.debug(TAG, "Tone Player RESET 3 ");
                    } catch (IllegalStateException e) {
                        SVoiceLog.debug(TAG, "Tone Player reset Exception : " + e.getMessage());
                    }
                    break;
                }
            }
        }
    }
}
