/*
 * Holds a system agent result with no extra state. action passes it to onSystemAction when the
 * handler implements this class's ActionHandler, otherwise to onDefaultAction.
 */
package com.sec.vsf.hybrid.response;

public class SystemAgentResponse extends AgentResponse {

	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onSystemAction(SystemAgentResponse response);
	}

	public SystemAgentResponse() {
		setAgentName("System");
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof SystemAgentResponse.ActionHandler) {
			((SystemAgentResponse.ActionHandler) handler).onSystemAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}
}
