/*
 * Gallery response whose action starts as NONE. populate copies a non-null GalleryAction from
 * params[0]. action calls onGalleryAction for gallery handlers and onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public class GalleryAgentResponse extends AgentResponse {
	public enum GalleryAction {
		NONE,
		VIEW_PHOTO,
	}
	
	private GalleryAction mAction;
	
	public static interface ActionHandler extends AgentResponse.ActionHandler {
		public void onGalleryAction(GalleryAgentResponse data);
	}
	
	public GalleryAgentResponse() {
		setAgentName("Gallery");
		
		mAction = GalleryAction.NONE;
	}
	
	@Override
	public AgentResponse populate() {
		Object params[] = getParams();
		if( params != null ) {
			// params must hold at least one element, and params[0] must be a GalleryAction or
			// null.
			GalleryAction action = (GalleryAction) params[0];
			if( action != null )
				setAction(action);
		}
		return this;
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if(handler instanceof GalleryAgentResponse.ActionHandler) {
			((GalleryAgentResponse.ActionHandler)handler).onGalleryAction(this);
		} else {
			handler.onDefaultAction(this);
		}
	}

	public void setAction(GalleryAction mAction) {
		this.mAction = mAction;
	}
}
