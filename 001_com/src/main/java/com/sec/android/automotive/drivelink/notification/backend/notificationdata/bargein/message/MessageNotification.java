/*
 * Models one incoming message as a queued, prioritised notification and builds the voice handlers
 * that announce it. getHandler picks the path. A live call or a finished handler yields no
 * handler. Private mode speaks a generic line. Otherwise getIncomingMessageTTS composes an
 * announcement from the DLMessage, the app name, the sender label and the per-tag message count
 * kept by NativeMessageManager, and a message reader follows it. The tag and time of notification
 * together identify the notification, both for equals and for resetting its entry in
 * NativeMessageManager.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message;

import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.receiver.NativeMessageManager;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayPrivateTTSCORHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSMessageReaderCORHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSNotificationCORHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class MessageNotification extends ANotification implements IMessageNotification {

    private final String TAG = MessageNotification.class.getSimpleName();

    private String mSenderNumber = null;
    private String mMessageBody = null;
    private String mSenderName = null;
    /**
     * Backing message whose type, contact ID, contact name and sender number drive the
     * announcement wording; getIncomingMessageTTS dereferences it, so it must be set before a
     * handler is built.
     */
    private DLMessage DLMessage = null;
    private String appName =  null;
    /**
     * Only written here; nothing in this class reads it back.
     */
    private int simSlot;
    private boolean isFromGroup = false; // whether the message belongs to a group conversation
    /**
     * Used only for group announcements, where its length minus one is spoken as the count of
     * other recipients.
     */
    private String[] recipients = null; // recipients of a group message
    /**
     * Key shared with NativeMessageManager for counting and resetting messages; also the first
     * half of the equality test.
     */
    private String tag = null;
    private boolean isAdvertisement = false;
    /**
     * Sender label spoken in RCS announcements, in place of the contact name used for other
     * message types.
     */
    private String fromTTS = null;

    /**
     * Instantiates a new Message notification.
     *
     * @param timeation the time of the notification
     */
    public MessageNotification(long timeation) {
        super(timeation);
    }

    public String getmMessageBody() {
        return mMessageBody;
    }

    public void setmMessageBody(String mMessageBody) {
        this.mMessageBody = mMessageBody;
    }

    @Override
    public String getSenderNumber() {
        return mSenderNumber;
    }

    public void setSenderNumber(String mSenderNumber) {
        this.mSenderNumber = mSenderNumber;
    }

    public String getmSenderName() {
        return mSenderName;
    }

    public void setmSenderName(String mSenderName) {
        this.mSenderName = mSenderName;
    }

    /**
     * @return the DLMessage
     */
    public DLMessage getDLMessage() {
        return DLMessage;
    }

    /**
     * @param dLMessage the dLMessage to set
     */
    public void setDLMessage(DLMessage dLMessage) {
        DLMessage = dLMessage;
    }

    public void setSimSlot(int simSlot) {
        this.simSlot = simSlot;
    }

    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFromTTS() {
        return fromTTS;
    }

    public void setFromTTS(String fromTTS) {
        this.fromTTS = fromTTS;
    }

    /**
     * Gets the priority of the notification.
     *
     * @return the priority
     */
    @Override
    public int getPriority() {
        // Fixed priority, the same value MultiMessageNotification returns, so ordering between the
        // two falls through to time.
        return 8;
    }

    /**
     * Checks to see if the obj is a message notification with the same tag and the same time
     * as the current notification. If null or a notification without a tag is involved we consider it false
     *
     * @param obj the obj
     * @return true, if it's an equal message notification
     */
    @Override
    public boolean equals(Object obj) {

        //Check for null
        if (obj == null) {
            return false;
        }else if (obj == this) {
            return true;
        }else if (obj instanceof IMessageNotification) {

            MessageNotification msgNotification = (MessageNotification) obj;

            // With a null tag here, only the same reference counts as equal. Otherwise both the
            // tag and the exact timestamp must match, so two messages under one tag at different
            // times stay distinct.
            if (this.tag != null) {
                Log.i(TAG, "this.tag: " + tag);
                Log.i(TAG, "message.tag: " + msgNotification.tag);
                Log.i(TAG, "this.timeOfNotification: " + this.getTimeofNotification());
                Log.i(TAG, "message.timeOfNotification: " + msgNotification.getTimeofNotification());

                boolean isTagSame =  tag.equals(msgNotification.getTag());
                boolean isTimeSame = this.getTimeofNotification() == (msgNotification.getTimeofNotification());
                return isTagSame && isTimeSame;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(ANotification notification) {
        Log.i(TAG, "MessageNotification compareTo called");

        if (getPriority() != notification.getPriority()) {
            // A higher priority sorts first. For example, this at 8 and the other at 5 gives 5 - 8
            // = -3, placing this one ahead.
            return (notification.getPriority() - getPriority());
        }

        // Equal priorities order newest first. With this at time 200 and the other at 100,
        // Long.compare(100, 200) is -1, so this one comes first.
        return Long.compare(notification.getTimeofNotification(), this.getTimeofNotification());
    }

    @Override
    public synchronized void resetNotification() {
        // Clears the manager's entry for this exact tag and time pair; synchronized so concurrent
        // resets on one instance run one at a time.
        NativeMessageManager.getInstance().resetNotificationKey(tag, this.getTimeofNotification());
    }

    /**
     * Builds and returns the handler for the message notification. If the call is ongoing, it returns null
     *
     * @return the handler
     */
    @Override
    public CORBaseHandler getHandler() {
        // Any active call suppresses the announcement; the reset flag is set so the message
        // manager state can be cleared later instead of speaking now.
        if (PhoneManager.getInstance().getTotalCallCount() > 0) {
            Log.i(TAG, "getHandler() Call Ongoing so returning null");
            setResetMessageManager(true);
            return null;
        }
        if(getIsHandlerCompleted()) {
            Log.i(TAG, "HandlerCompleted");
            return null;
        }

        // In private mode only a generic line is spoken, and building it also resets this
        // notification in NativeMessageManager.
        if (SettingsManager.getInstance().getPersistenceHelper().isPrivateModeEnabled()) {
            return new PlayPrivateTTSCORHandler(this, getPrivateModeMessageTTS(), getContext(), null);
        } else {
            // The reader is handed to the notification handler that speaks the announcement first;
            // both share this notification and context.
            PlayTTSMessageReaderCORHandler playTTSMessageReaderCORHandler =
                    new PlayTTSMessageReaderCORHandler(this, getContext(), null);

            return new PlayTTSNotificationCORHandler(this, getIncomingMessageTTS(), getContext(), playTTSMessageReaderCORHandler);
        }
    }

    /**
     * Gets the incoming message tts.
     *
     * @return the incoming message tts
     */
    protected String getIncomingMessageTTS() {
        String ttsMessage = "";

        DLMessage dlMsg = this.getDLMessage();
        // Message count for this tag decides singular versus plural wording; a count of 0 takes
        // the singular branch as well, since the tests are <= 1.
        int numberOfMessages = NativeMessageManager.getInstance().getMessageListSize(tag);
        Log.d(TAG, "getIncomingMessageTTS: dl message " + dlMsg.toString());

        // RCS wording names the app and uses fromTTS as the sender, except for unknown contacts,
        // where the spaced-out number is read instead.
        if (dlMsg.getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_RCS) {
            if (isFromGroup()) {
                if (numberOfMessages <= 1) {
                    ttsMessage = CommonUtils.getLocaleBasedString(2131690060, getAppName(), this.getFromTTS()) + "\n";
                } else {
                    ttsMessage = CommonUtils.getLocaleBasedString(2131690056, numberOfMessages, getAppName(), this.getFromTTS()) + "\n";
                }
            } else {
                // A contact ID of -1 marks a sender not in contacts, so the digits are spelled out
                // one by one.
                if (this.getDLMessage().getContactID() == -1) {
                    if (numberOfMessages <= 1) {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690062, getAppName(), composeNumberTTS(this.getDLMessage().getSenderPhoneNumber())) + "\n";
                    } else {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690058, numberOfMessages, getAppName(), composeNumberTTS(this.getDLMessage().getSenderPhoneNumber())) + "\n";
                    }
                } else {
                    if (numberOfMessages <= 1) {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690061, getAppName(), this.getFromTTS()) + "\n";
                    } else {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690057, numberOfMessages, getAppName(), this.getFromTTS()) + "\n";
                    }
                }
            }
        } else {
            if (isFromGroup()) {
                String msgContactName = dlMsg.getContactName();
                if (msgContactName == null) {
                    if (numberOfMessages <= 1) {
                        // Other recipients are counted as the recipient list length minus one; for
                        // example four recipients yield 3.
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690179, composeNumberTTS(this.getDLMessage().getSenderPhoneNumber()), (recipients.length - 1));
                    } else {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690175, numberOfMessages, composeNumberTTS(this.getDLMessage().getSenderPhoneNumber()), (recipients.length - 1));
                    }
                }
                else {
                    if (numberOfMessages <= 1) {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690178, msgContactName, recipients.length - 1);
                    }
                    else {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690174, numberOfMessages, msgContactName, recipients.length - 1);
                    }
                }

            }
            else {
                String msgContactName = dlMsg.getContactName();
                if (msgContactName == null) {
                    if (numberOfMessages <= 1) {
                        // For a single message, text MMS and SMS share one wording and every other
                        // type uses another; the plural form makes no such split.
                        if(getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_TEXT_MMS || getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
                            ttsMessage = CommonUtils.getLocaleBasedString(2131690183, composeNumberTTS(this.getDLMessage().getSenderPhoneNumber()));
                        }else {
                            ttsMessage = CommonUtils.getLocaleBasedString(2131690181, composeNumberTTS(this.getDLMessage().getSenderPhoneNumber()));
                        }
                    }
                    else {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690177, numberOfMessages, composeNumberTTS(this.getDLMessage().getSenderPhoneNumber()));
                    }
                }
                else {
                    if (numberOfMessages <= 1) {
                        if(getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_TEXT_MMS || getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_SMS) {
                            ttsMessage = CommonUtils.getLocaleBasedString(2131690182, msgContactName);
                        }else {
                            ttsMessage = CommonUtils.getLocaleBasedString(2131690180, msgContactName);
                        }
                    }
                    else {
                        ttsMessage = CommonUtils.getLocaleBasedString(2131690176, numberOfMessages, msgContactName);
                    }
                }
            }
        }

        return ttsMessage;
    }

    /**
     * Gets the private mode message tts.
     *
     * @return the private mode message tts
     */
    private String getPrivateModeMessageTTS() {
        String privateModeMsgTTS = "";

        // Unlike the non-private path, the count is fetched through a helper that also resets the
        // notification.
        int numberOfMessages = getMessageListSizeAndResetNotification();
        if (isFromGroup()) {// TTS for group messages
            if (numberOfMessages <= 1)
                privateModeMsgTTS = CommonUtils.getLocaleBasedString(2131690353);
            else
                privateModeMsgTTS = CommonUtils.getLocaleBasedString(2131690347, numberOfMessages);
        } else {
            if (numberOfMessages <= 1)
                privateModeMsgTTS = CommonUtils.getLocaleBasedString(2131690354);
            else
                privateModeMsgTTS = CommonUtils.getLocaleBasedString(2131690348, numberOfMessages);
        }

        return privateModeMsgTTS;
    }

    private int getMessageListSizeAndResetNotification() {
        // The size is read before resetNotification runs, so the returned count reflects the state
        // prior to the reset.
        int msgSize = NativeMessageManager.getInstance().getMessageListSize(tag);
        resetNotification();
        return msgSize;
    }

    /**
     * Spaces out every character so TTS reads digits one at a time. For "555", maxCharIndex is 2,
     * the first '5' is appended, then the loop runs for i = 0 and 1 adding " 5" each time, giving
     * "5 5 5".
     */
    public String composeNumberTTS(String phoneNumber){
        int minCharIndex = 0;
        int maxCharIndex = phoneNumber.length() - 1;
        String spaceBwChars = " ";
        StringBuilder sb = new StringBuilder();

        // Reads index 0 unconditionally, so the number must be non-null and non-empty.
        sb.append(phoneNumber.charAt(minCharIndex));
        for (int i = minCharIndex; i < maxCharIndex; i++) {
            sb.append(spaceBwChars);
            sb.append(phoneNumber.charAt(i + 1));
        }

        return sb.toString();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MESSAGE;
    }

    public boolean isFromGroup() {
        return isFromGroup;
    }

    public void setIsFromGroup(boolean isFromGroup) {
        this.isFromGroup = isFromGroup;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRecipients(String[] recipients) {
        if (recipients != null) {
            // Stores a copy, so later edits to the caller's array do not change it; a null
            // argument leaves any earlier recipients in place.
            this.recipients = recipients.clone();
        }else {
            Log.d(TAG, "recipients is null");
        }

    }

    /**
     * Returns a hash code value for the object.
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     * @see System#identityHashCode
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isAdvertisement() {
        return isAdvertisement;
    }

    public void setIsAdvertisement(boolean isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }
}
