/*
 * Holds static helpers for the service locale and for server selection. getcurrentServiceLocale
 * returns the stored locale. On first use it instead derives one from the system, falls back to
 * en_US when that locale is not in the supported list, and passes it to initLocale. initLocale
 * stores the locale in preferences and the settings content provider, notifies the embedded
 * framework, sets the server host and port through updateServerBasedOnlanguage and may update the
 * app's resource locale. Host, port and flags live in static ServiceConstants fields, so each
 * locale change rewrites state shared with the rest of the service.
 */
package com.samsung.vsf.core.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.svoice.R;
import com.samsung.vsf.constants.ServiceConstants;
import com.samsung.vsf.core.database.SettingsValueDBConstants;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.core.framework.VoiceFrameworkServiceHandler;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressWarnings("rawtypes")
public final class VSFServiceUtils {
    /**
     * Locales are stored with "_" but matched against server language lists with "-"; these
     * patterns convert between the two forms.
     */
    private static final Pattern PATTERN_UNDERSCORE = Pattern.compile("_");

    private static final Pattern PATTERN_HIPHEN = Pattern.compile("-");


    // get current locale information
    public static String getcurrentServiceLocale(Context pContext) {
        // Once "service_locale" is stored, later calls return it directly without reading the
        // system locale or touching server settings.
        String currentLocale = PreferenceManager.getDefaultSharedPreferences(pContext).getString("service_locale", null);
        if (currentLocale == null) {
            currentLocale = getSystemLocale();
            if (!islanguageSupported(currentLocale, pContext)) {
                currentLocale = "en_US";
                VSFLog.debug("VSFServiceUtils ", "setting to default locale : en_US");
            }
            // Runs only on the first call, storing the chosen locale and triggering every side
            // effect of initLocale.
            initLocale(currentLocale, pContext);
        }
        VSFLog.debug("VSFServiceUtils ", "return service locale : " + currentLocale);

        return currentLocale;
    }

    /**
     * Compares case-insensitively against the languages_iso resource array, so "EN_us" matches
     * "en_US"; returns false when nothing matches.
     */
    private static boolean islanguageSupported(String pCurrentLocale, Context pContext) {
        String[] mSupportedLocales = pContext.getResources().getStringArray(R.array.languages_iso);
        for (String locale : mSupportedLocales) {
            if (locale.equalsIgnoreCase(pCurrentLocale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Steps run in order: preference, settings "language" row, embedded engine, server selection,
     * then app resources. Always returns 0.
     */
    public static int initLocale(String pInitlocale, Context pContext) {
        Log.d("VSFServiceUtils ", "initLocale : " + pInitlocale);
        PreferenceManager.getDefaultSharedPreferences(pContext).edit().putString("service_locale", pInitlocale).apply();
        ContentValues values = new ContentValues();

        values.put("value", pInitlocale);
        pContext.getContentResolver().update(SettingsValueDBConstants.CONTENT_URI, values,
                "field_name LIKE 'language'", null);

        EmbeddedFrameworkManager.getInstance().changeLocale();

        updateServerBasedOnlanguage(pInitlocale, pContext);
        // With a null service context the package name is "", so the app resource locale is left
        // unchanged.
        if (getCurrentPackageName(VoiceFrameworkService.getSerivceContext()).equals("com.samsung.android.svoice")) {
            updateApplocaleConfig(pContext, pInitlocale);
        }
        return 0;
    }

    /**
     * initLocale runs before the handler message, so the stored locale is already updated when the
     * handler reacts. Always returns 0.
     */
    public static int updateLocale(String pLocale, Context pContext) {
        Log.d("VSFServiceUtils ", "updateLocale : " + pLocale);
        initLocale(pLocale, pContext);
        // message 5 tells the service handler that the locale changed
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(5,
                null);
        return 0;
    }


    public static void updateServerBasedOnlanguage(String pLocale, Context pContext) {
        Log.i("VSFServiceUtils ", " locale info at present in updateServerBasedOnlanguage : " + pLocale);
        // For example, "ko_KR" becomes "ko-KR", which matches the first language list below.
        String language = PATTERN_UNDERSCORE.matcher(pLocale).replaceAll("-");

        // Defaults are set first so every branch starts from them; the debug branch also uses them
        // as fallbacks for the stored preferences.
        ServiceConstants.SERVER_HOST_IP = "qa-server.example";
        ServiceConstants.PORT = 443;

        // Without debug logging the model check wins over language, then the two language lists
        // are tried; any other language keeps the default host. The port is 443 in every branch.
        if (!VSFLog.isDebugLoggingEnabled()) {
            if (DeviceInfoUtils.checkForChineseModel()) {
                ServiceConstants.SERVER_HOST_IP = "cn-server.example";
                ServiceConstants.PORT = 443;
            } else if (language.equalsIgnoreCase("ko-KR") || language.equalsIgnoreCase("zh-CN") || language.equalsIgnoreCase("ja-JP")
                    || language.equalsIgnoreCase("zh-TW") || language.equalsIgnoreCase("zh-SG") || language.equalsIgnoreCase("zh-HK")) {
                ServiceConstants.SERVER_HOST_IP = "kr-server.example";
                ServiceConstants.PORT = 443;
            } else if (language.equalsIgnoreCase("en-US") || language.equalsIgnoreCase("fr-FR") || language.equalsIgnoreCase("es-US")
                    || language.equalsIgnoreCase("de-DE") || language.equalsIgnoreCase("ru-RU") || language.equalsIgnoreCase("pt-BR")
                    || language.equalsIgnoreCase("es-ES") || language.equalsIgnoreCase("en-GB") || language.equalsIgnoreCase("it-IT")) {
                ServiceConstants.SERVER_HOST_IP = "us-server.example";
                ServiceConstants.PORT = 443;
            } else {
                ServiceConstants.SERVER_HOST_IP = "qa-server.example";
                ServiceConstants.PORT = 443;
            }
        } else {
            // With debug logging enabled, the server comes from the "select_server" preferences
            SharedPreferences sharedPrefHeader = VoiceFrameworkService.getSerivceContext().getSharedPreferences(
                    "select_server", Context.MODE_PRIVATE);
            String serverIp = sharedPrefHeader.getString("serverIp", ServiceConstants.SERVER_HOST_IP);
            String port = sharedPrefHeader.getString("serverPort", String.valueOf(ServiceConstants.PORT));
            ServiceConstants.SERVER_HOST_IP = serverIp;
            try
            {
                // If the stored port is not a number, a toast is shown and PORT keeps the 443 set
                // above.
                ServiceConstants.PORT = Integer.parseInt(port);
            }
            catch (NumberFormatException ex)
            {
                Toast toast = Toast.makeText(VoiceFrameworkService.getSerivceContext(), "Invalid server Port!!!", Toast.LENGTH_LONG);
                toast.show();
            }
            // Set whenever the debug branch runs, even if the port failed to parse.
            ServiceConstants.IP_PORT_CHANGED = true;
        }
        VSFLog.debug("VSFServiceUtils ", "Current configured server is " + ServiceConstants.SERVER_HOST_IP);
        VSFLog.debug("VSFServiceUtils ", "Current configured server port is " + ServiceConstants.PORT);
        // The chosen host and port are written to their own settings rows, so those rows match the
        // static fields.
        ContentValues values = new ContentValues();
        ContentResolver resolver = pContext.getContentResolver();
        values.put("value", String.valueOf(ServiceConstants.SERVER_HOST_IP));
        resolver.update(SettingsValueDBConstants.CONTENT_URI, values, "field_name LIKE 'server_ip'", null);
        ContentValues portvalues = new ContentValues();
        portvalues.put("value", String.valueOf(ServiceConstants.PORT));
        resolver.update(SettingsValueDBConstants.CONTENT_URI, portvalues, "field_name LIKE 'port'", null);

        ContentValues languageValues = new ContentValues();
        // Converted back to underscore form, e.g. "ko-KR" is stored as "ko_KR" in the "language"
        // row.
        languageValues.put("value", PATTERN_HIPHEN.matcher(language).replaceAll("_"));

        int rowUpdated = pContext.getContentResolver().update(SettingsValueDBConstants.CONTENT_URI, languageValues, "field_name LIKE 'language'", null);
        VSFLog.debug("VSFServiceUtils ", " rowUpdated : " + rowUpdated);

        if (DeviceInfoUtils.isChineseDevice()) {
            VSFLog.debug("VSFServiceUtils ", "onSharedPreferenceChanged device is china , use client dp");
            // Only ever set to true here; when isChineseDevice is false the previous value is left
            // unchanged.
            ServiceConstants.useClientDP = true;
        } else {
            VSFLog.debug("VSFServiceUtils ", "locale not chinese");
        }
    }

    private static String getSystemLocale() {
        // Starts from Locale.getDefault() and tries to replace it with the system configuration
        // locale read by reflection; any exception keeps the default.
        Locale mSystemLocale = Locale.getDefault();
        try {
            Class classActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = classActivityManagerNative.getMethod(
                    "getDefault");
            getDefault.setAccessible(true);
            Object iActivityManager = getDefault.invoke(classActivityManagerNative);
            Method getConfig = classActivityManagerNative.getMethod("getConfiguration");
            getConfig.setAccessible(true);
            Configuration mSysConfig = (Configuration) getConfig.invoke(iActivityManager);
            mSystemLocale = mSysConfig.locale;
        } catch (Exception e) {
            Log.d("VSFServiceUtils ", "Exception " + e.toString());
        }
        try {
            // Longer locale strings are cut down to language_COUNTRY.
            String currentLocaleStr = mSystemLocale.toString();
            // Anything longer than five characters is rebuilt from its language and country, e.g.
            // "en_US_POSIX" becomes Locale("en", "US").
            if (currentLocaleStr.length() > 5) {
                mSystemLocale = new Locale(mSystemLocale.getLanguage(), mSystemLocale.getCountry());
            }
        } catch (Exception e) {
        }
        VSFLog.debug("VSFServiceUtils ", "system locale : " + mSystemLocale.toString());
        return mSystemLocale.toString();
    }

    public static String[] getSupportedLocaleArr(Context pContext) throws RemoteException {
        return pContext.getResources().getStringArray(R.array.languages_iso);
    }

    public static String[] getSupportedLocaleNameArr(Context pContext) throws RemoteException {
        return pContext.getResources().getStringArray(R.array.languages_names);
    }

    /**
     * Reads pairs of bytes in native byte order into length/2 shorts, so 6 bytes give 3 samples
     * and a 7th trailing byte is ignored.
     */
    public static short[] convertByteToShort(byte[] pAudioData) {
        VSFLog.debug("VSFServiceUtils ", "convertByteToShort() ");
        // byte[] -> ByteBuffer
        ByteBuffer byteBuf = ByteBuffer.wrap(pAudioData);
        // set endian
        byteBuf.order(ByteOrder.nativeOrder());

        // ByteBuffer -> short[]
        short[] shortArray = new short[pAudioData.length / 2];
        byteBuf.asShortBuffer().get(shortArray);

        return shortArray;
    }

    public static String getFormattedDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(new Date());
    }

    /**
     * Expects the "language_COUNTRY" form, e.g. "fr_FR" gives Locale("fr", "FR"), which is then
     * applied to the context's resource configuration.
     */
    private static void updateApplocaleConfig(Context pContext, String pLocale) {
        String[] splitStr = pLocale.split("_");
        Locale applocale = new Locale(splitStr[0], splitStr[1]);

        Configuration appconfig = pContext.getResources().getConfiguration();
        appconfig.locale = applocale;
        pContext.getResources().updateConfiguration(appconfig, null);
    }

    /**
     * A null bundle returns null and an empty one gives "Bundle{ }Bundle"; each entry is appended
     * as " key => value;".
     */
    public static String bundle2string(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String string = "Bundle{";
        for (String key : bundle.keySet()) {
            string += " " + key + " => " + bundle.get(key) + ";";
        }
        string += " }Bundle";
        return string;
    }

    /**
     * A null context yields "", so callers can call equals on the result without a null check.
     */
    public static String getCurrentPackageName(Context pContext) {
        if (pContext != null) {
            return pContext.getPackageName();
        } else {
            return "";
        }

    }
}
