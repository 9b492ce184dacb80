package com.sec.android.automotive.drivelink.message.backend.data;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.graphics.Bitmap;

/**
 * One incoming message, typed as Constants.MessageConstants (SMS 0, MMS 1 to 3, chat 4; a
 * messenger message is a chat with the messenger's reply intent and remote input), with its sender
 * and the sender's contact (id -1 when the number is in no contact).
 */
public class DLMessage {

    private int messageID;
    private long receivedTime;
    private String msgBody;
    private int msgType;
    private int readStatus;
    private String senderPhoneNumber;
    private int threadId = -1;
    private long contactID = -1;
    private String contactName;
    private Bitmap contactImage;
    private PendingIntent replyIntent;
    private RemoteInput remoteInput;

    /**
     * @param readStatus 1 read, 0 unread
     */
    public DLMessage(int messageID, long receivedTime, String msgBody, int msgType, int readStatus, String senderPhoneNumber) {
        this.messageID = messageID;
        this.receivedTime = receivedTime;
        this.msgBody = msgBody;
        this.msgType = msgType;
        this.readStatus = readStatus;
        this.senderPhoneNumber = senderPhoneNumber;
    }

    public int getMessageID() {
        return messageID;
    }

    public void setId(int messageID) {
        this.messageID = messageID;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getSenderPhoneNumber() {
        return senderPhoneNumber;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public long getContactID() {
        return contactID;
    }

    public void setContactID(long contactID) {
        this.contactID = contactID;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Bitmap getContactImage() {
        return contactImage;
    }

    public void setContactImage(Bitmap contactImage) {
        this.contactImage = contactImage;
    }

    public PendingIntent getReplyIntent() {
        return replyIntent;
    }

    public void setReplyIntent(PendingIntent replyIntent) {
        this.replyIntent = replyIntent;
    }

    public RemoteInput getRemoteInput() {
        return remoteInput;
    }

    public void setRemoteInput(RemoteInput remoteInput) {
        this.remoteInput = remoteInput;
    }

    @Override
    public String toString() {
        return "DLMessage[id " + messageID + ", type " + msgType + ", from " + senderPhoneNumber + "]";
    }
}
