package com.samsung.voicecontroller.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.voicecontroller.VoiceInterface.CommMessages;
import com.samsung.voicecontroller.logging.VILog;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 *
 * Util class which contains methods
 *
 */
public final class VoiceInterfaceUtils {

    private static SparseArray<String> mSparseArray;

    /**
     * This method is used to return the system locale set in settings.
     *
     * @return locale
     */
    public static String getSystemLocale() {
        Locale locale = null;
        try {
            // The configuration is read through the hidden ActivityManagerNative.getDefault() by
            // reflection. Any failure, including the class being absent, falls through to the
            // Resources.getSystem() locale in the catch block.
            Class<?> activityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Method amn = activityManagerNative.getMethod("getDefault");
            amn.setAccessible(true);
            Object objIActivityManager = amn.invoke(activityManagerNative);
            Method getConfiguration = activityManagerNative.getMethod("getConfiguration");
            getConfiguration.setAccessible(true);
            Configuration config = (Configuration)getConfiguration.invoke(objIActivityManager);
            locale = config.locale;
        } catch (Exception e) {
            Log.d("VoiceInterfaceUtils ", "Exception " + e.toString());
            //fetch the system Locale if exception occurs
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            Log.d("VoiceInterfaceUtils ", "Exception occured, so finally fetched Locale: |" + locale + "|");
        }

        // keeping only language and country of locale string. ex: if Locale will be in this format:
        // en_US_#Latn which is again not the expected format.
        try {
            // Only strings longer than five characters are rebuilt from the locale's language
            // and country, so "en_US_#Latn" becomes Locale("en", "US").
            if (locale != null) {
                String localeString = locale.toString();
                if (localeString.length() > 5) {
                    locale = new Locale(locale.getLanguage(), locale.getCountry());
                }
            }
        } catch (Exception e) {

        }
        VILog.debug("VoiceInterfaceUtils ", "system locale : " + locale.toString());
        return locale.toString();
    }

    /**
     * This method will provide string representation of the
     * Msg objects
     *
     * @param msgWhat
     *            msg what number
     * @return the text representation of the msg what number
     */
    public static String getMsgText(int msgWhat) {
        try {
            // The message map is built lazily, on the first lookup.
            if (mSparseArray == null) {
                initMessageMap();
            }
            // Unknown codes come back as their decimal text, so 13 returns "13".
            if(mSparseArray.get(msgWhat) != null){
                return mSparseArray.get(msgWhat);
            }
        } catch (IndexOutOfBoundsException e) {
            return "" + msgWhat;
        }
        return "" + msgWhat;
    }

    /**
     * This method is used to initialize the hash Map.
     */
    public static void initMessageMap() {
        VILog.debug("VoiceInterfaceUtils ", "hasp Map creation time : "
                + System.currentTimeMillis());
        // Codes are sparse: 0 to 12, 20 to 25, 91 to 93, 95 and 96. Any other value, such as 94,
        // falls back to its number in getMsgText. Calling this again replaces the whole map.
        mSparseArray = new SparseArray<String>();
        mSparseArray.put(CommMessages.MSG_VCM_INIT, "MSG_VCM_INIT");
        mSparseArray.put(CommMessages.MSG_VCM_START_COMMAND, "MSG_VCM_START_COMMAND");
        mSparseArray.put(CommMessages.MSG_VCM_STOP_RECORDING, "MSG_VCM_STOP_RECORDING");
        mSparseArray.put(CommMessages.MSG_VCM_CANCEL_COMMAND, "MSG_VCM_CANCEL_COMMAND");
        mSparseArray.put(CommMessages.MSG_VCM_CLOSE_SESSION, "MSG_VCM_CLOSE_SESSION");
        mSparseArray.put(CommMessages.MSG_VCM_CLOSE_SESSION_SERVER_CHANGE,
                "MSG_VCM_CLOSE_SESSION_SERVER_CHANGE");
        mSparseArray.put(CommMessages.MSG_VCM_REGISTER_LISTENER, "MSG_VCM_REGISTER_LISTENER");
        mSparseArray.put(CommMessages.MSG_VCM_UNREGISTER_LISTENER, "MSG_VCM_UNREGISTER_LISTENER");
        mSparseArray.put(CommMessages.MSG_VCM_PROCESS_TEXT, "MSG_VCM_PROCESS_TEXT");
        mSparseArray.put(CommMessages.MSG_VCM_START_SPOTTER, "MSG_VCM_START_SPOTTER");
        mSparseArray.put(CommMessages.MSG_VCM_STOP_SPOTTER, "MSG_VCM_STOP_SPOTTER");
        mSparseArray.put(CommMessages.MSG_VCM_SET_LANGUAGE, "MSG_VCM_SET_LANGUAGE");
        mSparseArray.put(CommMessages.MSG_VCM_SEND_AUDIO_BUFFER, "MSG_VCM_SEND_AUDIO_BUFFER");

        mSparseArray.put(CommMessages.MSG_VCM_DESTROY, "MSG_VCM_DESTROY");
        mSparseArray.put(CommMessages.MSG_VCM_CONNECT, "MSG_VCM_CONNECT");
        mSparseArray.put(CommMessages.MSG_VCM_DISCONNECT, "MSG_VCM_DISCONNECT");
        mSparseArray.put(CommMessages.MSG_VCM_SET_COMMANDS, "MSG_VCM_SET_COMMANDS");
        mSparseArray.put(CommMessages.MSG_VCM_UNSET_COMMANDS, "MSG_VCM_UNSET_COMMANDS");
        mSparseArray.put(CommMessages.MSG_VCM_REQUEST_NLG, "MSG_VCM_REQUEST_NLG");

        mSparseArray.put(CommMessages.MSG_VCM_REGISTER_ERROR_LISTENER,
                "MSG_VCM_REGISTER_ERROR_LISTENER");
        mSparseArray.put(CommMessages.MSG_VCM_UNREGISTER_ERROR_LISTENER,
                "MSG_VCM_UNREGISTER_ERROR_LISTENER");
        mSparseArray.put(CommMessages.MSG_VCM_REGISTER_USER_DATA_LISTENER,
                "MSG_VCM_REGISTER_USER_DATA_LISTENER");
        mSparseArray.put(CommMessages.MSG_VCM_UNREGISTER_USER_DATA_LISTENER,
                "MSG_VCM_UNREGISTER_USER_DATA_LISTENER");
        mSparseArray.put(CommMessages.MSG_VCM_WIPE_SERVER_DATA, "MSG_VCM_WIPE_SERVER_DATA");

        VILog.debug("VoiceInterfaceUtils ", "hasp Map end time : "
                + System.currentTimeMillis());
    }
        /**
         * This method is used to release the Msg map. It does nothing.
         *
         */

    public static void releaseMsgHashMap() {

    }

    /**
     * This method is used to fetch the supported languages from the settings database provider.
     *
     * @param mContext
     *            Context object
     *
     * @return true if the Language is supported.
     */
    public static boolean isLanguageSupported(String inputLocale, Context mContext) throws IllegalStateException {
        VILog.debug("VoiceInterfaceUtils ", "isLanguageSupported()");
        boolean isMemberOfSupportedLocale = false;
        // The RuntimeException thrown by getSupportedLocaleArr is not caught here. inputLocale
        // must not be null. Matching ignores case, so "en_us" matches "en_US".
        String localeArr[] = getSupportedLocaleArr(mContext);
        for (String locale : localeArr) {
            if(inputLocale.equalsIgnoreCase(locale)) {
                System.out.println("alex client : isLanguageSupported true  :");
                return true;
            }
        }
        return isMemberOfSupportedLocale;
    }

    /**
     * Returns an array with all the supported language ISO code
     * @param context application context
     * @return String array
     */
    public static String[] getSupportedLocaleArr(Context context) {
        VILog.debug("VoiceInterfaceUtils ", "getSupportedLocaleArr()");

        String[] supportedLocales = new String[0];
        Cursor c = null;
        try {
            // Only the first row's first column is read, as one comma-separated list. A null or
            // empty cursor gives an empty array. Any failure is rethrown as a RuntimeException,
            // and the cursor is closed on every path.
            c = context.getContentResolver().query(Uri.parse("content://com.samsung.vsf.lib.core.database.SettingsValuesDBProvider/language_name_iso"), null, null,
                    null, null);
            if (c != null && c.moveToFirst()){
                // split(",") does not trim, so "en_US, ko_KR" yields " ko_KR", which will not
                // equal "ko_KR". Trailing empty entries are dropped.
                supportedLocales = c.getString(0).split(",");
            }
        } catch (Exception e) {
            VILog.debug("VoiceInterfaceUtils ", e.getMessage());
            throw new RuntimeException("getSupportedLocaleArr operation failed");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return supportedLocales;
    }

    /**
     * Returns an array with all the supported language names
     * @param context application context
     * @return String array
     */
    public static String[] getSupportedLocaleNameArr(Context context) {
        VILog.debug("VoiceInterfaceUtils ", "getSupportedLocaleNameArr()");

        String[] supportedLocaleNames = new String[0];
        Cursor c = null;
        try {
            // This uses the same single-row, comma-separated read, empty-array default and rethrow
            // rules as getSupportedLocaleArr.
            c = context.getContentResolver().query(Uri.parse("content://com.samsung.vsf.lib.core.database.SettingsValuesDBProvider/language_names"), null, null,
                    null, null);
            if (c != null && c.moveToFirst()){
                supportedLocaleNames = c.getString(0).split(",");
            }
        } catch (Exception e) {
            VILog.debug("VoiceInterfaceUtils ", e.getMessage());
            throw new RuntimeException("getSupportedLocaleNameArr operation failed");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return supportedLocaleNames;
    }
}
