/*
 * Holds one line of a conversation: speaker, text, response time, whether it is the last ASR
 * message, and an integer auto-record value. Values are set only by the constructors, and no
 * setters exist.
 */
package com.samsung.vsf.sharedlib.database;

public class ConversationData {
    private String mSpeaker;
    private String mText;
    private String responseTime;
    /**
     * Defaults to true, so the two-argument constructor yields true.
     */
    private boolean mIsLastASR = true;

    /**
     * Stays 0 when the four-argument constructor is used.
     */
    private int mAutoRecord;

    /**
     * Speaker and response time stay null.
     */
    public ConversationData(String text, int autoMicOn) {
        this.mText = text;
        this.mAutoRecord = autoMicOn;
    }

    public ConversationData(String speaker, String text, String responseTime, boolean isLastAsrMsg) {
        this.mSpeaker = speaker;
        this.mText = text;
        this.responseTime = responseTime;
        this.mIsLastASR = isLastAsrMsg;
    }
    public ConversationData(String speaker, String text, String responseTime, boolean isLastAsrMsg, int autoRecord) {
        this.mSpeaker = speaker;
        this.mText = text;
        this.responseTime = responseTime;
        this.mIsLastASR = isLastAsrMsg;
        this.mAutoRecord = autoRecord;
    }

    public String getSpeaker() {
        return mSpeaker;
    }

    public String getText() {
        return mText;
    }

    public int getAutoRecord() {
        return mAutoRecord;
    }
    public String getResponseTime() {
        return responseTime;
    }
    public boolean getIsLastASR() {
        return mIsLastASR;
    }
}
