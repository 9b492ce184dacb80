package com.belviren.midas.samsungutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.internal.util.PackageUtil;

/**
 * Which of the device's apps and capabilities the voice commands can use: an app counts when an
 * installed activity takes its intent or its package is installed.
 */
public class SamsungPackageInfoProvider {
    public static final String ENAVI = "com.pdager";
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String FM_RADIO = "com.sec.android.app.fm";
    public static final String MEMO = "com.samsung.android.app.memo";
    public static final String VOICE_RECORDER = "com.sec.android.app.voicenote";
    /** The Korean navigation app (T map) in its editions. */
    private static final String[] KOREAN_NAVIGATION = {
            "com.skt.skaf.l001mtm091", "com.skt.skaf.l001mtm092", "com.skt.tmap.ku"
    };

    private SamsungPackageInfoProvider() {
    }

    public static boolean hasApp(String packageName) {
        return PackageUtil.isAppInstalled(packageName, 0);
    }

    public static boolean hasMessaging() {
        return canHandle(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
    }

    public static boolean hasDialing() {
        return canHandle(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
    }

    /** The device can place voice calls. */
    public static boolean hasCallEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.isVoiceCapable();
    }

    public static boolean hasTelephony() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean hasTimer() {
        return canHandle(new Intent(AlarmClock.ACTION_SET_TIMER));
    }

    public static boolean hasAlarm() {
        return canHandle(new Intent(AlarmClock.ACTION_SET_ALARM));
    }

    public static boolean hasVoiceRecorder() {
        return hasApp(VOICE_RECORDER) || canHandle(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
    }

    public static boolean hasRadio() {
        return hasApp(FM_RADIO);
    }

    public static boolean hasNav() {
        return canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=")))
                || canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=")));
    }

    public static boolean hasChineseNav() {
        return hasApp(ENAVI) || hasApp(BAIDU_MAP);
    }

    public static boolean hasKoreanSpecialNavigation() {
        for (String packageName : KOREAN_NAVIGATION) {
            if (hasApp(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasMemo() {
        return hasApp(MEMO);
    }

    public static boolean hasMusic() {
        return canHandle(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER));
    }

    public static boolean hasTask() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/task");
        return canHandle(intent);
    }

    private static boolean canHandle(Intent intent) {
        return PackageUtil.canHandleIntent(getContext(), intent);
    }

    private static Context getContext() {
        return ApplicationAdapter.getInstance().getApplicationContext();
    }
}
