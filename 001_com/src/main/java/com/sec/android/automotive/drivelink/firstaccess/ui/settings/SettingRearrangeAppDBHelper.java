/*
 * Stores and reapplies the user's ordering of home-screen apps as a Gson JSON array of package
 * names in the INSTALLED_APPS_ORDER preferences. getHomeApps takes the cached app list, reorders
 * it in place by the saved order, and then writes the resulting order back, so newly found apps
 * become part of the saved order. updateHomeAppList prunes saved names whose packages are no
 * longer installed but keeps four built-in pseudo names without checking them. The index of the
 * find-my-car entry is saved separately in FIND_MY_CAR_APP_POSITION each time the order is saved.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.home.ui.HomeApp;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SettingRearrangeAppDBHelper {
    /**
     * Pseudo package names for built-in entries; together with "FMC_PACKAGE", they bypass the
     * installed-package check in updateHomeAppList.
     */
    private static String MESSAGE_PACKAGE = "MESSAGE_PACKAGE";
    private static String PHONE_PACKAGE = "PHONE_PACKAGE";
    private static String LOCATION_PACKAGE = "LOCATION_PACKAGE";

    /**
     * Stores the zero-based index of the first entry named "FMC_PACKAGE" (any case); at the third
     * position that is 2. If there is no such entry, nothing is written and any earlier value
     * stays.
     */
    public static void saveFindMyCarPosition(Context ctx, List<HomeApp> mAppList) {
        int findCarpos = -1;
        int size = mAppList.size();
        for (int loop = 0; loop < size; loop++) {
            if ((mAppList.get(loop).getmPackageName())
                    .equalsIgnoreCase("FMC_PACKAGE")) {
                findCarpos = loop;
                break;
            }
        }
        if (findCarpos == -1)
            return;
        SharedPreferences.Editor installedAppsSharedPrefEditor = ctx
                .getApplicationContext()
                .getSharedPreferences("FIND_MY_CAR_APP_POSITION", Context.MODE_PRIVATE).edit();
        installedAppsSharedPrefEditor.putInt("FMC_PACKAGE", findCarpos);
        installedAppsSharedPrefEditor.apply();
    }

    public static void saveRearrangedAppList(Context ctx, List<HomeApp> mAppList) {
        Log.d("[SettingRearrangeAppDBHelper]", "saveRearrangedAppList");

        // The find-my-car position is recorded before the full order, so both reflect the same
        // list.
        saveFindMyCarPosition(ctx, mAppList);
        Context context = ctx.getApplicationContext();

        SharedPreferences.Editor installedAppsSharedPrefEditor = context.getSharedPreferences(
                "INSTALLED_APPS_ORDER", Context.MODE_PRIVATE).edit();

        Gson gson = new Gson();
        int loop = 0;

        int packageSize = mAppList.size();
        String[] packageArray = new String[packageSize];
        // Array order equals list order, and the log shows positions starting at 1.
        for (loop = 0; loop < packageArray.length; loop++) {
            packageArray[loop] = mAppList.get(loop).getmPackageName();
            Log.d("[SettingRearrangeAppDBHelper]",
                    "Saving Package : " + packageArray[loop] + " at " + (loop + 1));

        }
        String appStr = gson.toJson(packageArray);
        installedAppsSharedPrefEditor.putString("ORDERED_APP_LIST", appStr);
        installedAppsSharedPrefEditor.apply();
    }

    public static void updateHomeAppList(Context ctx) {
        Log.d("[SettingRearrangeAppDBHelper]", "updateHomeAppList");

        Context context = ctx.getApplicationContext();

        SharedPreferences installedAppsSharedPref = context.getSharedPreferences(
                "INSTALLED_APPS_ORDER", Context.MODE_PRIVATE);

        String appListStr = installedAppsSharedPref.getString("ORDERED_APP_LIST", null);
        SharedPreferences.Editor installedAppsSharedPrefEditor = installedAppsSharedPref.edit();

        Gson gson = new Gson();
        int idx = 0;

        // Gson returns null when nothing was saved, which leaves the count at 0 and writes an
        // empty JSON array back.
        String[] tempAppList = gson.fromJson(appListStr, String[].class);

        int pkgFlags = 0;
        PackageManager packageManager = DLApplication.getInstance().getPackageManager();
        packageManager.getInstalledApplications(pkgFlags);
        List<ApplicationInfo> installedApplicationInfoList = packageManager
                .getInstalledApplications(pkgFlags);

        int sizeOfStoredAppList = 0;
        if (tempAppList != null) {
            for (String appName : tempAppList) {
                // check for find my car
                if (!appName.matches("FMC_PACKAGE" + "|" + PHONE_PACKAGE + "|"
                        + MESSAGE_PACKAGE + "|" + LOCATION_PACKAGE)) {
                    // if it is not present in the installed app list then
                    // remove it
                    for (ApplicationInfo applicationInfo : installedApplicationInfoList) {
                        if (applicationInfo.packageName.equals(appName)) {
                            // Compacting into the array being iterated works because the write
                            // index never passes the element being read: [a, gone, b] becomes [a,
                            // b, b] with count 2, and the copy below keeps [a, b].
                            tempAppList[sizeOfStoredAppList] = appName;
                            sizeOfStoredAppList++;
                        }
                    }
                } else {
                    tempAppList[sizeOfStoredAppList] = appName;
                    sizeOfStoredAppList++;
                }
            }
        }
        int size = sizeOfStoredAppList;
        String[] appRefill = new String[size];

        for (idx = 0; idx < size; idx++) {
            appRefill[idx] = tempAppList[idx];
        }

        tempAppList = appRefill;

        String appStr = gson.toJson(tempAppList);
        installedAppsSharedPrefEditor.putString("ORDERED_APP_LIST", appStr);
        installedAppsSharedPrefEditor.apply();
    }

    /**
     * Reorders mAppList in place: for each saved name, the first app whose package matches
     * (ignoring case) is taken, then unmatched apps are appended in their current order, and saved
     * names with no app are skipped. For example, saved [B, A] and list [A, B, C] give [B, A, C].
     * With nothing saved, the list is left unchanged.
     */
    public static void restoreRearrangedAppList(Context ctx, List<HomeApp> mAppList) {
        Log.d("[SettingRearrangeAppDBHelper]", "restoreRearrangedAppList");

        Context context = ctx.getApplicationContext();

        SharedPreferences installedAppsSharedPref = context.getSharedPreferences(
                "INSTALLED_APPS_ORDER", Context.MODE_PRIVATE);

        String appListStr = installedAppsSharedPref.getString("ORDERED_APP_LIST", null);

        Gson gson = new Gson();
        int idx = 0;

        String[] tempAppList = gson.fromJson(appListStr, String[].class);
        // Data will be inserted into Temporary List
        List<HomeApp> tempHomeAppList = new ArrayList<HomeApp>();
        if (tempAppList != null) {
            Log.d("[SettingRearrangeAppDBHelper]", "package size:" + tempAppList.length);
            for (String str : tempAppList) {
                for (HomeApp homeApp : mAppList) {
                    if (homeApp.getmPackageName().equalsIgnoreCase(str)) {
                        Log.d("[SettingRearrangeAppDBHelper]", "package present " + idx + " "
                                + homeApp.getmPackageName() + "\n");
                        tempHomeAppList.add(homeApp);
                        idx++;
                        break;
                    }
                }
            }
            // if new apps have been installed add them into the tempList
            for (HomeApp homeApp : mAppList) {
                // The membership test relies on HomeApp equality to spot apps the saved order did
                // not place.
                if (tempHomeAppList.contains(homeApp) == false) {
                    Log.d("[SettingRearrangeAppDBHelper]", "package not present " + idx + " "
                            + homeApp.getmPackageName() + "\n");
                    tempHomeAppList.add(homeApp);
                    idx++;
                }
            }
            // Now copy the tempApplList into present HomeAppList
            mAppList.clear();
            for (HomeApp app : tempHomeAppList) {
                mAppList.add(app);
            }
        }
    }

    public static List<HomeApp> getHomeApps() {
        List<HomeApp> apps = SettingsManager.getInstance().getHomeAppCache().getAllApps();
        // Restoring first and then saving turns apps appended during the restore, and the current
        // find-my-car index, into the stored order.
        SettingRearrangeAppDBHelper.restoreRearrangedAppList(
                DLApplication.getInstance().getApplicationContext(), apps);
        saveRearrangedAppList(DLApplication.getInstance()
                .getApplicationContext(), apps);
        return apps;
    }
}
