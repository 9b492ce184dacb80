/*
 * Carries out memo requests: it reads the first MemoData of the incoming list, then either queries
 * the memo content provider or sends an intent to an external memo app to create, open or delete a
 * memo. Queries build an SQL selection from the action name and the search category and term, run
 * it through getMemos, and turn each row into a MemoData with getMemo. dataActionExecutor stores
 * the request in mMemoData, which every other method reads, so it must run before them. Each
 * intent is started only when the package manager finds an activity for it; otherwise the miss is
 * only logged.
 */
package com.samsung.vsf.database30;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.samsung.n66parser30.R;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.ArrayList;
import java.util.List;

public final class MemoS4Util extends MemoNativeDataHandler {
    private final String TAG = "MemoS4Util";
    /**
     * Base filter that leaves out folders and deleted rows; getMemos falls back to it for a null
     * or empty selection, and the title check builds on it.
     */
    private static final String DEFAULT_SELECTION_ALL = "IsFolder='0' and deleted='0'";
    /**
     * Same filter, limited to unlocked memos.
     */
    private static final String DEFAULT_SELECTION_UNLOCKED = "Islocked='0' and IsFolder='0' and deleted='0'";
    private String mTitle;
    private String mContent;
    private Uri mAudioToMemo;
    private MemoData mMemoData;
    private ArrayList<MemoData> mMemos;
    /**
     * Static, so it is shared by every instance; each getMemos call replaces it and closes it
     * before returning.
     */
    public static Cursor mCursor;

    /**
     * getMemo reads _id, name, content, HasVoiceRecord, IsLock and ModifiedTime by name, so each
     * must be in this projection or getColumnIndexOrThrow throws.
     */
    protected String[] getProjection() {
        return MemoConstants.PROJECTION;
    }

    @Override
    public Object dataActionExecutor(Object mData) {
        // Only element 0 is used, so the caller must pass a non-empty ArrayList of MemoData.
        mMemoData = ((ArrayList<MemoData>) mData).get(0);
        ArrayList<MemoData> mDataRetrObj = null;
        // Action names are matched ignoring case; these six retrieval actions all go to
        // retrieveData, which branches on the action name again.
        if ((mMemoData.getActionName().equalsIgnoreCase("Memos Request"))
                || (mMemoData.getActionName().equalsIgnoreCase("Unlocked Memos Request"))
                || (mMemoData.getActionName().equalsIgnoreCase("Check Title Request"))
                || (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request"))
                || (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))
                || (mMemoData.getActionName().equalsIgnoreCase("Memos Request By Date"))) {

            mDataRetrObj = (ArrayList<MemoData>) retrieveData();

        } else if (mMemoData.getActionName().equalsIgnoreCase("Save Memo")) {
            // A non-zero id marks an existing memo to update; zero means a new memo is saved.
            if (mMemoData.getId() != 0) {
                updateData();
            } else {
                // save memo
                saveData();
            }
        } else if ((mMemoData.getActionName().equalsIgnoreCase("Delete Memo"))
                && (mMemoData.getId() != 0)) {
            deleteData();
        } else if ((mMemoData.getActionName().equalsIgnoreCase("Locked Memo"))) {
            // launch a single memo
            launchApp();
        } else if ((mMemoData.getActionName().equalsIgnoreCase("Delete Memos"))) {
            deleteAllData();
        } else if (mMemoData.getActionName().equalsIgnoreCase("memoAll")) {
            mDataRetrObj = getMemos(null);
        } else if (mMemoData.getActionName().equalsIgnoreCase("Check Id")) {
            // Matches at most the one memo with this _id; when none matches, getMemos still
            // returns its single placeholder entry.
            String sel = "_id = '" + mMemoData.getId() + "'";
            mDataRetrObj = getMemos(sel);
        }
        // Null for save, delete and launch actions, for "Delete Memo" with id 0 and for unknown
        // action names; otherwise the list from the query.
        return mDataRetrObj;
    }

    @Override
    public Object retrieveData() {
        ArrayList<MemoData> memos = null;
        if (mMemoData.getActionName().equalsIgnoreCase("Memos Request")
                || (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request"))
                || (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))
                || (mMemoData.getActionName().equalsIgnoreCase("Memos Request By Date"))) {
            // With no search category the whole list is returned, limited to unlocked memos only
            // for the two unlocked actions.
            if (mMemoData.getSearchCategory() == null) {
                if ((mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request"))
                        || (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))) {
                    memos = getMemos(DEFAULT_SELECTION_UNLOCKED);
                } else {
                    memos = getMemos(null);
                }
            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("type")) {
                if ((mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request"))
                        || (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))) {
                    // "text" selects memos without a voice recording (HasVoiceRecord = 0) and
                    // "voice" those with one; any other term leaves memos null, and null is
                    // returned.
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
                // The ko-KR title search goes through getPartialSearchTermQuery, and its result is
                // wrapped in parentheses with COLLATE NOCASE.
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                    String name = getPartialSearchTermQuery("name like ", mMemoData.getSearchTerm());

                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and" + " (" + name + ") COLLATE NOCASE");

                } else {

                    String val = mMemoData.getSearchTerm();
                    // For example, the term shop becomes %shop%, and sqlEscapeString quotes it,
                    // giving name LIKE '%shop%'. Title and content searches keep only unlocked
                    // memos, whatever the action name.
                    val = "%" + val + "%";
                    val = DatabaseUtils.sqlEscapeString(val);
                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and" + " " + "name"
                            + " LIKE " + val);
                }
            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("content")) {
                String val1 = mMemoData.getSearchTerm();
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                    // For ko-KR only the longest word is searched, and a word over three
                    // characters is cut to its first two, so a five-character word matches on two
                    // characters.
                    val1 = longestWord(val1);
                    if (val1.length() > 3) {
                        val1 = val1.substring(0, 2);
                    }
                }
                val1 = "%" + val1 + "%";
                val1 = DatabaseUtils.sqlEscapeString(val1);
                // The one escaped pattern is matched against both the content and the title.
                memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and "
                        + "(" + "content" + " LIKE " + val1 + " OR " + "name" + " LIKE " + val1 + ")");
            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("date")) {
                // Runs before mMillisBegin and mMillisEnd are read below; both bounds are
                // exclusive and compared as quoted values.
                getTimeInMilliseconds(mMemoData);
                if ((mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request"))
                        || (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request"))) {
                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and "
                            + "ModifiedTime" + " > '" + String.valueOf(mMillisBegin) + "' AND "
                            + "ModifiedTime" + " < '" + String.valueOf(mMillisEnd) + "'");
                } else {
                    memos = getMemos("IsFolder='0' and deleted='0' and "
                            + "ModifiedTime" + " > '" + String.valueOf(mMillisBegin) + "' AND "
                            + "ModifiedTime" + " < '" + String.valueOf(mMillisEnd) + "'");
                }
            }
        } else if (mMemoData.getActionName().equalsIgnoreCase("Check Title Request")) {
            String val = mMemoData.getSearchTerm();
            DatabaseUtils.sqlEscapeString(val);
            // With no wildcards, LIKE compares the whole name, so the term list gives name LIKE
            // 'list.snb'; locked memos count too, because the base selection has no lock filter.
            val = val + ".snb";
            val = DatabaseUtils.sqlEscapeString(val);
            memos = getMemos(DEFAULT_SELECTION_ALL + " and " + "name"
                    + " LIKE " + val);
        }
        return memos;
    }

    @Override
    public void saveData() {
        mContent = mMemoData.getContent();

        // An empty title is replaced by the newmemo string resource.
        if (mMemoData.getTitle().isEmpty()) {
            mTitle = mContext.getResources().getString(R.string.newmemo);
        } else {

            mTitle = mMemoData.getTitle();
        }
        if (!(mMemoData.isVoiceContent())) {
            saveTextMemo();
        } else {

            saveVoiceMemo();

        }
    }

    private void saveTextMemo() {

        String memoActivity = "com.sec.android.memo.CREATE_TMEMO";
        Intent SVoiceMemoIntent = new Intent(memoActivity);
        SVoiceMemoIntent.putExtra("title", mTitle);
        SVoiceMemoIntent.putExtra("content", mContent);
        // The resolve check means startActivity runs only when some activity handles the action;
        // if none does, nothing is saved and only a log line is written.
        List<ResolveInfo> SVoiceMemoPackages = mContext.getPackageManager().queryIntentActivities(
                SVoiceMemoIntent, 0);
        if (SVoiceMemoPackages.size() > 0) {

            mContext.startActivity(SVoiceMemoIntent);

        } else {

            SVoiceLog.info(TAG, "Activity not found");

        }

    }

    private void saveVoiceMemo() {

        String memoActivity = "com.sec.android.memo.CREATE_AMEMO";
        Intent SVoiceMemoIntent = new Intent(memoActivity);
        SVoiceMemoIntent.putExtra("title", mTitle);
        SVoiceMemoIntent.putExtra("content", mContent);
        // The voice extra always points at this fixed file path.
        mAudioToMemo = Uri.parse("/storage/emulated/0/my_voice_memo_recorded_file.amr");
        SVoiceMemoIntent.putExtra("voice", mAudioToMemo);
        List<ResolveInfo> SVoiceMemoPackages = mContext.getPackageManager().queryIntentActivities(
                SVoiceMemoIntent, 0);
        if (SVoiceMemoPackages.size() > 0) {

            mContext.startActivity(SVoiceMemoIntent);

        } else {

            SVoiceLog.info(TAG, "Activity not found");

        }

    }

    @Override
    public void launchApp() {
        String memoActivity = "com.sec.android.memo.OPEN_ID";
        Intent SVoiceMemoIntent = new Intent(memoActivity);
        // The memo id is sent as a long extra.
        SVoiceMemoIntent.putExtra("id", (long) (mMemoData.getId()));
        List<ResolveInfo> SVoiceMemoPackages = mContext.getPackageManager().queryIntentActivities(
                SVoiceMemoIntent, 0);
        if (SVoiceMemoPackages.size() > 0) {

            mContext.startActivity(SVoiceMemoIntent);

        } else {

            SVoiceLog.info(TAG, "Activity Not found");

        }

    }

    @Override
    public void deleteData() {
        String memoActivity = "com.sec.android.memo.DELETE_ID";
        Intent SVoiceMemoIntent = new Intent(memoActivity);
        SVoiceMemoIntent.putExtra("id", (long) (mMemoData.getId()));

        List<ResolveInfo> SVoiceMemoPackages = mContext.getPackageManager().queryIntentActivities(
                SVoiceMemoIntent, 0);
        if (SVoiceMemoPackages.size() > 0) {

            mContext.startActivity(SVoiceMemoIntent);

        } else {

            SVoiceLog.info(TAG, "Activity Not found");

        }
    }
    private void deleteAllData() {
        String memoActivity = "com.sec.android.memo.DELETE_ID";
        Intent SVoiceMemoIntent = new Intent(memoActivity);
        // Only unlocked memos are deleted here.
        ArrayList<MemoData> memos = getMemos(DEFAULT_SELECTION_UNLOCKED);
        // A lone placeholder entry without a title means no memos were found
        if (memos.get(0).getTitle() != null) {
            for (MemoData mmData : memos) {
                // One Intent is reused; each pass overwrites its id extra before starting it, so
                // one activity start is made per memo.
                SVoiceMemoIntent.putExtra("id", (long) (mmData.getId()));
                List<ResolveInfo> SVoiceMemoPackages = mContext.getPackageManager().queryIntentActivities(
                        SVoiceMemoIntent, 0);
                if (SVoiceMemoPackages.size() > 0) {

                    mContext.startActivity(SVoiceMemoIntent);

                } else {

                    SVoiceLog.info(TAG, "Activity not found");

                }
            }
        }
    }

    private MemoData getMemo(Cursor cursor) {
        String content;
        // Content of locked memos is not exposed
        if (cursor.getString(cursor.getColumnIndexOrThrow("IsLock")).equalsIgnoreCase("1")) {
            content = "";
        } else {
            content = cursor.getString(cursor
                    .getColumnIndexOrThrow("content"));
        }

        // Each row also takes the action name of the current request.
        MemoData memo_mData = new MemoData(cursor.getString(cursor
                .getColumnIndexOrThrow("_id")), // Id
                cursor.getString(cursor
                        .getColumnIndexOrThrow("name")), // Title
                content, // Content
                cursor.getString(cursor
                        .getColumnIndexOrThrow("HasVoiceRecord")),
                cursor.getString(cursor
                        .getColumnIndexOrThrow("IsLock")), false,
                cursor.getString(cursor
                        .getColumnIndexOrThrow("ModifiedTime")), // Date & time
                mMemoData.getActionName(), 0, 0);

        return memo_mData;
    }

    private ArrayList<MemoData> getMemos(String mSelection) {
        // Reset so that a failed or empty query leaves it null and falls to the placeholder below.
        mMemos = null;
        try {
            Uri uri = null;
            String sortOrder = "_id" + " ASC";

            uri = MemoConstants.CONTENT_URI;
            String selection;
            // Null and empty selections are treated the same.
            if (mSelection == null) {
                selection = DEFAULT_SELECTION_ALL;
            } else if (mSelection.length() == 0) {
                selection = DEFAULT_SELECTION_ALL;
            } else {
                selection = mSelection;
            }
            mCursor = mContentResolver.query(uri, getProjection(), selection, null, sortOrder);

            // Iterate through the values and manipulate as needed

            if (mCursor != null) {
                // moveToFirst is false for an empty cursor, so no list is made and the placeholder
                // path is used.
                if (mCursor.moveToFirst()) {
                    mMemos = new ArrayList<MemoData>();
                    do {
                        mMemos.add(getMemo(mCursor));
                    } while (mCursor.moveToNext());
                }
            }
        } catch (SQLiteException e) {
            // The error is only logged; the caller gets the placeholder list.
            Log.d("Memo SQLiteException", e.toString());
        } finally {
            // Runs whether or not the query threw, so the cursor is closed after every call.
            if (mCursor != null) {
                mCursor.close();
            }

        }
        // The returned list is never empty, which is why deleteAllData can read element 0 without
        // checking the size.
        if (mMemos == null) {
            mMemos = new ArrayList<MemoData>();
            MemoData mMemo = new MemoData(mMemoData.getActionName());
            mMemos.add(mMemo);
        }
        return mMemos;
    }
}
