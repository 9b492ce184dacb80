package com.ixnotec.sample.util.message;

import com.ixnotec.sample.util.ContactProvider;

/**
 * A text message of the device's inbox or outbox as the message screens list it.
 */
public class Message implements ContactProvider {

    private long msgId;
    private long contactId;
    private String contactName;
    private String contactNumber;
    private String body;
    private String subject;
    private long timestamp;
    private String type;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    @Override
    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** "SMS" or "MMS". */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return (contactName != null ? contactName : contactNumber) + ": " + body;
    }
}
