package com.belviren.core.internal.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** A provider whose tables a test fills itself: it only answers queries. */
public abstract class ReadOnlyProvider extends ContentProvider {
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
