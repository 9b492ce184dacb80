/*
 * Answers settings voice actions by dispatching on a SettingsData's action name. "Launch" opens
 * system settings. Three information requests each build a SettingsData whose device list holds
 * two strings, and a volume request returns a status reply. Launch and unrecognised actions yield
 * null. Storage figures come from StatFs on the data directory, and on the external card path when
 * a mount listing contains it.
 */
package com.samsung.vsf.database30;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.StatFs;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SettingsNativeDataHandler {

	private final Context mContext;

	public SettingsNativeDataHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * The argument must be a SettingsData; any other type throws ClassCastException. A null action
	 * name throws NullPointerException, and names are compared ignoring case.
	 */
	public Object dataActionExecutor(Object object) {
		SettingsData settingsData = (SettingsData) object;
		String actionName = settingsData.getActionName();
		if (actionName.equalsIgnoreCase("Launch")) {
			launchApp();
		} else {
			if (actionName.equalsIgnoreCase("Storage Information Request")) {
				return getMobileStorageDriverResponse();
			} else if (actionName.equalsIgnoreCase("Power Saving Information Request")) {
				return getPowerSavingInformationDriverResponse();
			} else if (actionName.equalsIgnoreCase("Block Mode Information Request")) {
				return getBlockModeInformationDriverResponse();
			} else if (actionName.equalsIgnoreCase("Set Volume By Value Reply")) {
				return setVolumeLevelDriverResponse(settingsData);
			}
		}
		return null;
	}

	public void launchApp() {
		// "android.settings.SETTINGS" is the action that opens the main system settings screen.
		Intent intent = new Intent("android.settings.SETTINGS");
		// Intent.FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not
		// an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.mContext.startActivity(intent);
	}

	/**
	 * Runs the command, reads its whole standard output in 1024-byte chunks, and returns the text,
	 * or null on IOException. The finally block closes the stream and destroys the process on both
	 * paths.
	 */
	public static String exec(String s) {
		InputStream in = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(s);
			in = process.getInputStream();

			int read;
			byte[] buffer = new byte[1024];
			read = 0;
			StringBuilder stringBuilder = new StringBuilder();

			// read returns -1 only at end of stream, so the loop collects all output; each chunk
			// is decoded with the platform default charset.
			while ((read = in.read(buffer, 0, buffer.length)) != -1) {
				stringBuilder.append(new String(buffer, 0, read));
			}

			s = stringBuilder.toString();
		} catch (IOException e) {
			SemLog.d("SettingsNativeDataHandler",
					(new StringBuilder()).append("IOException ")
							.append(e.toString()).toString());
			s = null;
			return s;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					SemLog.d("SettingsNativeDataHandler",
							"IOException " + e.toString());
				}
			if (process != null)
				process.destroy();
		}
		return s;
	}

	/**
	 * Runs "mount" and reports whether the output contains the path "/storage/extSdCard"; a failed
	 * command counts as not mounted.
	 */
	private static boolean isSamsungExternalSDMounted() {
		String s = exec("mount");
		if (s != null) {
			return s.contains("/storage/extSdCard");
		} else {
			return false;
		}
	}

	/**
	 * Free space is blockSize × availableBlocks bytes divided by 2^30, formatted to three
	 * significant digits plus " G B". Example: 4096-byte blocks × 2,621,440 free blocks =
	 * 10,737,418,240 bytes, which is 10.0, giving "10.0 G B". blockSize is a long, so the product
	 * is computed in long.
	 */
	private SettingsData getMobileStorageDriverResponse() {
		String tempAvailableSpace = "";
		File dataDirectory = Environment.getDataDirectory();
		StatFs statFs = new StatFs(dataDirectory.getPath());
		long blockSize = statFs.getBlockSize();
		// String.format uses the default locale, so the decimal separator can be a comma.
		tempAvailableSpace = String.format("%.3g", Double
				.valueOf(blockSize * statFs.getAvailableBlocks() / 1073741824.0D))
				+ " G B";

		boolean sdMounted = isSamsungExternalSDMounted();
		String sdMemoryTotal = "-1";
		if (sdMounted) {
			StatFs sdStatFs = new StatFs("/storage/extSdCard");
			long blockSize2 = sdStatFs.getBlockSize();
			sdMemoryTotal = String.format("%.3g", Double
					.valueOf(blockSize2 * sdStatFs.getAvailableBlocks()
							/ 1073741824.0D))
					+ " G B";
		}

		List deviceList = new ArrayList();
		SettingsData settingsData = new SettingsData(
				"Storage Information Request", "Driver Request", null, null);

		// "-1" stands for no card mounted.
		String sMemory = "-1";
		if (sdMounted)
			sMemory = sdMemoryTotal;

		// Index 0 holds internal free space and index 1 holds the card's free space.
		deviceList.add(0, tempAvailableSpace);
		deviceList.add(1, sMemory);

		settingsData.setDeviceList(deviceList);
		return settingsData;
	}

	private SettingsData getPowerSavingInformationDriverResponse() {
		String powerSavingModeOnOffState = AppUtility
				.getPowerSavingModeOnOffState(N66_CommonHandler
						.getApplicationContext());
		String isAnySubSettingSelectedForPowerSavingMode = AppUtility
				.isAnySubSettingSelectedForPowerSavingMode(N66_CommonHandler
						.getApplicationContext());
		List deviceList = new ArrayList();
		SettingsData settingsData = new SettingsData(
				"Power Saving Information Request", "Driver Request", null,
				null);
		// Index 0 holds the on/off state and index 1 holds whether any sub-setting is selected;
		// readers rely on this order.
		deviceList.add(0, powerSavingModeOnOffState);
		deviceList.add(1, isAnySubSettingSelectedForPowerSavingMode);
		settingsData.setDeviceList(deviceList);
		return settingsData;
	}

	private SettingsData getBlockModeInformationDriverResponse() {
		String blockModeOnOffState = AppUtility
				.getBlockModeOnOffState();
		String isAnySubSettingSelectedForBlockMode = AppUtility
				.isAnySubSettingSelectedForBlockMode(N66_CommonHandler
						.getApplicationContext());
		List deviceList = new ArrayList();
		SettingsData settingsData = new SettingsData(
				"Block Mode Information Request", "Driver Request", null, null);
		// The same two-slot order as the power saving reply: state first, then sub-setting
		// selection.
		deviceList.add(0, blockModeOnOffState);
		deviceList.add(1, isAnySubSettingSelectedForBlockMode);
		settingsData.setDeviceList(deviceList);
		return settingsData;
	}

	/**
	 * The stream is AudioManager.STREAM_MUSIC. A value that is not numeric throws
	 * NumberFormatException. A value above the stream maximum gives "Exceeds Range", the current
	 * level gives "AlreadySet", and any other value gives "Success".
	 */
	public SettingsData setVolumeLevelDriverResponse(
			SettingsData settingsData) {
		// "audio" is the name under which the AudioManager service is registered.
		AudioManager audioManager = (AudioManager) this.mContext
				.getSystemService("audio");
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int totalStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int requestLevel = Integer.parseInt(settingsData.getValue());
		// The range check runs first. With a maximum of 15 and a current level of 7, a request of
		// 20 gives "Exceeds Range", 7 gives "AlreadySet" and 10 gives "Success". Only a status is
		// returned; no call here changes the stream volume.
		if (requestLevel > totalStreamVolume) {
			return new SettingsData(
					"Set Volume By Value Reply", "Status Response",
					"Exceeds Range", null);
		} else if (requestLevel == currentVolume) {
			return new SettingsData(
					"Set Volume By Value Reply", "Status Response",
					"AlreadySet", null);
		} else {
			return new SettingsData(
					"Set Volume By Value Reply", "Status Response", "Success",
					null);
		}
	}
}
