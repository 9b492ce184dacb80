/*
 * Contacts response holding a ContactsAction, NONE until populate or setAction changes it, and a
 * contact name set through setContactName. populate takes the action from params[0] and skips a
 * null value. action calls onContactsAction for contacts handlers and onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class ContactsAgentResponse extends AgentResponse {
	public enum ContactsAction {
		NONE,
		ADD_CONTACT,
		LOOKUP,
	}
	
	private ContactsAction mAction;
	private String mContactName;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onContactsAction(ContactsAgentResponse data);
	}
	
	public ContactsAgentResponse() {
		setAgentName("Contacts");
		
		mAction = ContactsAction.NONE;
	}
	
	@Override
	public AgentResponse populate() {
		Object params[] = getParams();
		if( params != null ) {
			// An empty params array or a non-ContactsAction first element makes this throw.
			ContactsAction action = (ContactsAction) params[0];
			if( action != null )
				setAction(action);
		}
		return this;
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof ContactsAgentResponse.ActionHandler) {
			((ContactsAgentResponse.ActionHandler)handler).onContactsAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}
	
	public ContactsAction getAction() {
		return mAction;
	}

	public void setAction(ContactsAction action) {
		this.mAction = action;
	}
	
	public void setContactName( String name){
		this.mContactName = name;
	}
}
