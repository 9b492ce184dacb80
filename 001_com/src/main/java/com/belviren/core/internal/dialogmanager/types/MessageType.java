/*
 * Holds one message's text, the sender's contact name and address, its recipients, subject, type,
 * unread and attachment counts, id and timestamp. Recipients are kept in a list that addRecipient
 * creates on first use and that skips entries matching an existing display name and address.
 * equals and hashCode look only at address, contact name, recipients, type and message text.
 */
package com.belviren.core.internal.dialogmanager.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageType {
	private String message;
	private String contactName;
	private String address;
	private List<RecipientType> recipients;
	private String subject;
	private String type;
	private int unreadCount;
	private int attachments = 0;
	/**
	 * The id stays -1 until setId is called.
	 */
	private long id = -1;
	private long timeStamp = 0;
	
	public MessageType(String message, String name, String address) {
		this.message = message;
		this.contactName = name;
		this.address = address;
		
		// The recipients list stays null until the first addRecipient, so getRecipients returns
		// null before then.
		this.recipients = null;
		this.subject = null;
		this.type = null;
	}
	
	public int getAttachments() {
		return this.attachments;
	}

	public void setAttachments(int attachments) {
		this.attachments = attachments;
	}
	
	public int getUnreadCount() {
		return this.unreadCount;
	}

	public void setUnreadCount(int unreadcount) {
		this.unreadCount = unreadcount;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getContactName() {
		return this.contactName;
	}
	
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	
	public String getAddress() {
		return this.address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void addRecipient(RecipientType addr) {
		if (recipients != null ) {
			boolean exist = false;
			Iterator<RecipientType> it = recipients.iterator();
			while (it.hasNext()) {
				RecipientType temp = it.next();
				// Two recipients match only if both display name and address are equal. equals is
				// called on the stored entry's values, so those must be non-null.
				if (temp.getDisplayName().equals(addr.getDisplayName()) && temp.getAddress().equals(addr.getAddress())) {
					exist = true;
					break;
				}
			}
			if (!exist)
				recipients.add(addr);
		}
		else { 
			// A newly created list cannot hold a duplicate, so the first recipient is added
			// without a check.
			recipients = new ArrayList<RecipientType>();
			recipients.add(addr);
		}
	}
	
	public List<RecipientType> getRecipients() {
		// Returns the stored list itself, so changes made by the caller change this message.
		return recipients;
	}
	
	public void setSubject(String subj) {
		subject = subj;
	}
	
	public String getSubject() {
		return subject;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public boolean isSimple() {
		return true;
	}
	
	public void setId(long id) {
	    this.id = id;   
	}
	
	public long getId() {
		return this.id;
	}
	
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
	
	@Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && getClass() == obj.getClass()) {
            MessageType messageObj = (MessageType) obj;
            // Subject, counts, id and timestamp are left out, so two messages that differ only in
            // id are equal.
            result = (address == null ? messageObj.address == null : address.equals(messageObj.address)) &&
				     (contactName == null ? messageObj.contactName == null : contactName.equals(messageObj.contactName)) &&
				     (recipients == null ? messageObj.recipients == null : recipients.equals(messageObj.recipients)) &&
				     (type == null ? messageObj.type == null : type.equals(messageObj.type)) &&
				     (message == null ? messageObj.message == null : message.equals(messageObj.message));
        }
        return result;
    }

	@Override
    public int hashCode() {
        // Null fields are skipped. With address "a" and all other fields null, the hash is 17 + 97
        // = 114. Recipients are not hashed, and that is allowed because equal objects still get
        // equal hashes.
        int hash = 1;
        if (address != null) {
            hash = 17 + address.hashCode();
        }
        if (contactName != null) {
            hash = 31 * hash + contactName.hashCode();
        }
        if (type != null) {
            hash = 13 * hash + type.hashCode();
        }
        if (message != null) {
            hash = 17 * hash + message.hashCode();
        }
        return hash;
    }
}
