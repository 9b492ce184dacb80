/*
 * Abstract base for play-tag agent results that keeps a tag name plus package and activity names
 * set by callers. It does not override populate, and action dispatches to onPlayTagAction for a
 * play-tag handler or to onDefaultAction otherwise.
 */
package com.sec.vsf.hybrid.response;

public abstract class PlayTagAgentResponse extends AgentResponse{
	public interface ActionHandler extends AgentResponse.ActionHandler {
		public void onPlayTagAction(PlayTagAgentResponse response);
	}
	
    private String mPlayTagName;	
	private String mActivityName;
	private String mPkgName;
	
	public PlayTagAgentResponse(){
		setAgentName("PlayTag");
	}
	
	@Override
	public void action(AgentResponse.ActionHandler handler) {
		if (handler instanceof PlayTagAgentResponse.ActionHandler){
			((PlayTagAgentResponse.ActionHandler) handler).onPlayTagAction(this);
		}
		else{
			handler.onDefaultAction(this);
		}
	}
	
	public void setPlayTagName(String name) {
		mPlayTagName = name;
	}
	
	public String getPlayTagName() {
		return mPlayTagName;
	}
	
	public void setPkgName(String arg){
		mPkgName = arg;
	}
	
	public void setActivityName(String arg){
		mActivityName = arg;
	}
	

}
