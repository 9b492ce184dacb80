package com.ixnotec.sample.coreaccess;

import android.content.Context;
import android.provider.Settings;
import android.widget.ProgressBar;

import com.ixnotec.sample.UiUpdater;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.dialogmanager.DialogFlow;
import com.belviren.core.internal.dialogmanager.DialogFlowListener;
import com.belviren.core.internal.dialogmanager.WidgetFactory;
import com.belviren.midas.samsungutils.configuration.DrivingModeUtil;

import java.util.HashMap;
import java.util.Map;

public class DialogFlowManager {

	private WidgetFactory mWidgetFactory;
	private ProgressBar mEnergyBar;
	private UiUpdater mUiUpdater;
	private DialogFlowListener mDialogFlowListener;
	private Context mContext;

	private ILogger logger = CoreManager.logger(DialogFlowManager.class);

	/**
	 * Keep the objects from the activity so that different ones can be
	 * stuffed in when it changes
	 * 
	 * @param widgetFactory
	 * @param pb_energy_bar
	 * @param uiUpdater
	 */
	public DialogFlowManager(final WidgetFactory widgetFactory, ProgressBar pb_energy_bar, UiUpdater uiUpdater, Context context) {
		this.mWidgetFactory = widgetFactory;
		this.mEnergyBar = pb_energy_bar;
		this.mUiUpdater = uiUpdater;
		this.mContext = context;
	}

	/**
	 * Release the current listener and start the dialog flow with a new one
	 */
	public void initFlow() {
		// When the core has no dialog flow, nothing happens. Bluetooth is not initialised and the
		// old listener is kept.
		if (CoreManager.dialogFlow() != null) {
		    BluetoothManager.bluetoothManagerInit();
			CoreManager.dialogFlow().cancelTurn();
			// The previous listener is released before a new one is made. On the first call, or
			// after destroyFlow(), this passes null.
			CoreManager.dialogFlow().releaseFlow(mDialogFlowListener);
			mDialogFlowListener = new DialogFlowListenerImpl(mUiUpdater, mEnergyBar);
			CoreManager.dialogFlow().initFlow(mContext, mDialogFlowListener, generateUserProperties(), mWidgetFactory);
		}
	}

	/**
	 * Replace the kept objects, then do initFlow().
	 * @param pb_energy_bar
	 * @param uiUpdater
	 * @param widgetFactory
	 */
	public void initFlow(ProgressBar pb_energy_bar, UiUpdater uiUpdater, WidgetFactory widgetFactory) {
		// These fields must be set before initFlow(), which reads them to build the listener and
		// start the flow.
		this.mEnergyBar = pb_energy_bar;
		this.mUiUpdater = uiUpdater;
		this.mWidgetFactory = widgetFactory;
		initFlow();
	}

	/**
	 * The thief takes the widgetFactory, mEnergyBar, and uiUpdater of the screen
	 * we're switching to, so that it really steals the flow.
	 * 
	 * @param pb_energy_bar
	 * @param uiUpdater
	 * @param widgetFactory
	 */
	public void stealFlow(ProgressBar pb_energy_bar, UiUpdater uiUpdater, WidgetFactory widgetFactory) {
		// when the flow change is not performed through activities, make sure the dialog can be dismissed.
		if(mDialogFlowListener != null && !IntegratedFlowManager.isInDmFlowChanging()){
			// The outgoing screen's listener is told the flow is IDLE before it is dropped. This
			// happens only when IntegratedFlowManager is not in the middle of a flow change, and
			// only if a listener exists.
			mDialogFlowListener.showDialogFlowStateChange(DialogFlow.DialogFlowState.IDLE);
		}
		this.mEnergyBar = pb_energy_bar;
		this.mUiUpdater = uiUpdater;
		this.mWidgetFactory = widgetFactory;
		mDialogFlowListener = new DialogFlowListenerImpl(mUiUpdater, mEnergyBar);
		// Unlike initFlow(), this calls dialogFlow() without a null check. The fields are replaced
		// before the new listener is built, so it wraps the new screen's updater and energy bar.
		CoreManager.dialogFlow().stealFlow(mContext, mDialogFlowListener, generateUserProperties(), widgetFactory);

	}

	/**
	 * Cancel the current dialog
	 */
	public void stopFlow() {
		CoreManager.dialogFlow().cancelDialog();
	}

	/**
	 * Stop the conversation, cancel the turn, shut down Bluetooth and drop
	 * the listener.
	 */
	public void destroyFlow() {
		stopFlow();
		CoreManager.dialogFlow().cancelTurn();
        BluetoothManager.bluetoothManagerDestroy();
		// Cleared so a later stealFlow() skips the IDLE notice and a later initFlow() releases
		// null.
		mDialogFlowListener = null;
	}

	private Map<String, String> generateUserProperties() {

		final Map<String, String> hashMap = new HashMap<String, String>();
		// All flag values are the lowercase strings "true" or "false".
		hashMap.put("isInDrivingMode", Boolean.TRUE.toString().toLowerCase());
		try{
			hashMap.put("isPhoneInDrivingMode", 
					DrivingModeUtil.isSystemDrivingModeEnabled() ? Boolean.TRUE.toString().toLowerCase() : Boolean.FALSE.toString().toLowerCase());
		} catch(Settings.SettingNotFoundException e){
			// When the setting is missing, "isPhoneInDrivingMode" is left out of the map rather
			// than set to "false".
			logger.debug("Couldn't figure out if phone is in driving mode, error trace: " + e.getMessage());
		}

		hashMap.put("isEyesFree", Boolean.TRUE.toString().toLowerCase());
		hashMap.put("videoCallSupported", Boolean.FALSE.toString().toLowerCase());
		hashMap.put("offerAppCarMode", Boolean.FALSE.toString().toLowerCase());
		hashMap.put("offerPhoneCarMode", Boolean.FALSE.toString().toLowerCase());
		hashMap.put("applicationType", "full");
		return hashMap;
	}

}
