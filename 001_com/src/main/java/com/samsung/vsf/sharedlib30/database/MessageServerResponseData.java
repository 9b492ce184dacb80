/*
 * Holds one message record: sender, body and optionally name, id and date. Only the date can be
 * changed after construction.
 */
package com.samsung.vsf.sharedlib30.database;

import java.util.Date;

public class MessageServerResponseData {

    private String mName;
    private String mId;
    private String mMsgBody;
    private String mFrom;
    private java.util.Date mDate;

    /**
     * Leaves name, id and date null, so their getters return null for records built this way.
     */
    public MessageServerResponseData(String mFrom, String mMsgBody) {
        this.mFrom = mFrom;
        this.mMsgBody = mMsgBody;
    }

    public MessageServerResponseData(String mName, String mId, String mMsgBody, String mFrom,
            Date mDate) {
        this.mName = mName;
        this.mId = mId;
        this.mMsgBody = mMsgBody;
        this.mFrom = mFrom;
        this.mDate = mDate;
    }

    public Date getmDate() {
        return mDate;
    }

    /**
     * Keeps the caller's Date reference without copying, and getmDate returns that same object, so
     * mutating it changes this record.
     */
    public void setmDate(Date mDate) {
        this.mDate = mDate;
    }

    public String getName() {
        return mName;
    }

    public String getId() {
        return mId;
    }

    public String getMsgBody() {
        return mMsgBody;
    }

    public String getFrom() {
        return mFrom;
    }

}
