package com.belviren.dialog.manager.model;

/**
 * The configuration of the send task: the prompt that asks for the text to add to the message.
 */
public class SmsSendTaskFormManagerBase extends SmsBaseTaskFormManager {
	private String appendTemplate;

	public String getAppendTemplate() {
		return appendTemplate;
	}

	public void setAppendTemplate(String appendTemplate) {
		this.appendTemplate = appendTemplate;
	}
}
