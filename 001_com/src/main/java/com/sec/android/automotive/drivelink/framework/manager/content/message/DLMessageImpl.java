/*
 * Stores one message: its thread, ID, received time, body, type, read status, phone number and
 * attachment summary. The full constructor sets every field. The two shorter ones set only the
 * number and body, and optionally the ID and time, leaving the rest at the field defaults. The
 * body, phone number and attachment can be changed later.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.message;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessageAttachment;

public class DLMessageImpl extends DLMessage {

    private int               mMsgThreadID     = 0;
    /**
     * Starts at -1, so a message built by the two-argument constructor reports ID -1.
     */
    private int               mMsgId           = -1;
    
    private long              mReceivedDate    = 0;
    
    private String            mMsgBody         = null;
    /**
     * The default 0 equals MessageConstant.SMS_MSG, so messages from the shorter constructors
     * carry that type code.
     */
    private int               mMsgType         = 0;
    private int               mReadStatus      = 0;
    private String            mPhoneNumber     = null;
    
    private DLMessageAttachmentImpl     mAttachment = null;
    
    public DLMessageImpl(int msgThreadId, int msgId, long date, String msgBody, int msgType, int readStatus, String phoneNumber, DLMessageAttachmentImpl attachmentImpl) {
        mMsgThreadID = msgThreadId;
        mMsgId = msgId;
        mReceivedDate = date;
        mMsgBody = msgBody;
        mMsgType = msgType;
        mReadStatus = readStatus;
        mPhoneNumber = phoneNumber;
        mAttachment = attachmentImpl;
    }

    /**
     * After this constructor the thread ID is 0, the ID is -1, the time is 0, the type and read
     * status are 0, and there is no attachment.
     */
    public DLMessageImpl(String phonenumber, String msg) {
        mMsgBody = msg;
        mPhoneNumber = phonenumber;
    }
    
    public DLMessageImpl(String phonenumber, String msg, int msgId, long receivedDate) {
        mMsgBody = msg;
        mPhoneNumber = phonenumber;
        mMsgId = msgId;
        mReceivedDate = receivedDate;
    }
    
    public int getMsgThreadID() {
        return mMsgThreadID;
    }

    public int getMsgID() {
        return mMsgId;
    }
    
    @Override
    public String getMsgBody() {
        return mMsgBody;
    }

    @Override
    public long getReceivedTime() {
        return mReceivedDate;
    }

    @Override
    public int getMsgType() {
        return mMsgType;
    }

    @Override
    public int getReadStatus() {
        return mReadStatus;
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneNumber;
    }
    
    @Override
    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    @Override
    public void setMsgBody(String message) {
        mMsgBody = message;
    }

    /**
     * Returns the stored implementation typed as the interface; it is null for a message built by
     * a shorter constructor unless setAttachmentInfo was called.
     */
    @Override
    public DLMessageAttachment getAttachmentInfo() {
        return mAttachment;
    }    
    
    public void setAttachmentInfo(DLMessageAttachmentImpl attachment) {
        mAttachment = attachment;
    }
}
