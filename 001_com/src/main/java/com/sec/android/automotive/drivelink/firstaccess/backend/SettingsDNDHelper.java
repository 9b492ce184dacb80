package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Do-not-disturb store: the apps whose notifications car mode handles, what each may show while
 * do-not-disturb is on, and the contacts whitelisted per app.
 *
 * Status of an app: 0 blocked, 1 allowed, 2 allowed for all contacts, 3 allowed for the selected
 * (whitelisted) contacts.
 */
public class SettingsDNDHelper {

    private static final String TAG = "[SettingsDNDHelper]";

    private static final String PREF_DND_APPS = "PREF_DND_APPS";
    private static final String PREF_DND_STATUS = "PREF_DND_STATUS_";
    private static final String PREF_DND_WHITELIST = "PREF_DND_WHITELIST_";

    public static final int APP_TYPE_NATIVE = 0;
    public static final int APP_TYPE_OTHER = 1;

    /**
     * The apps by index: the native apps, then the supported messengers.
     */
    private static final String[] AVAILABLE_APPS = {
            "Messages", "S Planner", "Alarm", "Email",
            "com.whatsapp", "com.kakao.talk", "com.facebook.orca", "jp.naver.line.android",
            "com.skype.raider", "com.viber.voip", "com.bbm", "com.tencent.mobileqqi",
            "org.telegram.messenger", "com.tencent.mm"
    };

    private static final String[] NATIVE_APPS = {"S Planner", "Alarm", "Messages"};

    private static SettingsDNDHelper sInstance = null;

    public static synchronized SettingsDNDHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SettingsDNDHelper();
        }
        return sInstance;
    }

    /**
     * Null for an index outside the list.
     */
    public static String getAvailableAppName(int index) {
        return index >= 0 && index < AVAILABLE_APPS.length ? AVAILABLE_APPS[index] : null;
    }

    private static CommonSharedPreferences getPreferences() {
        return CommonSharedPreferences.getInstance();
    }

    /**
     * The native apps and the apps the user added, each with its status; an app never set is
     * allowed.
     */
    public static Map<String, Integer> getAvailableAppsStatus(Context context) {
        Map<String, Integer> status = new HashMap<String, Integer>();
        for (String name : getAppNames()) {
            status.put(name, getPreferences().getValue(PREF_DND_STATUS + name, 1));
        }
        return status;
    }

    public void setAvailableAppsStatus(Map<String, Integer> status, Context context) {
        for (Map.Entry<String, Integer> entry : status.entrySet()) {
            if (entry.getValue() != null) {
                getPreferences().put(PREF_DND_STATUS + entry.getKey(), entry.getValue());
            }
        }
    }

    private static Set<String> getAppNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (String name : NATIVE_APPS) {
            names.add(name);
        }
        names.addAll(getPreferences().getValue(PREF_DND_APPS, new HashSet<String>()));
        return names;
    }

    public void addApplication(String packageName) {
        Set<String> apps = new HashSet<String>(getPreferences().getValue(PREF_DND_APPS, new HashSet<String>()));
        apps.add(packageName);
        getPreferences().put(PREF_DND_APPS, apps);
        Log.d(TAG, "addApplication " + packageName);
    }

    public void removeApplication(String packageName) {
        Set<String> apps = new HashSet<String>(getPreferences().getValue(PREF_DND_APPS, new HashSet<String>()));
        apps.remove(packageName);
        getPreferences().put(PREF_DND_APPS, apps);
        Log.d(TAG, "removeApplication " + packageName);
    }

    /**
     * The native apps first, then the added apps still installed.
     */
    public List<AppInfo> getAvailableApps() {
        Context context = DLApplication.getInstance().getApplicationContext();
        List<AppInfo> apps = new ArrayList<AppInfo>();
        String[] titles = context.getResources().getStringArray(R.array.settings_dnd_default_apps);
        apps.add(new AppInfo(titles[0], R.drawable.in_noti_calender_2_n, "S Planner", APP_TYPE_NATIVE));
        apps.add(new AppInfo(titles[1], R.drawable.main_common_alarm_icon, "Alarm", APP_TYPE_NATIVE));
        apps.add(new AppInfo(titles[2], R.drawable.main_common_messages_icon, "Messages", APP_TYPE_NATIVE));
        for (String packageName : getPreferences().getValue(PREF_DND_APPS, new HashSet<String>())) {
            AppInfo info = getAppInfo(packageName);
            if (info != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * The launchable apps of the device, that can be added.
     */
    public List<AppInfo> getInstalledApps() {
        Context context = DLApplication.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> added = getPreferences().getValue(PREF_DND_APPS, new HashSet<String>());
        List<AppInfo> apps = new ArrayList<AppInfo>();
        Set<String> seen = new HashSet<String>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals(context.getPackageName()) || added.contains(packageName) || !seen.add(packageName)) {
                continue;
            }
            AppInfo info = getAppInfo(packageName);
            if (info != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * Null when the package is not installed.
     */
    public AppInfo getAppInfo(String packageName) {
        PackageManager pm = DLApplication.getInstance().getApplicationContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new AppInfo(pm.getApplicationLabel(info).toString(), pm.getApplicationIcon(info), packageName, APP_TYPE_OTHER);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Set<String> getWhitelistedContact(String packageName) {
        return new HashSet<String>(getPreferences().getValue(PREF_DND_WHITELIST + packageName, new HashSet<String>()));
    }

    public static void setWhitelistingForContact(String packageName, String contactId) {
        Set<String> contacts = getWhitelistedContact(packageName);
        contacts.add(contactId);
        getPreferences().put(PREF_DND_WHITELIST + packageName, contacts);
    }

    public static void removeWhitelistingForContact(String packageName, String contactId) {
        Set<String> contacts = getWhitelistedContact(packageName);
        contacts.remove(contactId);
        getPreferences().put(PREF_DND_WHITELIST + packageName, contacts);
    }

    public static boolean isContactWhitelisted(String packageName, String contactId) {
        return getWhitelistedContact(packageName).contains(contactId);
    }
}
