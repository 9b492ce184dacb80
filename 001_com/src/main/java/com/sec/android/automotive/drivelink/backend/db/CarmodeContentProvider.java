package com.sec.android.automotive.drivelink.backend.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the car mode my-places table at CarmodePlaceContract.Place.CONTENT_URI, the whole table
 * or one place by id.
 */
public class CarmodeContentProvider extends ContentProvider {

    private static final String AUTHORITY = CarmodePlaceContract.AUTHORITY_URI.getAuthority();
    private static final int MY_PLACES = 1;
    private static final int MY_PLACE_ID = 2;
    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        mUriMatcher.addURI(AUTHORITY, CarmodePlacesTableHandler.TABLE_MY_PLACES, MY_PLACES);
        mUriMatcher.addURI(AUTHORITY, CarmodePlacesTableHandler.TABLE_MY_PLACES + "/#", MY_PLACE_ID);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = CarModeDBHelper.getInstance(getContext()).getWritableDatabase();
        new CarmodePlacesTableHandler().createPlacesTable(db);
        return db;
    }

    /**
     * The selection for the URI: by id for a single place; an unknown URI is refused.
     */
    private String selection(Uri uri, String selection) {
        switch (mUriMatcher.match(uri)) {
        case MY_PLACES:
            return selection;
        case MY_PLACE_ID:
            String byId = CarmodePlaceContract.Place._ID + " = " + ContentUris.parseId(uri);
            return (selection == null || selection.isEmpty()) ? byId : byId + " AND (" + selection + ")";
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = getDatabase().query(CarmodePlacesTableHandler.TABLE_MY_PLACES, projection,
                selection(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (mUriMatcher.match(uri) != MY_PLACES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = getDatabase().insert(CarmodePlacesTableHandler.TABLE_MY_PLACES, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(CarmodePlaceContract.Place.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabase().delete(CarmodePlacesTableHandler.TABLE_MY_PLACES, selection(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getDatabase().update(CarmodePlacesTableHandler.TABLE_MY_PLACES, values, selection(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
