/*
 * Loads the wake-up native library and declares phrase-spotting calls: phrasespotInit returns a
 * handle, phrasespotPipe takes that handle with each audio buffer, and phrasespotClose releases
 * it. init logs load failures and swallows them, so a failed load shows up only when a native
 * method is called.
 */
package com.belsatia.fluentsoftsdk;

import android.util.Log;

import com.samsung.voiceshell.WakeUpUtils;

public class SensoryWakeUpEngine {
	public static void init() {
		try {
			Log.e("SensoryWakeUpEngine","Trying to load libSensoryWakeUpEngine.so");
			System.loadLibrary("SensoryWakeUpEngine");
			Log.e("SensoryWakeUpEngine","Loading libSensoryWakeUpEngine.so");
		}
		catch(UnsatisfiedLinkError e) {
			Log.e("SensoryWakeUpEngine","WARNING: Could not load"
					+ " libSensoryWakeUpEngine.so");
		}
		catch(Exception e) {
			Log.e("SensoryWakeUpEngine","WARNING: Could not load"
					+ " libSensoryWakeUpEngine.so");
		}
	}

	public void asyncPrint(String msg) {};

	public String GetFWVersion() {
		return WakeUpUtils.GetVersion();
	};

	public native long phrasespotInit(String targetNetName, String searchPaths);
	public native String phrasespotPipe(long nativeObj, short[] cBuf, long size, long wakeUpType);
	public native void phrasespotClose(long nativeObj);
}
