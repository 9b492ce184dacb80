package com.sec.android.automotive.drivelink.message.backend.data;

import com.sec.android.automotive.drivelink.backend.data.DLContact;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation of the inbox: its thread, its participants' contacts, its incoming messages
 * (newest first) and how many of them are unread.
 */
public class DLInbox {

    private int threadId;
    private List<DLContact> dlContactList = new ArrayList<DLContact>();
    private List<DLMessage> dlMessageList = new ArrayList<DLMessage>();
    private int unreadMsgCount;
    private String phoneNumber;
    private long lastReceivedDate;

    public DLInbox(int threadId) {
        this.threadId = threadId;
    }

    public int getThreadId() {
        return threadId;
    }

    public List<DLContact> getDLContactList() {
        return dlContactList;
    }

    public void setDLContactList(List<DLContact> contacts) {
        dlContactList = contacts;
    }

    public DLContact getDLContact() {
        return dlContactList.isEmpty() ? null : dlContactList.get(0);
    }

    public List<DLMessage> getDLMessagList() {
        return dlMessageList;
    }

    public void setDLMessageList(List<DLMessage> messages) {
        dlMessageList = messages;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * The first participant's number.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDisplayNumber() {
        return phoneNumber;
    }

    /**
     * The first participant's contact name, or null when the number is in no contact.
     */
    public String getDisplayName() {
        DLContact contact = getDLContact();
        if (contact == null || contact.getmContactId() <= 0) {
            return null;
        }
        return contact.getmDisplayName();
    }

    public long getLastReceivedDate() {
        return lastReceivedDate;
    }

    public void setLastReceivedDate(long lastReceivedDate) {
        this.lastReceivedDate = lastReceivedDate;
    }
}
