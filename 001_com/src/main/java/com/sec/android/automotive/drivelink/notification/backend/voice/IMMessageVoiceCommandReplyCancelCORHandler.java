package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.message.ui.MessageCommandListener;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.im.ProcessedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMMessageNotification;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;

import java.util.concurrent.CountDownLatch;

/**
 * After the messenger messages were read: listens once for "reply" with the dictated text,
 * which goes back to the messenger through its reply intent and remote input; anything else
 * (cancel, a recognition error) ends the flow.
 */
public class IMMessageVoiceCommandReplyCancelCORHandler extends CORBaseHandler implements IErrorListener {
    private static final String TAG = "IM_MESSAGE_FLOW_TASK";

    private final IMMessageNotification mNotification;
    private final int mReadMessages;
    private final ProcessedNotification mFirstMessage;
    private final CountDownLatch mWaitLatch = new CountDownLatch(1);
    private String mReplyText;

    private final MessageCommandListener mVoiceListener = new MessageCommandListener() {
        @Override
        public void onSendSMSContactMessageOnly(String payload) {
            mReplyText = payload;
            mWaitLatch.countDown();
        }

        @Override
        public void onConfirmSendSMS(boolean isConfirmed) {
            if (!isConfirmed) {
                mWaitLatch.countDown();
            }
        }
    };

    public IMMessageVoiceCommandReplyCancelCORHandler(IMMessageNotification notification, Context context,
                                                      CORBaseHandler nextHandler, int readMessages,
                                                      ProcessedNotification firstMessage) {
        super(notification, context, nextHandler);
        mNotification = notification;
        mReadMessages = readMessages;
        mFirstMessage = firstMessage;
    }

    @Override
    public void doAction() {
        Log.d(TAG, "listening for a reply after " + mReadMessages + " messages from "
                + (mFirstMessage == null ? null : mFirstMessage.getSender()));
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
        if (mReplyText != null) {
            sendReply(mReplyText);
        }
    }

    /**
     * Puts the text into the messenger's remote input and fires its reply intent.
     */
    private void sendReply(String text) {
        RemoteInput remoteInput = mNotification.getDLMessage().getRemoteInput();
        PendingIntent replyIntent = mNotification.getDLMessage().getReplyIntent();
        Intent intent = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence(remoteInput.getResultKey(), text);
        RemoteInput.addResultsToIntent(new RemoteInput[]{remoteInput}, intent, results);
        try {
            replyIntent.send(mContext, 0, intent);
            BargeInViewManager.getInstance().clearBargeInNotification(mNotification);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "reply intent cancelled");
            setProccedToNextCORHandler(false);
            getNotification().setErrorInHandler();
        }
    }

    @Override
    public void onError(int errorType, String errorMessage) {
        Log.d(TAG, "onError " + errorType + " " + errorMessage);
        mWaitLatch.countDown();
    }
}
