/*
 * Stands for a navigation app in the running-apps area. It holds the app's name, package and icon,
 * and builds a location-type widget from them on the first request. The widget is cached until
 * inValidate clears it, after which the next getWidget call builds a new one.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.utils.Log;

public class NavigationRunningApp implements IRunningApps {
    private static final String TAG = NavigationRunningApp.class.getSimpleName();
    private String appName = null;
    private Drawable appIcon = null;
    private Context mContext;
    private String packageName = null;
    private BaseRunningAppWidget widget = null;

    public NavigationRunningApp(Context context, String appName, String packageName, Drawable appIcon) {
        Log.v(TAG, " Constructor called");
        this.mContext = context;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    @Override
    public BaseRunningAppWidget getWidget() {
        if (this.widget == null) {
            this.widget = new NavigationRunningAppWidget(this.mContext, WidgetFragment.WIDGET_TYPE.LOCATION, this, this.packageName, this.appName, this.appIcon);
        }
        return this.widget;
    }

    public void inValidate() {
        this.widget = null;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
