/*
 * Wraps a Message with a priority and timestamp so that items sort higher priority first, then
 * older first. equals and hashCode look only at priority.
 */
package com.samsung.vsf.core.server;

import android.os.Message;

public class QueueItems implements Comparable<QueueItems> {
    private Message messageObj;
    private int priority;
    private long timeStamp;

    QueueItems(Message messageObj, int priority,long timeStamp){
        this.messageObj=messageObj;
        this.priority=priority;
        this.timeStamp=timeStamp;
    }

    public Message getMessageObject() {
        return messageObj;
    }

    int getPriority() {
        return priority;
    }

    long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Example: priority 5 against priority 2 returns 2-5 = -3, so the 5 sorts first. Equal
     * priorities fall back to the timestamp difference, earliest first.
     */
    @Override
    public int compareTo(QueueItems qItem) {

        if(this.getPriority()!=qItem.getPriority()){
            return ( qItem.getPriority()-this.getPriority() );
        }
        return (int)(this.getTimeStamp()-qItem.getTimeStamp());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != this.getClass()) {
            return false;
        }

        QueueItems qitem = (QueueItems) obj;
        return (this.priority==qitem.getPriority())?true:false;
    }

    @Override
    public int hashCode() {
        return this.priority;
    }
}
