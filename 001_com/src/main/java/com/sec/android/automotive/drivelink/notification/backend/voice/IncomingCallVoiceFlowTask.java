/*
 * Runs a voice flow for an incoming call on an AsyncTask. It mutes the ring stream, speaks a
 * prompt through CarmodeVoiceEngine, then opens a barge-in listening window in which an answer or
 * reject command is reported to IIncomingCallVoiceCallBack. The background thread and the
 * listeners coordinate through wait/notify on ttsSynObject and through the synchronized
 * currentState. Without a command the round runs twice, with the ring stream unmuted after each
 * round.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.app.IWSpeechRecognizer.BargeInRecognizer;
import com.sec.android.app.IWSpeechRecognizer.IWSpeechRecognizerListener;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

public class IncomingCallVoiceFlowTask extends AsyncTask<Void, Void, Void> {

    private String TAG = "IncomingMessageVoiceFlowTask";
    private Object ttsSynObject = new Object();
    private IIncomingCallVoiceCallBack mIncomingCallVoiceCallBack = null;
    private Context mContext = null;
    protected static final int STATE_NONE = 0;
    protected static final int STATE_PLAY_NOTIFICATION_SOUND = 1;
    protected static final int STATE_PLAY_INCOMING_CALL_TTS = 2;
    protected static final int STATE_WAIT_FOR_USER_ANSWER = 3;
    protected static final int STATE_USER_COMMAND_ANSWER = 4;
    protected static final int STATE_USER_COMMAND_REJECT = 5;

    private int currentState = STATE_NONE;
    private BargeInRecognizer mBargeInRecognizer = null;
    /**
     * Stays -1 until onPreExecute resets it to 0 before the loop runs.
     */
    private int mNumberOfIterations = -1;

    public IncomingCallVoiceFlowTask(Context context, IIncomingCallVoiceCallBack incomingCallVoiceCallBack, DLContact conatct){
        mIncomingCallVoiceCallBack = incomingCallVoiceCallBack;
        mContext = context;
    }

    /**
     * Synchronized because the barge-in listener writes the state while doInBackground reads it.
     */
    protected synchronized void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    protected synchronized int getCurrentState() {
        return currentState;
    }

    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute()");
        super.onPreExecute();
        // Built in onPreExecute so the recognizer and its listener exist before doInBackground
        // starts a listening window.
        mBargeInRecognizer = new BargeInRecognizer();
        mBargeInRecognizer.InitBargeInRecognizer(mBargeInListener);
        mNumberOfIterations = 0;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.i(TAG, "doInBackground()");
        try {
            synchronized (ttsSynObject) {
                do {
                    {
                        ttsSynObject.wait(2000);
                        setCurrentState(STATE_PLAY_NOTIFICATION_SOUND);
                        stopNotificationSound();
                        playTTS(getIncomingCallTTS());
                        setCurrentState(STATE_PLAY_INCOMING_CALL_TTS);
                        // playTTS runs while this thread holds the lock, so an early onTTSStop
                        // blocks in unlockNotify until this wait releases the lock and the notify
                        // is not lost. If neither TTS callback fires, this wait never returns.
                        ttsSynObject.wait();
                        listenForBargeInCommand();
                        // The barge-in listener never notifies ttsSynObject, so this normally
                        // waits the full three seconds before the state is checked.
                        ttsSynObject.wait(3000);
                        // The state is still WAIT_FOR_USER_ANSWER only when no answer or reject
                        // arrived, so the recognizer is stopped here instead of in the listener.
                        if (getCurrentState() == STATE_WAIT_FOR_USER_ANSWER) {
                            mBargeInRecognizer.stopBargeIn();
                        }

                        if (getCurrentState() ==  STATE_USER_COMMAND_ANSWER) {

                            playNotificationSound();
                            // cancel(true) interrupts this thread without changing
                            // mNumberOfIterations, so the next wait throws InterruptedException
                            // and the loop ends through the catch.
                            cancel(true);
                        } else {

                            if (getCurrentState() == STATE_USER_COMMAND_REJECT) {
                                playNotificationSound();
                                cancel(true);
                            } else {
                                // Counts rounds without a command: 0 becomes 1 and the loop
                                // repeats, then 1 becomes 2 and it ends.
                                mNumberOfIterations++;
                                playNotificationSound();
                            }
                        }
                    }

                }while(mNumberOfIterations <= 1);
            }
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.i(TAG, "onPostExecute()");
    }

    private void stopNotificationSound(){
        Log.d(TAG, "stopNotificationSound()");
        AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Despite the method name, this mutes STREAM_RING so the ringtone stays silent while the
        // prompt plays and the recognizer listens.
        manager.setStreamMute(AudioManager.STREAM_RING, true);
    }

    private void playNotificationSound(){
        Log.d(TAG, "playNotificationSound()");
        AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        manager.setStreamMute(AudioManager.STREAM_RING, false);
    }

    private void listenForBargeInCommand() {
        mBargeInRecognizer.startBargeIn(9, 1);
        setCurrentState(STATE_WAIT_FOR_USER_ANSWER);
    }

    private void playTTS(String tts) {
        CarmodeVoiceEngine.getInstance().playTTS(tts, mTTSListener);
    }

    /**
     * Wakes the background thread blocked in either wait on ttsSynObject.
     */
    private void unlockNotify() {
        synchronized (ttsSynObject) {
            ttsSynObject.notify();
        }
    }

    private String getIncomingCallTTS() {
        return "test";
    }

    private CarmodeTTSListener mTTSListener = new CarmodeTTSListener() {

        @Override
        public void onTTSStop() {
            // Both stop and cancel release the untimed wait, so a cancelled prompt still moves the
            // flow on to listening.
            Log.i(TAG, "onTTSStop()");
            unlockNotify();
        }

        @Override
        public void onTTSStart() {
            Log.i(TAG, "onTTSStart()");
        }

        @Override
        public void onTTSCanceled() {
            Log.i(TAG, "onTTSCanceled()");
            unlockNotify();
        }
    };

    private IWSpeechRecognizerListener mBargeInListener = new IWSpeechRecognizerListener() {

        @Override
        public void onResults(String[] results) {

            int result = 0;
            // The decision uses the recognizer's integer result, not the results array: 1 means
            // answer and 2 means reject.
            result = mBargeInRecognizer.getIntBargeInResult();
            Log.i(TAG, "onResult() : " + result);

            // Only a recognized command stops barge-in. Any other value leaves it running until
            // the three-second window closes and doInBackground stops it.
            if (result > 0 && result < 3) {
                mBargeInRecognizer.stopBargeIn();
            }

            switch (result) {
                case 1:
                    Log.i(TAG, "Answer Uttered");
                    // The state is set before the callback, so the background loop sees the
                    // command once its timed wait ends.
                    setCurrentState(STATE_USER_COMMAND_ANSWER);
                    mIncomingCallVoiceCallBack.onCallAnswered();
                    break;
                case 2:
                    Log.i(TAG, "Reject Uttered");
                    setCurrentState(STATE_USER_COMMAND_REJECT);
                    mIncomingCallVoiceCallBack.onCallRejected();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives the recognized command from the barge-in listener.
     */
    public interface IIncomingCallVoiceCallBack{
        void onCallAnswered();
        void onCallRejected();
    }

}
