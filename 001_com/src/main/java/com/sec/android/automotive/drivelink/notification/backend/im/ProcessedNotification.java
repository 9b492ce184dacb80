package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.graphics.Bitmap;

/**
 * One messenger or app notification as a per-app parser read it: who sent what, in which group,
 * under which key (unique id), with the read and reply intents of the car or wearable extensions.
 */
public class ProcessedNotification {

    private String sender;
    private String message;
    private String groupName;
    private boolean isGroup;
    private String uniqueId;
    private String packageName;
    private String fromTTS;
    private String time;
    private Bitmap largeIcon;
    private PendingIntent readIntent;
    private PendingIntent replyIntent;
    private RemoteInput remoteInput;

    /**
     * @param fromTTS the name read aloud for the sender
     * @param time    the post time of the notification in milliseconds, as text
     */
    public ProcessedNotification(String sender, String message, String groupName, boolean isGroup, String uniqueId,
                                 String packageName, String fromTTS, String time) {
        this.sender = sender;
        this.message = message;
        this.groupName = groupName;
        this.isGroup = isGroup;
        this.uniqueId = uniqueId;
        this.packageName = packageName;
        this.fromTTS = fromTTS;
        this.time = time;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFromTTS() {
        return fromTTS;
    }

    public String getTime() {
        return time;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public PendingIntent getReadIntent() {
        return readIntent;
    }

    public void setReadIntent(PendingIntent readIntent) {
        this.readIntent = readIntent;
    }

    public PendingIntent getReplyIntent() {
        return replyIntent;
    }

    public void setReplyIntent(PendingIntent replyIntent) {
        this.replyIntent = replyIntent;
    }

    public RemoteInput getRemoteInput() {
        return remoteInput;
    }

    public void setRemoteInput(RemoteInput remoteInput) {
        this.remoteInput = remoteInput;
    }

    @Override
    public String toString() {
        return "ProcessedNotification[" + packageName + " " + uniqueId + " from " + sender + "]";
    }
}
