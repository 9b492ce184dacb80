/*
 * Abstract base for widget action handlers. Its startListening stops phrase spotting through
 * CoreManager, then starts a user dialog flow with a null argument and logs whether the flow
 * started.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.util.Log;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;

public abstract class SampleWithWidgetHandler extends VVSActionHandler implements WidgetActionListener {
	private static final String TAG = SampleWithWidgetHandler.class.getSimpleName();

	protected void startListening() {
		CoreManager.phraseSpotter().stopPhraseSpotting();	
		boolean bStarted = CoreManager.dialogFlow().startUserFlow(null);
		Log.d(TAG, "startUserFlow returned " + bStarted);
    }
}
