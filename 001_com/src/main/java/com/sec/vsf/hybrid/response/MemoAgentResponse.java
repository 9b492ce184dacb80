/*
 * Holds a memo agent result. populate takes the MemoAction registered as the first constructor
 * parameter, and action routes the response to onMemoAction for a memo-aware handler or to
 * onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class MemoAgentResponse extends AgentResponse {
	public enum MemoAction {
		NONE, CREATE_MEMO, CREATE_NOTE, CHECK_NOTES
	};

	private MemoAction mAction;

	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onMemoAction(MemoAgentResponse response);
	}

	public MemoAgentResponse() {
		setAgentName("Memo");
		mAction = MemoAction.NONE;
	}

	@Override
	public AgentResponse populate() {
        Object[] params = getParams();
        if (params != null) {
            // params[0] must be a MemoAction, since any other type throws ClassCastException,
            // while a null entry keeps the current action.
            MemoAction memoAction = (MemoAction)params[0];
            if (memoAction != null) {
                setAction(memoAction);
            }
        }

        return this;
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof MemoAgentResponse.ActionHandler)
			((MemoAgentResponse.ActionHandler) handler).onMemoAction(this);
		else
			handler.onDefaultAction(this);
	}

	public void setAction(MemoAction action) {
		mAction = action;
	}
	
}
