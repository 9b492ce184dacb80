/*
 * Abstract base for action handlers that also act as widget action listeners. Its startListening
 * calls cancleSeuduleSpotter on SampleAppPhraseSpotterManager first. It then starts a user dialog
 * flow with a null argument and logs whether the flow started.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.util.Log;

import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.WidgetActionListener;

public abstract class SampleHandler extends VVSActionHandler implements WidgetActionListener {

    private static final String TAG = SampleHandler.class.getSimpleName();

    protected void startListening() {
    	Log.d("DLPhraseSpotter", "[stop] : SampleHandler - startListening()");
      SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
        
        boolean bStarted = CoreManager.dialogFlow().startUserFlow(null);
        Log.d(TAG, "startUserFlow returned " + bStarted);
    }
}
