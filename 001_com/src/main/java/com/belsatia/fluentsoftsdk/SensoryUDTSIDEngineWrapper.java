/*
 * Lazily creates one shared engine after its native library loads, then copies the native version
 * string into the engine's static version fields. If loading fails, it returns null and tries
 * again on the next call.
 */
package com.belsatia.fluentsoftsdk;

import android.util.Log;

public class SensoryUDTSIDEngineWrapper {

	private static final String TAG = "SensoryUDTSIDEngineWrapper";

	private static SensoryUDTSIDEngine uniqueInstance = null;

	private SensoryUDTSIDEngineWrapper() {}

	/**
	 * SensoryUDTSIDEngine Singleton class
	 */
	public static synchronized SensoryUDTSIDEngine getInstance() {
		if (uniqueInstance == null) {
			Log.e(TAG, "getInstance() : make new SensoryUDTSIDEngine");
			if (SensoryUDTSIDEngine.init() == 0) {
				uniqueInstance = new SensoryUDTSIDEngine();

				try {
					// Version errors are caught, so the instance is still kept and the version
					// stays 0.0.
					String strVersion = uniqueInstance.GetVersion();
					uniqueInstance.SetVersion(strVersion);
				} catch (UnsatisfiedLinkError e) {
					Log.e(TAG, e.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.e(TAG, "getInstance() : get existed SensoryUDTSIDEngine");
		}

		return uniqueInstance;
	}
}
