/*
 * Broadcasts a notification update for one message off the main thread. The intent is addressed to
 * the messaging package and tagged with an SMS or MMS content URI, chosen by message type. The
 * constructor stores the id and type, and doInBackground builds and sends the intent and returns
 * true. onPostExecute only defers to the superclass.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.Constants;

public class UpdateMessageStatusToReadTask extends AsyncTask<Void, Integer, Boolean> {
    private final String TAG = "[UpdateMessageStatusToReadTask]";
    private int messageId = -1;
    private int msgType = -1; //sms : 0, mms : 1

    public UpdateMessageStatusToReadTask(int id, int type) {
        messageId = id;
        msgType = type;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        Log.d(TAG, "doInBackground : id = " + Thread.currentThread().getId());

        Intent i = new Intent("com.samsung.accessory.intent.action.UPDATE_NOTIFICATION_ITEM");
        i.putExtra("NOTIFICATION_PACKAGE_NAME", "com.android.mms");
        // The id is wrapped in a one-element array, so each task updates exactly one item.
        i.putExtra("NOTIFICATION_ITEM_ID", new int[] { messageId });
        // Setting the package limits delivery of the broadcast to that one app.
        i.setPackage("com.samsung.android.messaging");
        // Any type other than SMS, including the default -1, is sent with the mms URI.
        if (msgType == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
            i.putExtra("NOTIFICATION_ITEM_URI", "content://sms");
        } else {
            i.putExtra("NOTIFICATION_ITEM_URI", "content://mms");
        }
        DLApplication.getInstance().sendBroadcast(i);

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        super.onPostExecute(result);
    }



}
