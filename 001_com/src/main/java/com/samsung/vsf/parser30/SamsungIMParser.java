/*
 * Handles an instant-message reply: when a response's action type is "Task Complete", its message
 * text is sent 200 ms later on the main thread through the notification reply action held in the
 * shared IMReplyData bundle. Errors are logged, not thrown, and createInstance returns null in
 * every case, so no parsed response is produced.
 */
package com.samsung.vsf.parser30;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.IMReplyData;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungIMParser extends ParserMethods {
	private Notification.Action   IM_ReplyAction;
	private String IM_AppName;
	private String IM_MessageSender;
	private String IM_MessageSenderId;
	private String IM_MessageText;
	private int 	IM_MessageId;
	String TAG = SamsungIMParser.class.getSimpleName();
    String MessageStr ="";

	@Override
	public SVResponse createInstance(SVResponse svResponse) throws JSONException, ParseException {
		try {
            String TaskComplete = "";
        	boolean TextParsing =false;
		   // A missing "action" object, or a missing "data" or "message" object below, throws
		   // inside the try and is only logged, so nothing is sent.
		   TaskComplete = svResponse.getJSONData().optJSONObject("action").optString("type");
           if(TaskComplete.equals("Task Complete"))
            {
               // Kept in a field; the delayed runnable sends its own copy taken when it is posted,
               // so a second call within 200 ms does not replace the text of the first.
               MessageStr = svResponse.getJSONData().optJSONObject("data").optJSONObject("message").optString("value");
          	  Log.d(TAG, "MessageStr: "+ MessageStr);
               TextParsing =true;  
           }
            if(TextParsing)
		   {		   
				// Send the reply shortly afterwards on the main thread
				final String replyText = MessageStr;
				// Posting to the main looper runs the send on the UI thread whatever thread parsed
				// the response; failures in the runnable are logged there because they can no
				// longer reach the caller.
				new Handler(Looper.getMainLooper()).postDelayed(
						   new Runnable(){
                               
                                 @Override
                                 public void run() {
                                            try {
                                            	ResendMessage(replyText);
            							        
                                            	Log.d(TAG, "IMResiver send!!");
            		        				} catch (Exception e) {
            							    	Log.d(TAG, "Exception "+e.toString());
											}

                           }
                    }, 200L);
		   } 
		} catch (Exception e) {
			Log.d(TAG, "Exception "+e.toString());
		}
		return null;
	}
	
	/**
	 * Copies app name, sender, text and the reply action at sparse index 0 from the shared bundle
	 * into fields; when the action array is absent the previous reply action is kept.
	 */
	private void SetData() {
		 Bundle bundle = IMReplyData.getinstance().getData();
		 IM_AppName    = bundle.getString("imappname");
		 IM_MessageSender = bundle.getString("imsender");
		 IM_MessageText = bundle.getString("imtext");
		 SparseArray<Notification.Action> actionsarray  = bundle.getSparseParcelableArray("imaction");
		 if(actionsarray != null ) {
			 IM_ReplyAction = actionsarray.get(0);
		 }
		 IM_MessageId   = 244;
		 IM_MessageSenderId = "UnknownSender1";	
	}

	public void ResendMessage(String MessageStr) {
		Log.d(TAG, "ResendMessage");
		SetData();
		// Expects SetData to have found a reply action whose intent carries the reply.
		PendingIntent sendIntent = IM_ReplyAction.actionIntent;
		
        RemoteInput[] remoteInputs = IM_ReplyAction.getRemoteInputs();

		Context context = N66_CommonHandler.getApplicationContext();
		Bundle results = new Bundle();
		Intent replyIntent = new Intent();
		results.putCharSequence("voice_reply", MessageStr);
		// The text is stored under "voice_reply" and under every result key the action declares
		// that is not already set, so each input receives it; addResultsToIntent then copies those
		// keys into the reply intent.
		for (RemoteInput remoteInput_hw : remoteInputs) {
			if (false == results.containsKey(remoteInput_hw.getResultKey())) {
				Log.e(TAG, remoteInput_hw.getResultKey()+" : will change this key");
				results.putCharSequence(remoteInput_hw.getResultKey(), MessageStr);
			}
		}
		RemoteInput.addResultsToIntent(IM_ReplyAction.getRemoteInputs(), replyIntent, results);
		try {
			Log.e(TAG, "MessageSend!!");
			// Without an application context the reply is not sent.
			if (context != null) {
				sendIntent.send(context,
						0,replyIntent);
			}
		} catch (PendingIntent.CanceledException e) {
			Log.d(TAG, "PendingIntent.CanceledException "+e.toString());
		}
	}

	public JSONObject createJson(SVUploadAction sendAction) throws JSONException {
		return null;
	}
	
}
