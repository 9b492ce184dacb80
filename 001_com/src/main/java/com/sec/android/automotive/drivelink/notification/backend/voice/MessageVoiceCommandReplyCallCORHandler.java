package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;
import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.message.backend.SendSMSTask;
import com.sec.android.automotive.drivelink.message.ui.MessageCommandListener;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;

import java.util.concurrent.CountDownLatch;

/**
 * After the messages of a sender were read: listens once for "reply" (with the dictated text,
 * sent as SMS to the sender) or "call" (calls the sender). Any recognition error ends the flow.
 */
public class MessageVoiceCommandReplyCallCORHandler extends CORBaseHandler implements IErrorListener {
    private static final String TAG = "INCOMING_MESSAGE_FLOW_TASK";

    private final MessageNotification mMessageNotification;
    private final int mMessagesRead;
    private final CountDownLatch mWaitLatch = new CountDownLatch(1);
    private String mReplyText;
    private boolean mMakeCall = false;

    private final MessageCommandListener mVoiceListener = new MessageCommandListener() {
        @Override
        public void onSendSMSContactMessageOnly(String payload) {
            Log.d(TAG, "reply by voice");
            mReplyText = payload;
            mWaitLatch.countDown();
        }

        @Override
        public void onMakeVoiceCall() {
            Log.d(TAG, "call by voice");
            mMakeCall = true;
            mWaitLatch.countDown();
        }
    };

    public MessageVoiceCommandReplyCallCORHandler(MessageNotification notification, Context context,
                                                  CORBaseHandler nextHandler, int messagesRead) {
        super(notification, context, nextHandler);
        mMessageNotification = notification;
        mMessagesRead = messagesRead;
    }

    @Override
    public void doAction() {
        Log.d(TAG, "MessageVoiceCommandReplyCallCORHandler listening after " + mMessagesRead + " messages");
        try {
            CarmodeVoiceEngine.getInstance().registerMessageCmdListener(mVoiceListener);
            CarmodeVoiceEngine.getInstance().registerErrorListener(this);
            CarmodeVoiceEngine.getInstance().startListening(VoiceConstants.DomainConstants.RECEIVED_INCOMING_SMS);
            mWaitLatch.await();
        } catch (InterruptedException e) {
            setProccedToNextCORHandler(false);
            getNotification().setErrorInHandler();
        } finally {
            CarmodeVoiceEngine.getInstance().stopListening();
            CarmodeVoiceEngine.getInstance().cancelCurrentCommand();
            CarmodeVoiceEngine.getInstance().unRegisterErrorListener(this);
            CarmodeVoiceEngine.getInstance().removeMessageCmdListener(mVoiceListener);
        }
        String number = mMessageNotification.getSenderNumber();
        if (mReplyText != null) {
            new SendSMSTask(-1, null, number, mReplyText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            BargeInViewManager.getInstance().clearBargeInNotification(mMessageNotification);
        } else if (mMakeCall) {
            BargeInViewManager.getInstance().clearBargeInNotification(mMessageNotification);
            PhoneManager.getInstance().makeCall(number, false);
        }
    }

    @Override
    public void onError(int errorType, String errorMessage) {
        Log.d(TAG, "onError " + errorType + " " + errorMessage);
        mWaitLatch.countDown();
    }
}
