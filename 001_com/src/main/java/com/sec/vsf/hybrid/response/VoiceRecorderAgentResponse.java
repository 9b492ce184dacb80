/*
 * Holds a voice recorder agent result. populate sets the VoiceRecorderAction registered as the
 * first constructor parameter, and action routes the response to onVoiceRecorderAction for a
 * matching handler or to onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class VoiceRecorderAgentResponse extends AgentResponse {
	public enum VoiceRecorderAction {
		NONE, RECORD, PLAY
	};

	private VoiceRecorderAction mAction;

	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onVoiceRecorderAction(VoiceRecorderAgentResponse response);
	}

	public VoiceRecorderAgentResponse() {
		setAgentName("VoiceRecorder");
		mAction = VoiceRecorderAction.NONE;
	}

    @Override
    public AgentResponse populate() {
        Object[] params = getParams();
        if (params != null) {
            // params[0] must be a VoiceRecorderAction, since any other type throws
            // ClassCastException, while a null entry leaves the action at NONE.
            VoiceRecorderAction vrAction = (VoiceRecorderAction)params[0];
            if (vrAction != null) {
                setAction(vrAction);
            }
        }
        return this;
    }

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof VoiceRecorderAgentResponse.ActionHandler) {
			((VoiceRecorderAgentResponse.ActionHandler) handler).onVoiceRecorderAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}

	public void setAction(VoiceRecorderAction action) {
		mAction = action;
	}
}
