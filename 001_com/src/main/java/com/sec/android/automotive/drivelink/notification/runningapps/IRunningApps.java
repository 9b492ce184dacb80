/*
 * A running app supplies its widget, drops its cached widget and reports a priority.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

public interface IRunningApps {
    BaseRunningAppWidget getWidget();

    void inValidate();

    int getPriority();
}
