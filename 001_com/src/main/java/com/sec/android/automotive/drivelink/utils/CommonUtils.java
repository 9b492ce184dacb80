package com.sec.android.automotive.drivelink.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Surface;
import android.view.WindowManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Helpers shared by the car mode screens: strings in the car mode's language, highlighted search
 * matches, the screen orientation, and the hand-over to the phone's home screen.
 */
public class CommonUtils {

    /** Messengers whose notifications carry a reply intent and remote input to answer them. */
    public static final java.util.List<String> replySupportedThirdPartyIMs = java.util.Arrays.asList(
            "com.whatsapp", "com.facebook.orca", "com.skype.raider", "org.telegram.messenger", "com.kakao.talk");

    /** Messengers that are read out but cannot be answered from car mode. */
    public static final java.util.List<String> replyNotSupportedThirdPartyIMs = java.util.Arrays.asList(
            "com.tencent.mm", "com.tencent.mobileqqi", "com.bbm", "com.viber.voip");

    private static final String TAG = "CommonUtils";

    /**
     * A string of the app in the language car mode shows (the application's resources follow the
     * car mode language, see BaseActivity.updateLocale).
     */
    public static String getLocaleBasedString(int resId, Object... formatArgs) {
        Context context = DLApplication.getInstance().getApplicationContext();
        if (formatArgs == null || formatArgs.length == 0) {
            return context.getResources().getString(resId);
        }
        return context.getResources().getString(resId, formatArgs);
    }

    /**
     * str with each case-insensitive occurrence of match in the given colour, style and size (in
     * dip). match is taken literally.
     */
    public static SpannableString getHighlightedText(String str, String match, String color, int type, int size) {
        SpannableString ss = new SpannableString(str == null ? "" : str);
        if (str == null || match == null || match.isEmpty()) {
            return ss;
        }
        try {
            Matcher m = Pattern.compile(Pattern.quote(match), Pattern.CASE_INSENSITIVE).matcher(str);
            while (m.find()) {
                ss.setSpan(new StyleSpan(type), m.start(), m.end(), 0);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), m.start(), m.end(), 0);
                ss.setSpan(new AbsoluteSizeSpan(size, true), m.start(), m.end(), 0);
            }
        } catch (PatternSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return ss;
    }

    /** Drops everything but letters, digits and spaces, so the text can be searched for as is. */
    public static String removeSpecialChar(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[^\\p{L}\\p{N}\\s]", "");
    }

    /** The Weathernews terms (CP_SUB_TYPE_TC) or privacy policy address for this device's region. */
    public static String getWeatherNewsTOSUrllString(String cpSubType) {
        boolean japanese = FAUtils.isJapaneseDevice();
        if ("CP_SUB_TYPE_TC".equals(cpSubType)) {
            return japanese ? "http://weathernews.com/jp/c/terms/" : "https://global.weathernews.com/terms-of-use/";
        }
        return japanese ? "http://weathernews.com/jp/c/privacy" : "https://global.weathernews.com/privacy-policy/";
    }

    /** The address of the terms list, a setting (R.string.carmode_tos_list_url). */
    public static String getURLString(Context context) {
        return context.getString(R.string.carmode_tos_list_url);
    }

    public static String covertinputStreamToString(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line).append('\n');
        }
        return text.toString();
    }

    /** The ActivityInfo.SCREEN_ORIENTATION_ value of the display's present rotation. */
    public static int getScreenOrientation() {
        WindowManager windowManager = (WindowManager) DLApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /** Lets the current screen draw into the display cutout. */
    public static void setDisplayCutOut() {
        Activity activity = DLApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }

    /** The label of an installed app in the present language, or the package name if it is absent. */
    public static String getLocalizedStringFromPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "not installed: " + packageName);
            return packageName;
        }
    }

    /** Hands over to the phone's own home screen, as car mode ends. */
    public static void startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DLApplication.getInstance().getApplicationContext().startActivity(home);
    }

    /** Whether the screen on top is the in-call screen (phone.ui.PhoneInCallActivity). */
    public static boolean isCurrentActivityPhoneInCall() {
        Activity activity = DLApplication.getInstance().getCurrentActivity();
        return activity != null
                && "com.sec.android.automotive.drivelink.phone.ui.PhoneInCallActivity".equals(activity.getClass().getName());
    }
}
