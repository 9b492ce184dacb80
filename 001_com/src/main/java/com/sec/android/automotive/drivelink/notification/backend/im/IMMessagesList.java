/*
 * Holds a list of processed notifications, a post time and an int counter, readSoFar, which starts
 * at zero and changes only through its setter.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import java.util.List;

class IMMessagesList {

    private List<ProcessedNotification> messages;

    private int readSoFar;
    private long postTime;

    IMMessagesList(List<ProcessedNotification> messages, long postTime) {
        // The list is stored by reference, so later changes by the caller show through
        // getMessages.
        this.messages = messages;
        this.readSoFar = 0;
        this.postTime = postTime;
    }

    public List<ProcessedNotification> getMessages() {
        return messages;
    }
    public int getReadSoFar() {
        return readSoFar;
    }
    public void setReadSoFar(int textRead) {
        this.readSoFar = textRead;
    }
    public long getPostTime() {return postTime;}
}
