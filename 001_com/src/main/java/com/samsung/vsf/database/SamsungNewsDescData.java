/*
 * Pairs an action name with a URL, both set once in the constructor and then only read.
 */
package com.samsung.vsf.database;

public class SamsungNewsDescData {
	private String Url;
	private String actionName;

	public SamsungNewsDescData(String actionName, String Url) {
		this.actionName = actionName;
		this.Url = Url;
	}

	public String getUrl() {
		return this.Url;
	}

	public String getActionName() {
		return this.actionName;
	}
}
