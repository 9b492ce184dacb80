/*
 * Email response whose action starts as NONE. populate copies a non-null EmailAction from
 * params[0]. action routes to onEmailAction for email handlers and to onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class EmailAgentResponse extends AgentResponse {
	public enum EmailAction {
		NONE,
		CREATE,
		CHECK,
	}
	
	private EmailAction mAction;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onEmailAction(EmailAgentResponse data);
	}
	
	public EmailAgentResponse() {
		setAgentName("Email");
		
		mAction = EmailAction.NONE;
	}
	
	@Override
	public AgentResponse populate() {
		Object params[] = getParams();
		if( params != null ) {
			// The cast needs params[0] to be an EmailAction; a missing element or another type
			// throws.
			EmailAction action = (EmailAction) params[0];
			if( action != null )
				setAction(action);
		}
		return this;
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof EmailAgentResponse.ActionHandler) {
			((EmailAgentResponse.ActionHandler)handler).onEmailAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}

	public void setAction(EmailAction mAction) {
		this.mAction = mAction;
	}
}
