/*
 * Holds a notification message and its spoken text, each either as a literal string or as a
 * resource id resolved later against a Context, plus a timeout in seconds.
 */
package com.sec.android.automotive.drivelink.notification.model;

import android.content.Context;

public class NotiGeneralMessageInfo {
	private int messageId = 0;
	private int ttsId = 0;
	private String message = null;
	private String tts = null;
	private int timeout = 0;
	
	public NotiGeneralMessageInfo(int msgId, int ttsId, int timeoutSeconds) {
		this.messageId = msgId;
		this.ttsId = ttsId;
		this.timeout = timeoutSeconds;
	}
	
	public NotiGeneralMessageInfo(String msg, String ttsString, int timeoutSeconds) {
		this.message = msg;
		this.tts = ttsString;
		this.timeout = timeoutSeconds;
	}
	
	/**
	 * A literal message wins over the id. An id of 0 or a null context yields "", so an instance
	 * built from ids resolves text only when given a Context.
	 */
	public String getMessage(Context context) {
		if (this.message != null) {
			return this.message;
		} else if(this.messageId != 0 && context != null){
			return context.getResources().getString(this.messageId);
		} else {
			return "";
		}
	}
	
	public String getTTS(Context context) {
		if (this.tts != null) {
			return this.tts;
		} else if (this.ttsId != 0 && context != null) {
			return context.getResources().getString(this.ttsId);
		} else {
			return "";
		}
	}
	
	public int getTimeout() {
		return this.timeout;
	}
	
	public int getMessageId() {
		return messageId;
	}
}
