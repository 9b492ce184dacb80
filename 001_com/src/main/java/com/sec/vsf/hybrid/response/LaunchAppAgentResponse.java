/*
 * Abstract response for launching apps, holding an app name, a package name and a list of
 * packages, all set only through protected setters. action calls onLaunchAppAction for launch
 * handlers and onDefaultAction otherwise. populate is inherited, so filling these fields is left
 * to subclasses.
 */
package com.sec.vsf.hybrid.response;

import java.util.LinkedList;

public abstract class LaunchAppAgentResponse extends AgentResponse {
	private String mAppName;
	private String mPackageName;
	private LinkedList<String> mMultiPackages;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onLaunchAppAction(LaunchAppAgentResponse data);
	}
	
	public LaunchAppAgentResponse() {
		setAgentName("Launch Apps");
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof LaunchAppAgentResponse.ActionHandler) {
			((LaunchAppAgentResponse.ActionHandler)handler).onLaunchAppAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}
	
	protected void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}
	
	/**
	 * The list is stored by reference, so later changes by the caller show through this response.
	 */
	protected void setMultiPackages(LinkedList<String> verticalMultiPackage) {
		this.mMultiPackages = verticalMultiPackage;
	}
	
	protected void setAppName(String appName) {
		this.mAppName = appName;
	}
	
	public String getAppName(){
		return mAppName;
	}
	
	public String getPackageName(){
		return mPackageName;
	}
}
