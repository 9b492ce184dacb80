/*
 * Runs one voice step in a chain of handlers for a location-share notification. doAction registers
 * this object for recognition errors and a location listener for commands, starts listening in the
 * incoming location-share domain, and blocks on a single-count latch. Whichever callback fires
 * (view, cancel or error) records the outcome, may replace the next handler, and releases the
 * latch. doAction then unregisters both listeners and, after a view command, opens the Glympse
 * viewer and clears the barge-in notification. Errors queue a spoken prompt handler, and failed
 * utterances also queue a fresh copy of this handler until the failure count passes two.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandListener;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseExpiredNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse.GlympseSharedNotification;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;

import java.util.concurrent.CountDownLatch;

public class GlympseVoiceCommandViewCancelCORHandler extends CORBaseHandler implements IErrorListener {
    private static String TAG = "GlympseVoiceCommandViewCancelCORHandler";

    private GlympseNotification glympseNotification = null;
    private Context mContext = null;
    /**
     * One-shot latch created per instance. A CountDownLatch cannot be reset, and a retry in
     * onError builds a new handler object rather than reusing this one.
     */
    private CountDownLatch mWaitLatch = null;
    /**
     * Set only by the view command. doAction reads it after the latch opens.
     */
    private boolean launchActivity=false;
    private boolean makeCall=false;
    /**
     * Number of failed utterances so far. It starts at 0 unless the five-argument constructor
     * supplies a count, and it is handed to the retry handler built in onError.
     */
    private int utteranceCount = 0;
    /**
     * Passed unchanged to any retry handler created in onError.
     */
    private int noOfMessagesRead;

    public GlympseVoiceCommandViewCancelCORHandler(GlympseNotification glympseNotification, Context context,
                                                   CORBaseHandler nextHandler, int noOfMessagesRead){
        super(glympseNotification,context,nextHandler);
        this.glympseNotification = glympseNotification;
        mContext = context;
        mWaitLatch = new CountDownLatch(1);
        launchActivity=false;
        makeCall = false;
        this.noOfMessagesRead = noOfMessagesRead;
    }

    /**
     * Used for retries so the failure count carries over from one listening attempt to the next.
     */
    public GlympseVoiceCommandViewCancelCORHandler(GlympseNotification glympseNotification,
                                                   Context context, CORBaseHandler nextHandler, int noOfMessagesRead,
                                                   int utteranceCountCams){
        this(glympseNotification, context, nextHandler, noOfMessagesRead);
        this.utteranceCount= utteranceCountCams;
    }


    @Override
    public void doAction() {

        Log.d(TAG, "GlympseVoiceCommandViewCancelCORHandler doAction start");

        boolean latchVal = true;
        try {

            // Both listeners are registered before startListening. The finally block removes them
            // whether the wait ends normally or by interruption.
            CarmodeVoiceEngine.getInstance().registerLocationCmdListener(mVoiceListener);
            CarmodeVoiceEngine.getInstance().registerErrorListener(this);
            CarmodeVoiceEngine.getInstance().startListening(DomainConstants.LOCATION_SHARE_INCOMING);
            // Blocks this thread with no timeout until onLocationShareView, onLocationShareCancel
            // or onError calls unlock.
            mWaitLatch.await();

            Log.d(TAG, "CountDownLatch Completed");

            if(!latchVal){
                Log.d(TAG, "TIMED OUT latch value is false");
                setProccedToNextCORHandler(false);
                getNotification().setErrorInHandler();
            }


        } catch (InterruptedException e) {
            Log.d(TAG, "GlympseVoiceCommandViewCancelCORHandler doAction InterruptedException");
            // An interruption stops the chain from going on and flags the notification as having
            // an error in its handler.
            setProccedToNextCORHandler(false);
            getNotification().setErrorInHandler();
            e.printStackTrace();
        }finally {
            unregisterListeners();
        }

        // The viewer is started only after the listeners have been removed, and the notification
        // is cleared from the barge-in view right after the launch.
        if(launchActivity){
            Log.i(TAG, "GlympseVoiceCommandViewCancelCORHandler launchActivity True");
            launchIntent();
            BargeInViewManager.getInstance().clearBargeInNotification(glympseNotification);
        }else{
            Log.i(TAG, "GlympseVoiceCommandViewCancelCORHandler launchActivity false");
        }

        Log.d(TAG, "GlympseVoiceCommandViewCancelCORHandler doAction end");

    }//end doAction

    /**
     * Stops and cancels recognition before detaching the error listener and the location listener.
     */
    private void unregisterListeners(){
        Log.d(TAG, "unregisterListeners start");
        CarmodeVoiceEngine.getInstance().stopListening();
        CarmodeVoiceEngine.getInstance().cancelCurrentCommand();
        CarmodeVoiceEngine.getInstance().unRegisterErrorListener(this);
        CarmodeVoiceEngine.getInstance().removeLocationCmdListener(mVoiceListener);
        Log.d(TAG, "unregisterListeners End");
    }

    LocationCommandListener mVoiceListener = new LocationCommandListener() {

        @Override
        public void onLocationShareView() {

            Log.d(TAG, "onLocationShareView()");
            Logging.getInstance(mContext).insertLog("CM48", "Glympse_voice", 0);

            /** Glympse viewed : Yes */
            glympseNotification.setMessageRead();
            // A view command keeps the next handler given to the constructor and only sets the
            // launch flag.
            launchActivity=true;
            unlock();
        }//end onLocationShareView

        @Override
        public void onLocationShareCancel() {

            Log.d(TAG, "onLocationShareCancel()");
            Logging.getInstance(mContext).insertLog("CM48", "Dismiss_voice", 0);

            PlayTTSNotificationCORHandler ttsNotificationHandler = null;
            CORBaseHandler nextHandler = null;
            String errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_cancelled);

            if(errorInHandler!=null){
                ttsNotificationHandler = new PlayTTSNotificationCORHandler(glympseNotification, errorInHandler, mContext, null);
            }

            // A cancel replaces the next handler with a PlayTTSNotificationCORHandler built with
            // the cancelled text and no next handler of its own, so the chain stops after it.
            nextHandler = ttsNotificationHandler;
            setNextHandler(nextHandler);


            unlock();

        }
    };

    @Override
    public void onError(int errorNo, String errorString) {

        Log.i(TAG, "GlympseVoiceCommandViewCancelCORHandler onError()");
        Log.d(TAG, "onError : errortype = " + errorNo + ", error msg = " + errorString);

        PlayTTSNotificationCORHandler ttsNotificationHandler = null;
        CORBaseHandler nextHandler = null;
        String errorInHandler = null;
        boolean isUtteranceFailure = false;

        // Each case picks the prompt text. Every branch, including default, sets errorInHandler,
        // so a prompt handler is always created below.
        switch (errorNo) {

            case VoiceRecognitionErrors.ERROR_NETWORK_TIMEOUT:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_network_timedout);
                break;
            case VoiceRecognitionErrors.ERROR_NETWORK:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_network);
                break;
            case VoiceRecognitionErrors.ERROR_AUDIO:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_audio);
                break;
            case VoiceRecognitionErrors.ERROR_SERVER:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_server);
                break;
            case VoiceRecognitionErrors.ERROR_CLIENT:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_client);
                break;
            case VoiceRecognitionErrors.ERROR_SPEECH_TIMEOUT:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_speech_timedout);
                break;
            // These four errors count as a failed utterance. Starting from 0, the first failure
            // makes the count 1 and the second makes it 2; both give the three-trials text and a
            // retry. The third makes it 3, which gives the last-trial text and no retry.
            case VoiceRecognitionErrors.ERROR_NO_MATCH:
            case VoiceRecognitionErrors.ERROR_NO_UTTERANCE:
            case VoiceRecognitionErrors.ERROR_SERVER_RESPONSE_ERROR:
            case VoiceRecognitionErrors.ERROR_PLATFORM:
                utteranceCount++;
                isUtteranceFailure = true;
                if(utteranceCount>2){
                    errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_three_trials_last);
                } else{
                    errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_three_trials);
                }
                break;
            case VoiceRecognitionErrors.ERROR_RECOGNIZER_BUSY:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_recognizer_busy);
                break;
            case VoiceRecognitionErrors.ERROR_INSUFFICENT_PERMISSIONS:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_insufficent_permission);
                break;
            case VoiceRecognitionErrors.ERROR_VIDEO_CALL:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_vedio_call);
                break;
            case VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_domain_not_supported);
                break;
            case VoiceRecognitionErrors.CANCELLED:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_cancelled);
                getNotification().setMessageHandlerState(3);
                break;
            default:
                errorInHandler = mContext.getString(R.string.tts_voice_cmd_error_default);
                break;

        }

        if (errorInHandler != null) {
            ttsNotificationHandler = new PlayTTSNotificationCORHandler(glympseNotification, errorInHandler, mContext, null);
            // A retry is chained only for utterance failures while the count is at most 2. The new
            // handler has no next handler of its own and inherits the current count.
            if(utteranceCount <=2 && isUtteranceFailure){
                //listen again after the TTS prompt while fewer than three utterances have failed
                CORBaseHandler glympseVCCORHandler = new GlympseVoiceCommandViewCancelCORHandler(glympseNotification, mContext, null, noOfMessagesRead, utteranceCount);
                ttsNotificationHandler.setNextHandler(glympseVCCORHandler);
                nextHandler = ttsNotificationHandler;

            }else{
                //set TTSNotificationHandler as the next handler
                nextHandler = ttsNotificationHandler;
            }
        }
        // This discards the next handler passed to the constructor. After any error the chain
        // continues with the prompt, and possibly a retry, instead.
        setNextHandler(nextHandler);
        unlock();
    }

    private void unlock(){
        mWaitLatch.countDown();
    }

    /**
     * Picks the viewer extra by notification type. A shared notification opens on the receiving
     * side; anything else is cast to GlympseExpiredNotification and opens on the sharing side. The
     * notification must therefore be one of these two types.
     */
    private void launchIntent(){
        if(glympseNotification instanceof GlympseSharedNotification){
            GlympseSharedNotification notification = (GlympseSharedNotification) this.glympseNotification;
            Intent intent = GlympseManager.getInstance(mContext).getGlympseViewerLaunchIntent(notification.getmGlympseID(),
                    notification.getmDLGlympse(), "gv_extra_receiving_side");
            DLApplication.getInstance().getActivityContext().startActivity(intent);
        }else{
            GlympseExpiredNotification notification = (GlympseExpiredNotification) this.glympseNotification;
            Intent intent = GlympseManager.getInstance(mContext).getGlympseViewerLaunchIntent(notification.getmGlympseID(),
                    notification.getmDLGlympse(), "gv_extra_sharing_side");
            DLApplication.getInstance().getActivityContext().startActivity(intent);
        }

    }


}
