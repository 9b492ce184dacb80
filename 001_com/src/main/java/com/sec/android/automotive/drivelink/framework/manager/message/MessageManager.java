/*
 * Sends SMS text messages and reports each outcome to the mediator's message listener, adding an
 * outgoing SMS entry to the call log on success. requestSendMessage hands the message to
 * SmsManager with a one-shot sent intent carrying the phone number. The platform later broadcasts
 * that intent with a result code, and the receiver registered in initialize turns the code into
 * true or false for sendRequestResult. A failure thrown while sending is reported at once as
 * false.
 */
package com.sec.android.automotive.drivelink.framework.manager.message;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.calllog.DLCallLogImpl;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLMessageImpl;

public class MessageManager extends BaseManager {
    private static final String TAG = "MessageManager";
    private static final String SENT = "SMS_SENT";
    private static final String EXTRA_PHONE_NUMBER = "phone_number";
    private Context mContext = null;
    /**
     * Number of the message whose result is being handled. The sent-result receiver takes it
     * from the number carried by that message's own sent intent.
     */
    private String mPhoneNumber = null;
    /**
     * Incremented on every send so each sent PendingIntent gets its own request code.
     * PendingIntents with equal request code and action are matched regardless of extras, so the
     * phone number extra would not change between sends. For example, the first send uses code 0
     * and the second uses code 1.
     */
    private int mSentRequestCode = 0;

    PendingIntent mSentPI = null;


    @Override
    public boolean initialize(Context context) {
        super.initialize(context);
        // Creates mSentPI and registers the receiver before any send, so that sent results
        // are received.
        registerSendReceiver(context);
        mContext = context;
        return true;
    }

    @Override
    public void terminate(Context context) {
        mSentPI = null;
        if(mMsgManagerReceiver != null){
            context.unregisterReceiver(mMsgManagerReceiver);
        }
        super.terminate(context);
    }

    private void registerSendReceiver(Context context) {
        mSentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);
        context.registerReceiver(mMsgManagerReceiver, new IntentFilter(SENT));
    }

    BroadcastReceiver mMsgManagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getResultCode gives the code SmsManager set when firing the sent intent. Only
            // RESULT_OK and the four listed errors produce a report; any other code falls to
            // default, and the listener hears nothing.
            int nResultCode = getResultCode();
            mPhoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
            switch (nResultCode) {
                case Activity.RESULT_OK:
                    Log.i(TAG, "onReceive Activity.RESULT_OK");
                    sendRequestResult(true);
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Log.i(TAG, "onReceive RESULT_ERROR_GENERIC_FAILURE");
                    sendRequestResult(false);
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Log.i(TAG, "onReceive RESULT_ERROR_RADIO_OFF");
                    sendRequestResult(false);
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Log.i(TAG, "onReceive RESULT_ERROR_NULL_PDU");
                    sendRequestResult(false);
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Log.i(TAG, "onReceive RESULT_ERROR_NO_SERVICE");
                    sendRequestResult(false);
                    break;
                default:
                    break;
            }
        }
    };

    public void requestSendMessage(Context context, DLMessageImpl msg) {
        Log.i(TAG, "requestSendMessage");
        mContext = context;
        // Stored before sending; the result receiver uses the number carried by its sent intent.
        mPhoneNumber = msg.getPhoneNumber();
        sendMessage(context, msg);
    }


    private void sendMessage(Context context, DLMessageImpl msg) {
        try {
            Log.i(TAG, "sendMessage");
            SmsManager smsMgr = SmsManager.getDefault();
            Intent sentIntent = new Intent(SENT);
            sentIntent.putExtra(EXTRA_PHONE_NUMBER, msg.getPhoneNumber());
            // FLAG_ONE_SHOT lets this PendingIntent fire only once, for this message's single sent
            // result.
            PendingIntent sentPI = PendingIntent.getBroadcast(context, mSentRequestCode++,
                    sentIntent, PendingIntent.FLAG_ONE_SHOT);
            // A null delivery intent means only the sent result is reported, not delivery to the
            // recipient.
            smsMgr.sendTextMessage(msg.getPhoneNumber(), null, msg.getMsgBody(),
                    sentPI, null);
        } catch (Exception e) {
            e.printStackTrace();
            sendRequestResult(false);
            Log.i(TAG, "sendMessage return false");
        }
    }

    /**
     * With no mediator, nothing is reported. On success it first writes the call log with
     * mPhoneNumber and the current time, then calls the listener. A missing content manager skips
     * only the log, and a missing listener skips only the callback.
     */
    private void sendRequestResult(boolean bResult) {

        Log.i(TAG, "sendRequestResult : result " + bResult);

        DriveLinkServiceProvider mediator = getMediator();

        if (mediator == null) {
            Log.i(TAG, "getMediator() null");
            return;
        }

        if (bResult) {
            DLCallLogImpl calllog = new DLCallLogImpl(DLCallLog.CALLLOG_TYPE.OUTGOING_TYPE, DLCallLog.LOG_TYPE.LOG_TYPE_SMS, null, mPhoneNumber, null, System.currentTimeMillis());
            if (mediator.getContentManager() != null) {
                mediator.getContentManager().addDLCallMessageLogData(mContext, calllog);
            } else {
                Log.i(TAG, "getContentManager() null");
            }
        }

        if (mediator.getOnDriveLinkMessageListener() != null) {
            Log.i(TAG, "onResponseRequestSendMessage(" + bResult + ")");
            mediator.getOnDriveLinkMessageListener().onResponseRequestSendMessage(bResult);
        } else {
            Log.i(TAG, "getOnDriveLinkMessageListener() null");
        }


    }

}
