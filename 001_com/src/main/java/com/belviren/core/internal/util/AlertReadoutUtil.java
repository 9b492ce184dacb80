package com.belviren.core.internal.util;

import android.content.Context;

import com.belviren.core.internal.dialogmanager.types.MessageReadoutType;
import com.belviren.core.internal.dialogmanager.types.MessageType;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.safereader.SafeReaderAlert;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Groups incoming messages by sender for the safe reader, orders the senders, and tells where the
 * reading stands in a sender's messages.
 */
public final class AlertReadoutUtil {

    private AlertReadoutUtil() {
    }

    public static boolean isSMSMMSAlert(SafeReaderAlert alert) {
        return alert instanceof SMSMMSAlert;
    }

    /** The messages by sender address, each sender's messages in the order they came. */
    public static HashMap<String, MessageReadoutType> createSMSMMSSenderQueueMap(List<SMSMMSAlert> alerts) {
        HashMap<String, MessageReadoutType> senders = new HashMap<String, MessageReadoutType>();
        for (SMSMMSAlert alert : alerts) {
            MessageReadoutType sender = senders.get(alert.getAddress());
            if (sender == null) {
                sender = new MessageReadoutType(alert.getAddress(), alert.getSenderName());
                senders.put(alert.getAddress(), sender);
            }
            sender.addMessage(alert);
        }
        return senders;
    }

    /** Orders senders by their newest message, newest first. */
    public static void sortMessageReadoutList(List<MessageReadoutType> senders) {
        Collections.sort(senders, new Comparator<MessageReadoutType>() {
            @Override
            public int compare(MessageReadoutType first, MessageReadoutType second) {
                long firstNewest = newest(first);
                long secondNewest = newest(second);
                return firstNewest == secondNewest ? 0 : (firstNewest > secondNewest ? -1 : 1);
            }
        });
    }

    private static long newest(MessageReadoutType sender) {
        long newest = Long.MIN_VALUE;
        for (SMSMMSAlert message : sender.getMessagesFromSender()) {
            newest = Math.max(newest, message.getTimestamp());
        }
        return newest;
    }

    /** The senders whose name (or address) holds the spoken name, ignoring case. */
    public static HashMap<String, MessageReadoutType> getMessageQueueByContactName(Map<String, MessageReadoutType> senders,
            String contactName, Context context) {
        HashMap<String, MessageReadoutType> found = new HashMap<String, MessageReadoutType>();
        if (StringUtils.isNullOrWhiteSpace(contactName)) {
            return found;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String wanted = contactName.trim().toLowerCase(locale);
        for (Map.Entry<String, MessageReadoutType> sender : senders.entrySet()) {
            if (sender.getValue().getDisplayNameOrAddress().toLowerCase(locale).contains(wanted)) {
                found.put(sender.getKey(), sender.getValue());
            }
        }
        return found;
    }

    public static int getTotalMessagesFromSenderQueue(Map<String, MessageReadoutType> senders) {
        int total = 0;
        for (MessageReadoutType sender : senders.values()) {
            total += sender.getMessageCount();
        }
        return total;
    }

    /** Whether a message follows the one at a position. */
    public static boolean hasNext(LinkedList<? extends SafeReaderAlert> messages, int position) {
        return position + 1 < messages.size();
    }

    /** How many messages are left unread after the one at a position. */
    public static int getUnreadCount(LinkedList<? extends SafeReaderAlert> messages, int position) {
        return Math.max(0, messages.size() - position - 1);
    }

    /** A message for the widgets, with its text only when it may be shown. */
    public static MessageType getMessageTypeFromAlert(SafeReaderAlert alert, boolean withBody) {
        SMSMMSAlert message = (SMSMMSAlert) alert;
        MessageType type = new MessageType(withBody ? message.getBody() : null, message.getSenderDisplayName(), message.getAddress());
        type.setId(message.getId());
        type.setType(message.getType());
        type.setSubject(message.getSubject());
        type.setTimeStamp(message.getTimestamp());
        return type;
    }
}
