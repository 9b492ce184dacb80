package com.ixnotec.sample.handlers;

import com.ixnotec.sample.MainActivity;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.sdk.recognition.VLAction;

/**
 * Base handler that records every executed action in the action log.
 */
public abstract class SampleHandler extends VVSActionHandler {
	
	private static final String TAG = SampleHandler.class.getSimpleName();
	
	/**
	 * Creates a new instance.
	 */
	public SampleHandler() {
        // intentional default constructor
	}
	
	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener actionHandlerListener) {
		//Add the action to the action log
		MainActivity.getActionLog().add(action);
		// The action is logged before delegating, so it is recorded whatever the base handler then
		// does with it.
		return super.executeAction(action, actionHandlerListener);
	}
	
}
