/*
 * Lets the app follow and drive the media player that holds remote-control focus, through
 * Android's RemoteController. initialize registers only when one particular player service is
 * running, then schedules a check 300 ms later that unregisters if no metadata callback has
 * arrived by then. Metadata and playback callbacks update the cached title, artist, artwork,
 * duration and position, and pass them to the listener; the transport methods send media key
 * events to the player. RetryHandler runs on the main looper and retries registration on request.
 * initialize must run before terminate or requestReRegister, because it creates mHandler.
 */
package com.sec.android.automotive.drivelink.music;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLMusicImp;

import java.util.List;

public class MusicRemoteController {

    private static final String TAG = "RemoteMusicController";

    public interface MusicRemoteControllerListener {
        public void onRegistered();

        public void onMetadataUpdate(String title, String artist, Bitmap albumart, long duration);

        public void onPlaybackStateUpdate(int state, long progress, long duration);
    }

    private final AudioManager mAudioManager;
    private final RemoteController mRemoteController;
    private final MusicRemoteControllerListener mListener;

    private final Context mContext;
    private boolean mIsRegistered;

    /**
     * Last state reported by the player's callbacks; isPlaying compares it with
     * RemoteControlClient.PLAYSTATE_PLAYING.
     */
    private int mMusicPlayerState = 0;

    /**
     * Duration in milliseconds from the latest metadata, or 0 if the player gave none;
     * getCurrentPosition uses it as the upper bound.
     */
    private long mCurrentMusicDuration;
    private long mCurrentMusicPosition;
    /**
     * Cache of the latest metadata, filled by onClientMetadataUpdate and copied out by
     * getPlayingMusic.
     */
    DLMusicImp mDLMusic = new DLMusicImp();
    /**
     * Set when initialize registers and cleared by the first metadata callback;
     * CMD_CHECK_TO_WORKING_CALLBACK reads it to decide whether the callbacks work.
     */
    private boolean mFlagForFirstPlayingChecker;

    private RetryHandler mHandler;

    /**
     * width and height set the artwork size asked from the player; the RemoteController is built
     * here but registered with AudioManager only later.
     */
    public MusicRemoteController(Context context, int width, int height,
            MusicRemoteControllerListener listener) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mRemoteController = new RemoteController(mContext, mClientUpdateListener);
        mRemoteController.setArtworkConfiguration(width, height);
        mListener = listener;
    }

    public void initialize() {
        Log.i(TAG, "initialize");
        // The handler uses the main looper, so delayed retries and the callback check run on the
        // main thread.
        mHandler = new RetryHandler(mContext.getMainLooper());
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningServiceInfo> runningServiceList = am
                .getRunningServices(Integer.MAX_VALUE);

        if (runningServiceList != null) {

            for (ActivityManager.RunningServiceInfo aService : runningServiceList) {
                // Registration is tried only when this exact service class is running; otherwise
                // nothing is registered and requestReRegister is the way to try again.
                if (aService != null && "com.samsung.musicplus.service.PlayerService"
                        .equals(aService.service.getClassName())) {
                    /* this is Music+ service get remote control */
                    if (registerRemoteController()) {
                        mFlagForFirstPlayingChecker = true;
                        // Gives the player 300 ms to send its first metadata callback before the
                        // handler unregisters.
                        mHandler.sendEmptyMessageDelayed(RetryHandler.CMD_CHECK_TO_WORKING_CALLBACK, 300);
                    }
                    // The loop stops at the first matching service whether or not registration
                    // succeeded.
                    break;
                }
            }
        }
    }

    public void terminate() {
        Log.i(TAG, "terminate");
        // Pending messages are removed first, so a delayed retry cannot register again after
        // teardown.
        mHandler.terminate();
        mRemoteController.clearArtworkConfiguration();
        if (mIsRegistered) {
            unregisterRemoteController();
        }
    }

    public boolean isRegisteredRemoteController() {
        return mIsRegistered;
    }

    public void requestReRegister() {
        // Asynchronous: the first registration attempt happens in the handler 1000 ms later.
        mHandler.sendEmptyMessage(RetryHandler.CMD_REQUEST_TO_REGISTER);
    }

    public boolean isPlaying() {
        return (mMusicPlayerState == RemoteControlClient.PLAYSTATE_PLAYING);
    }

    /**
     * The state argument is not used. Out-of-range estimates return 0: with a duration of 5000, an
     * estimate of 6000 or -1 gives 0, and with no metadata yet (duration 0) any positive estimate
     * gives 0. The raw estimate is still stored in mCurrentMusicPosition.
     */
    public long getCurrentPosition(int state){
        mCurrentMusicPosition = mRemoteController.getEstimatedMediaPosition();
        if ( mCurrentMusicPosition < 0 || mCurrentMusicPosition > mCurrentMusicDuration ) {
            return 0;
        } else {
            return mCurrentMusicPosition;
        }
    }

    public long getPlayingMusicDuration() {
        return mCurrentMusicDuration;
    }

    /**
     * Each transport method sends a down event followed by an up event, so the player sees one
     * full key press.
     */
    public void next() {
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_NEXT));
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_NEXT));
    }

    public void prev() {
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS));
    }

    public void pause() {
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PAUSE));
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_PAUSE));
    }

    public void play() {
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_PLAY));
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_PLAY));
    }

    public void stop() {
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_STOP));
        mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                KeyEvent.KEYCODE_MEDIA_STOP));
    }

    /**
     * Sends only one half of the press: isUp false starts fast-forward and isUp true ends it, so
     * callers must send both.
     */
    public void ffoward(boolean isUp) {

        if(isUp) {
            mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        } else {
            mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        }
    }

    public void rewind(boolean isUp) {
        if(isUp) {
            mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_REWIND));
        } else {
            mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_REWIND));
        }
    }

    /**
     * The position is stored locally so that a state update without a position reports the
     * requested value.
     */
    public void seekTo(long progress) {
        mCurrentMusicPosition = progress;
        mRemoteController.seekTo(progress);
    }

    /**
     * Returns null while unregistered; otherwise a new DLMusicImp filled from the cache, with
     * album art passed through Bitmap.createBitmap when present.
     */
    public DLMusic getPlayingMusic() {
        Log.i(TAG, "getPlayingMusic registered:" + mIsRegistered);
        DLMusicImp ret = null;
        if (mIsRegistered) {
            DLMusicImp dLMusic = new DLMusicImp();
            ret = dLMusic;
            ret.setTitle(mDLMusic.getTitle());
            ret.setArtist(mDLMusic.getArtist());
            ret.setDuration(mDLMusic.getDuration());
            Bitmap albumArt = mDLMusic.getAlbumArt();
            if (albumArt != null) {
                ret.setAlbumArt(Bitmap.createBitmap(albumArt));
            } else {
                 Log.i(TAG, "album art is null");
            }
        }
        return ret;
    }

    private boolean registerRemoteController() {
        // The result replaces mIsRegistered, and onRegistered fires only on success.
        mIsRegistered = mAudioManager.registerRemoteController(mRemoteController);
        Log.i(TAG, "registerRemoteController " + mIsRegistered);
        if (mListener != null && mIsRegistered) {
            mListener.onRegistered();
        }

        return mIsRegistered;
    }

    private void unregisterRemoteController() {
        mAudioManager.unregisterRemoteController(mRemoteController);
        mIsRegistered = false;

    }

    /**
     * Forwards the new state together with the cached position and duration.
     */
    private void setMusicPlayerState(int state) {
        mMusicPlayerState = state;
        if (mListener != null) {
            mListener.onPlaybackStateUpdate(state, mCurrentMusicPosition, mCurrentMusicDuration);
        }
    }

    private final RemoteController.OnClientUpdateListener mClientUpdateListener = new RemoteController.OnClientUpdateListener() {

        @Override
        public void onClientPlaybackStateUpdate(int state) {
            // This form carries no position, so the listener gets the last cached position.
            setMusicPlayerState(state);
        }

        @Override
        public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs,
                long currentPosMs, float speed) {
            Log.i(TAG, "onClientPlaybackStateUpdate");
            // The position is stored before the state is dispatched, so the listener receives the
            // new position.
            mCurrentMusicPosition = currentPosMs;
            setMusicPlayerState(state);
        }

        @Override
        public void onClientTransportControlUpdate(int transportControlFlags) {
        }

        @Override
        public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
            Log.i(TAG, "onClientMetadataUpdate");
            // Clearing the flag tells a pending CMD_CHECK_TO_WORKING_CALLBACK that the callbacks
            // work, so registration is kept.
            if (mFlagForFirstPlayingChecker) {
                Log.i(TAG, "check intialize callback");
                mFlagForFirstPlayingChecker = false;
            }
            // Missing fields fall back to "Unknown" for title and artist, 0 for duration and null
            // for artwork.
            String title = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "Unknown");
            String artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "Unknown");
            mCurrentMusicDuration = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
            Bitmap artWork = metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, null);
            mDLMusic.setTitle(title);
            mDLMusic.setArtist(artist);
            mDLMusic.setAlbumArt(artWork);
            mDLMusic.setDuration((int) mCurrentMusicDuration);
            if (mListener != null) {
                mListener.onMetadataUpdate(title, artist, artWork, mCurrentMusicDuration);
            }
        }

        public void onClientSessionEvent(String event, Bundle extras) {
        }

        @Override
        public void onClientChange(boolean clearing) {
        }
    };

    /**
     * Serializes registration retries and the callback check on one looper, so each message kind
     * can be checked for or removed by its code.
     */
    private class RetryHandler extends Handler {
        public final static int CMD_REQUEST_TO_REGISTER = 0;
        private final static int CMD_REQUEST_POOL = 1;
        public final static int CMD_CHECK_TO_WORKING_CALLBACK = 2;

        /**
         * Milliseconds between registration attempts.
         */
        private final static int RETRY_INTERVAL = 1000;
        private final static int MAX_RETRY = 3;
        private int mRetryCount;

        public RetryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage what=" + msg.what);
            switch(msg.what) {
            // Schedules a single poll unless one is already pending, and resets the retry count.
            case CMD_REQUEST_TO_REGISTER :
                if (!hasMessages(CMD_REQUEST_POOL)) {
                    sendEmptyMessageDelayed(CMD_REQUEST_POOL, RETRY_INTERVAL);
                }
                mRetryCount = 0;
                break;

            case CMD_REQUEST_POOL :
                if (registerRemoteController()) {
                    removeMessages(CMD_REQUEST_POOL);
                } else {
                    // mRetryCount is checked before it is increased: failures at counts 0, 1 and 2
                    // schedule another poll and the one at 3 stops, so a request makes at most
                    // four attempts, about a second apart.
                    if ( mRetryCount++ < MAX_RETRY ) {
                        sendEmptyMessageDelayed(CMD_REQUEST_POOL, RETRY_INTERVAL);
                    }
                }
                break;
            case CMD_CHECK_TO_WORKING_CALLBACK :
                // If the flag is still set 300 ms after registration, no metadata has arrived, so
                // the controller is unregistered.
                if (mFlagForFirstPlayingChecker) {
                    Log.i(TAG, "callback is not working unregister remote controller");
                    unregisterRemoteController();
                    mFlagForFirstPlayingChecker = false;
                }
                break;

            default :
                break;
            }

            super.handleMessage(msg);
        }

        /**
         * Removes every message kind this handler uses, so nothing fires after terminate.
         */
        public void terminate() {
            removeMessages(CMD_REQUEST_POOL);
            removeMessages(CMD_REQUEST_TO_REGISTER);
            removeMessages(CMD_CHECK_TO_WORKING_CALLBACK);
        }
    }
}
