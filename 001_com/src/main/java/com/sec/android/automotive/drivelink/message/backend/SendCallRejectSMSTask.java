/*
 * Sends a call-reject SMS in the background through MessageDataManager, passing along the given
 * sent PendingIntent.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.app.PendingIntent;
import android.os.AsyncTask;
import android.util.Log;

public class SendCallRejectSMSTask extends AsyncTask<Void, Integer, Void> {
	
	private final String TAG = "[SendCallRejectSMSTask]";
	private PendingIntent mSentPI = null;
	private String mPhoneNumber = null;
	private String mMessage = null;
	
	public SendCallRejectSMSTask(PendingIntent sentPI, String phoneNumber, String message) {
		mSentPI = sentPI;
		mPhoneNumber = phoneNumber;
		mMessage = message;
	}
	
	@Override
	protected Void doInBackground(Void... param) {
		Log.d(TAG, "doInBackground : id = " + Thread.currentThread().getId());
		Thread.currentThread().setName("SendCallRejectSMSTask");
		
		// Sends nothing when the number or the text is null or empty. Nothing is reported back in
		// that case.
		if (mPhoneNumber != null && !mPhoneNumber.equals("") && mMessage != null && !mMessage.equals("")) {
			MessageDataManager.getInstance().sendCallRejectSMS(mPhoneNumber, mMessage, mSentPI);
		}
		
		// The task has no result. Any outcome of the send is reported only through the
		// PendingIntent.
		return null;
	}
}
