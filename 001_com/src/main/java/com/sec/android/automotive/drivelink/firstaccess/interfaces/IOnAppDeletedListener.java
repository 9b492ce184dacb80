/*
 * Single-method callback that receives a String app name.
 */
package com.sec.android.automotive.drivelink.firstaccess.interfaces;

public interface IOnAppDeletedListener {
    void onAppDeleted(String appName);
}
