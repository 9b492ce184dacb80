package com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers;

import com.samsung.voicecontroller.SVResult;

public class MusicHomeStateHandler extends BaseStateHandler{

	/**
	 * Actions other than Cancel do nothing here, and no error is raised.
	 */
	@Override
	public void processDomainActions(SVResult resp) {
		// No actions are handled in this state
	}

	
}
