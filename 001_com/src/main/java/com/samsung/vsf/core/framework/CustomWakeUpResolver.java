/*
 * Maps a custom wake-up id to the Intent to launch for it, or null when nothing applies. Id 1
 * opens this app's main activity on a fresh task. Ids 2 to 5 each read a function number from
 * Settings, under the key registered for that id. That number is turned into an Intent for an app
 * such as messages, camera, calendar, music, FM radio or the voice recorder. The class is a static
 * holder and cannot be instantiated.
 */
package com.samsung.vsf.core.framework;

import android.content.ComponentName;
import android.content.Intent;

import com.belviren.core.internal.settings.Settings;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomWakeUpResolver
{
	private static final String TAG = "CustomWakeUpResolver";
	private static final String CAMERA_PACKAGE = "com.sec.android.app.camera";
	private static final String CAMERA_CLASS_NAME = "com.sec.android.app.camera.Camera";
	private static final String FM_PACKAGE = "com.sec.android.app.fm";
	private static final String FM_CLASS_NAME = "com.sec.android.app.fm.MainActivity";
	/**
	 * Read when the class loads, so the SDK's app context must exist before first use.
	 */
	private static final String PACKAGE_PATH = VoiceServicePlatformSdk.getAppContext().getPackageName();
	
	// wake-up id -> settings key holding the assigned function
	private static Map<Integer, String> mAssignedCommands;
	
	static {
		// Only ids 2 to 5 have keys, which matches the cases sent to getMultipleWakeUpIntent.
		mAssignedCommands = new LinkedHashMap<Integer, String>(4);
		mAssignedCommands.put(2, "kew_wake_up_and_auto_function1");
		mAssignedCommands.put(3, "kew_wake_up_and_auto_function2");
		mAssignedCommands.put(4, "kew_wake_up_and_auto_function3");
		mAssignedCommands.put(5, "kew_wake_up_and_auto_function4");
	}
	
	private CustomWakeUpResolver() 
	{
		SVoiceLog.info(TAG, "CustomWakeUpResolver");
		// Throwing here also stops instantiation through reflection.
		throw new RuntimeException("Not instantiable");
	}	
	
	public static final Intent getIntentById(int id)
	{
		SVoiceLog.info(TAG, "getIntentById");
		Intent intent = null;
		switch (id)
		{
			case 1:
			intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName(PACKAGE_PATH, PACKAGE_PATH + ".ui.SVoiceMainActivity"));
			// CLEAR_TASK together with NEW_TASK removes any existing task before the main activity
			// starts, and the extra marks that a custom wake-up opened it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.putExtra("custom.wakeup.screen", true);
			break;
			case 2:
			case 3:
			case 4:
			case 5:
			intent = getMultipleWakeUpIntent(id);
			break;
			default:
			break;
		}
		return intent;
	}
	
	private static final Intent getMultipleWakeUpIntent(int id)
	{
		SVoiceLog.info(TAG, "getMultipleWakeUpIntent");
		Intent intent = null;
		// An unset setting gives -1, which falls to default and returns null, and option 7 also
		// returns null. Example: id 3 reads kew_wake_up_and_auto_function2, and a stored value of
		// 2 yields the camera intent.
		int option = Settings.getInt(mAssignedCommands.get(id), -1);
		switch (option)
		{
			case 7:
			// do nothing
			break;
			case 1: // messages
			intent = new Intent(Intent.ACTION_MAIN);
			intent.setType("vnd.android-dir/mms-sms");
			break;
			case 2: // camera
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(CAMERA_PACKAGE, CAMERA_CLASS_NAME));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			break;
			case 9: // phone call
			// Built with a null data URI, so no number is passed along.
			intent = new Intent("android.intent.action.CALL", null);
			break;
			case 3: // calendar
			intent = new Intent(Intent.ACTION_MAIN);
			// The package comes from DeviceInfo, while the activity class name is fixed.
			intent.setClassName(DeviceInfo.getCalendarPackageName(), "com.android.calendar.AllInOneActivity");
			break;
			case 4: // music
			intent = new Intent("sec.musicplayer.PLAYBACK_VIEWER");
			intent.putExtra("playMusic", true);
			break;
			case 5: // FM radio
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(FM_PACKAGE, FM_CLASS_NAME));
			intent.putExtra("playback", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			break;
			case 0: // recent calls
			intent = new Intent("com.android.phone.action.RECENT_CALLS");
			break;
			case 6: // voice recorder
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.setComponent(new ComponentName("com.sec.android.app.voicerecorder","com.sec.android.app.voicerecorder.VoiceRecorderMainActivity"));
			break;
			default:
			break;
		}
		return intent;
	}
}
