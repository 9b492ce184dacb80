/*
 * Describes one message entry: action, id, sender, date, recipients, cc recipients, subject, body
 * and attachment. Every field is set only by the full constructor and read through getters; there
 * are no setters.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.ArrayList;
import java.util.Date;

public class MessageDescData
{
    private String                     action;
    private String                     id;
    private ContactDescData            sender;
    private Date                       dateTime;
    private String                     subject;
    private String                     body;
    private String                     attachment;
    
    private ArrayList<ContactDescData> recipients   = new ArrayList<ContactDescData>();
    private ArrayList<ContactDescData> ccRecipients = new ArrayList<ContactDescData>();
    
    /**
     * Leaves every field null except the two recipient lists, which stay empty.
     */
    public MessageDescData()
    {
        
    }
    
    /**
     * Constructor to initialize all the Message description parameters
     * 
     * @param action
     * @param sender
     * @param dateTime
     * @param recipients
     * @param ccRecipients
     * @param subject
     * @param body
     * @param attachment
     * @param id
     */
    public MessageDescData(String action, ContactDescData sender, Date dateTime, ArrayList<ContactDescData> recipients,
            ArrayList<ContactDescData> ccRecipients, String subject, String body, String attachment, String id)
    {
        this.sender = sender;
        // The Date is stored as passed, not copied, so a caller that changes it later changes this
        // entry's time too.
        this.dateTime = dateTime;
        // A null list keeps the empty default; a non-null list is cloned, so the new list holds
        // the same ContactDescData objects but later additions or removals on the caller's list do
        // not reach this one.
        if (ccRecipients != null)
        {
            this.ccRecipients = (ArrayList<ContactDescData>) ccRecipients.clone();
        }
        
        if (recipients != null)
        {
            this.recipients = (ArrayList<ContactDescData>) recipients.clone();
        }
        this.subject = subject;
        this.body = body;
        this.attachment = attachment;
        this.id = id;
        this.action = action;
    }
    
    /**
     * Get Sender
     */
    public ContactDescData getSender()
    {
        return this.sender;
    }
    
    /**
     * Get DateTime
     */
    public Date getDateTime()
    {
        return this.dateTime;
    }
    
    /**
     * Get recipients
     */
    public ArrayList<ContactDescData> getRecipients()
    {
        // Returns the stored list itself, so changes made through it alter this entry even though
        // it has no setters.
        return this.recipients;
    }
    
    /**
     * Get cc recipients
     */
    public ArrayList<ContactDescData> getCcRecipients()
    {
        return this.ccRecipients;
    }
    
    /**
     * Get subject
     */
    public String getSubject()
    {
        return this.subject;
    }
    
    /**
     * Get Body
     */
    public String getBody()
    {
        return this.body;
    }
    
    /**
     * Get Attachment
     */
    public String getAttachment()
    {
        return this.attachment;
    }
    
    /**
     * Get Id
     */
    public String getId()
    {
        return this.id;
    }
    
    /**
     * Get Action
     */
    public String getAction()
    {
        return this.action;
    }
}
