/*
 * Base class for shared-location notifications. It holds the Glympse ID, its DLGlympse data and
 * the message notification it arrived with, and decides how the notification is voiced. getHandler
 * chooses a handler chain from the call state, completion and private mode, and calls the
 * subclass's ttsPromptMessage for the text. setMessageRead marks the linked message as read
 * through MessageManager.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.TTSInterface;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.GlympseVoiceCommandViewCancelCORHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayPrivateTTSCORHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSNotificationCORHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public abstract class GlympseNotification extends ANotification implements TTSInterface {

    private final String TAG = GlympseNotification.class.getSimpleName();

    protected DLGlympse mDLGlympse;
    protected String mGlympseID;

    protected MessageNotification messageNotification;

    public MessageNotification getMessageNotification() {
        return messageNotification;
    }

    public void setMessageNotification(MessageNotification messageNotification) {
        this.messageNotification = messageNotification;
    }

    /**
     * Delegates to the no-argument constructor first, so the base timestamp is set before the
     * fields are filled.
     */
    public GlympseNotification(String mGlympseID, DLGlympse mDLGlympse, MessageNotification messageNotification) {
        this();
        this.mGlympseID = mGlympseID;
        this.mDLGlympse = mDLGlympse;
        this.messageNotification = messageNotification;
    }

    public GlympseNotification() {
        super(System.currentTimeMillis());
    }

    public DLGlympse getmDLGlympse() {
        return mDLGlympse;
    }

    public void setmDLGlympse(DLGlympse mDLGlympse) {
        this.mDLGlympse = mDLGlympse;
    }

    public String getmGlympseID() {
        return this.mGlympseID;
    }

    public void setmGlympseID(String mGlympseID) {
        this.mGlympseID = mGlympseID;
    }

    @Override
    public int getPriority() {
        return 7;
    }


    /**
     * Returns null in two cases: while any call is active, when it also flags the message manager
     * for reset, or once the handler has already completed. Otherwise the prompt text is built
     * now, at the time the handler is chosen.
     */
    @Override
    public CORBaseHandler getHandler() {

        CORBaseHandler mNotificationTTSHandler = null;

        if (PhoneManager.getInstance(getContext()).getTotalCallCount() > 0) {
            Log.i(TAG, "getHandler() Call Ongoing so returning null");
            setResetMessageManager(true);
        } else if (getIsHandlerCompleted()) {
            Log.i(TAG, "HandlerCompleted");
        } else if (SettingsManager.getInstance(getContext()).isPrivateModeEnabled()) {
            mNotificationTTSHandler = new PlayPrivateTTSCORHandler(this, ttsPromptMessage(), getContext(), null);
        } else {
            GlympseVoiceCommandViewCancelCORHandler mVoiceCommandHandler = new GlympseVoiceCommandViewCancelCORHandler(this, getContext(), null, 1);
            mNotificationTTSHandler = new PlayTTSNotificationCORHandler(this, ttsPromptMessage(), getContext(), mVoiceCommandHandler);
        }

        return mNotificationTTSHandler;
    }


    /**
     * Nothing is marked when no message notification is linked; only a log line is written.
     * Otherwise the message ID, type, sender number and body all come from that linked
     * notification.
     */
    public void setMessageRead() {

        Log.i(TAG, "setMessageRead()");

        if (getMessageNotification() != null) {
            MessageManager.getInstance(getContext()).updateMessageStatusToRead(
                    getMessageNotification().getDLMessage().getMessageID(),
                    getMessageNotification().getDLMessage().getMsgType(),
                    getMessageNotification().getSenderNumber(),
                    getMessageNotification().getmMessageBody());
        } else {

            Log.i(TAG, "message notification is null");
        }
    }


}
