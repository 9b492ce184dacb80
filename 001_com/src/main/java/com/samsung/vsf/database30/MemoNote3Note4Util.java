/*
 * Serves memo requests against a note content provider. dataActionExecutor stores the first
 * MemoData of the request list in mMemoData and dispatches on its action name. Some actions run
 * queries that return MemoData lists, and others send broadcasts that create, open or delete
 * memos. Reads join two provider tables: memoControl or pageInfo supplies the text, fileMgr
 * supplies the voice and lock flags, and rows are matched by _id or by file path. Every other
 * method reads mMemoData, so dataActionExecutor has to run first. The three query helpers return a
 * one-element list built from the action name when their final query yields no rows or a
 * SQLiteException is caught.
 */
package com.samsung.vsf.database30;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;
import android.util.LongSparseArray;

import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

import java.util.ArrayList;
import java.util.Iterator;

public final class MemoNote3Note4Util extends MemoNativeDataHandler {

    private static final String AUTHORITY_SNOTE2 = "com.samsung.android.snoteprovider";
    /**
     * Excludes folder entries and deleted rows. getMemos falls back to this selection when it gets
     * a null or empty where clause.
     */
    private static final String DEFAULT_SELECTION_ALL = "IsFolder='0' and deleted='0'";
    /**
     * Same as the default selection, but also drops locked memos. getMemos treats the presence of
     * "Islocked='0'" in a selection as the signal to skip the extra locked-row clause.
     */
    private static final String DEFAULT_SELECTION_UNLOCKED = "Islocked='0' and IsFolder='0' and deleted='0'";
    /**
     * Static, so it is shared across instances. getMemos and getMostRecentlyCreatedMemo assign it
     * and close it in their finally blocks, while getMemosByContent declares a local cursor of the
     * same name.
     */
    public static Cursor mCursor = null;

    /**
     * The current request, set by dataActionExecutor and read by every other method for its action
     * name, id, search category and term.
     */
    private MemoData mMemoData;
    private ArrayList<MemoData> mMemos;
    private String mTitle, mContent;

    @Override
    public Object dataActionExecutor(Object mData) {
        ArrayList<MemoData> mDataRetrObj = null;
        // The cast expects a list of MemoData and uses only element 0, so an empty list throws
        // IndexOutOfBoundsException before any dispatch.
        mMemoData = ((ArrayList<MemoData>) mData).get(0);

        // All six read actions go through retrieveData. Only the read branches assign
        // mDataRetrObj, so save, delete and launch actions return null.
        if (mMemoData.getActionName().equalsIgnoreCase("Memos Request") || mMemoData.getActionName().equalsIgnoreCase("Unlocked Memos Request") || mMemoData.getActionName().equalsIgnoreCase("Check Title Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Request By Date")) {
            mDataRetrObj = (ArrayList<MemoData>) this.retrieveData();
        } else if (mMemoData.getActionName().equalsIgnoreCase("Save Memo")) {
            // A non-zero id routes to updateData, and id 0 routes to saveData.
            if (mMemoData.getId() != 0) {
                this.updateData();
            } else {
                this.saveData();
            }
        } else if (mMemoData.getActionName().equalsIgnoreCase("Delete Memo")) {
                // Id 0 is skipped, so no delete broadcast is sent for it.
                if (mMemoData.getId() != 0) {
                        this.deleteData();
                }
        } else if (mMemoData.getActionName().equalsIgnoreCase("Locked Memo")) {
            this.launchApp();
        } else if (mMemoData.getActionName().equalsIgnoreCase("Delete Memos")) {
            this.deleteAllData();
        } else if (mMemoData.getActionName().equalsIgnoreCase("memoAll")) {
            mDataRetrObj = getMemos(null);
        } else if (mMemoData.getActionName().equalsIgnoreCase("Check Id")) {
            // The id is quoted as a string literal. For example, id 12 gives the selection "_id =
            // '12'".
            String query = "_id = '" + mMemoData.getId() + "'";
            mDataRetrObj = getMemos(query);
        } else if (mMemoData.getActionName().equalsIgnoreCase("mostRecentlyCreatedMemo")) {
            mDataRetrObj = getMostRecentlyCreatedMemo();
        }

        return mDataRetrObj;
    }

    @Override
    public Object retrieveData() {
        ArrayList<MemoData> memos = null;
        String searchTerm = null;

        // "Check Title Request" is excluded here and handled in the last branch. Any other action
        // leaves memos null.
        if (mMemoData.getActionName().equalsIgnoreCase("Memos Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Request By Date")) {
            // Without a search category, the "Unlocked" variants filter out locked memos, and the
            // rest use getMemos' default selection.
            if (mMemoData.getSearchCategory() == null) {
                if ((mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))) {
                    memos = getMemos(DEFAULT_SELECTION_UNLOCKED);
                } else {
                    memos = getMemos(null);

                }
            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("type")) {
                if ((mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))) {
                    // Only the terms "text" and "voice" map to HasVoiceRecord 0 and 1. Any other
                    // term leaves memos null, so the method returns null.
                    if (mMemoData.getSearchTerm().equalsIgnoreCase("text")) {
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and HasVoiceRecord = 0");
                    } else if (mMemoData.getSearchTerm().equalsIgnoreCase("voice")) {
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and HasVoiceRecord = 1");
                    }
                } else {
                    if (mMemoData.getSearchTerm().equalsIgnoreCase("text")) {
                        memos = getMemos("IsFolder='0' and deleted='0' and HasVoiceRecord = 0");
                    } else if (mMemoData.getSearchTerm().equalsIgnoreCase("voice")) {
                        memos = getMemos("IsFolder='0' and deleted='0' and HasVoiceRecord = 1");
                    }
                }
            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("title")) {
                String sqlTitle = "";
                // For the ko-KR locale the title match is built by getPartialSearchTermQuery with
                // a "name like " prefix. The result is wrapped in parentheses and followed by
                // COLLATE NOCASE.
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                    sqlTitle = this.getPartialSearchTermQuery("name like ", mMemoData.getSearchTerm());
                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and (" + sqlTitle + ") COLLATE NOCASE");
                } else {
                    String[] searchTitle = SplannerMemoUtil.getNormalizedSearchTerms(mMemoData.getSearchTerm());
                    // getNormalizedSearchTerms yields two terms that are spliced straight after
                    // LIKE. When both are equal, a single LIKE is enough.
                    if (searchTitle[0].equals(searchTitle[1])) {
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and name LIKE " + searchTitle[0]);
                    } else {
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and (name LIKE " + searchTitle[0] + " OR name LIKE " + searchTitle[1] + ")");
                    }
                }
            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("content")) {
                searchTerm = mMemoData.getSearchTerm();
                // For ko-KR, only the longest word is searched. If it is longer than 3 characters,
                // only its first 2 are kept: "abcdef" becomes "ab", while a 3-character word is
                // kept whole.
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                    searchTerm = this.longestWord(searchTerm);
                    if (searchTerm.length() > 3) {
                        searchTerm = searchTerm.substring(0, 2);

                    }
                }
                memos = getMemosByContent(searchTerm);
            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("date")) {
                // This call comes before the selection is built because the bounds below read
                // mMillisBegin and mMillisEnd. Both comparisons are strict, so a ModifiedTime
                // equal to either bound is excluded.
                this.getTimeInMilliseconds(mMemoData);
                if ((mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request") || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))) {
                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and ModifiedTime > '" + String.valueOf(mMillisBegin) + "' AND ModifiedTime < '" + String.valueOf(mMillisEnd) + "'");
                } else {
                    memos = getMemos("IsFolder='0' and deleted='0' and ModifiedTime > '" + String.valueOf(mMillisBegin) + "' AND ModifiedTime < '" + String.valueOf(mMillisEnd) + "'");
                }
            }
        } else if (mMemoData.getActionName().equalsIgnoreCase("Check Title Request")) {
            searchTerm = DatabaseUtils.sqlEscapeString(mMemoData.getSearchTerm());
            // The title gets the ".spd" suffix before escaping. The escaped literal begins with a
            // quote, so appending it directly after LIKE still parses, giving for example "name
            // LIKE'abc.spd'". Without wildcards, this LIKE matches the whole name.
            String searchTermNote3 = DatabaseUtils.sqlEscapeString(mMemoData.getSearchTerm() + ".spd");
            memos = getMemos("IsFolder='0' and deleted='0' and name LIKE" + searchTermNote3);
        }

        return memos;
    }

    @Override
    public void saveData() {
        // Title and content are copied into fields so that saveTextMemo can read them without
        // parameters.
        mContent = mMemoData.getContent();
        mTitle = mMemoData.getTitle();

        if (!mMemoData.isVoiceContent()) {
            this.saveTextMemo();
        } else {
            this.saveVoiceMemo();
        }
    }

    private void saveTextMemo() {

        Intent intent = new Intent("com.sec.android.memo.CREATE_TMEMO");
        intent.putExtra("title", mTitle);
        intent.putExtra("content", mContent);
        // The inherited isSendNoOpMemoDetails flag is raised before the create broadcast is sent.
        // Afterwards the content text is handed to the MemoDBObserver singleton.
        isSendNoOpMemoDetails = true;
        mContext.sendBroadcast(intent);
        MemoDBObserver.getInstance().registerObserver(mContent);
    }

    private void saveVoiceMemo() {
    }

    @Override
    public void updateData() {
    }

    @Override
    public void launchApp() {
        Intent intent = new Intent("com.sec.android.memo.OPEN_ID");
        // Intent extras are typed, so putting the id as a long decides which getter on the
        // receiving side finds it.
        intent.putExtra("id", (long) mMemoData.getId());
        mContext.sendBroadcast(intent);
    }

    @Override
    public void deleteData() {
        Intent intent = new Intent("com.sec.android.memo.DELETE_ID");
        intent.putExtra("id", (long) mMemoData.getId());
        mContext.sendBroadcast(intent);
    }

    /**
     * Targets only unlocked memos. One Intent is reused, and its "id" extra is overwritten before
     * each broadcast.
     */
    private void deleteAllData() {
        Intent intent = new Intent("com.sec.android.memo.DELETE_ID");
        ArrayList<MemoData> memos = getMemos(DEFAULT_SELECTION_UNLOCKED);
        // get(0) relies on getMemos returning at least one element. The title check is how this
        // method separates real rows from the case where nothing matched.
        if (memos.get(0).getTitle() != null) {
            for (MemoData memo : memos) {
                intent.putExtra("id", (long) memo.getId());
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Works in two stages. memoControl supplies id, title, time and content for rows matching the
     * selection. fileMgr then supplies HasVoiceRecord and IsLock for those ids. The result follows
     * fileMgr's row order, not the _id order of the first query.
     */
    public ArrayList<MemoData> getMemos(final String where) {
        Cursor fileMgrCursor = null;
        mMemos = null;
        try {
            final String SELECTION;
            // Null and empty where clauses both fall back to DEFAULT_SELECTION_ALL.
            if (where == null) {
                SELECTION = DEFAULT_SELECTION_ALL;
            } else if (where.length() == 0) {
                SELECTION = DEFAULT_SELECTION_ALL;
            } else {
                SELECTION = where;
            }

            Uri contentUri = Uri.parse("content://" + AUTHORITY_SNOTE2 + "/memoControl");
            mCursor = mContentResolver.query(contentUri, new String[]{"_id", "name", "ModifiedTime", "content"}, SELECTION, null, "_id ASC");

            LongSparseArray<MemoData> memoMap = new LongSparseArray<>(); // <long, Memo>
            boolean first = true;

            // separate _id by commas to encode in sql
            StringBuilder sb = new StringBuilder();

            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    long id = mCursor.getLong(0);
                    String name = mCursor.getString(1); // title
                    String time = mCursor.getString(2);
                    String content = mCursor.getString(3);

                    // This collects every id into a comma list for an IN clause. For example, ids
                    // 4 and 7 produce "4,7", which becomes "_id IN ( 4,7 )".
                    if (first) {
                        sb.append(id);
                        first = false;
                    } else {
                        sb.append(",");
                        sb.append(id);
                    }

                    // Voice and lock flags are left null here and filled in from fileMgr below.
                    MemoData memoData = new MemoData(String.valueOf(id), name, content, null, null, false, time, mMemoData.getActionName(), 0, 0);
                    memoMap.put(id, memoData);
                }
            }

            contentUri = Uri.parse("content://" + AUTHORITY_SNOTE2 + "/fileMgr");
            // When the selection excludes locked memos, only the collected ids are fetched.
            // Otherwise locked rows matching the same selection are also pulled in, along with
            // their name and time, since they are not in memoMap.
            if (SELECTION.contains("Islocked='0'")) {
                fileMgrCursor = mContentResolver.query(contentUri, new String[]{"_id", "HasVoiceRecord", "IsLock"}, "_id" + " IN ( " + sb.toString() + " )", null, null);
            } else {
                fileMgrCursor = mContentResolver.query(contentUri, new String[]{"_id", "HasVoiceRecord", "IsLock", "name", "ModifiedTime"}, "_id" + " IN ( " + sb.toString() + " ) OR (IsLock = '1' AND " + SELECTION + ")", null, null);
            }

            MemoData data;
            if (fileMgrCursor != null && fileMgrCursor.getCount() > 0) {
                mMemos = new ArrayList<>();
                while (fileMgrCursor.moveToNext()) {
                    // A locked row (IsLock 1) is built from fileMgr columns alone with empty
                    // content. Other rows reuse the memoMap entry and only receive the two flags.
                    if (fileMgrCursor.getInt(2) == 1) {
                        String id = fileMgrCursor.getString(0);
                        String isVoiceContent = fileMgrCursor.getString(1);
                        String isLocked = fileMgrCursor.getString(2);
                        String title = fileMgrCursor.getString(3);
                        String time = fileMgrCursor.getString(4);
                        String content = "";

                        data = new MemoData(id, title, content, isVoiceContent, isLocked, false, time, mMemoData.getActionName(), 0, 0);
                    } else {
                        data = memoMap.get(fileMgrCursor.getLong(0));
                        if (data != null) {
                            data.setVoiceContent(fileMgrCursor.getString(1));
                            data.setLocked(fileMgrCursor.getString(2));
                        }
                    }

                    mMemos.add(data);
                }
            }

        } catch (SQLiteException e) {
            Log.d("Memo SQLiteException", e.toString());
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (fileMgrCursor != null) {
                fileMgrCursor.close();
            }
        }

        // Reached when fileMgr returned no rows or the query threw. Callers get a single entry
        // carrying the action name instead of null.
        if (mMemos == null) {
            mMemos = new ArrayList<MemoData>();
            MemoData mMemo = new MemoData(mMemoData.getActionName());
            mMemos.add(mMemo);
        }

        return mMemos;
    }

    /**
     * Searches page text, then resolves the matching pages to fileMgr entries by file path. Memos
     * whose name matches are included as well. Locked entries (IsLock not 0) are skipped in the
     * result loop.
     */
    public ArrayList<MemoData> getMemosByContent(String searchTerm) {
        Uri contentUri;
        StringBuilder sb;
        Cursor pageInfoCursor = null;
        Cursor fileMgrCursor = null;
        Cursor mCursor = null;
        ArrayList<MemoData> memoMap;
        ArrayList<MemoData> mMemos = null;

        String[] searchContent = SplannerMemoUtil.getNormalizedSearchTerms(searchTerm);
        String SELECTION;

        try {
            // As in the title search, one LIKE is used when both normalized terms are equal, and
            // an OR of two is used otherwise.
            if (searchContent[0].equals(searchContent[1])) {
                SELECTION = "text LIKE " + searchContent[0];
            } else {
                SELECTION = "( text LIKE " + searchContent[0] + " OR text LIKE " + searchContent[1] + ")";
            }

            contentUri = Uri.parse("content://" + AUTHORITY_SNOTE2 + "/pageInfo");
            pageInfoCursor = mContentResolver.query(contentUri, new String[]{"text", "filepath"}, SELECTION, null, null);

            memoMap = new ArrayList<MemoData>();
            boolean first = true;

            // separate filepaths by commas to encode in sql
            sb = new StringBuilder();

            if (pageInfoCursor != null && pageInfoCursor.getCount() > 0) {
                while (pageInfoCursor.moveToNext()) {
                    String content = pageInfoCursor.getString(pageInfoCursor.getColumnIndexOrThrow("text"));
                    String path = pageInfoCursor.getString(pageInfoCursor.getColumnIndexOrThrow("filepath"));

                    if (first) {
                        first = false;
                    } else {
                        sb.append(",");
                    }
                    // Each path is escaped as an SQL string literal, so the list reads like
                    // 'a','b' inside the IN clause below.
                    DatabaseUtils.appendEscapedSQLString(sb, path);

                    MemoData memo = new MemoData(null, null, content, null, null, false, null, null, 0, 0);
                    memo.setPath(path);
                    memoMap.add(memo);
                }
            }

            contentUri = Uri.parse("content://" + AUTHORITY_SNOTE2 + "/fileMgr");
            fileMgrCursor = mContentResolver.query(contentUri, new String[]{"_id", "HasVoiceRecord", "IsLock", "name", "ModifiedTime", "path"},
            "path" + " IN ( " + sb.toString() + " ) OR (name LIKE " + searchContent[0] + " OR name LIKE " + searchContent[1] + " and isLocked = '0')", null, null);

            MemoData memo = null;
            String content = null;

            if (fileMgrCursor != null && fileMgrCursor.getCount() > 0) {
                mMemos = new ArrayList<MemoData>();
                while (fileMgrCursor.moveToNext()) {
                    if (fileMgrCursor.getInt(2) == 0) {
                        String id = fileMgrCursor.getString(0);
                        String isVoiceContent = fileMgrCursor.getString(1);
                        String isLocked = fileMgrCursor.getString(2);
                        String title = fileMgrCursor.getString(3);
                        String time = fileMgrCursor.getString(4);
                        String path = fileMgrCursor.getString(5);
                        content = null;

                        // The loop does not break, so if several pages share the path, the text of
                        // the last matching page wins.
                        for (Iterator<MemoData> iter = memoMap.iterator(); iter.hasNext(); ) {
                            memo = iter.next();
                            if (memo.getPath().equalsIgnoreCase(path)) {
                                content = memo.getContent();
                            }
                        }
                        // query the page text if no content was retrieved
                        if (content == null) {
                            // For an entry matched only by name, the page text is fetched with a
                            // bound argument. The last row's text wins, and no rows gives an empty
                            // string.
                            contentUri = Uri.parse("content://" + AUTHORITY_SNOTE2 + "/pageInfo");
                            mCursor = mContentResolver.query(contentUri, new String[]{"text", "filepath"}, "filepath" + " IN ( ? )", new String[]{path}, null);
                            if (mCursor != null && mCursor.getCount() > 0) {
                                while (mCursor.moveToNext()) {
                                    content = mCursor.getString(mCursor.getColumnIndexOrThrow("text"));
                                }
                            } else {
                                content = "";
                            }
                        }
                        MemoData data = new MemoData(id, title, content, isVoiceContent, isLocked, false, time, mMemoData.getActionName(), 0, 0);
                        mMemos.add(data);
                        // The per-row cursor is closed after each entry. The finally block also
                        // closes whatever this variable last held.
                        if (mCursor != null) {
                            mCursor.close();
                        }

                    }
                }
            }
        } catch (SQLiteException e) {
            Log.d("Memo SQLiteException", e.toString());
        } finally {
            if (pageInfoCursor != null) {
                pageInfoCursor.close();
            }
            if (fileMgrCursor != null) {
                fileMgrCursor.close();
            }
            if (mCursor != null) {
                mCursor.close();
            }
        }

        // An empty list is returned as is when rows came back but all were locked. Only a missing
        // result or a caught exception gives the placeholder entry.
        if (mMemos == null) {
            mMemos = new ArrayList<MemoData>();
            MemoData mMemo = new MemoData(mMemoData.getActionName());
            mMemos.add(mMemo);
        }

        return mMemos;
    }

    /**
     * Returns every fileMgr row under the default selection in ascending _id order, so the highest
     * _id comes last. Content is left empty because no page text is read.
     */
    private ArrayList<MemoData> getMostRecentlyCreatedMemo() {
        mMemos = null;
        try {
            Uri contentUri = Uri.parse("content://" + AUTHORITY_SNOTE2 + "/fileMgr");
            String SELECTION = DEFAULT_SELECTION_ALL;
            mCursor = mContentResolver.query(contentUri,
                    new String[]{"_id", "HasVoiceRecord", "IsLock", "name", "ModifiedTime"},
                    SELECTION, null, "_id ASC");

            // moveToFirst with do-while visits every row starting from the first. A null or empty
            // cursor skips to the placeholder below.
            if (mCursor != null && mCursor.moveToFirst()) {
                mMemos = new ArrayList<>();
                do {
                    String id = mCursor.getString(0);
                    String isVoiceContent = mCursor.getString(1);
                    String isLocked = mCursor.getString(2);
                    String title = mCursor.getString(3);
                    String time = mCursor.getString(4);
                    String content = "";

                    MemoData data = new MemoData(id, title, content, isVoiceContent, isLocked, false, time, mMemoData.getActionName(), 0, 0);
                    mMemos.add(data);
                } while (mCursor.moveToNext());
            }
        } catch (SQLiteException e) {
            Log.d("Memo SQLiteException", e.toString());
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        if (mMemos == null) {
            mMemos = new ArrayList<>();
            MemoData mMemo = new MemoData(mMemoData.getActionName());
            mMemos.add(mMemo);
        }

        return mMemos;
    }

}
