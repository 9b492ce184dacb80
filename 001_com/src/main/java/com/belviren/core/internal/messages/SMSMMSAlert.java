package com.belviren.core.internal.messages;

import com.belviren.core.internal.safereader.SafeReaderAlert;
import com.belviren.core.internal.util.StringUtils;

/**
 * An incoming SMS or MMS for the safe reader.
 */
public class SMSMMSAlert extends SafeReaderAlert {

    private static final long serialVersionUID = 1L;

    private final long timestamp;
    private final String senderName;
    private final String body;
    private final String subject;

    /**
     * @param type "SMS" or "MMS"
     */
    public SMSMMSAlert(long id, long timestamp, String address, String senderName, String body,
                       String subject, String type) {
        super(id, type, address);
        this.timestamp = timestamp;
        this.senderName = senderName;
        this.body = body;
        this.subject = subject;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getBody() {
        return body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public String getSenderDisplayName() {
        return StringUtils.isNullOrWhiteSpace(senderName) ? getAddress() : senderName;
    }
}
