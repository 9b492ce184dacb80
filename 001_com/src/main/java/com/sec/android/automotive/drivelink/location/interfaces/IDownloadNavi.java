/*
 * Lets fragments ask the host to show the default navigation app selection dialog.
 */
package com.sec.android.automotive.drivelink.location.interfaces;

public interface IDownloadNavi {

    void showSelectDefaultNaviAppDialog();
}
