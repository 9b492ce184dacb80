/*
 * Package-private callback that receives a package deletion result code.
 */
package com.samsung.voicecontroller.samsungapps;

interface OnPackageDeleted {
	public void packageDeleted(int returnCode);
}
