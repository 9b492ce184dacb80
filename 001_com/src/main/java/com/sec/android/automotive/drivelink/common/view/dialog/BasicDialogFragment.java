/*
 * A DialogFragment base that sets DLApplication.mIsThereDialogActive while it is started. onStart
 * also calls DLAppUiUpdater.onPhraseSpotterStarted, cancels the current turn through
 * CoreManager.dialogFlow(), and calls cancleSeuduleSpotter on SampleAppPhraseSpotterManager.
 */
package com.sec.android.automotive.drivelink.common.view.dialog;

import android.support.v4.app.DialogFragment;
import android.util.secutil.Log;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.belviren.core.facade.CoreManager;

public class BasicDialogFragment extends DialogFragment {
	private static final String TAG = "BasicDialogFragment";
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		DLAppUiUpdater.getInstance().onPhraseSpotterStarted();
		DLApplication.mIsThereDialogActive = true;
		CoreManager.dialogFlow().cancelTurn();
		SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
		// The flag is cleared before scheduleStartSpotter is requested with 600L.
		DLApplication.mIsThereDialogActive = false;
		SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600L);
	}
	
}
