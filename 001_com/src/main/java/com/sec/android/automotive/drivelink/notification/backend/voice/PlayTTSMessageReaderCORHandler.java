/*
 * Reads aloud, as one text-to-speech utterance, the pending messages that the notification manager
 * hands out for this notification's tag, then marks them read and picks the next handler in the
 * chain. doAction calls formTTS to drain the pending messages through getNextMessage. It plays the
 * resulting string and blocks on a one-count latch until the engine calls onTTSStop or
 * onTTSCanceled, which release it through unlock. After playback it reports the messages as read.
 * It then either chains another reader that keeps the last sender, or resets the notification key
 * and chains a closing-line announcement followed by the voice reply handler.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.message.backend.MessageDataManager;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NativeMessageManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

/**
 * Purpose of this class is to traverse all the unread messages from a
 * NativeMessageList and play the TTS replies for all those messages from a
 * single sender. Once all messages for a sender is read then the message
 * notification will be cleared by sending a call to
 * NativeMessageManager.resetNotificationKey(). After finishing the message for
 * that sender, a new PlayTTSMessageReaderCORHandler will be created and added
 * as the next handler, which will read the messages from the next sender etc.
 */

public class PlayTTSMessageReaderCORHandler extends CORBaseHandler implements CarmodeTTSListener {

    private String TAG = "INCOMING_MESSAGE_FLOW_TASK";

    private Context mContext = null;
    /**
     * One-count latch that doAction waits on while speech plays; onTTSStop or onTTSCanceled counts
     * it down through unlock.
     */
    private CountDownLatch mWaitLatch = null;
    private MessageNotification aNotification = null;
    /**
     * Messages added by formTTS during this handler's run; setMessagesRead marks each one as read
     * and then empties the list.
     */
    private ArrayList<MessageNotification> readMessages = new ArrayList<MessageNotification>();
    /**
     * Name or raw phone number of the last sender spoken; while following messages match it, only
     * their bodies are appended, without a new sender announcement.
     */
    private String sender = null;
    /**
     * Number of messages this instance put into the speech string, text or multimedia alike; it is
     * handed to the reply handler, and a chained reader starts again at zero.
     */
    private int messagesRead = 0;

    /**
     * Starts with no sender, so the first text message always gets a full announcement template.
     */
    public PlayTTSMessageReaderCORHandler(MessageNotification fromNotification,
            Context context, CORBaseHandler next) {
        super(fromNotification, context, next);
        mContext = context;
        aNotification = fromNotification;
        mWaitLatch = new CountDownLatch(1);
    }

    /**
     * Carries the previous reader's last sender forward, so further messages from that same sender
     * continue without repeating the announcement.
     */
    public PlayTTSMessageReaderCORHandler(MessageNotification fromNotification, String sender,
            Context context, CORBaseHandler next) {
        super(fromNotification, context, next);
        mContext = context;
        aNotification = fromNotification;
        this.sender = sender;
        mWaitLatch = new CountDownLatch(1);
    }

    public void doAction() {
        Log.d(TAG, "PlayTTSMessageReaderCORHandler playTTS start");
        try {
            // Do the actual operation
            String ttsString = formTTS();
            // formTTS returns an empty string when no message is pending for the tag; then nothing
            // is played and nothing is awaited, but the steps after the try still run.
            if (ttsString != null && ttsString.length() > 0) {
                CarmodeVoiceEngine.getInstance()
                .playTTS(ttsString, (CarmodeTTSListener) this);
                Log.d(TAG, "PlayTTSMessageReaderCORHandle formTTS is "+ttsString);
                // Blocks the handler thread until the engine reports stop or cancel; playTTS is
                // given this object as listener first, so its callbacks can release the latch.
                mWaitLatch.await();
            } else {
                Log.d(TAG, "PlayTTSMessageReaderCORHandle formTTS is null");
            }
        } catch (InterruptedException e) {
            Log.d(TAG, "PlayTTSMessageReaderCORHandler doAction InterruptedException");
            // An interruption keeps the chain from moving on and flags the notification as failed;
            // the read marking and next-handler selection below still run.
            setProccedToNextCORHandler(false);
            DLApplication.exceptionLogger(TAG, e);
            getNotification().setErrorInHandler();
        } finally {
            Log.d(TAG, "P160502-05011 cancelling TTS even if TTS is playing or not");
            // Runs on every exit from the try, so speech still playing after an interrupt is
            // stopped before the method continues.
            CarmodeVoiceEngine.getInstance().cancelTTS();
        }
        // Local broadcast so in-app listeners can refresh the unread badge count once the messages
        // have been spoken.
        LocalBroadcastManager
        .getInstance(DLApplication.getInstance().getApplicationContext()).sendBroadcast(
                new Intent("incoming_message_badge_count_change"));

        // Must come after formTTS, which fills readMessages, and before the notification key is
        // reset below.
        setMessagesRead();

        // Now check if there are any more messages to handle
        NativeMessageManager manager = NativeMessageManager.getInstance();
        // Now that we have finished reading the message,
        // reset the message notification, so that reminder notifications
        // will reappear
        if (manager.hasNextMessage(aNotification.getTag())) {
            Log.d(TAG, "PlayTTSMessageReaderCORHandler hasNextMessage");
            // formTTS already pulled messages until getNextMessage returned null, so this branch
            // is taken only when the manager still reports a message for the tag; the new reader
            // keeps the current sender and has no handler after it.
            PlayTTSMessageReaderCORHandler messageReader = new PlayTTSMessageReaderCORHandler(
                    aNotification, this.sender, mContext, null);
            setNextHandler(messageReader);
        } else {
            Log.d(TAG, "PlayTTSMessageReaderCORHandler No hasNextMessage");
            // Only once nothing is left to read for the tag is the key reset, using the
            // notification's tag and its time of notification.
            NativeMessageManager.getInstance().resetNotificationKey(aNotification.getTag(),
                    aNotification.getTimeofNotification());
            // check if this is an advertisement type, then do not show other
            // options for the message
            if (!aNotification.isAdvertisement() && !CarmodeLiteUtils.isLiteVersionSupported()) {
                // Receives this instance's messagesRead; for example, 3 after reading two messages
                // from one sender and one from another.
                MessageVoiceCommandReplyCallCORHandler voiceHandler =
                        new MessageVoiceCommandReplyCallCORHandler(aNotification,
                                mContext, null, messagesRead);

                // The closing line is spoken first, and the voice reply handler is passed as its
                // next handler.
                setNextHandler(new PlayTTSNotificationCORHandler(aNotification, CommonUtils
                        .getLocaleBasedString(R.string.messages_last_line), mContext, voiceHandler));
            } else {
                // No next handler is set in this case, so neither a closing line nor a reply
                // prompt follows.
                Log.d(TAG, "This is an advertisment or CarmodeLite version, so Stop Reply Flow");
            }
        }
        Log.d(TAG, "PlayTTSMessageReaderCORHandler playTTS End");
    }

    @Override
    public void onTTSStart() {
        Log.d(TAG, "PlayTTSMessageReaderCORHandler onTTSStart has called ");
    }

    @Override
    public void onTTSStop() {
        Log.d(TAG, "PlayTTSMessageReaderCORHandler onTTSStop has called ");
        // A normal end of speech releases the wait in doAction.
        unlock();
    }

    @Override
    public void onTTSCanceled() {
        Log.d(TAG, "PlayTTSMessageReaderCORHandler onTTSCanceled has called ");
        // Cancellation releases the wait too, so a dropped utterance also lets doAction continue.
        unlock();
    }

    private void unlock() {
        mWaitLatch.countDown();
    }

    /**
     * Example: in a one-to-one chat, with sender null and pending messages from Ann, Ann, then
     * Bob, this builds the named template for Ann's body plus "\n", then "\n" plus her second
     * body, then the named template for Bob. messagesRead ends at 3 and sender is left as Bob.
     */
    private String formTTS() {
        // Form TTS for the first message from this sender, appending the TTS of
        // the next subsequent messages from
        // the same sender using \n between each message.

        StringBuffer ttsString = new StringBuffer();
        // Each getNextMessage call hands out the next pending message for the tag, and the loop
        // stops at the first null, so every message available at that point goes into one string.
        NativeMessageManager messageManager = NativeMessageManager.getInstance();
        MessageNotification currentMessage = messageManager.getNextMessage(aNotification.getTag());
        // Only the first message's type is logged here; the loop below starts with that same
        // message.
        if (currentMessage != null && currentMessage.getDLMessage() != null) {
            int messageType = currentMessage.getDLMessage().getMsgType();
            Log.d(TAG, "formTTS: message type " + messageType);
        }
        while (currentMessage != null) {
            // Text MMS, SMS and RCS messages carry readable text, others are read as multimedia
            if (currentMessage.getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_TEXT_MMS
                    || currentMessage.getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS
                    || currentMessage.getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_RCS) {
                // fromName is the key compared with sender, while numberTTs is the spoken form of
                // the sender.
                String fromName = currentMessage.getDLMessage().getContactName();
                String numberTTs = fromName;
                boolean isNameAvailable = true;
                // Without a contact name, the raw phone number becomes the key and
                // composeNumberTTS builds its spoken form, which selects the numbered template
                // below.
                if (fromName == null) {
                    fromName = currentMessage.getDLMessage().getSenderPhoneNumber();
                    numberTTs = currentMessage.composeNumberTTS(fromName);
                    isNameAvailable = false;
                }
                if (sender != null) {
                    // Same sender as the previous message, so only a newline and the body are
                    // added.
                    if (sender.equals(fromName)) {
                        ttsString.append("\n"
                                + currentMessage.getDLMessage().getMsgBody());
                        messagesRead++;
                    } else {
                        // A different sender replaces the key and gets the full announcement;
                        // group chats use the group template when a name is known, and the
                        // numbered template otherwise.
                        sender = fromName;
                        if (aNotification.isFromGroup())
                            if (isNameAvailable == true)
                                ttsString.append(CommonUtils.getLocaleBasedString(
                                        R.string.message_appreader_group_named_message,
                                        numberTTs, currentMessage.getDLMessage().getMsgBody()) + "\n");
                            else
                                ttsString.append(CommonUtils.getLocaleBasedString(
                                        R.string.message_appreader_numbered_message,
                                        numberTTs, currentMessage.getDLMessage().getMsgBody()) + "\n");
                        else
                            if (isNameAvailable == true) {
                                ttsString.append(CommonUtils.getLocaleBasedString(
                                        R.string.message_appreader_named_message, numberTTs,
                                        currentMessage.getDLMessage().getMsgBody()) + "\n");
                            } else {
                                ttsString.append(CommonUtils.getLocaleBasedString(
                                        R.string.message_appreader_numbered_message, numberTTs,
                                        currentMessage.getDLMessage().getMsgBody()) + "\n");
                            }
                        messagesRead++;
                    }
                } else {
                    // First text message of this reader, using the same template choice as for a
                    // changed sender.
                    sender = fromName;
                    if (aNotification.isFromGroup()) {
                        if (isNameAvailable == true)
                            ttsString.append(CommonUtils.getLocaleBasedString(
                                    R.string.message_appreader_group_named_message, numberTTs,
                                    currentMessage.getDLMessage().getMsgBody()) + "\n");
                        else
                            ttsString.append(CommonUtils.getLocaleBasedString(
                                    R.string.message_appreader_numbered_message, numberTTs,
                                    currentMessage.getDLMessage().getMsgBody()) + "\n");
                    } else {
                        if (isNameAvailable == true) {
                            ttsString.append(CommonUtils.getLocaleBasedString(
                                    R.string.message_appreader_named_message,
                                    numberTTs, currentMessage
                                    .getDLMessage().getMsgBody()) + "\n");
                        } else {
                            ttsString.append(CommonUtils.getLocaleBasedString(
                                    R.string.message_appreader_numbered_message,
                                    numberTTs, currentMessage
                                    .getDLMessage().getMsgBody()) + "\n");
                        }
                    }
                    messagesRead++;
                }
            } else {
                // Non-text messages add a fixed multimedia notice instead of a body and leave
                // sender unchanged, so a later message from the same sender still continues
                // without an announcement.
                ttsString.append("\n"+ CommonUtils.getLocaleBasedString(R.string.multimedia_message_tts));
                messagesRead++;
            }
            // Every message handed out, text or not, is kept so that setMessagesRead can report
            // it.
            readMessages.add(currentMessage);
            currentMessage = messageManager.getNextMessage(aNotification.getTag());
        }
        Log.d(TAG, "formTTS string "+ttsString.toString());
        return ttsString.toString();
    }

    /**
     * Reports each message collected by formTTS as read, by one of two routes depending on its
     * type.
     */
    private void setMessagesRead() {
        Log.d(TAG, "PlayTTSMessageReaderCORHandler setMessagesRead()");
        if (readMessages != null) {
            Iterator<MessageNotification> iter = readMessages.iterator();
            while (iter.hasNext()) {
                MessageNotification readMessage = iter.next();
                // RCS messages are reported to the messaging app by broadcast instead of being updated
                // through MessageManager.
                if (readMessage.getDLMessage().getMsgType() != Constants.MessageConstants.MESSAGE_TYPE_RCS) {
                    // Non-RCS messages are updated through MessageManager, using the message id,
                    // type, sender number and body.
                    MessageManager.getInstance(mContext).updateMessageStatusToRead(
                            readMessage.getDLMessage().getMessageID(),
                            readMessage.getDLMessage().getMsgType(), readMessage.getSenderNumber(),
                            readMessage.getmMessageBody());
                } else {
                    // RCS messages are reported by a broadcast restricted to the messaging
                    // package, carrying the message package name, a one-element id array and the
                    // chat content URI.
                    Intent intent = new Intent("com.samsung.accessory.intent.action.UPDATE_NOTIFICATION_ITEM");
                    intent.setPackage("com.samsung.android.messaging");
                    intent.putExtra("NOTIFICATION_PACKAGE_NAME",
                            MessageDataManager.getMessagePackageName());
                    intent.putExtra("NOTIFICATION_ITEM_ID",
                            new int[]{readMessage.getDLMessage().getMessageID()});
                    intent.putExtra("NOTIFICATION_ITEM_URI",
                            "content://im/chat");
                    mContext.sendBroadcast(intent);
                }
            }
            // Emptying the list keeps a second call from reporting the same messages again.
            readMessages.clear();
        } else {
            Log.d(TAG, "PlayTTSMessageReaderCORHandler setMessagesRead() readMessages is null");
        }
    }
}
