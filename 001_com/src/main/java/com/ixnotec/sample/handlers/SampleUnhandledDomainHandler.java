/*
 * Answers any action it gets with the localized unsupported-action string, shown and spoken, after
 * the base handler has processed the action.
 */
package com.ixnotec.sample.handlers;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.recognition.VLAction;

/**
 * Sample handler that shows and speaks the unsupported action message.
 */
public class SampleUnhandledDomainHandler extends SampleHandler {

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
		super.executeAction(action, actionHandlerListener);
		String systemTurnText = ApplicationAdapter.getInstance().getApplicationContext().getString(R.string.UnsupportedAction);
		// The same string serves as both the display text and the text-to-speech text.
		actionHandlerListener.showBelvirenTextAndTTS(systemTurnText, systemTurnText);
		return false;
	}

}
