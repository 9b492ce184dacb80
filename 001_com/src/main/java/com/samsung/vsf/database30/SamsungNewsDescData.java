/*
 * Holds an action name and a URL, both set by the constructor.
 */
package com.samsung.vsf.database30;

public class SamsungNewsDescData {
	private String actionName;
	private String Url;
	public SamsungNewsDescData(String actionName, String url) {
		super();
		this.actionName = actionName;
		this.Url = url;
	}	
}
