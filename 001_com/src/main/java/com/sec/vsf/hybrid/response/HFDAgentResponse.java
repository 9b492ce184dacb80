/*
 * Concrete response carrying contact name, id and number through protected setters, like the call
 * response. action calls onHFDAction when the handler implements this class's interface and
 * onDefaultAction otherwise. No populate override exists, so params stay raw.
 */
package com.sec.vsf.hybrid.response;

public class HFDAgentResponse extends AgentResponse {
	private String mContactName;
	private String mContactId;
	private String mContactNumber;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onHFDAction(HFDAgentResponse data);
	}
	
	public HFDAgentResponse() {
		setAgentName("HFD");
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof HFDAgentResponse.ActionHandler) {
			((HFDAgentResponse.ActionHandler)handler).onHFDAction(this);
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
