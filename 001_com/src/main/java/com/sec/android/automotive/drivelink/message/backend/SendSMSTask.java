/*
 * Sends an SMS in the background through MessageDataManager, using the given SIM id and sent
 * PendingIntent.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.app.PendingIntent;
import android.os.AsyncTask;
import android.util.Log;

public class SendSMSTask extends AsyncTask<Void, Integer, Void> {
	
	private final String TAG = "[SendSMSTask]";
	private PendingIntent mSentPI = null;
	private String mPhoneNumber = null;
	private String mMessage = null;
	/**
	 * Always replaced by the constructor's value and passed unchanged to sendSMS.
	 */
	private int mSimId = -1;
	
	public SendSMSTask(int simId, PendingIntent sentPI, String phoneNumber, String message) {
		mSentPI = sentPI;
		mPhoneNumber = phoneNumber;
		mMessage = message;
		mSimId = simId;
	}
	
	@Override
	protected Void doInBackground(Void... param) {
		Log.d(TAG, "doInBackground : id = " + Thread.currentThread().getId());
		Thread.currentThread().setName("SendSMSTask");
		
		// Sends nothing when the number or the text is null or empty, and the task returns null
		// either way.
		if (mPhoneNumber != null && !mPhoneNumber.equals("") && mMessage != null && !mMessage.equals("")) {
			MessageDataManager.getInstance().sendSMS(mSimId, mPhoneNumber, mMessage, mSentPI);
		}
		
		return null;
	}
}
