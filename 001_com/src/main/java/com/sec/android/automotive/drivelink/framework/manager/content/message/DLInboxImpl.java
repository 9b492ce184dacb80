/*
 * Holds one conversation summary: a contact, a thread ID, an unread count, a last-received time
 * and a phone number, along with that thread's messages. One of two constructors fixes these
 * values. Afterwards only the contact and the message list can be replaced, through their setters,
 * and every getter returns the stored object as it is.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.message;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;

import java.util.ArrayList;

public class DLInboxImpl extends DLInbox {

    private DLContact mDLContact = null;
    private int                mMsgThreadID = 0;
    private int                mUnreadCount = 0;
    private String             mPhoneNumber = null;
    private long               mLastReceivedDate = 0;

    /**
     * The first constructor starts this list empty, while the second stores whatever reference the
     * caller passes, so the list may be null or shared with the caller.
     */
    private ArrayList<DLMessage> mDLMessagList;

    public DLInboxImpl(DLContact contact, int unreadMsgCount, int msgThreadId, long receivedDate, String phoneNumber) {
        mDLContact = contact;
        mMsgThreadID = msgThreadId;
        mUnreadCount = unreadMsgCount;
        mLastReceivedDate = receivedDate;
        mPhoneNumber = phoneNumber;
        mDLMessagList = new ArrayList<DLMessage>();
    }

    public DLInboxImpl(DLContact contact, int unreadMsgCount, int msgThreadId, long receivedDate, String phoneNumber, ArrayList<DLMessage> dlMessageList) {
        mDLContact = contact;
        mMsgThreadID = msgThreadId;
        mUnreadCount = unreadMsgCount;
        mPhoneNumber = phoneNumber;
        mLastReceivedDate = receivedDate;
        mDLMessagList = dlMessageList;
    }

    @Override
    public long getLastReceivedDate() {
        return mLastReceivedDate;
    }

    @Override
    public int getUnreadMsgCount() {
        return mUnreadCount;
    }

    public int getMsgThreadID() {
        return mMsgThreadID;
    }

    @Override
    public DLContact getDLContact() {
        return mDLContact;
    }

    /**
     * Lets a contact be attached after construction, for example when the inbox was first built
     * with a null contact.
     */
    public void setDLContact(DLContact contact) {
        mDLContact = contact;
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's add or remove changes this inbox;
     * the unread count and date are not updated by such changes.
     */
    @Override
    public ArrayList<DLMessage> getDLMessagList() {
        return mDLMessagList;
    }

    public void setDLMessagList(ArrayList<DLMessage> dlMessageList) {
        mDLMessagList = dlMessageList;
    }


}
