/*
 * Callback through which RunningAppsManager asks the layout to add, remove or refocus running-app
 * widgets.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

public interface IModifyLayoutListener {
    void addView(BaseRunningAppWidget baseRunningAppWidget);

    void removeView(BaseRunningAppWidget baseRunningAppWidget);

    void updateViewsForKnobFocus();
}
