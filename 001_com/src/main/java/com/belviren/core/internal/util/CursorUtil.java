package com.belviren.core.internal.util;

import android.database.Cursor;

/**
 * Cursor helpers.
 */
public final class CursorUtil {

    private CursorUtil() {
    }

    /** True for an open cursor that has rows. */
    public static boolean isValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed() && cursor.getCount() > 0;
    }
}
