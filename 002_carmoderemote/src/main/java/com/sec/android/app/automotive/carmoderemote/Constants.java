/*
 * Holds a notification channel ID string and an integer notification ID, grouped under the nested
 * RemoteNoti class.
 */
package com.sec.android.app.automotive.carmoderemote;

public class Constants {
    public static class RemoteNoti {
    public static final String ID_CHANNEL_REMOTE = "com.sec.android.automotive.drivelink.notification.channel.REMOTE"; //{ch_pkgname}.notification.channel.{ch_name}
    public static final int ID_Remote = 197;
  }
}
