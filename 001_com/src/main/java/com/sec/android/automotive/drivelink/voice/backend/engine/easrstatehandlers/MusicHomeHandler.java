package com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers;

import com.samsung.voicecontroller.SVResult;

public class MusicHomeHandler extends BaseStateHandler{

	/**
	 * Every action other than Cancel is ignored, and no error is reported.
	 */
	@Override
	public void processDomainActions(SVResult resp) {
		// No actions are handled in this state
	}
}
