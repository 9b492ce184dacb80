/*
 * Holds what is needed to act on a messaging conversation: the PendingIntents for replying and
 * marking as read, and the RemoteInput that collects the reply. Its fields are public, so the
 * setters are optional.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import android.app.PendingIntent;
import android.app.RemoteInput;

public class Conversation {
    public PendingIntent replyIntent;
    public PendingIntent readIntent;
    public RemoteInput remoteInput;

    public void setRemoteInput(RemoteInput remoteInput){
        this.remoteInput = remoteInput;
    }

    public void setReplyIntent(PendingIntent replyIntent)
    {
        this.replyIntent = replyIntent;
    }

    public  void setReadIntent(PendingIntent readIntent)
    {
        this.readIntent = readIntent;
    }
}
