/*
 * Callback for an install result; ApplicationManager passes 1 for success and -2 for failure.
 */
package com.samsung.voicecontroller.samsungapps;

public interface OnInstalledPackaged {
	public void packageInstalled(int returnCode);
}
