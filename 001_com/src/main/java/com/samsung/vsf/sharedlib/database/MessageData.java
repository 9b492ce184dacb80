/*
 * Carries one message request or result: request id, action, message type, recipients, subject,
 * body, attachment handle and buttons, with optional paging, a date range, a filter, server
 * results and phone data. Each of the three constructors fills a different subset: the first sets
 * the basic fields, the second also sets filter, date bounds and paging, and the third takes a
 * list of server results in place of a body string. Fields a constructor does not take keep their
 * defaults (an empty list, null or 0), and phone data and message count are set afterwards through
 * setters. Getters return the stored lists themselves, so a caller that changes one changes this
 * object.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.ArrayList;
import java.util.List;

public class MessageData
{
    private String                                 req_id, action, messageType, subject, body, attachment,messageCount;
    /**
     * Starting these lists empty keeps their getters from returning null when a constructor
     * receives null for that argument.
     */
    private ArrayList<ContactDescData>             recipients      = new ArrayList<ContactDescData>();
    private ArrayList<ContactDescData>             ccRecipients    = new ArrayList<ContactDescData>();
    /**
     * Starts empty and no constructor fills it; getEntries returns this same list, so entries can
     * be added only through it.
     */
    private ArrayList<MessageDescData>             entries         = new ArrayList<MessageDescData>();
    private ArrayList<ButtonData>                  buttons         = new ArrayList<ButtonData>();
    /**
     * Only the second constructor sets filter, the date bounds and the paging fields; with the
     * others they stay null or 0.
     */
    private String                                 filter          = null;
    private long                                   date_Minimum, date_Maximum;
    private TypedItemData                          phoneData;
    private List<MessageServerResponseData>        messagelist;
    /**
     * Starts empty like entries; it is filled only through the list its getter returns.
     */
    private ArrayList<MessageServerResponseData>   mPhoneNumberFromServerResponse = new ArrayList<MessageServerResponseData>();
    
    private int                                    mCurrentIndex;
    private int                                    mListCount;
    
    public MessageData(String req_id, String action, String messageType, ArrayList<ContactDescData> recipients,
            ArrayList<ContactDescData> ccRecipients, String subject, String content, String rawDataHandle,
            ArrayList<ButtonData> buttons)
    {
        this.messageType = messageType;
        this.req_id = req_id;
        this.subject = subject;
        this.body = content;
        this.attachment = rawDataHandle;
        this.action = action;
        
        // clone makes a new list holding the same ContactDescData objects, so clearing or adding
        // to the caller's list afterwards leaves this one intact, while changes inside a shared
        // element are seen by both.
        if (recipients != null)
        {
            this.recipients = (ArrayList<ContactDescData>) recipients.clone();
        }
        if (ccRecipients != null)
        {
            this.ccRecipients = (ArrayList<ContactDescData>) ccRecipients.clone();
        }
        this.subject = subject;
        this.body = content;
        this.attachment = rawDataHandle;
        if (buttons != null)
        {
            this.buttons = (ArrayList<ButtonData>) buttons.clone();
        }
    }
    
    public MessageData(String req_id, String action, String messageType, ArrayList<ContactDescData> recipients,
            ArrayList<ContactDescData> ccRecipients, String subject, String content, String rawDataHandle, ArrayList<ButtonData> buttons,
            String filter, long min_date, long max_date, int currentIndex, int listCount)
    {
        
        this.messageType = messageType;
        this.req_id = req_id;
        this.subject = subject;
        this.body = content;
        this.attachment = rawDataHandle;
        
        this.filter = filter;
        this.date_Minimum = min_date;
        this.date_Maximum = max_date;
        this.action = action;
        
        if (recipients != null)
        {
            this.recipients = (ArrayList<ContactDescData>) recipients.clone();
        }
        if (ccRecipients != null)
        {
            this.ccRecipients = (ArrayList<ContactDescData>) ccRecipients.clone();
        }
        this.subject = subject;
        this.body = content;
        this.attachment = rawDataHandle;
        
        mCurrentIndex = currentIndex;
        mListCount = listCount;
        
        if (buttons != null)
        {
            this.buttons = (ArrayList<ButtonData>) buttons.clone();
        }
    }
    
    public MessageData(String req_id, String action, String messageType, ArrayList<ContactDescData> recipients,
            ArrayList<ContactDescData> ccRecipients, String subject, List<MessageServerResponseData> content, String rawDataHandle, ArrayList<ButtonData> buttons)
    {
        this.messageType = messageType;
        this.req_id = req_id;
        this.subject = subject;
        this.attachment = rawDataHandle;
        this.action = action;
        if (recipients != null)
        {
            this.recipients = (ArrayList<ContactDescData>) recipients.clone();
        }
        if (ccRecipients != null)
        {
            this.ccRecipients = (ArrayList<ContactDescData>) ccRecipients.clone();
        }
        // Unlike the recipient lists, the server result list is kept by reference rather than
        // copied, and body stays null with this constructor; a null content leaves messagelist
        // null.
        if (content != null)
        {
            this.messagelist = content;
        }
        this.subject = subject;
        this.attachment = rawDataHandle;
        if (buttons != null)
        {
            this.buttons = (ArrayList<ButtonData>) buttons.clone();
        }
        
    }
    
    public ArrayList<MessageServerResponseData> getmPhoneNumberFromServerResponse()
    {
        return this.mPhoneNumberFromServerResponse;
    }
    
    public String getAction()
    {
        return this.action;
    }
    
    public int getCurrentIndex()
    {
        return this.mCurrentIndex;
    }
    
    public int getListCount()
    {
        return this.mListCount;
    }
    
    public String getMessageType()
    {
        return this.messageType;
    }
    
    public String getReqId()
    {
        return this.req_id;
        
    }
    
    public ArrayList<ContactDescData> getRecipients()
    {
        return this.recipients;
    }
    
    public ArrayList<ContactDescData> getCcRecipients()
    {
        return this.ccRecipients;
    }
    
    public String getSubject()
    {
        return this.subject;
    }
    
    /**
     * With the third constructor, body is null until it is set here.
     */
    public void setBody(String content)
    {
        this.body = content;
    }
    
    public String getBody()
    {
        return this.body;
    }
    
    public String getAttachment()
    {
        return this.attachment;
    }
    
    public String getFilter()
    {
        return this.filter;
    }
    
    public List<MessageServerResponseData> getMessageList()
    {
        return this.messagelist;
    }
    
    public long getMindate()
    {
        return this.date_Minimum;
    }
    
    public long getMaxdate()
    {
        return this.date_Maximum;
    }
    
    public ArrayList<MessageDescData> getEntries()
    {
        return this.entries;
    }
    
    public ArrayList<ButtonData> getButtons()
    {
        return this.buttons;
    }
    
    public TypedItemData getPhoneData()
    {
        return this.phoneData;
    }
    
    public void setPhoneData(TypedItemData phoneData)
    {
        this.phoneData = phoneData;

    }
    /**
     * messageCount has no constructor argument, so it is null until setMessageCount is called.
     */
    public String getMessageCount()
    {
        return messageCount;
    }

    public void setMessageCount(String messageCount) 
    {
        this.messageCount = messageCount;
    }
}
