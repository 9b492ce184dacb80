/*
 * Abstract call response holding contact name, id and number, set only through protected setters.
 * action calls onCallAction when the handler implements the call interface, otherwise
 * onDefaultAction. populate is inherited unchanged, so params are not converted here.
 */
package com.sec.vsf.hybrid.response;

public abstract class CallAgentResponse extends AgentResponse {
	private String mContactName;
	private String mContactId;
	private String mContactNumber;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onCallAction(CallAgentResponse data);
	}
	
	public CallAgentResponse() {
		setAgentName("Call");
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof CallAgentResponse.ActionHandler) {
			((CallAgentResponse.ActionHandler)handler).onCallAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}
	
	protected void setContactName(String contactName) {
		this.mContactName = contactName;
	}
	
	protected void setContactNumber(String contactNumber) {
		this.mContactNumber = contactNumber;
	}
	
	protected void setContactId(String contactId) {
		this.mContactId = contactId;
	}
	
	public String getContactName(){
		return mContactName;
	}
	
	public String getContactId(){
		return mContactId;
	} 
	
	public String getContactNumber(){
		return mContactNumber;
	}
}
