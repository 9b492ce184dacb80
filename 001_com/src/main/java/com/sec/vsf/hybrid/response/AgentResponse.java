/*
 * Base result of a recognized voice command, holding agent and action names, raw params, a parser
 * and a payload. Subclasses convert params into typed fields in populate and route action to their
 * own handler interface, falling back to onDefaultAction. Here populate returns this unchanged and
 * action always calls onDefaultAction.
 */
package com.sec.vsf.hybrid.response;

import android.os.Bundle;

public class AgentResponse {
	private String mActionName;
	private String mAgentName = null;
	protected Object[] mParams;
	private ResponseParser mParser;
	private Bundle mExtras = null;

	/**
	 * Subclass handler interfaces extend this one, so one handler may implement several and still
	 * receive onDefaultAction for any other response.
	 */
	public static interface ActionHandler {
		public void onDefaultAction(AgentResponse data);
	}

	private Object mPayload;

	public AgentResponse() {
		setAgentName("Default");
	}

	public AgentResponse populate() {
		return this;
	}

	public void action(ActionHandler handler) {
		handler.onDefaultAction(this);
	}

	public void setPayload(Object payload) {
		this.mPayload = payload;
	}

	public Object getPayload() {
		return mPayload;
	}
	
	public void setAgentName(String name) {
		mAgentName = name;
	}

	public String getAgentName() {
		return mAgentName;
	}

	public void setActionName(String name)
	{
	    mActionName = name;
	}

	public String getActionName()
	{
	    return mActionName;
	}
	
	protected Object[] getParams() {
		return mParams;
	}

	public void setParams(Object[] mParams) {
		this.mParams = mParams;
	}

	public void setParser(ResponseParser parser) {
		this.mParser = parser;
	}

	protected ResponseParser getParser() {
		return this.mParser;
	}
}
