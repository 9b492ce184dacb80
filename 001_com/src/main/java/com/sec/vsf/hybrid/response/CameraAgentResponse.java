/*
 * Camera response whose action starts as NONE. populate reads params[0] as a CameraAction and
 * keeps NONE when it is null. action sends the response to onCameraAction for camera handlers and
 * to onDefaultAction for others.
 */
package com.sec.vsf.hybrid.response;

public class CameraAgentResponse extends AgentResponse {
	public enum CameraAction {
		NONE,
		TAKE_PICTURE,
		RECORD_VIDEO,
		SELFIE,
	}
	
	private CameraAction mAction;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onCameraAction(CameraAgentResponse data);
	}
	
	public CameraAgentResponse() {
		setAgentName("Camera");
		
		mAction = CameraAction.NONE;
	}
	
	@Override
	public AgentResponse populate() {
		// populate expects a CameraAction in params[0] whenever params is set; an empty array or
		// another type there throws.
		Object params[] = getParams();
		if( params != null ) {
			CameraAction action = (CameraAction) params[0];
			if( action != null )
				setAction(action);
		}
		return this;
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof CameraAgentResponse.ActionHandler) {
			((CameraAgentResponse.ActionHandler)handler).onCameraAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}
	
	public CameraAction getAction() {
		return mAction;
	}

	public void setAction(CameraAction action) {
		this.mAction = action;
	}
}
