package com.belviren.core.internal.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.belviren.core.internal.util.ApplicationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The core's settings, kept in the application's shared preferences, and the voice language
 * with its locale.
 */
public class Settings {
    public static final String PREFERENCES_NAME = "belviren_core_settings";
    public static final String KEY_LANGUAGE = "language";
    public static final String DEFAULT_LANGUAGE = "en-US";

    private static final String[] SUPPORTED_LANGUAGES = {
            "en-US", "en-GB", "fr-FR", "de-DE", "it-IT", "es-ES", "v-es-LA", "pt-BR", "ru-RU", "ko-KR", "ja-JP", "zh-CN"
    };
    private static final String[] SUPPORTED_LANGUAGE_DESCRIPTIONS = {
            "English (US)", "English (UK)", "Français", "Deutsch", "Italiano", "Español (España)", "Español (Latinoamérica)",
            "Português (Brasil)", "Русский", "한국어", "日本語", "中文"
    };

    protected Settings() {
    }

    public static SharedPreferences getSharedPreferences() {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static void setString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static void setInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    /** An editor for several changes that commitBatchEdit saves at once. */
    public static SharedPreferences.Editor startBatchEdit() {
        return getSharedPreferences().edit();
    }

    public static void commitBatchEdit(SharedPreferences.Editor editor) {
        editor.commit();
    }

    /** The voice language, e.g. "en-US". */
    public static String getLanguageApplication() {
        return getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public static void setLanguageApplication(String language, Context context) {
        SharedPreferences.Editor editor = startBatchEdit();
        setLanguageApplication(language, context, editor);
        commitBatchEdit(editor);
    }

    /** Stores the voice language in the editor; the caller commits it. */
    public static void setLanguageApplication(String language, Context context, SharedPreferences.Editor editor) {
        editor.putString(KEY_LANGUAGE, language);
    }

    /** The ISO form of the voice language. */
    public static String getISOLanguage() {
        return getISOLanguage(getLanguageApplication());
    }

    /** "v-es-LA" style codes of a regional variant become their ISO form "es-LA". */
    public static String getISOLanguage(String language) {
        if (language != null && language.startsWith("v-")) {
            return language.substring(2);
        }
        return language;
    }

    public static Locale getLocaleForIsoLanguage() {
        return getLocaleForIsoLanguage(getLanguageApplication());
    }

    public static Locale getLocaleForIsoLanguage(String language) {
        String iso = getISOLanguage(language);
        if (iso == null) {
            return Locale.US;
        }
        String[] parts = iso.split("-");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static CharSequence[] getSupportedLanguages() {
        return SUPPORTED_LANGUAGES.clone();
    }

    public static CharSequence[] getSupportedLanguageDescriptions() {
        return SUPPORTED_LANGUAGE_DESCRIPTIONS.clone();
    }

    /** How many items a list widget shows on one page. */
    public static int getMultiWidgetItemsInitialMax() {
        return getInt("multi_widget_items_initial_max", 4);
    }

    public static void setTtsCachingOn() {
        setBoolean("tts_caching", true);
    }

    public static void setTtsCachingOff() {
        setBoolean("tts_caching", false);
    }

    public static boolean isTtsCachingOn() {
        return getBoolean("tts_caching", false);
    }

    public static void setTOSAccepted(boolean accepted) {
        setBoolean("tos_accepted", accepted);
    }

    /** The speaker id the server gave this user, or null before the first hello. */
    public static String getSpeakerID() {
        return getString("speaker_id", null);
    }

    /** The display names of the address book. */
    public static List<String> getContactNameList() {
        List<String> names = new ArrayList<String>();
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name != null && !names.contains(name)) {
                    names.add(name);
                }
            }
        } catch (RuntimeException e) {
            // no contacts provider: no names
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }
}
