/*
 * Wraps an Android Message with a priority and a timestamp so that a sorted queue can order
 * pending messages.
 */
package com.samsung.vsf.core.clientsdk;

import android.os.Message;

public class QueueItems implements Comparable <QueueItems>{
    int priority;
    long timeStamp;
    Message messageObj;
    QueueItems(Message aMessageObj, int aPriority, long aTimeStamp){
        messageObj = aMessageObj;
        priority = aPriority;
        timeStamp = aTimeStamp;
    }
    
     Message getMessageObject() {
        return messageObj;
    }

     int getPriority() {
        return priority;
    }

     long getTimeStamp() {
        return timeStamp;
    }
    // Higher priority first, then older items first
    @Override
    public int compareTo(QueueItems another) {
        // Example: priority 3 against 1 gives 1 − 3 = −2, so the priority-3 item comes first. With
        // equal priorities, timestamps 100 and 250 give −150, so the older item comes first.
        if(getPriority() != another.getPriority())
        return another.getPriority() - getPriority();
		else
		return (int) (getTimeStamp() - another.getTimeStamp());
    }
}
