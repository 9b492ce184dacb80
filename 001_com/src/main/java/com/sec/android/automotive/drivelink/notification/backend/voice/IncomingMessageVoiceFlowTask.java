/*
 * Runs a chain of handlers off the UI thread and relays its progress to a VoiceTaskUpdateListener.
 * doInBackground passes the task itself to the first handler's executeHandler. Each finished
 * handler then calls onHandlerCompleted, which publishes it so the report reaches the listener on
 * the UI thread. When the chain returns, onPostExecute marks the notification completed unless a
 * handler flagged an error, then reports completion with the first handler. Cancellation reports
 * through onCancelledTask instead.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

/**
 * This ASSyncTask will execute a CORHandler chain asynchronously 
 */
public class IncomingMessageVoiceFlowTask extends AsyncTask<Void,CORBaseHandler,Void> implements ICorBaseHandlerCompletedListener{
    private String TAG = "HANDLER_FLOW"; 

    private CORBaseHandler mhandler = null;
    private ANotification mNotification = null;
    private VoiceTaskUpdateListener voiceTaskUpdateListener = null; 
    
    public IncomingMessageVoiceFlowTask(Context context, ANotification notification, CORBaseHandler handler, VoiceTaskUpdateListener taskUpdateListener) {
        this.mNotification = notification;
        mhandler = handler;
        
        setVoiceTaskUpdateListener(taskUpdateListener);

    }

    /**
     * Listener access is synchronized, so a listener set from another thread is seen by the
     * UI-thread callbacks.
     */
    public synchronized VoiceTaskUpdateListener getVoiceTaskUpdateListener() {
        return voiceTaskUpdateListener;
    }

    public synchronized void setVoiceTaskUpdateListener(VoiceTaskUpdateListener voiceTaskUpdateListener) {
        this.voiceTaskUpdateListener = voiceTaskUpdateListener;
    }

    @Override
    protected void onPreExecute() {
    	Log.i(TAG, "onPreExecute()");
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
    	Log.i(TAG, "INCOMING_MESSAGE_FLOW_TASK doInBackground()");
        // Runs the whole chain synchronously on this worker thread. Handlers that wait for TTS
        // block here.
        mhandler.executeHandler(this);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
    	Log.i(TAG, "onPostExecute()");
        // An error set by any handler, such as a TTS timeout, leaves the notification not
        // completed. The listener is still told below.
        if(getNotification() != null && !getNotification().getIsErrorInHandler()) {
        	Log.i(TAG, "onPostExecute() setting handler completed");
            getNotification().setHandlerCompleted();
            
            
        }
        if(getVoiceTaskUpdateListener() != null) {
        	Log.i(TAG, "onPostExecute() calling oncompletedtask");
            getVoiceTaskUpdateListener().onCompletedTask(getNotification(), mhandler);
        }
        else {
        	Log.i(TAG, "No Listener to update the ASyncTask");
        }
    }
    
    @Override
    protected void onCancelled() {
    	Log.i(TAG, "onCancelled()");
        super.onCancelled();
        if(getVoiceTaskUpdateListener() != null) {
            getVoiceTaskUpdateListener().onCancelledTask(getNotification(), mhandler);
        }
    }

    @Override
    protected void onProgressUpdate(CORBaseHandler... values) {
        // Each publishProgress call carries a single handler, so only values[0] is read.
        if(getVoiceTaskUpdateListener() != null) {
        getVoiceTaskUpdateListener().onHandlerCompleted(getNotification(),values[0]);
        }
    }

    @Override
    public void onHandlerCompleted(CORBaseHandler handler) {
        // Handlers call this on the worker thread; publishProgress moves the report to the UI
        // thread.
        publishProgress(handler);
    }

    public synchronized ANotification getNotification() {
        return mNotification;
    }


}
