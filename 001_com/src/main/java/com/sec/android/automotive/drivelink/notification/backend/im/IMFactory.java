/*
 * Chooses the notification handler for a messaging-app notification. getIMManager maps the posting
 * package name to a small index, then builds that app's NotificationManager only when Do Not
 * Disturb is off or the app's stored setting allows it. Both settings are read fresh on each call
 * and nothing is cached, so the result always reflects the settings at call time. A null result
 * means the package is unknown, or the app is currently blocked.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class IMFactory {

    private static final String TAG = IMFactory.class.getSimpleName();

    public IMFactory() {}

    /**
     * This builds a new manager on every call. A null result covers both an unrecognised package
     * and a suppressed one, so callers cannot tell the two apart. A null packageName makes the
     * string switch throw NullPointerException.
     */
    public static NotificationManager getIMManager(String packageName) {

        Log.d(TAG, "PackageName: " + packageName);
        NotificationManager notificationManager = null;
        // The setting is read once per call, so a change to Do Not Disturb applies from the next
        // notification on.
        boolean DoNotDisturb = SettingsManager.getInstance().isDoNotDisturbOn();
        // The per-app settings are copied into a map keyed by app name, with Integer values that
        // the cases below compare against 1, or 0 for the first case.
        Map<String, Integer> AppArray = new HashMap<String, Integer>(
                (SettingsDNDHelper.getAvailableAppsStatus(DLApplication.getInstance().getApplicationContext())));
        // The value -1 marks an unknown package; the second switch has no case for it, so the
        // method returns null.
        int switchValue = -1;
        // Setting the switch value
        switch (packageName) {
            case ("com.whatsapp"):
                switchValue = 0;
                break;

            case ("com.kakao.talk"):
                switchValue = 1;
                break;

            case ("com.facebook.orca"):
                switchValue = 2;
                break;
            case ("jp.naver.line.android"):
                switchValue = 3;
                break;
            case ("com.skype.raider"):
                switchValue = 4;
                break;
            case ("com.bbm"):
                switchValue = 5;
                break;
            case ("com.viber.voip"):
                switchValue = 6;
                break;
            case ("com.tencent.mobileqqi"):
                switchValue = 7;
                break;
            case ("org.telegram.messenger"):
                switchValue = 8;
                break;
            case ("com.tencent.mm"):
                switchValue = 9;
                break;
            default:
                switchValue = -1;
                break;
        }

        String key;
        boolean value;
        //If the Switch value is **VALID** then allocate the Manager instance
        switch (switchValue) {

            // This case accepts any stored value other than 0, while every later case needs
            // exactly 1. A missing key still blocks the app while Do Not Disturb is on.
            case (0):
                key = SettingsDNDHelper.getAvailableAppName(4);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && !(AppArray.get(key).equals(0)))) {
                    notificationManager = new WhatsAppManager();
                }
                break;
            case (1):
                key = SettingsDNDHelper.getAvailableAppName(5);
                value = AppArray.containsKey(key);
                // Example: with Do Not Disturb on and the map holding this name with value 1, the
                // manager is created. With value 0 or no entry, notificationManager stays null.
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new KakaoManager();
                }
                break;
            case (2):
                key = SettingsDNDHelper.getAvailableAppName(6);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new FBManager();
                }
                break;
            case (3):
                key = SettingsDNDHelper.getAvailableAppName(7);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new LineManager();
                }
                break;
            case (4):
                key = SettingsDNDHelper.getAvailableAppName(8);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new SkypeManager();
                }
                break;
            case (5):
                // The index passed to getAvailableAppName does not follow switchValue order (10
                // here, 9 in the next case), so each case must keep its own index.
                key = SettingsDNDHelper.getAvailableAppName(10);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new BbmManager();
                }
                break;
            case (6):
                key = SettingsDNDHelper.getAvailableAppName(9);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new ViberManager();
                }
                break;
            case (7):
                key = SettingsDNDHelper.getAvailableAppName(11);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new QQManager();
                }
                break;
            case (8):
                key = SettingsDNDHelper.getAvailableAppName(12);
                value = AppArray.containsKey(key);
                // An extra NotificationUtil gate applies here: when it returns false, no manager
                // is made, even with Do Not Disturb off.
                if(NotificationUtil.isTelegramAllowed()) {
                    if (!DoNotDisturb ||
                            (value && (AppArray.get(key).equals(1)))) {
                        notificationManager = new TelegramManager();
                    }
                }
                break;
            case (9):
                key = SettingsDNDHelper.getAvailableAppName(13);
                value = AppArray.containsKey(key);
                if (!DoNotDisturb ||
                        (value && (AppArray.get(key).equals(1)))) {
                    notificationManager = new WeChatManager();
                }
                break;
            default:
                break;
        }
        // The result is null when the package is unrecognised, the extra gate fails, or Do Not
        // Disturb blocks the app.
        return notificationManager;
    }
}
