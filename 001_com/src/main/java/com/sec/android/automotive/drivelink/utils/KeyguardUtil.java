/*
 * Reports the lock-screen state through the platform KeyguardManager and, from that state, sets
 * window flags on the application's current activity so it can appear over the lock screen or
 * dismiss it. setKeyGuardState builds on isKeyguardSecureLocked and dismissKeyGuard, and both
 * reach the manager and the activity through the DLApplication singleton, while
 * isKeyguardSecureLockSet works from the caller's context.
 */
package com.sec.android.automotive.drivelink.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.sec.android.automotive.drivelink.DLApplication;

public class KeyguardUtil {

	private static final String TAG = KeyguardUtil.class.getSimpleName();

	/**
	 * Returns true only when a secure lock is set and the keyguard is showing right now; an
	 * unsecured lock or an unlocked device gives false.
	 */
	public static boolean isKeyguardSecureLocked() {
		boolean bRet = false;
		KeyguardManager keyguardManager = (KeyguardManager) DLApplication.getInstance()
				.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
		Log.d(TAG, "isKeyguardSecureLocked - isKeyguardSecure() = " + keyguardManager.isKeyguardSecure());
		Log.d(TAG, "isKeyguardSecureLocked - isKeyguardLocked() = " + keyguardManager.isKeyguardLocked());

		if (keyguardManager != null && keyguardManager.isKeyguardSecure() && keyguardManager.isKeyguardLocked()) {
			bRet = true;
			Log.d(TAG, "isKeyguardSecureLocked returning TRUE ");
		} else {
			Log.d(TAG, "isKeyguardSecureLocked returning FALSE ");
		}

		return bRet;
	}

	public static void dismissKeyGuard() {
		KeyguardManager keyguardManager = (KeyguardManager) DLApplication.getInstance()
				.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
		// Asks the system to dismiss the keyguard on behalf of the current activity, passing no
		// callback, so the outcome is not reported back.
		keyguardManager.requestDismissKeyguard(DLApplication.getInstance().getCurrentActivity(), null);
	}

	/**
	 * On API 26 and up, if the current activity is the in-call phone screen, the window may only
	 * show over the lock. Otherwise it shows over the lock and the keyguard is dismissed, but only
	 * when no secure lock is active. Below API 26 the same check chooses between both flags and
	 * FLAG_DISMISS_KEYGUARD alone. Without a current activity, no flag is set.
	 */
	@SuppressWarnings("deprecation")
	public static void setKeyGuardState() {
		Log.d(TAG, "setKeyGuardState");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (DLApplication.getInstance().getCurrentActivity() != null && CommonUtils.isCurrentActivityPhoneInCall()) {
				DLApplication.getInstance().getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			} else if (!isKeyguardSecureLocked() && DLApplication.getInstance().getCurrentActivity() != null) {
				DLApplication.getInstance().getCurrentActivity().getWindow()
						.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				dismissKeyGuard();
			}
		} else {
			if (!isKeyguardSecureLocked() && DLApplication.getInstance().getCurrentActivity() != null) {
				DLApplication.getInstance().getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			} else {
				if (DLApplication.getInstance().getCurrentActivity() != null) {
					DLApplication.getInstance().getCurrentActivity().getWindow()
							.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

				}
			}
		}
	}

	/**
	 * Unlike isKeyguardSecureLocked, this ignores whether the device is locked at the moment: it
	 * is true whenever a secure lock is configured.
	 */
	public static boolean isKeyguardSecureLockSet(Context currentContext) {
		KeyguardManager keyguardManager = (KeyguardManager) currentContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		boolean bRet = false;
		Log.d(TAG, "isKeyguardSecureLockSet -> isKeyguardSecure() = " + keyguardManager.isKeyguardSecure());

		if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
			bRet = true;
			Log.d(TAG, "isKeyguardSecureLockSet returning TRUE ");
		} else {
			Log.d(TAG, "isKeyguardSecureLockSet returning FALSE ");
		}

		return bRet;
	}
}
