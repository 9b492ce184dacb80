/*
 * Clock response whose action starts as NONE. populate reads a ClockAction from params[0] and
 * keeps NONE when it is null. action routes to onClockAction for clock handlers and to
 * onDefaultAction for others.
 */
package com.sec.vsf.hybrid.response;

public class ClockAgentResponse extends AgentResponse {
	public enum ClockAction {
		NONE,
		CREATE_ALARM,
		WORLD_CLOCK,
		STOPWATCH_START,
		STOPWATCH_STOP,
		TIMER,
	}
	
	private ClockAction mAction;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onClockAction(ClockAgentResponse data);
	}
	
	public ClockAgentResponse() {
		setAgentName("Clock");
		
		mAction = ClockAction.NONE;
	}
	
	@Override
	public AgentResponse populate() {
		Object params[] = getParams();
		if( params != null ) {
			// params[0] must be a ClockAction when params is set; otherwise the cast throws.
			ClockAction action = (ClockAction) params[0];
			if( action != null ) // Cant send a null event
				setAction(action);
		}
		return this;
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof ClockAgentResponse.ActionHandler) {
			((ClockAgentResponse.ActionHandler)handler).onClockAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}

	public void setAction(ClockAction mAction) {
		this.mAction = mAction;
	}
}
