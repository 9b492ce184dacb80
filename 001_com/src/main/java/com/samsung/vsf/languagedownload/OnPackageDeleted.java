/*
 * Single-method callback, visible only inside its package, that hands an implementer one int
 * result code.
 */
package com.samsung.vsf.languagedownload;

interface OnPackageDeleted {
	void packageDeleted(int functionResult);
}
