/*
 * Groups several MessageNotification objects into one queued notification and announces them
 * together. The list is treated as ordered oldest to newest. The first entry supplies the sender
 * number used by equals, and the last entry is the latest message used for the contact name, the
 * message type check and the reader handler. getHandler builds a count-and-name announcement, then
 * chains a reader that speaks either all bodies joined or a fallback line for body-less or
 * other-MMS messages. Most accessors assume at least one message is present.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSMessageReaderCORHandler;
import com.sec.android.automotive.drivelink.notification.backend.voice.PlayTTSNotificationCORHandler;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MultiMessageNotification extends ANotification implements IMessageNotification, Comparable<ANotification> {

    private String TAG;
    /**
     * Mutable list returned directly by getMessages, so callers add to it in place.
     */
    private ArrayList<MessageNotification> mMessageNotifications = new ArrayList<MessageNotification>();

    protected MultiMessageNotification() {
        // Starts with time 0; the timestamp is not derived from the contained messages.
        super(0L);
    }

    public ArrayList<MessageNotification> getMessages() {
        return mMessageNotifications;
    }

    public int getNotificationCount() {
        return mMessageNotifications.size();
    }

    public boolean isEmpty() {
        if (mMessageNotifications.size() <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getSenderNumber() {
        // Empty groups report no sender, which also makes equals return false.
        if (isEmpty()) {
            return null;
        }
        return this.mMessageNotifications.get(0).getSenderNumber();
    }

    @Override
    public boolean equals(Object obj) {
        //Check for null
        if (obj == null) {
            return false;
        }else if (obj == this) {
            return true;
        }else if (obj instanceof IMessageNotification) {

            IMessageNotification multiMsgNotification = (IMessageNotification) obj;

            // Matches any IMessageNotification whose sender number PhoneNumberUtils treats as the
            // same number, so a single MessageNotification from the same sender equals this group.
            if (this.getSenderNumber() != null) {
                return (PhoneNumberUtils.compare(getContext(), this.getSenderNumber(),
                        multiMsgNotification.getSenderNumber()));
            }
        }
        return false;
    }

    /**
     * Gets the priority of the notification.
     *
     * @return the priority
     */
    @Override
    public int getPriority() {
        // Same fixed priority as MessageNotification.
        return 8;
    }

    @Override
    public int compareTo(ANotification notification) {
        Log.e(TAG, "MultiMessageNotification compareTo called");

        // Same ordering rule as MessageNotification: higher priority first, then the newer time
        // first.
        if (getPriority() != notification.getPriority()) {
            return (notification.getPriority() - getPriority());
        }

        return Long.compare(notification.getTimeofNotification(), this.getTimeofNotification());
    }

    public MessageNotification getLatestMessage() {
        List<MessageNotification> messageNotifications = this.getMessages();
        // Last element is the latest; calling this on an empty group throws
        // IndexOutOfBoundsException.
        return messageNotifications.get(messageNotifications.size() - 1);
    }

    /**
     * @return the text read out for the collected messages
     */
    public String getIncomingMessageForTTS() {

        // Fallback wording is used when the latest message has no body or is an other-MMS type.
        if (getLatestMessage().getDLMessage().getMsgBody() == null ||
                getLatestMessage().getDLMessage().getMsgType() == Constants.MessageConstants.MESSAGE_TYPE_OTHER_MMS) {
            String contactName = getLatestMessage().getDLMessage().getContactName();

            // An empty or null contact name falls back to the raw sender number.
            if(TextUtils.isEmpty(contactName)){
                contactName = getLatestMessage().getDLMessage().getSenderPhoneNumber();
            }

            // Two resource strings are joined directly, with no separator added.
            String result = getContext().getResources().getString(2131690892, contactName);

            result = result + getContext().getResources().getString(2131690898);

            return result;

        } else {
            String result = "";
            StringBuilder msgBody = new StringBuilder();
            // Bodies are joined in list order, each followed by a space; "Hi" and "Late" become
            // "Hi Late ".
            for (MessageNotification message : getMessages()) {
                msgBody.append(message.getDLMessage().getMsgBody() + " ");
            }

            result = getContext().getResources().getString(2131690930
                    , getNameOfContact(this), msgBody.toString());

            return result;
        }
    }

    /**
     * Builds and returns the handler for the message notification. If the call is ongoing, it returns null
     *
     * @return the handler
     */
    @Override
    public CORBaseHandler getHandler() {
        // Unlike MessageNotification, a live call returns null without setting the reset flag.
        if (PhoneManager.getInstance().getTotalCallCount() > 0) {
            Log.i(TAG, "getHandler() Call Ongoing so returning null");
            return null;
        }
        if(getIsHandlerCompleted()) {
            Log.i(TAG, "HandlerCompleted");
            return null;
        }

        // The reader receives the latest message plus the precomputed text covering the whole
        // group.
        PlayTTSMessageReaderCORHandler playTTSMessageReaderCORHandler =
                new PlayTTSMessageReaderCORHandler(getLatestMessage(), getIncomingMessageForTTS() , getContext(), null);
        return new PlayTTSNotificationCORHandler(this, getIncomingMessageTTS(this), getContext(), playTTSMessageReaderCORHandler);

    }

    /**
     * Gets the incoming message tts.
     *
     * @return the incoming message tts
     */
    private String getIncomingMessageTTS(MultiMessageNotification multiMessageNotification) {
        // Announcement built from the group size and the latest sender's name.
        String ttsMessage = CommonUtils.getLocaleBasedString(2131690945, multiMessageNotification.getNotificationCount(),
                getNameOfContact(multiMessageNotification));

        return ttsMessage;
    }

    private String getNameOfContact(MultiMessageNotification multiMessageNotification) {
        String name = null;
        // Looks up the latest sender in the contact cache; a hit supplies the display name.
        DLContact latestMessageContact = ContactDataManager.getInstance().getContactFromCache(multiMessageNotification.getLatestMessage().getDLMessage().getSenderPhoneNumber());
        if (latestMessageContact != null) {
            name = latestMessageContact.getmDisplayName();
        }

        // A missing contact or a null display name falls back to the sender's spaced-out digits.
        if (name == null) {
            name = composeNumberTTS(multiMessageNotification.getLatestMessage().getDLMessage().getSenderPhoneNumber());
        }
        return name;
    }

    /**
     * Same spacing as in MessageNotification: "42" becomes "4 2"; it needs a non-empty number.
     */
    private String composeNumberTTS(String phoneNumber){
        int minCharIndex = 0;
        int maxCharIndex = phoneNumber.length() - 1;
        String spaceBwChars = " ";
        StringBuilder sb = new StringBuilder();

        sb.append(phoneNumber.charAt(minCharIndex));
        for (int i = minCharIndex; i < maxCharIndex; i++) {
            sb.append(spaceBwChars);
            sb.append(phoneNumber.charAt(i + 1));
        }

        return sb.toString();
    }


    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MULTI_MESSAGE;
    }
    /**
     * Returns a hash code value for the object.
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     * @see System#identityHashCode
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
