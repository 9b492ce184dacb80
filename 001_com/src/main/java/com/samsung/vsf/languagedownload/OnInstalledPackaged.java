/*
 * Callback contract that reports an installation's outcome as one integer return code.
 */
package com.samsung.vsf.languagedownload;

public interface OnInstalledPackaged {
    void packageInstalled(int returnCode);
}
