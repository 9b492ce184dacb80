/*
 * Health response whose action starts as NONE. populate copies a non-null HealthAction from
 * params[0]. action routes to onHealthAction for health handlers and to onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class HealthAgentResponse extends AgentResponse {
	public enum HealthAction {
		NONE,
		PEDOMETER,
		START_EXERCISE,
		MEASURE_HEARTRATE,
	}
	
	private HealthAction mAction;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onHealthAction(HealthAgentResponse data);
	}
	
	public HealthAgentResponse() {
		setAgentName("Health");
		
		mAction = HealthAction.NONE;
	}
	
	@Override
	public AgentResponse populate() {
		Object params[] = getParams();
		if( params != null ) {
			// A null first element keeps the current action; a first element of another type
			// throws.
			HealthAction action = (HealthAction) params[0];
			if( action != null )
				setAction(action);
		}
		return this;
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof HealthAgentResponse.ActionHandler) {
			((HealthAgentResponse.ActionHandler)handler).onHealthAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}

	public void setAction(HealthAction mAction) {
		this.mAction = mAction;
	}
}
