package com.samsung.android.sdk.smp.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.storage.PrefManager;

import java.util.Locale;

/**
 * Facts about the device and the app sent with the SMP requests.
 */
public class DeviceInfo {
    private static final String TAG = DeviceInfo.class.getSimpleName();

    /** Version of this SDK, sent as "sdkv". */
    private static final String SDK_VERSION = "2.1.0";

    /**
     * The id the SMP server knows the device by, and what kind of id it is.
     */
    public static class DeviceID {
        public final String deviceType;
        public final String deviceId;

        DeviceID(String deviceType, String deviceId) {
            this.deviceType = deviceType;
            this.deviceId = deviceId;
        }
    }

    public static DeviceID getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new DeviceID(TextUtils.isEmpty(androidId) ? null : "androidid", androidId);
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static boolean isPowerSaveMode(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    public static String getCountryIsoCode() {
        String country = Locale.getDefault().getCountry();
        return TextUtils.isEmpty(country) ? null : country;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String part(String operator, boolean mcc) {
        if (operator == null || operator.length() < 4) {
            return "";
        }
        return mcc ? operator.substring(0, 3) : operator.substring(3);
    }

    public static String getSimMcc(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : part(tm.getSimOperator(), true);
    }

    public static String getSimMnc(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : part(tm.getSimOperator(), false);
    }

    public static String getNetMcc(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : part(tm.getNetworkOperator(), true);
    }

    public static String getNetMnc(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : part(tm.getNetworkOperator(), false);
    }

    /**
     * Whether the user turned off the app's notifications or the channel the app set for the
     * notification type (1 notice, 2 marketing). A channel id that does not exist is an illegal
     * channel.
     */
    public static boolean isNotiSettingOptionDisabled(Context context, int notificationType)
            throws InternalException.IllegalPushChannelException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            throw new InternalException.IllegalPushChannelException();
        }
        if (!manager.areNotificationsEnabled()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getTargetSdkVersion(context) >= Build.VERSION_CODES.O) {
            String channelId = new PrefManager(context).getNotiChannelId(notificationType);
            if (TextUtils.isEmpty(channelId)) {
                throw new InternalException.IllegalPushChannelException();
            }
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel == null) {
                throw new InternalException.IllegalPushChannelException();
            }
            return channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
        }
        return false;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getPlatformVersionCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SmpLog.e(TAG, e.toString());
            return "";
        }
    }
}
