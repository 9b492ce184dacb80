/*
 * Holds a services agent result. populate copies in the ServicesAction registered as the first
 * constructor parameter, and action passes the response to onServicesAction when the handler
 * implements this class's ActionHandler, otherwise to onDefaultAction.
 */
package com.sec.vsf.hybrid.response;

public class ServicesAgentResponse extends AgentResponse {
	public enum ServicesAction {
		NONE, WEATHER, RESTAURANTS, LOCAL_SEARCH
	};

	private ServicesAction mAction;

	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onServicesAction(ServicesAgentResponse response);
	}

	public ServicesAgentResponse() {
		setAgentName("Services");
		mAction = ServicesAction.NONE;
	}

	@Override
	public AgentResponse populate() {
        Object[] params = getParams();
        if (params != null) {
            // params[0] must be a ServicesAction, since another type throws ClassCastException,
            // while null keeps NONE.
            ServicesAction srAction = (ServicesAction)params[0];
            if (srAction != null) {
                setAction(srAction);
            }
        }
        return this;
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof ServicesAgentResponse.ActionHandler)
			((ServicesAgentResponse.ActionHandler) handler).onServicesAction(this);
		else
			handler.onDefaultAction(this);
	}

	public void setAction(ServicesAction action) {
		mAction = action;
	}
}
