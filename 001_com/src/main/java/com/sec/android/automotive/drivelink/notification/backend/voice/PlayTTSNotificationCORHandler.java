/*
 * Speaks one given string and holds the chain until it ends. doAction starts playback with this
 * object as listener, then waits on a one-count latch that onTTSStop or onTTSCanceled counts down
 * through unlock. Speech is cancelled on every exit from the wait. The message reader uses this
 * handler to speak a closing line before handing on to the voice reply handler.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.util.concurrent.CountDownLatch;

/** Purpose of this class is to Play a TTS for the provided string.
 */
public class PlayTTSNotificationCORHandler extends CORBaseHandler implements CarmodeTTSListener {

    private String TAG = "INCOMING_MESSAGE_FLOW_TASK";
    private String ttsString = null;
    
    /**
     * Counted down by either end-of-speech callback; once it is at zero, await returns
     * immediately.
     */
    private CountDownLatch mWaitLatch = null;
    
    public PlayTTSNotificationCORHandler(ANotification fromNotification, String ttsString, Context context, CORBaseHandler nextHandler)   
    {
        super(fromNotification, context, nextHandler);
        this.ttsString = ttsString;
        mWaitLatch = new CountDownLatch(1);
    }
    
    @Override
    public void doAction() {
        Log.d(TAG, "PlayTTSNotificationCORHandler playTTS start");
        
        try
        {
            // Do the actual operation
            Log.d(TAG, "PlayTTSNotificationCORHandler ttsString: " + ttsString);
            CarmodeVoiceEngine.getInstance().playTTS(this.ttsString, (CarmodeTTSListener)this);
            // Blocks the handler thread until the engine reports stop or cancel for this
            // utterance.
            mWaitLatch.await();
        }
        catch(InterruptedException e)
        {
            Log.d(TAG, "PlayTTSNotificationCORHandler doAction InterruptedException");
            // Do not proceed to the next handler
            setProccedToNextCORHandler(false);
            DLApplication.exceptionLogger(TAG, e);
            // Flags the notification as having an error in a handler.
            getNotification().setErrorInHandler();
        }
        finally
        {
            Log.d(TAG, "P160502-05011 cancelling TTS even if TTS is playing or not");
            // Runs after both a normal end and an interrupt, stopping any speech still playing.
            CarmodeVoiceEngine.getInstance().cancelTTS();
        }
        Log.d(TAG, "PlayTTSNotificationCORHandler playTTS End");
    }    

    public void onTTSStart()
    {
        Log.d(TAG, "PlayTTSNotificationCORHandler onTTSStart has called ");
    }

    @Override
    public void onTTSStop()
    {
        Log.d(TAG, "PlayTTSNotificationCORHandler onTTSStop has called ");
        
        // A normal end of speech lets doAction return.
        unlock();
    }


    @Override
    public void onTTSCanceled()
    {
        Log.d(TAG, "onTTSCanceled has called ");
        // Cancellation releases doAction in the same way as a normal stop.
        unlock();
    }
    
    private void unlock()
    {
        mWaitLatch.countDown();
    }
}
