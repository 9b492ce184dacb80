package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the items of a content URI query, skipping rows parseItem turns down (null). The
 * cursor is opened on first use and closed when the last row has been read.
 */
public abstract class BaseUriContentIterator<T extends ContentItem> implements Iterator<T> {

    private final Context context;
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    private Cursor cursor;
    private boolean opened = false;
    private T nextItem;

    protected BaseUriContentIterator(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /** The item of the cursor's current row, or null to skip the row. */
    protected abstract T parseItem(Cursor cursor);

    private void advance() {
        if (!opened) {
            opened = true;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (RuntimeException e) {
                cursor = null;
            }
        }
        while (nextItem == null && cursor != null) {
            if (cursor.moveToNext()) {
                nextItem = parseItem(cursor);
            } else {
                cursor.close();
                cursor = null;
            }
        }
    }

    @Override
    public boolean hasNext() {
        advance();
        return nextItem != null;
    }

    @Override
    public T next() {
        advance();
        if (nextItem == null) {
            throw new NoSuchElementException();
        }
        T item = nextItem;
        nextItem = null;
        return item;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
