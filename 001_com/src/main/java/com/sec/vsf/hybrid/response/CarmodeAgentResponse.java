/*
 * Car-mode response with no fields of its own; action calls onCarmodeAction for car-mode handlers
 * and onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class CarmodeAgentResponse extends AgentResponse {
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onCarmodeAction(CarmodeAgentResponse data);
	}
	
	public CarmodeAgentResponse() {
		setAgentName("Car Mode");
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof CarmodeAgentResponse.ActionHandler) {
			((CarmodeAgentResponse.ActionHandler)handler).onCarmodeAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}
}
