package com.belviren.dialog.manager.model;

/**
 * The configuration of the SMS tasks: the prompt said when no message matches.
 */
public class SmsBaseTaskFormManagerBase extends TaskFormManager {
	private String noneFoundTemplate;

	public String getNoneFoundTemplate() {
		return noneFoundTemplate;
	}

	public void setNoneFoundTemplate(String noneFoundTemplate) {
		this.noneFoundTemplate = noneFoundTemplate;
	}
}
