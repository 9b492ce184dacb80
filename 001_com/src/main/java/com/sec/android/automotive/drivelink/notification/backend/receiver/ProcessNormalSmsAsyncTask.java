/*
 * Decides off the main thread whether an incoming SMS notification may be shown under the
 * do-not-disturb settings and, if so, swaps its body for a summarized text that names the sender.
 * doInBackground looks up the sender's contact and returns null when do-not-disturb is on. It also
 * returns null when the "Messages" app status asks for a known or whitelisted sender and this one
 * is not. Otherwise it writes the summary into both the notification and its DLMessage and returns
 * that same notification. onPostExecute then hands the result, null included, to the receiver if
 * it is still reachable.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProcessNormalSmsAsyncTask extends AsyncTask<Void, Integer, MessageNotification> {

    private static String TAG = "[ProcessNormalSmsAsyncTask]";
    private MessageNotification mMessageNotification;
    /**
     * Held weakly so a pending task does not keep the receiver alive; if it has been collected,
     * the result is dropped in onPostExecute.
     */
    private WeakReference<MessageFilterBroadcastReceiver> mListener;

    public ProcessNormalSmsAsyncTask(MessageNotification messageNotification,
            WeakReference<MessageFilterBroadcastReceiver> listener) {
        mMessageNotification = messageNotification;
        mListener = listener;
    }

    @Override
    protected MessageNotification doInBackground(Void... params) {
        Log.d(TAG, "doInBackground!");
        String senderNumber = mMessageNotification.getSenderNumber();

        // A contact id of -1 is the code's sign that no contact matched the number; every check
        // below relies on that id.
        DLContact tmpDLContact = ContactDataManager.getInstance().getDLContactFromPhoneNumber(
                senderNumber);

        // The global do-not-disturb switch wins over the per-app rules: when it is on, nothing is
        // shown.
        boolean dndStatus = SettingsManager.getInstance().getPersistenceHelper()
                .isDoNotDisturbOn();
        if (dndStatus) {
            Log.d(TAG, "Dnd On!");
            return null;
        }

        // The status stored under "Messages" picks the filter: 2, logged as CONTACTS_ALL, admits
        // only known contacts; 3, logged as CONTACTS_SELECTED, admits only whitelisted ones; any
        // other value applies no sender filter.
        Map<String, Integer> mapDnd = new HashMap<String, Integer>(
                SettingsDNDHelper.getAvailableAppsStatus(DLApplication.getInstance()
                        .getApplicationContext()));
        Integer status = mapDnd.get("Messages");
        if (status.equals(2)) {
            Log.d(TAG, "processAsNormalSMS CONTACTS_ALL");
            // check contactlookup. if it fails, then return without doing
            // anything

            if (-1 == tmpDLContact.getmContactId()) {
                Log.d(TAG, "processAsNormalSMS contactId -1 return");
                return null;
            }
        } else if (status.equals(3)) {
            Log.d(TAG, "processAsNormalSMS CONTACTS_SELECTED");
            // check in white list and process it
            if (SettingsDNDHelper.isContactWhitelisted("Messages",
                    String.valueOf(tmpDLContact.getmContactId()))) {
            } else {
                Log.d(TAG, "processAsNormalSMS contact not present in whitelist return");
                return null;
            }
        }

        String senderName;
        // An unknown sender is shown by raw number and a known one by display name; for example,
        // with no contact match the summary is built around the number string itself.
        if (-1 == tmpDLContact.getmContactId()) {
            senderName = senderNumber;
        } else {
            senderName = tmpDLContact.getmDisplayName();
        }

        String summarizedMsg = MessageBroadcastReceiver.getSummarizedText(DLApplication
                .getInstance().getPackageName(), senderName,
                mMessageNotification.getmMessageBody());
        // The summary replaces the body on both the DLMessage and the notification, so both carry
        // the same text when the same notification object is returned.
        DLMessage summarizedDLMessage = mMessageNotification.getDLMessage();
        summarizedDLMessage.setMsgBody(summarizedMsg);
        mMessageNotification.setDLMessage(summarizedDLMessage);
        mMessageNotification.setmMessageBody(summarizedMsg);

        return mMessageNotification;
    }

    @Override
    protected void onPostExecute(MessageNotification messageNotification) {
        super.onPostExecute(messageNotification);
        // Runs on the main thread; a null result from filtering is still passed on to the
        // listener.
        MessageFilterBroadcastReceiver listener = mListener.get();
        if (listener != null)
            listener.onMessageReceived(messageNotification);
    }

}
