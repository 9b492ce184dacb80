package com.belviren.core.internal.memo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belviren.core.internal.dialogmanager.util.IntegratedAppInfoInterface;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the memo applications share: searching their memos through the memo content provider the
 * client names, each application reading its own columns into memos.
 */
public abstract class MemoUtil {

    /** The columns of the memo provider this application reads. */
    protected abstract String[] getProjection();

    /** The memo of the cursor's current row. */
    protected abstract Memo getMemo(Cursor c);

    /**
     * The memos with the query in any of the columns, in the sort order; all memos for a blank
     * query.
     */
    protected List<Memo> searchMemos(Context context, String query, String[] queryColumns, String sortOrder) {
        List<Memo> memos = new ArrayList<Memo>();
        IntegratedAppInfoInterface memoApp = ClientSuppliedValues.getMemoApplicationInfo();
        Uri uri = memoApp == null ? null : memoApp.getContentProviderUri();
        if (uri == null) {
            return memos;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (!StringUtils.isNullOrWhiteSpace(query)) {
            StringBuilder where = new StringBuilder();
            selectionArgs = new String[queryColumns.length];
            for (int i = 0; i < queryColumns.length; i++) {
                if (i > 0) {
                    where.append(" OR ");
                }
                where.append(queryColumns[i]).append(" LIKE ?");
                selectionArgs[i] = "%" + query.trim() + "%";
            }
            selection = where.toString();
        }
        Cursor cursor = context.getContentResolver().query(uri, getProjection(), selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return memos;
        }
        try {
            while (cursor.moveToNext()) {
                memos.add(getMemo(cursor));
            }
        } finally {
            cursor.close();
        }
        return memos;
    }
}
