/*
 * Chooses the handler for a notification's package after checking two settings. When
 * do-not-disturb is on, or the package is absent from the per-app status map or mapped to 0, it
 * returns null and the notification is ignored. Otherwise a known package name is mapped to an int
 * constant, and that constant to a new handler instance. Every other package gets the generic
 * handler.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Map;

public class NotificationFactory {
    /**
     * Handler identifiers that link the two switches below; the generic handler's -1 is never a
     * case label, so it lands in the default branch.
     */
    public static final int WHATSAPP_MANAGER = 0;
    public static final int KAKAO_TALK_MANAGER = 1;
    public static final int FACEBOOK_MESSENGER_MANAGER = 2;
    public static final int LINE_MANAGER = 3;
    public static final int SKYPE_MANAGER = 4;
    public static final int BBM_MANAGER = 5;
    public static final int VIBER_MANAGER = 6;
    public static final int QQ_MANAGER = 7;
    public static final int TELEGRAM_MANAGER = 8;
    public static final int WECHAT_MANAGER = 9;
    public static final int APPS_MANAGER = -1;

    public static NotificationManager getNotificationManager(String packageName) {
        Log.d("[NotificationFactory]", "PackageName: " + packageName);

        // Both settings are read fresh on every call, so a change takes effect from the next
        // notification.
        Map<String, Integer> notificationSettings = SettingsDNDHelper.getAvailableAppsStatus(DLApplication.getInstance().getApplicationContext());
        boolean isDoNotDisturbOn = SettingsManager.getInstance().getPersistenceHelper().isDoNotDisturbOn();

        if (isDoNotDisturbOn) {
            Log.d("[NotificationFactory]", "DND Enabled!");
            return null;
        }
        // Passes only when the package has an entry whose Integer value is not 0; a package never
        // entered in the map is ignored.
        if (!(notificationSettings.containsKey(packageName) && !notificationSettings.get(packageName).equals(0))) { //Notifications disabled by default
            return null;
        }
        int notificationManager;
        // Exact, case-sensitive string match; any unlisted package name falls to the default and
        // gets the generic handler.
        switch (packageName) {
            case "com.kakao.talk":
                notificationManager = KAKAO_TALK_MANAGER;
                break;
            case "com.facebook.orca":
                notificationManager = FACEBOOK_MESSENGER_MANAGER;
                break;
            case "jp.naver.line.android":
                notificationManager = LINE_MANAGER;
                break;
            case "com.skype.raider":
                notificationManager = SKYPE_MANAGER;
                break;
            case "com.bbm":
                notificationManager = BBM_MANAGER;
                break;
            case "com.viber.voip":
                notificationManager = VIBER_MANAGER;
                break;
            case "com.tencent.mobileqqi":
                notificationManager = QQ_MANAGER;
                break;
            case "org.telegram.messenger":
                notificationManager = TELEGRAM_MANAGER;
                break;
            case "com.tencent.mm" :
                notificationManager = WECHAT_MANAGER;
                break;
            case "com.whatsapp" :
                notificationManager = WHATSAPP_MANAGER;
                break;
            default:
                notificationManager = APPS_MANAGER;
        }

        // Each call builds a fresh handler object for the chosen identifier.
        switch (notificationManager) {
            case KAKAO_TALK_MANAGER:
                return new KakaoManager();
            case FACEBOOK_MESSENGER_MANAGER:
                return new FBManager();
            case LINE_MANAGER:
                return new LineManager();
            case SKYPE_MANAGER:
                return new SkypeManager();
            case BBM_MANAGER:
                return new BbmManager();
            case VIBER_MANAGER:
                return new ViberManager();
            case QQ_MANAGER:
                return new QQManager();
            case TELEGRAM_MANAGER:
                return new TelegramManager();
            case WECHAT_MANAGER:
                return new WeChatManager();
            case WHATSAPP_MANAGER:
                return new WhatsAppManager();
            default:
                return new AppsManager();
        }

    }
}
