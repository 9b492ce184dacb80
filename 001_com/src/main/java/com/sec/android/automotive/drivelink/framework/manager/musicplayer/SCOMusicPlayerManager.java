/*
 * Delays music start and resume while Bluetooth SCO audio is on. Instead of playing at once, it
 * posts a check message that polls isBluetoothScoOn every 200 ms and calls the parent's start or
 * resume as soon as SCO is off, or after 15 retries anyway. While a check is pending,
 * mbTryingToPlay makes isPlayerPlaying report true. Next, previous, pause and stop each cancel the
 * pending check first.
 */
package com.sec.android.automotive.drivelink.framework.manager.musicplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

public class SCOMusicPlayerManager extends MusicPlayerManager {

    private static final int MSG_SCO_OPEN_CHECK_START = 1;

    private static final int ARG_PLAYER_START = 1;
    private static final int ARG_PLAYER_RESUME = 2;

    private static final int SCO_OPEN_CHECK_INTERVAL_MS = 200;
    private static final int MAX_SCO_CHECK_TRY_COUNT = 15;   // 3 seconds
    private int mSCOCheckTryCount = 0;

    private AudioManager mAudioManager = null;

    private boolean mbTryingToPlay = false;

    /**
     * Example with SCO staying on: the first check runs at once, and each of 15 retries raises
     * mSCOCheckTryCount from 0 to 15, so the sixteenth check, about 3000 ms later, plays anyway.
     * If SCO is off at any check, playback starts then. Created with no looper argument, the
     * handler runs on the thread that created this manager.
     */
    private Handler mBTSCOCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCO_OPEN_CHECK_START:
                    if (mAudioManager.isBluetoothScoOn()) {

                        if (mSCOCheckTryCount < MAX_SCO_CHECK_TRY_COUNT) {
                            mSCOCheckTryCount++;
                            Message msg2 = Message.obtain();
                            msg2.what = msg.what;
                            // arg1 carries ARG_PLAYER_START or ARG_PLAYER_RESUME forward so the
                            // final call uses the right action.
                            msg2.arg1 = msg.arg1;

                            mBTSCOCheckHandler.sendMessageDelayed(msg2,
                                    SCO_OPEN_CHECK_INTERVAL_MS);

                        } else {
                            startPlayerWithPlayType(msg.arg1);
                            mSCOCheckTryCount = 0;
                            mbTryingToPlay = false;
                        }
                    } else {
                        startPlayerWithPlayType(msg.arg1);
                        mSCOCheckTryCount = 0;
                        mbTryingToPlay = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void startPlayerWithPlayType(int nPlayType) {
        if (nPlayType == ARG_PLAYER_START) {
            // Calls the parent directly, so this class's own SCO wait is not entered again.
            super.startPlayer(true);
        } else if (nPlayType == ARG_PLAYER_RESUME) {
            super.resumePlayer();
        }
    }

    @Override
    public boolean initialize(Context context) {
        super.initialize(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    @Override
    public void terminate(Context context) {
        super.terminate(context);
        // Removing pending checks before mAudioManager is cleared keeps the handler from reading
        // the null field.
        stopBTSCOCheck();
        mAudioManager = null;
    }


    @Override
    public void setBTSCOChecker(boolean bEnable) {
        if (!bEnable) {
            stopBTSCOCheck();
        } else {
            // Enabling the checker always waits in order to resume, never to start from scratch.
            startBTSCOCheck(MSG_SCO_OPEN_CHECK_START, ARG_PLAYER_RESUME);
            // Set after startBTSCOCheck because that call clears the flag through stopBTSCOCheck.
            mbTryingToPlay = true;
        }
        super.setBTSCOChecker(bEnable);
    }

    @Override
    public boolean isPlayerPlaying() {
        if (mbTryingToPlay) {
            return true;
        }
        return super.isPlayerPlaying();
    }

    @Override
    public boolean playNextMusic(boolean bNotiDatachange) {
        stopBTSCOCheck();
        return super.playNextMusic(bNotiDatachange);
    }

    @Override
    public boolean playPrevMusic(boolean bNotiDatachange) {
        stopBTSCOCheck();
        return super.playPrevMusic(bNotiDatachange);
    }

    @Override
    public void startPlayer(boolean bNotiDatachange) {
        stopBTSCOCheck();
        // Without data-change notification the wait is skipped and the parent starts at once.
        if (bNotiDatachange && mAudioManager.isBluetoothScoOn()) {
            startBTSCOCheck(MSG_SCO_OPEN_CHECK_START, ARG_PLAYER_START);
            mbTryingToPlay = true;
        } else {
            super.startPlayer(bNotiDatachange);
        }
    }

    public void pausePlayer() {
        stopBTSCOCheck();
        super.pausePlayer(false);
    }

    @Override
    public void resumePlayer() {
        stopBTSCOCheck();
        if (mAudioManager.isBluetoothScoOn()) {
            startBTSCOCheck(MSG_SCO_OPEN_CHECK_START, ARG_PLAYER_RESUME);
            mbTryingToPlay = true;
        } else {
            super.resumePlayer();
        }
    }

    @Override
    public void stopPlayer() {
        stopBTSCOCheck();
        super.stopPlayer();
    }

    private void startBTSCOCheck(int nWhat, int nPlayType) {
        stopBTSCOCheck();
        Message msg = Message.obtain();
        msg.what = nWhat;
        msg.arg1 = nPlayType;
        mBTSCOCheckHandler.sendMessage(msg);
        mSCOCheckTryCount = 0;
    }

    private void stopBTSCOCheck() {
        mBTSCOCheckHandler.removeMessages(MSG_SCO_OPEN_CHECK_START);
        mSCOCheckTryCount = 0;
        mbTryingToPlay = false;
    }

}
