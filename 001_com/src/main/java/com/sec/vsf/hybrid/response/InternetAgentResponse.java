/*
 * Internet response with an InternetAction, NONE at first, and a search engine name that starts as
 * "web". populate sets the action from a non-null params[0], and setSearchEngineName replaces the
 * engine name. action calls onInternetAction for internet handlers and onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class InternetAgentResponse extends AgentResponse {

    public enum InternetAction  {
        NONE,
        URL_SEARCH,
        ENGINE_SEARCH,
    }


	private InternetAction mAction;
	private String mEngineName;

	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onInternetAction(InternetAgentResponse data);
	}

	public InternetAgentResponse() {
		setAgentName("Internet");

		mAction = InternetAction.NONE;
		mEngineName = "web";
	}

	@Override
	public AgentResponse populate() {
		Object params[] = getParams();
		if( params != null ) {
            // params[0] must be an InternetAction whenever params is non-null, or the cast throws.
            InternetAction action = (InternetAction) params[0];
			if( action != null )
				setAction(action);
		}
		return this;
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof InternetAgentResponse.ActionHandler) {
			((InternetAgentResponse.ActionHandler)handler).onInternetAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}

	public void setAction(InternetAction mAction) {
		this.mAction = mAction;
	}

	public String getSearchEngineName(){
		return mEngineName;
	}

	public void setSearchEngineName(String mEngineName){
		this.mEngineName = mEngineName;
	}

}
