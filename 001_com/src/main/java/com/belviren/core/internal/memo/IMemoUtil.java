package com.belviren.core.internal.memo;

import android.content.Context;

import java.util.List;

/**
 * The memo application of the phone: how to open and create memos there, and its memos.
 */
public interface IMemoUtil {

    String getViewMemoAction();

    String getCreateMemoAction();

    void saveMemoData(Context context, String content);

    Memo getMostRecentlyCreatedMemo(Context context, String sortOrder) throws MemoUtilException;

    void updateMemo(Context context, Memo oldMemo, Memo newMemo) throws MemoUtilException;

    void deleteMemo(Context context, long rowId) throws MemoUtilException;

    /** The memos whose text holds the query. */
    List<Memo> searchMemos(Context context, String query);
}
