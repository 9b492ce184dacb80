/*
 * Single callback, notified once a navigation app has been launched.
 */
package com.sec.android.automotive.drivelink.location.interfaces;

public interface INavigateLaunchListener {

    void onNavigationLaunched();
}
