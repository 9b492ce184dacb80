package com.belviren.core.internal.dialogmanager.types;

import com.belviren.core.internal.messages.SMSMMSAlert;

import java.util.LinkedList;

/**
 * The unread messages of one sender, in the order they came, for reading them out together.
 */
public class MessageReadoutType {
    private final String address;
    private final String displayName;
    private final LinkedList<SMSMMSAlert> messages = new LinkedList<SMSMMSAlert>();

    public MessageReadoutType(String address, String displayName) {
        this.address = address;
        this.displayName = displayName;
    }

    public void addMessage(SMSMMSAlert message) {
        messages.add(message);
    }

    public LinkedList<SMSMMSAlert> getMessagesFromSender() {
        return messages;
    }

    public int getMessageCount() {
        return messages.size();
    }

    public String getAddress() {
        return address;
    }

    /** The sender's name, or the address when the sender is no contact. */
    public String getDisplayNameOrAddress() {
        return displayName == null || displayName.length() == 0 ? address : displayName;
    }
}
