/*
 * Holds a music agent result whose media action comes from the first registered constructor
 * parameter. populate copies that enum in, and action sends the response to onMediaAction when the
 * handler implements this class's ActionHandler, otherwise to onDefaultAction.
 */
package com.sec.vsf.hybrid.response;

public class MediaAgentResponse extends AgentResponse {
	public enum MediaAction {
		NONE, PLAY_MUSIC, PLAY_VIDEO
	};

	private MediaAction mAction;

	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onMediaAction(MediaAgentResponse response);
	}

	public MediaAgentResponse() {
		setAgentName("Music");
        // Starts at PLAY_MUSIC, so a response built without parameters still asks for music
        // playback.
        mAction = MediaAction.PLAY_MUSIC;
	}

	@Override
	public AgentResponse populate() {
        Object[] params = getParams();
        if (params != null) {
            MediaAction mediaAction = (MediaAction)params[0];
            if (mediaAction != null) {
                setAction(mediaAction);
            }
        }

		return this;
	}

	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof MediaAgentResponse.ActionHandler)
			((MediaAgentResponse.ActionHandler) handler).onMediaAction(this);
		else
			handler.onDefaultAction(this);
	}

	private void setAction(MediaAction action) {
		mAction = action;
	}
}
