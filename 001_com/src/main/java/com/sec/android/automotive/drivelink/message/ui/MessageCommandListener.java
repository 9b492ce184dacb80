package com.sec.android.automotive.drivelink.message.ui;

import android.util.Log;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;

import java.util.List;

/**
 * Default implementation of the voice message commands. Every callback only logs or does nothing,
 * so a subclass overrides the ones it handles.
 */
public class MessageCommandListener implements IMessageCommandListener {
	
	private static final String TAG = MessageCommandListener.class.getSimpleName();
	

	/**
	 *	On Compose Completed
	 */
	public void onComposeCompleted(DLContact dlContact, String msg) {
		Log.d(TAG,"onComposeCompleted");
	}
	/**
	 * Empty, so a compose command has no effect unless overridden.
	 */
	@Override
	public void onComposeSMS(DLContact contact) {
	}

	/**
	 *	On Replace SMS
	 */
	public void onReplaceSMS(DLContact inContact) {
		Log.d(TAG, "onReplaceSMS");
	}
	
	/**
	 *	On confirmed to send SMS
	 */
	public void onConfirmSendSMS(boolean isConfirmed) {
		Log.d(TAG, "onConfirmSendSMS");
	}
	
	/**
	 * On Read SMS
	 */
	public void onReadSMSContact(boolean hasIndex, String indexString) {
	}

	/**
	 * Only logs the index; it is not range-checked here.
	 */
	public void onReadSMSContact(int iIndex) {
		Log.d(TAG, "onReadSMS : index = " + iIndex);
	}
	
	/**
	 *	On Read SMS
	 */
	public void onReadSMSContact() {
		Log.d(TAG, "onReadSMS");
	}
	
	/**
	 *	On Send SMS
	 */
	public void onSendSMSContact(String contactName) {

	}

	/**
	 *	On Send SMS - partial name and message body
	 */
	public void onSendSMSContact(String contactName, String messageBody) {
		Log.d(TAG, "onSendSMSContact : partial name, message body");
	}
	
	/**
	 *	On Send SMS
	 */
	public void onSendSMSContact(List<DLContact> contactinList,
			String contactName) {
	}

	/**
	 *	On Send SMS
	 */
	public void onSendSMSContact(List<DLContact> contactinList,
			String contactName, String messageBody) {
	}
	
	/**
	 *	On Send SMS
	 */
	public void onSendSMSContact() {
		Log.d(TAG ,"onSendSMSContact");
	}
	
	/**
	 *	On Send SMS - Index
	 */
	public void onSendSMSContact(int iIndex) {
		Log.d(TAG, "onSendSMS : index = " +iIndex);
	}

	/**
	 *	On Sms Read Next
	 */
	public void onReadNextSMS() {
		Log.d(TAG ,"onReadNextSMS");
	}

	/**
	 *	On Sms Read Previous
	 */
	public void onReadPreviousSMS() {
		Log.d(TAG ,"onReadPreviousSMS");
	}

	/**
	 *	ON Read the new SMS
	 */
	public void onReadIncomingSMS() {
		Log.d(TAG, "onReadIncomingSMS : message read, reply or call");
	}

	/**
	 * Make Voice call Command
	 */
	public void onMakeVoiceCall() {
		Log.d(TAG, "onMakeVoiceCall");
	}

	@Override
	public void onSendSMSContactMessageOnly(String payload) {
		Log.d(TAG, "onSendSMSContactMessageOnly");
	}

	/**
	 *
	 * On Read Old Messages
	 */
	public void onReadOldMessages() {
		Log.d(TAG, "onReadOldMessages");
	}

	/**
	 * On Read SMS by Number
	 * @param number - sender number
	 */
	@Override
	public void onReadSMSContactByNumber(String number) {
		// The number is neither logged nor used.
		Log.d(TAG, "onReadSMSContactByNumber");
	}

}
