/*
 * Reports an action as unsupported. It logs the current dialog field id, lets the base handler
 * process the action, and then shows and speaks the unsupported-action message.
 */
package com.ixnotec.sample.handlers;

import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * Basic sample handler.
 * Hand out unsupported action messages.
 */
public class UnhandledDomainHandler extends SampleHandler
{
	private static final String TAG = UnhandledDomainHandler.class.getSimpleName();

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
		Log.d(TAG, "UnhandledDomainHandler(), fieldID was " + CoreManager.dialogFlow().getFieldID());
		super.executeAction(action, listener);
		
		String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().
							getString(R.string.UnsupportedAction, action.getName());
		// The message goes out through getListener() rather than through the listener argument.
		getListener().showBelvirenTextAndTTS(systemTurnText, systemTurnText);
		return false;
	}
}
