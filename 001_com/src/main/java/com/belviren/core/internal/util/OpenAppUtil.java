package com.belviren.core.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the installed applications (those with a launcher entry) whose name matches what the user
 * said: whole-name matches first, else the apps whose names hold the spoken name.
 */
public class OpenAppUtil {

    /** Turns a spoken app name into the name the app goes by (aliases, other spellings). */
    public interface IOpenAppNameManager {
        String normalizeOpenAppName(String searchStr);
    }

    /** One launchable application. */
    public static class AppInfo {
        private final String appName;
        private final String packageName;
        private final String activityName;

        public AppInfo(String appName, String packageName, String activityName) {
            this.appName = appName;
            this.packageName = packageName;
            this.activityName = activityName;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getActivityName() {
            return activityName;
        }

        /** The intent that starts the app as the launcher does. */
        public Intent getLaunchIntent() {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(packageName, activityName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            return intent;
        }

        @Override
        public String toString() {
            return appName + " (" + packageName + ")";
        }
    }

    private static IOpenAppNameManager nameManager;

    private final List<AppInfo> appInfoList = new ArrayList<AppInfo>();

    public static void setNameManager(IOpenAppNameManager manager) {
        nameManager = manager;
    }

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    /** Fills the list with the installed apps that match a spoken name. */
    public void buildMatchingAppList(String spokenName) {
        buildMatchingAppList(spokenName, null);
    }

    /**
     * Fills the list with the apps that match a spoken name, looked for among the apps of an
     * earlier search first, and among all installed apps when none of those matches.
     */
    public void buildMatchingAppList(String spokenName, List<AppInfo> previousApps) {
        appInfoList.clear();
        if (StringUtils.isNullOrWhiteSpace(spokenName)) {
            return;
        }
        String name = nameManager == null ? spokenName : nameManager.normalizeOpenAppName(spokenName);
        if (previousApps != null && !previousApps.isEmpty()) {
            appInfoList.addAll(match(name, previousApps));
        }
        if (appInfoList.isEmpty()) {
            appInfoList.addAll(match(name, getInstalledApps()));
        }
    }

    private static List<AppInfo> match(String spokenName, List<AppInfo> apps) {
        String wanted = normalize(spokenName);
        List<AppInfo> whole = new ArrayList<AppInfo>();
        List<AppInfo> partial = new ArrayList<AppInfo>();
        if (wanted.length() == 0) {
            return whole;
        }
        for (AppInfo app : apps) {
            String label = normalize(app.getAppName());
            if (label.equals(wanted)) {
                whole.add(app);
            } else if (label.contains(wanted)) {
                partial.add(app);
            }
        }
        return whole.isEmpty() ? partial : whole;
    }

    private static String normalize(String name) {
        return name == null ? "" : StringUtils.removeSpecialChar(name).replace(" ", "").toLowerCase(Locale.getDefault());
    }

    private static List<AppInfo> getInstalledApps() {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            CharSequence label = info.loadLabel(pm);
            apps.add(new AppInfo(label == null ? info.activityInfo.name : label.toString(),
                    info.activityInfo.packageName, info.activityInfo.name));
        }
        return apps;
    }
}
