/*
 * Reads out queued instant-message notifications and then chooses what runs next in the handler
 * chain. doAction takes every pending message for the notification tag from IMMessageManager into
 * one TTS string. It then blocks on a one-shot latch until the engine reports stop or cancel, and
 * cancels TTS afterwards. If more messages arrived meanwhile, it chains a fresh IMTTSHandler that
 * carries the last sender, so consecutive messages from one sender are announced once. Otherwise
 * it marks the messages read and, when a reply is possible, chains a reply prompt followed by the
 * reply handler.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.im.IMMessageManager;
import com.sec.android.automotive.drivelink.notification.backend.im.ProcessedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMMessageNotification;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.util.concurrent.CountDownLatch;

public class IMTTSHandler extends CORBaseHandler implements
		CarmodeTTSListener {
	
	private Context mContext = null;
	private String TAG = "PlayTTSIMNotificationCORHandler";
	/**
	 * One-shot latch counted down by either TTS callback. It is created per instance, so each
	 * instance waits for at most one playback.
	 */
	private CountDownLatch mWaitLatch = null;
	private IMMessageNotification aNotification = null;
	/**
	 * Last announced sender; a message from this sender is spoken without the sender prefix. It is
	 * passed to the follow-up handler so that grouping carries across batches.
	 */
	private String sender = null;
	/**
	 * Number of messages read by this instance's formTTS and the first of them. Both are handed to
	 * the reply handler.
	 */
	private int readMessages = 0;
	private ProcessedNotification firstMessage = null;
	
	public IMTTSHandler(IMMessageNotification notification, Context context, CORBaseHandler nexthandler) {
		super(notification, context, nexthandler);
		mContext = context;
		aNotification = notification;
		 mWaitLatch = new CountDownLatch(1);
	}
	
	public IMTTSHandler(IMMessageNotification notification, String sender, Context context, CORBaseHandler nexthandler) {
		super(notification, context, nexthandler);
		mContext = context;
		aNotification = notification;
		this.sender = sender;
		 mWaitLatch = new CountDownLatch(1);
	}
	
	@Override
	public void doAction() {
		Log.d(TAG,"IMTTSHandler playTTS start");
		
		try {
			String formedTTS = formTTS();
			if (formedTTS != null && formedTTS.length() > 0) {
				CarmodeVoiceEngine.getInstance().playTTS(formedTTS, this);
				Log.d(TAG, "IMTTSHandler formTTS is " + formedTTS);
				// Blocks this background thread until onTTSStop or onTTSCanceled fires. Empty text
				// skips both playback and the wait.
				mWaitLatch.await();
			} else {
				Log.d(TAG, "IMTTSHandler formTTS is null");
			}
		} catch (InterruptedException e) {
			Log.d(TAG, "IMTTSHandler doAction InterruptedException");
			
			// An interrupted wait stops the chain and flags the notification as failed, but the
			// follow-up chaining below still runs.
			setProccedToNextCORHandler(false);
			
			DLApplication.exceptionLogger(TAG, e);
			
			getNotification().setErrorInHandler();
		} finally {
			// cancel TTS whether or not it is still playing
			Log.d(TAG, "P160502-05011 cancelling TTS even if TTS is playing or not");
			CarmodeVoiceEngine.getInstance().cancelTTS();
		}
		// Messages that arrived during speech are read by a new handler instance, because this
		// instance's latch has already been used.
		if (IMMessageManager.getInstance().hasNextMessage(aNotification.getTag())) {
			IMTTSHandler nextTTSHandler = new IMTTSHandler(aNotification, sender, mContext,null );
			setNextHandler(nextTTSHandler);
			 
		} else {
			// Every message has been spoken, so report them read and reset the notification key by
			// tag and time before offering a reply.
			aNotification.getReadIntentSender().sendReadIntent();
			IMMessageManager.getInstance().resetNotificationKey(aNotification.getTag(), 
					aNotification.getTimeofNotification());
			
			
			// A reply is offered only when both a remote input and a reply intent exist. The chain
			// then becomes the read-to-reply prompt followed by the reply handler, which receives
			// the count and the first message.
			if(aNotification.getDLMessage().getRemoteInput() != null && aNotification.getDLMessage().getReplyIntent()!=null){
				IMMessageVoiceCommandReplyCancelCORHandler nextCORHandler = new IMMessageVoiceCommandReplyCancelCORHandler(aNotification,mContext,null,readMessages,firstMessage);
				PlayTTSNotificationCORHandler nextttscorHandler = new PlayTTSNotificationCORHandler(aNotification, CommonUtils.getLocaleBasedString(R.string.read_to_reply), mContext,nextCORHandler);
				setNextHandler(nextttscorHandler);
			}else{
				Log.d(TAG,"Reply is not possible Stop Reply Flow");
			}
		}
		Log.d(TAG,"IMTTSHandler playTTS End");
		
	}

	@Override
	public void onTTSStart() {
		Log.d(TAG,"IMTTSHandler onTTSStart has called ");		
	}

	@Override
	public void onTTSStop() {
		Log.d(TAG,"IMTTSHandler onTTSStop has called ");
		unlock();
	}

	@Override
	public void onTTSCanceled() {
		Log.d(TAG,"onTTSCanceled has called ");	
		unlock();
	}
	
	private void unlock() {
		mWaitLatch.countDown();
	}
	
	private String formTTS(){
		StringBuffer TTS = new StringBuffer();
		// Each getNextMessage call takes one queued message for this tag. The loop ends when it
		// returns null, so all pending messages are spoken in one string.
		ProcessedNotification processedNotification = IMMessageManager.getInstance().getNextMessage(aNotification.getTag());
		while (processedNotification != null) {
			// readMessages is 0 only on the first pass, so firstMessage is the first message of
			// this batch.
			if(readMessages==0)
				firstMessage = processedNotification;
			// A null sender (a fresh handler) or a change of sender produces a prefixed
			// announcement. The same sender appends only the message text and a newline.
			if(sender!= null && sender.equals(processedNotification.getSender())){
				TTS.append(processedNotification.getMessage()+"\n");
			}
			else{
				sender = processedNotification.getSender();
				
				String senderString= processedNotification.getSender();
				// keep only printable ASCII so the sender can be checked as a phone number
				senderString= senderString.replaceAll("[^\\x21-\\x7e]", "");
				
				// Group and single chats differ only in the template used for senders that are not
				// numbers. A sender that passes the phone-number check is spelled out character by
				// character in both cases.
				if(aNotification.isFromGroup()){
					Log.d(TAG, "replaced string "+senderString+ "length "+senderString.length());
					if(PhoneNumberUtils.isGlobalPhoneNumber(senderString)){
						TTS.append(CommonUtils.getLocaleBasedString(R.string.new_incoming_message, 
								composeNumberTTS(senderString), processedNotification.getMessage())+"\n");
					}else{
						TTS.append(CommonUtils.getLocaleBasedString(R.string.new_group_incoming_message, 
								processedNotification.getSender(),processedNotification.getMessage())+"\n");
					}
				}else{
					Log.d(TAG, "replaced string "+senderString+ "length "+senderString.length());
					if(PhoneNumberUtils.isGlobalPhoneNumber(senderString)){
						TTS.append(CommonUtils.getLocaleBasedString(R.string.new_incoming_message, 
								composeNumberTTS(senderString), processedNotification.getMessage())+"\n");
					}else{
						TTS.append(CommonUtils.getLocaleBasedString(R.string.incoming_message_preText, 
								processedNotification.getSender(),processedNotification.getMessage())+"\n");
					}
					
				}
			}
			readMessages++;
			processedNotification = IMMessageManager.getInstance().getNextMessage(aNotification.getTag());
		}
		
		return TTS.toString();
	}
	
	// separates the characters of a number with spaces so TTS reads it digit by digit
	public String composeNumberTTS(String number) {
		// For example, "555" gives "5", then " 5" twice, so the result is "5 5 5". The input must
		// not be empty, because charAt(0) throws StringIndexOutOfBoundsException on an empty
		// string.
		StringBuilder number1 = new StringBuilder();
		number1.append(number.charAt(0)); 
		for(int k=0;k<number.length()-1;k++) { 
			number1.append(' '); 
			number1.append(number.charAt(k+1)); 
			} 
		
		return number1.toString();
	}
	
}
