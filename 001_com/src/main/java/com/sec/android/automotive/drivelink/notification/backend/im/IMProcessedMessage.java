/*
 * Carries one instant message after processing: who sent it, its text, an id, whether it is a
 * group message, and what is needed to act on it (read and reply PendingIntents, a RemoteInput),
 * plus icons, a time string and a package name. It holds no logic. Each field is set by a
 * constructor or setter and read back unchanged.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.graphics.Bitmap;

public class IMProcessedMessage {
	private String sender;
	private String message;
	private String uniqueId;
	private String groupName;
	private boolean isGroup;


	/**
	 * Leaves every field null or false, so callers fill it through the setters.
	 */
	public IMProcessedMessage() {

	}

	/**
	 * uniqueId comes first, ahead of sender and message. Swapping these String arguments still
	 * compiles, so check the order at call sites.
	 */
	public IMProcessedMessage(String uniqueId, String sender, String message, boolean isgroup, String groupName)
	{
		this.sender = sender;
		this.message = message;
		this.groupName = groupName;
		this.isGroup = isgroup;
		this.uniqueId = uniqueId;
	}
	
	/**
	 * Leaves groupName null and isGroup false, so the message counts as one-to-one unless
	 * setIsGroup is called later.
	 */
	public IMProcessedMessage(String uniqueId, String sender, String message)
	{
		this.sender = sender;
		this.message = message;
		this.uniqueId = uniqueId;
		
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
	
	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getGroupName() {
		return groupName;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isGroup() {
		return isGroup;
	}
	
	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	
	/**
	 * These stay null unless set, so each getter below may return null.
	 */
	private PendingIntent readIntent;
	private PendingIntent replyIntent;
	private RemoteInput remoteInput;
	private String fromTTS; 
	private Bitmap largeIcon;
	private Bitmap smallIcon;
	/**
	 * The time is kept as the String it was given, with no parsing.
	 */
	private String time;
	private String packageName;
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
	public String getFromTTS() {
		return fromTTS;
	}

	public void setFromTTS(String fromTTS) {
		this.fromTTS = fromTTS;
	}
	public Bitmap getLargeIcon() {
		return largeIcon;
	}

	public void setLargeIcon(Bitmap largeIcon) {
		this.largeIcon = largeIcon;
	}
	
	public Bitmap getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(Bitmap smallIcon) {
		this.smallIcon = smallIcon;
	}
	
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
