/*
 * Routes incoming text messages either straight to onMessageReceived as plain SMS or through a
 * Glympse check that is answered later by local broadcast. onMessageChanged picks the path, and a
 * Glympse candidate is parked in a concurrent map keyed by its time of notification while
 * GlympseManager checks it. Two broadcast listeners take the answer; they are registered when the
 * first message is parked and unregistered once the map empties. An active Glympse goes to
 * onGlympseMessageReceived, while an expired one or a normal-SMS error falls back to the plain SMS
 * path, and the parked message is then removed.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsPrivateModeFragment;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GlympseMessageBroadCastReceiver extends MessageBroadcastReceiver {

    /**
     * Suffixed in the constructor with the runtime subclass's simple name, so log lines from
     * different concrete receivers can be told apart.
     */
    private String TAG = GlympseMessageBroadCastReceiver.class.getSimpleName();

    /**
     * Pending Glympse candidates keyed by time of notification. The map's emptiness decides when
     * the two listeners are registered and unregistered, so listening stops only after every added
     * entry has been removed.
     */
    private ConcurrentHashMap<Long, MessageNotification> messageNotificationHashMap;
    private Context mContext = null;

    public GlympseMessageBroadCastReceiver() {
        TAG = TAG + "_" + this.getClass().getSimpleName();
        // The context is captured once here and used for all later contact, settings and
        // GlympseManager lookups, so it is whatever the manager held when this receiver was built.
        mContext = CarModeNotificationManager.getInstance().getmContext();
        messageNotificationHashMap = new ConcurrentHashMap<Long, MessageNotification>();
    }

    /**
     * Stores under the notification's own time of notification rather than the key argument; the
     * one caller passes that same time, so the two agree. A second message with the same time
     * replaces the first.
     */
    private void addMessageNotificationToHashMap(long key, MessageNotification messageNotification) {
        Log.d(TAG, "addMessageNotificationToHashMap");
        Log.d(TAG, "Key = " + key);
        if (messageNotificationHashMap != null) {
            Log.d(TAG, "messageNotificationHashMap size before adding = "
                    + messageNotificationHashMap.size());
            messageNotificationHashMap.put(messageNotification.getTimeofNotification(),
                    messageNotification);
            Log.d(TAG, "messageNotificationHashMap size after adding = "
                    + messageNotificationHashMap.size());
        } else {
            Log.d(TAG, "messageNotificationHashMap is null");
        }
    }

    /**
     * Exact lookup used by the GLYMPSE_RECEIVED handler; returns null for an empty map or an
     * unknown key.
     */
    private MessageNotification getMessageNotificationFromHashMap(long key) {
        Log.d(TAG, "getMessageNotificationFromHashMap : key " + key);
        MessageNotification messageNotification = null;
        if (messageNotificationHashMap != null && messageNotificationHashMap.size() > 0) {
            messageNotification = messageNotificationHashMap.get(key);
        } else {
            Log.d(TAG, "messageNotificationHashMap is null or size is zero");
        }
        return messageNotification;
    }

    /**
     * Lookup for the error path, where only a ticket code is known. Each pending body is stripped
     * to letters and digits and searched for the code; for example, "see AB-12 now" becomes
     * "seeAB12now", which contains "AB12". The first hit is returned, but ConcurrentHashMap gives
     * no iteration order, so when several bodies match, which one wins is unspecified. Returns
     * null when nothing matches.
     */
    private MessageNotification getMessageNotificationFromHashMap(String invalidTicketCode) {
        Log.d(TAG, "getMessageNotificationFromHashMap");
        Log.d(TAG, "invalidTicketCode = " + invalidTicketCode);
        if (messageNotificationHashMap != null && messageNotificationHashMap.size() > 0) {
            Iterator it = messageNotificationHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                MessageNotification messageNotification = (MessageNotification) pair.getValue();
                String msgBody = messageNotification.getmMessageBody();
                Log.d(TAG, "msgBody = " + msgBody);
                String msgBodyWithoutSpecialChars = msgBody.replaceAll("[^a-zA-Z0-9]", "");
                Log.d(TAG, "msgBody without special characters = " + msgBodyWithoutSpecialChars);
                if (msgBodyWithoutSpecialChars.contains(invalidTicketCode)) {
                    Log.d(TAG, "Mathcing messageNotification.getTimeofNotification = "
                            + pair.getKey());
                    return messageNotification;
                }
            }
        } else {
            Log.d(TAG, "messageNotificationHashMap is null or size is zero");
        }
        return null;
    }

    private void removeMessageNotificationFromHashMap(long key) {
        Log.d(TAG, "removeMessageNotificationFromHashMap : key = " + key);
        if (messageNotificationHashMap != null) {
            Log.d(TAG, "messageNotificationHashMap size before removing = "
                    + messageNotificationHashMap.size());

            messageNotificationHashMap.remove(key);
            Log.d(TAG, "messageNotificationHashMap size after removing = "
                    + messageNotificationHashMap.size());

        } else {
            Log.d(TAG, "messageNotificationHashMap is null");
        }
    }

    /**
     * Delivers a message as plain SMS, subject to do-not-disturb filtering on the first entry of
     * the available-apps settings. With do-not-disturb on, status 2 (logged as CONTACTS_ALL) drops
     * senders not in contacts (contact id -1), status 3 (CONTACTS_SELECTED) drops senders not on
     * the whitelist, and any other status lets the message through. A dropped message returns
     * without any callback.
     */
    private void proceedAsNormalSMS(MessageNotification messageNotification) {
        Log.d(TAG, "processAsNormalSMS");
        DLContact dLContact = getDLContactFromPhoneNumber(mContext, messageNotification.getSenderNumber());
        if (SettingsManager.getInstance(mContext).isDoNotDisturbOn()) {
            Log.d(TAG, "processAsNormalSMS DoNotDisturb On");
            Map<String, Integer> appArray = new HashMap<String, Integer>(
                    SettingsManager.getInstance(mContext).getAvailableAppsStatus(mContext));
            Integer permissions = appArray
                    .get(SettingsPrivateModeFragment
                            .getAvailableAppName(0));
            if (permissions.equals(2)) {
                Log.d(TAG, "processAsNormalSMS CONTACTS_ALL");
                if (dLContact.getmContactId() == -1) {
                    Log.d(TAG, "processAsNormalSMS contactId -1 return");
                    return;
                }
            } else if (permissions.equals(3)) {
                Log.d(TAG, "processAsNormalSMS CONTACTS_SELECTED");
                if (!SettingsManager.getInstance(mContext).isContactWhitelisted(0,
                        String.valueOf(dLContact.getmContactId()))) {
                    Log.d(TAG,
                            "processAsNormalSMS contact not present in whitelist return");
                    return;
                } else {
                    Log.d(TAG,
                            "processAsNormalSMS contact present in whitelist proceed");
                }
            }
        } else {
            Log.d(TAG, "processAsNormalSMS DoNotDisturb Off proceed");
        }
        // Unknown senders are named by their number and known ones by display name; that name
        // feeds the summary below.
        String contactName = "";
        if (dLContact.getmContactId() == -1) { // Sender is not in
            // contacts
            contactName = messageNotification.getSenderNumber();
        } else { // Sender is in contacts
            contactName = dLContact.getmDisplayName();
        }
        String messageBody = messageNotification.getmMessageBody();
        // The summary replaces the body in both the DLMessage and the notification, so
        // onMessageReceived sees only the summarized text, never the original body.
        String speechTextShort = getSummarizedText(DLApplication.getInstance().getPackageName(), contactName, messageBody);
        DLMessage dlNewMessage = messageNotification.getDLMessage();
        dlNewMessage.setMsgBody(speechTextShort);
        messageNotification.setDLMessage(dlNewMessage);
        messageNotification.setmMessageBody(speechTextShort);
        onMessageReceived(messageNotification);
    }

    /**
     * Parks the message and asks GlympseManager to check it; the result arrives asynchronously
     * through the two listeners.
     */
    private void proceedAsGlympseSMS(MessageNotification messageNotification) {
        Log.d(TAG, "proceedAsGlympseSMS");
        // Both receivers are registered while any message is pending and unregistered once a
        // GLYMPSE_RECEIVED or GLYMPSE_ERROR leaves no message pending.
        if (messageNotificationHashMap.isEmpty()) {
            registerGlympseListeners();
        }
        long timeofNotification = messageNotification.getTimeofNotification();
        Log.d(TAG, "timeofNotification = " + timeofNotification);
        addMessageNotificationToHashMap(timeofNotification, messageNotification);
        // The time is sent along as a string. The received handler looks the message up by the
        // time carried in the reply, so the two must match for the message to be found.
        GlympseManager.getInstance(mContext).isGlympseSMS(
                messageNotification.getmMessageBody(), messageNotification.getSenderNumber(),
                String.valueOf(timeofNotification));
    }

    @Override
    public void onMessageChanged(MessageNotification messageNoti) {
        Log.i(TAG, "onMessageChanged");
        Log.d(TAG, "this Object= " + toString());
        Log.d(TAG, "this.getClass.getSimpleName = " + this.getClass().getSimpleName());

        // Without Glympse support every message takes the plain path; with it, only bodies that
        // GlympseManager does not rule out as non-Glympse are parked.
        if (GlympseManager.isGlympseSupported()) {
            if (!GlympseManager.getInstance(mContext).isNotGlympseSMS(messageNoti.getmMessageBody())) {
                proceedAsGlympseSMS(messageNoti);
            } else {
                proceedAsNormalSMS(messageNoti);
            }
        } else {
            proceedAsNormalSMS(messageNoti);
        }
    }

    /**
     * Handles GLYMPSE_RECEIVED, the only action in the filter this listener is registered with.
     */
    private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Glympse broadcast: " + intent.getAction());
            if (intent.getAction().equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED")) {
                DLGlympse dlGlympse = (DLGlympse) intent.getSerializableExtra("lb_glympseObject");
                if (dlGlympse != null) {
                    Log.i(TAG, "received ticket ID = " + dlGlympse.getGlympseId());
                    Log.i(TAG, "sender phone number = " + dlGlympse.getSenderContact());
                    Log.i(TAG, "receiver phone number = " + dlGlympse.getReceiverContact());
                    Log.i(TAG, "dlGlympse isActive = " + dlGlympse.isActive());
                    Log.i(TAG, "dlGlympse timeofNotification = " + dlGlympse.getTimeofNotification());
                    // A reply whose time matches no pending message, such as one already resolved,
                    // is ignored apart from the unregister check below.
                    MessageNotification messageNotification = getMessageNotificationFromHashMap(dlGlympse.getTimeofNotification());
                    if (messageNotification != null) {

                        if (dlGlympse.isActive()) {
                            Log.d(TAG,
                                    "dlGlympse is Active....show Share journey Notification");

                            onGlympseMessageReceived(dlGlympse, messageNotification);
                        } else {
                            Log.d(TAG,
                                    "dlGlympse is expired....Don't show Share journey Notification & remove it from SharedPreference");
                            GlympseManager.getInstance(mContext);
                            // An expired Glympse drops the stored contact number for that Glympse
                            // id, and the message is delivered as plain SMS instead.
                            GlympseManager.removeContactNumberForGlympseID(
                                    dlGlympse.getGlympseId(), 1);
                            proceedAsNormalSMS(messageNotification);
                        }
                        // Removed after the callback on both paths, so the entry is still in the
                        // map while onGlympseMessageReceived or proceedAsNormalSMS runs.
                        removeMessageNotificationFromHashMap(dlGlympse.getTimeofNotification());
                    } else {
                        Log.d(TAG, "messageNotification from HashMap is null");
                    }
                } else {
                    Log.i(TAG, "dlGlympse is null");
                }
            } else {
                Log.d(TAG, "This broadcast is not handled");
            }
            // This runs on every path, including a null object or no match, so a reply that
            // leaves no message pending ends listening.
            if (messageNotificationHashMap.isEmpty()) {
                unregisterGlympseListeners();
            }
        }
    };

    /**
     * Registers the two receivers separately on the application's LocalBroadcastManager. It is
     * called only when the map is empty, right before the first entry is added.
     */
    private void registerGlympseListeners() {
        Log.d(TAG, "registerGlympseListeners()");
        // Glympse Listener
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED");
        LocalBroadcastManager.getInstance(
                DLApplication.getInstance().getApplicationContext()).registerReceiver(
                mGlympseListener, intentFilter);

        // Glympse Error Listener
        IntentFilter intentFilterError = new IntentFilter();
        intentFilterError.addAction("com.sec.android.automotive.drivelink.GLYMPSE_ERROR");
        LocalBroadcastManager
                .getInstance(DLApplication.getInstance().getApplicationContext())
                .registerReceiver(mGlympseErrorListener, intentFilterError);
    }

    /**
     * Unregisters both receivers; either listener calls this once the map is empty.
     */
    private void unregisterGlympseListeners() {
        Log.d(TAG, "unregisterGlympseListeners()");
        LocalBroadcastManager.getInstance(
                DLApplication.getInstance().getApplicationContext()).unregisterReceiver(
                mGlympseErrorListener);
        LocalBroadcastManager.getInstance(
                DLApplication.getInstance().getApplicationContext()).unregisterReceiver(
                mGlympseListener);
    }

    private BroadcastReceiver mGlympseErrorListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Glympse error broadcast received ");
            // A missing error code reads as -1, which falls to the default branch and does
            // nothing.
            int errorCode = intent.getIntExtra("LB_GLYMPSE_ERROR", -1);
            String invalidTicketCode = intent.getStringExtra("LB_GLYMPSE_INVALID_CODE");
            Log.i(TAG, "errorCode = " + errorCode);
            Log.i(TAG, "invalidTicketCode = " + invalidTicketCode);

            handleGlympseError(errorCode, invalidTicketCode);

            // Codes other than 4 leave their entries in place, so after such errors the map stays
            // non-empty and both listeners remain registered.
            if (messageNotificationHashMap.isEmpty()) {
                unregisterGlympseListeners();
            }
        }
    };

    private void handleGlympseError(int errorCode, String invalidTicketCode) {
        Log.d(TAG, "handleGlympseError: " + errorCode);
        // Only code 4 changes state; the other known codes just log and leave the pending message
        // parked.
        switch (errorCode) {
            case 0:
                Log.d(TAG, "GLYMPSE_NO_NETWORK");
                break;

            case 1:
                Log.d(TAG, "GLYMPSE_NETWORK_START_FAILING");
                break;

            case 2:
                Log.d(TAG, "GLYMPSE_PLATFORM_ERROR");
                break;

            case 3:
                Log.d(TAG, "GLYMPSE_SIM_NOT_READY");
                break;

            case 4:
                Log.d(TAG, "GLYMPSE_NORMAL_SMS");
                // The error carries no time, so the message is found by its ticket code in the
                // body. It is then delivered as plain SMS and removed by its own time.
                MessageNotification messageNotification = getMessageNotificationFromHashMap(invalidTicketCode);
                if (messageNotification != null) {
                    proceedAsNormalSMS(messageNotification);
                    removeMessageNotificationFromHashMap(messageNotification
                            .getTimeofNotification());
                } else {
                    Log.e(TAG, "messageNotification from HashMap is null");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called only for an active Glympse whose reply matched a pending message, before that message
     * leaves the map.
     */
    public abstract void onGlympseMessageReceived(
            final DLGlympse dlGlympse, final MessageNotification messageNotification);

    /**
     * Receives plain SMS that has passed do-not-disturb filtering and whose body is already the
     * summary.
     */
    public abstract void onMessageReceived(final MessageNotification messageNotification);
}
