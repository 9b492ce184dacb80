/*
 * Exposes app settings through a content provider. An update to the "/SETTINGS/" path writes each
 * supplied value into Settings according to its Java type. The number of values written is
 * returned.
 */
package com.belviren.midas.provider;

import android.content.ContentValues;
import android.net.Uri;

import com.belviren.core.facade.provider.BaseAbstractContentProvider;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.midas.samsungutils.BelvirenConfigProviderConstants;

public abstract class BasicConfigProvider extends BaseAbstractContentProvider {
    private static final Logger log = Logger.getLogger(BasicConfigProvider.class);
    protected static final String AUTHORITY = BelvirenConfigProviderConstants.SVOICE_CONTENT_PROVIDER_AUTHORITY;
    public static final String CONTENT_URI = BelvirenConfigProviderConstants.SVOICE_CONTENT_PROVIDER_URI;
    public static final String NAME = "name";
    public static final String VALUE = "value";

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs)
    {
        log.debug("BelvirenConfigProvider.update(): " + uri.toString());
        int count = 0;
        // Any other path writes nothing and returns 0, even when values are supplied.
        if (uri.getPath().equals("/SETTINGS/")) {
            // Each content value is stored as a setting of the matching type
            for (String key : values.keySet()) {
                Object object = values.get(key);
                // Initialises the adapter from this provider's context if it has none yet, so that
                // it holds a context before the first setting is written.
                if (ApplicationAdapter.getInstance().getApplicationContext() == null) {
                    ApplicationAdapter.getInstance().init(getContext());
                }
                // Only Boolean, String and Integer values are stored and counted. A null, Long,
                // Float or other value is skipped. For example, {a=true, b=5L} stores a and
                // returns 1.
                if (object instanceof Boolean) {
                    Settings.setBoolean(key, ((Boolean) object).booleanValue());
                    count++;
                } else if (object instanceof String) {
                    Settings.setString(key, (String) object);
                    count++;
                } else if (object instanceof Integer) {
                    Settings.setInt(key, ((Integer) object).intValue());
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        return true;
    }
}
