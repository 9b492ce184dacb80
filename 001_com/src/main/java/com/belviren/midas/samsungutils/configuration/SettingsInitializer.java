package com.belviren.midas.samsungutils.configuration;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.midas.samsungutils.BelvirenConfigProviderConstants;

import java.util.Map;

/**
 * Loads the voice settings the configuration provider holds (name and value rows) into the
 * core's settings, each value converted to the type the setting already has. With watchChanges
 * the settings are loaded again whenever the provider's settings change, until uninitSettings.
 */
public final class SettingsInitializer {
    private static final Logger log = Logger.getLogger(SettingsInitializer.class);

    private static ContentObserver observer;

    private SettingsInitializer() {
    }

    public static synchronized void initSettings(final Context context, final String providerUri, boolean watchChanges) {
        if (ApplicationAdapter.getInstance().getApplicationContext() == null) {
            ApplicationAdapter.getInstance().init(context);
        }
        final Uri settingsUri = Uri.parse(providerUri + BelvirenConfigProviderConstants.SETTINGS_PATH);
        loadSettings(context, settingsUri);

        if (watchChanges && observer == null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    loadSettings(context, settingsUri);
                }
            };
            context.getContentResolver().registerContentObserver(settingsUri, true, observer);
        }
    }

    public static synchronized void uninitSettings(Context context) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private static void loadSettings(Context context, Uri settingsUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(settingsUri, new String[] {
                    BelvirenConfigProviderConstants.COLUMN_NAME, BelvirenConfigProviderConstants.COLUMN_VALUE }, null, null, null);
            if (cursor == null) {
                log.debug("no configuration provider at " + settingsUri);
                return;
            }
            Map<String, ?> current = Settings.getSharedPreferences().getAll();
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String value = cursor.getString(1);
                if (name == null || value == null) {
                    continue;
                }
                Object old = current.get(name);
                if (old instanceof Boolean) {
                    Settings.setBoolean(name, Boolean.parseBoolean(value));
                } else if (old instanceof Integer) {
                    try {
                        Settings.setInt(name, Integer.parseInt(value.trim()));
                    } catch (NumberFormatException e) {
                        log.warn("setting " + name + " is not a number: " + value);
                    }
                } else {
                    Settings.setString(name, value);
                }
            }
        } catch (RuntimeException e) {
            log.warn("cannot read settings from " + settingsUri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
