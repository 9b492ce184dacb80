/*
 * Speaks an app notification through the shared voice engine. doAction builds one localized string
 * around the message body and starts playback with this handler as the listener. It returns
 * without waiting for speech to end, and the three TTS callbacks only log.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.AppMessageNotification;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

public class APPTTSHandler extends CORBaseHandler implements CarmodeTTSListener {
	
	private Context mContext = null;
	private String TAG = "[APPTTSHandler]";
	private AppMessageNotification aNotification = null;
	
	public APPTTSHandler(AppMessageNotification notification, Context context, CORBaseHandler nexthandler) {
		super(notification, context, nexthandler);
		mContext = context;
		aNotification = notification;
	}
	
	@Override
	public void doAction() {
		Log.d(TAG,"APPTTSHandler playTTS start");
		String formedTTS= formTTS();
		// Empty text skips playback and only logs. The builder's result is never null, so the null
		// check never applies here.
		if(formedTTS!=null&&formedTTS.length()>0){
			CarmodeVoiceEngine.getInstance().playTTS(formedTTS, this);

		}else{
			Log.d(TAG,"APPTTSHandler formTTS is null");
		}
		
	}

	@Override
	public void onTTSStart() {
		Log.d(TAG,"APPTTSHandler  onTTSStart has called ");		
	}

	@Override
	public void onTTSStop() {
		Log.d(TAG,"APPTTSHandler onTTSStop has called ");			
	}

	@Override
	public void onTTSCanceled() {
		Log.d(TAG,"onTTSCanceled has called ");			
	}
	
	private String formTTS(){
		
		// The message body fills the format argument of the localized new-notification template,
		// so the spoken text is that template with the body inserted.
		String msgBody = aNotification.getDLMessage().getMsgBody();

		StringBuilder msgBuilder = new StringBuilder();
		msgBuilder.append(CommonUtils.getLocaleBasedString(R.string.new_notification_on_device, msgBody));
		
		return msgBuilder.toString();
		
	}
}
