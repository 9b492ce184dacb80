package com.belsatia.fluentsoftsdk;

import android.util.Log;

public class SensoryWakeUpEngineWrapper {
	private static final String TAG = "SensoryWakeUpEngineWrapper";

	private static SensoryWakeUpEngine uniqueInstance = null;

	private SensoryWakeUpEngineWrapper() {}

	/**
	 * SensoryWakeUpEngine singleton. The library is loaded with the first instance; when it
	 * cannot be loaded the engine's native methods throw UnsatisfiedLinkError.
	 */
	public static synchronized SensoryWakeUpEngine getInstance() {
		if (uniqueInstance == null) {
			Log.e(TAG, "getInstance() : make new SensoryWakeUpEngine");
			SensoryWakeUpEngine.init();
			uniqueInstance = new SensoryWakeUpEngine();
		} else {
			Log.e(TAG, "getInstance() : get existed SensoryWakeUpEngine");
		}
		return uniqueInstance;
	}
}
