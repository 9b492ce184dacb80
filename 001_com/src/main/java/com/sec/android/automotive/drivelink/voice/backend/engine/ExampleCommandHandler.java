/*
 * Passes an example-command event on to every example-command listener held by CarmodeVoiceEngine,
 * through one lazily created instance.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IExampleCommandListener;

import java.util.ArrayList;

public class ExampleCommandHandler {

	private static final String TAG = "ExampleCommandHandler";

	private static ExampleCommandHandler _instance;

	/**
	 * The Context argument is not used; the JVM initializes the holder class once, on first
	 * access, creating the instance then.
	 */
	public static ExampleCommandHandler getInstance(Context _context) {
		return SingletonHelper._instance;
	}

	private static class SingletonHelper {
		private static ExampleCommandHandler _instance = new ExampleCommandHandler();
	}

	public void onHandleExampleCommand() {
		Log.i(TAG, "onHandleExampleCommand()");
		ArrayList<IExampleCommandListener> listenerList = CarmodeVoiceEngine
				.getInstance().getExampleCommandListener();
		// Listeners are called in list order on the caller's thread.
		for (IExampleCommandListener listener : listenerList) {
			listener.onHandleExampleCommand();
		}
	}

}
