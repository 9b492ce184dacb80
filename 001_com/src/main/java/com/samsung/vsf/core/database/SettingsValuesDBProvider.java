/*
 * Exposes the settings table through the ContentProvider interface and adds three read-only
 * virtual URIs for locale data. query matches the URI against the static matcher first. For the
 * locale paths it answers with a one-row MatrixCursor filled from VSFServiceUtils, not from the
 * database. Any other URI, and a locale lookup that fails with RemoteException, falls through to a
 * query on the settings table. insert, update and delete always act on that table through
 * SettingValuesDBHelper and then notify content observers.
 */
package com.samsung.vsf.core.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;

import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;

/**
 * A Content Provider implementation to manage database operations of the settings values
 */
public class SettingsValuesDBProvider extends ContentProvider {
    /**
     * Match codes that uriMatcher returns and query switches on; any URI outside the three paths
     * gives UriMatcher.NO_MATCH (-1).
     */
    private static final int LANGUAGE_ID = 1;

    /**
     * Created in onCreate; every table read and write goes through it.
     */
    private SettingValuesDBHelper mSettingValuesDBHelper = null;

    private static final int LANGUAGE_NAMES = 2;

    private static final int LANGUAGE_NAMES_ISO = 3;

    /**
     * Taken in onCreate; used for the locale lookups and to reach the ContentResolver for change
     * notifications.
     */
    private Context mContext;

    private static final UriMatcher uriMatcher = getUriMatcher();

    /**
     * Getting uri for diffrent URI's
     */
    private static UriMatcher getUriMatcher() {
        // Only the paths language, language_names and language_name_iso under the provider
        // authority get a code. CONTENT_URI's SettingsvalueTb path matches nothing, like any other
        // path, and so reaches the table query.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.samsung.vsf.lib.core.database.SettingsValuesDBProvider", "language", LANGUAGE_ID);
        uriMatcher.addURI("com.samsung.vsf.lib.core.database.SettingsValuesDBProvider",
                          "language_name_iso", LANGUAGE_NAMES_ISO);
        uriMatcher.addURI("com.samsung.vsf.lib.core.database.SettingsValuesDBProvider",
                          "language_names", LANGUAGE_NAMES);
        return uriMatcher;
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens or creates the database file only on the first
        // getReadableDatabase or getWritableDatabase call, so no disk work happens here.
        mContext = getContext();
        mSettingValuesDBHelper = new SettingValuesDBHelper(mContext);
        return true;
    }

    @Override
    public String getType(final Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }


    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectArgs,
                        String sortOrder) {
        VSFLog.debug("SettingsDBProvider", "URI obtained is  " + uri);
        Cursor c = null;
        switch (uriMatcher.match(uri)) {

        case LANGUAGE_ID:
            // Answers with one row and one column, language, holding the current service locale;
            // projection, selection and the table are not consulted.
            String mLocaleStr = VSFServiceUtils.getcurrentServiceLocale(mContext);
            MatrixCursor tempCursor = new MatrixCursor(new String[] { "language" });
            tempCursor.addRow(new String[] { mLocaleStr });
            return tempCursor;

        case LANGUAGE_NAMES:
            try {
                // The names are joined into one comma-separated string, so the cursor always has
                // exactly one row; for example {"a","b"} becomes "a,b".
                String[] supportedLocaleNameArr = VSFServiceUtils.getSupportedLocaleNameArr(mContext);
                tempCursor = new MatrixCursor(new String[] { "language_names" });

                String supportedLocaleName = getStringBuilder(supportedLocaleNameArr).toString();
                tempCursor.addRow(new String[] { supportedLocaleName });
                return tempCursor;
            } catch (RemoteException remEx) {
                // On RemoteException the error is only logged and the switch breaks, so the caller
                // gets a table cursor instead of the locale row.
                VSFLog.info("SettingsDBProvider", "RemoteException == >" + remEx.getMessage());
            }
            break;

        case LANGUAGE_NAMES_ISO:
            try {
                // Same single-row shape as the names case but built from the locale codes; a
                // RemoteException here is printed and then falls through to the table query.
                String[] supportedlocaleArr = VSFServiceUtils.getSupportedLocaleArr(mContext);

                tempCursor = new MatrixCursor(new String[] { "language_names_iso" });

                String supportedLocale = getStringBuilder(supportedlocaleArr).toString();
                tempCursor.addRow(new String[] { supportedLocale });
                return tempCursor;
            } catch (RemoteException remEx) {
                remEx.printStackTrace();
            }
            break;

        default:
            VSFLog.debug("SettingsDBProvider", "URI didnt match");
            break;
        }

        // Reached by every unmatched URI and by failed locale lookups; the table is read whatever
        // the URI path, using the caller's projection and selection.
        c = mSettingValuesDBHelper.getData(projection, selection, selectArgs, null);

        // Registering the URI lets this cursor's observers receive the notifyChange calls that
        // insert, update and delete send.
        if (c != null) c.setNotificationUri(mContext.getContentResolver(), uri);
        return c;
    }

    /**
     * Joins arr with commas and no trailing separator. {"a","b","c"} gives "a,b,c", one element
     * gives itself, and a null or empty array gives an empty string.
     */
    private StringBuffer getStringBuilder(final String[] arr) {
        StringBuffer stringBuilder = new StringBuffer("");
        for (int i = 0; arr != null && i < arr.length; i++) {
            stringBuilder.append(arr[i]);
            if (i < arr.length - 1) {
                stringBuilder.append(',');
            }
        }
        return stringBuilder;
    }


    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        // The uri argument does not pick the table; it only appears in the failure message.
        VSFLog.debug("SettingsDBProvider", " insert");
        // addData throws SQLException itself when SQLite returns no positive row id, so that
        // exception reaches the caller from this call.
        long rowId = mSettingValuesDBHelper.addData(contentValues);
        if (rowId > 0) {
            // The new row id is appended to CONTENT_URI, so row 26 gives .../SettingsvalueTb/26,
            // and observers of that URI are notified.
            Uri finalUri = ContentUris.withAppendedId(SettingsValueDBConstants.CONTENT_URI, rowId);
            mContext.getContentResolver().notifyChange(finalUri, null);
            return finalUri;
        }

        throw new SQLException("Failed to add a record into " + uri);
    }


    @Override
    public int delete(final Uri uri, final String selection, final String[] selecArgs) {
        VSFLog.debug("SettingsDBProvider", " delete");
        // Observers of the caller's uri are notified even when no row was deleted.
        int row = mSettingValuesDBHelper.deleteData(selection, selecArgs);
        mContext.getContentResolver().notifyChange(uri, null);

        return row;
    }


    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selecArgs) {
        VSFLog.debug("SettingsDBProvider", "  update");
        // As with delete, the target is the settings table whatever the uri, and notification is
        // sent even for a count of zero.
        int count = mSettingValuesDBHelper.updateData(selection, selecArgs, values);
        mContext.getContentResolver().notifyChange(uri, null);
        return count;
    }
}
