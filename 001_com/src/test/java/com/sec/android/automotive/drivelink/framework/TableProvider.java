package com.sec.android.automotive.drivelink.framework;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A content provider for tests that answers queries from SQLite tables, one table per URI path
 * prefix, so the code's own projections, selections and sort orders run as they would on the
 * device's provider.
 */
public class TableProvider extends ContentProvider {

    private SQLiteDatabase mDatabase;
    private final Map<String, String> mTables = new LinkedHashMap<String, String>();

    @Override
    public boolean onCreate() {
        mDatabase = SQLiteDatabase.create(null);
        return true;
    }

    /**
     * Serves URIs whose path starts with pathPrefix from a new table with the given column
     * definitions.
     */
    public TableProvider table(String pathPrefix, String table, String columns) {
        mDatabase.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        mTables.put(pathPrefix, table);
        return this;
    }

    public TableProvider row(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            String column = (String) columnsAndValues[i];
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, value.toString());
            }
        }
        mDatabase.insertOrThrow(table, null, values);
        return this;
    }

    private String tableOf(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String found = null;
        int length = -1;
        for (Map.Entry<String, String> entry : mTables.entrySet()) {
            if (path.startsWith(entry.getKey()) && entry.getKey().length() > length) {
                found = entry.getValue();
                length = entry.getKey().length();
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no table for " + uri);
        }
        return found;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDatabase.query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDatabase.insert(tableOf(uri), null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDatabase.delete(tableOf(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDatabase.update(tableOf(uri), values, selection, selectionArgs);
    }
}
