/*
 * Abstract base for messaging agent results. populate sets the MessageAction registered as the
 * first constructor parameter, and subclasses fill in the contact id, name and number through the
 * protected setters. action hands the response to onMessageAction when the handler supports it,
 * else to onDefaultAction.
 */
package com.sec.vsf.hybrid.response;

public abstract class MessageAgentResponse extends AgentResponse {
	public enum MessageAction {
		NONE, SEND, READ, OPEN
	};

	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onMessageAction(MessageAgentResponse response);
	}

	private MessageAction mAction;
	private String mContactId;
	private String mContactName;
	private String mContactNumber;
	/**
	 * Starts as an empty string, unlike the contact fields, which stay null until a subclass sets
	 * them.
	 */
	private String mMessageBody = "";

	public MessageAgentResponse() {
		setAgentName("Message");
		mAction = MessageAction.NONE;
	}

	@Override
	public AgentResponse populate() {
        Object[] params = getParams();
        if (params != null) {
            MessageAction msgAction = (MessageAction)params[0];
            if (msgAction != null) {
                setAction(msgAction);
            }
        }
		return this;
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof MessageAgentResponse.ActionHandler)
			((MessageAgentResponse.ActionHandler) handler).onMessageAction(this);
		else
			handler.onDefaultAction(this);
	}

	public void setAction(MessageAction action) {
		mAction = action;
	}

	protected void setContactName(String name) {
		mContactName = name;
	}

	protected void setContactNumber(String num) {
		mContactNumber = num;
	}

	protected void setContactId(String id) {
		mContactId = id;
	}
}
