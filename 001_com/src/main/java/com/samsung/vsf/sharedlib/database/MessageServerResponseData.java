/*
 * Holds one message returned by a server: sender and body, plus an optional name, id and date. The
 * two-argument constructor leaves name, id and date null, and the date is the only field that can
 * change after construction, through setmDate.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.Date;

public class MessageServerResponseData
{
    
    private String mName, mId, mMsgBody, mFrom;
    private Date   mDate;
    
    public MessageServerResponseData(String mFrom, String mMsgBody)
    {
        this.mFrom = mFrom;
        this.mMsgBody = mMsgBody;
    }
    
    public MessageServerResponseData(String mName, String mId, String mMsgBody, String mFrom, Date mDate)
    {
        this.mName = mName;
        this.mId = mId;
        this.mMsgBody = mMsgBody;
        this.mFrom = mFrom;
        this.mDate = mDate;
    }
    
    public Date getmDate()
    {
        return mDate;
    }
    
    public void setmDate(Date mDate)
    {
        this.mDate = mDate;
    }
    
    public String getName()
    {
        return mName;
    }
    
    public String getId()
    {
        return mId;
    }
    
    public String getMsgBody()
    {
        return mMsgBody;
    }
    
    public String getFrom()
    {
        return mFrom;
    }
    
}
