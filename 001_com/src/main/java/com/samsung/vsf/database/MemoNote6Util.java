/*
 * Serves memo requests against a notes content provider. dataActionExecutor takes the first
 * MemoData of the incoming list and reads its action name. It then either queries the provider
 * through retrieveData, getMemos, getMemosByContent or getMostRecentlyCreatedMemo, or sends
 * intents that create, update, delete or open notes. The chosen request is kept in mMemoData, and
 * the query helpers read it for the action name they copy into each result, so they must run after
 * dataActionExecutor has set it. When a query finds nothing, the helpers return a list holding one
 * MemoData built only from the action name. Writes go out as broadcasts that bring no reply.
 */
package com.samsung.vsf.database;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;
import android.util.LongSparseArray;

import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;

import java.util.ArrayList;

/**
 * Handles the memo actions for one notes provider; mContext, mContentResolver, mMillisBegin,
 * mMillisEnd and isSendNoOpMemoDetails are not declared here and are inherited from
 * MemoNativeDataHandler.
 */
public final class MemoNote6Util extends MemoNativeDataHandler {

    /**
     * Holds the main query cursor of getMemos and getMostRecentlyCreatedMemo. Being static, it is
     * shared by every instance, and each of those methods closes it in its finally block without
     * setting it back to null.
     */
    public static Cursor mCursor;

    private static final String AUTHORITY_SNOTE2 = "com.samsung.android.app.notes.control";

    /**
     * Used by launchApp to build a single note's URI; the query methods parse the same authority
     * and path inline.
     */
    private static final Uri CONTENT_URI_KMEMO = Uri
            .parse("content://" + AUTHORITY_SNOTE2 + "/sdoc");

    /**
     * Matches notes that are neither folders nor deleted; getMemos falls back to it when its
     * selection is null or empty.
     */
    private static final String DEFAULT_SELECTION_ALL = "IsFolder='0' and deleted='0'";

    /**
     * Adds the unlocked condition to the default selection; retrieveData uses it for the unlocked
     * actions and deleteAllData for bulk deletion.
     */
    private static final String DEFAULT_SELECTION_UNLOCKED = "Islocked='0' and IsFolder='0' and deleted='0'";

    /**
     * Set by saveData from the request and read by saveTextMemo for the create intent.
     */
    private String mContent;

    private String mTitle;

    /**
     * The request being served, replaced on each dataActionExecutor call and read by every other
     * method here.
     */
    private MemoData mMemoData;

    /**
     * Result list of getMemos and getMostRecentlyCreatedMemo, reset to null at the start of each
     * call so that a failed query leads to the placeholder result.
     */
    private ArrayList<MemoData> mMemos;

    @Override
    public Object dataActionExecutor(Object mData) {
        ArrayList<MemoData> mDataRetrObj = null;
        // Only the first element is used; an empty list throws IndexOutOfBoundsException before
        // any action runs.
        mMemoData = ((ArrayList<MemoData>) mData).get(0);

        Log.d("MemoTrace", "dataActionExecutor NOTE6");

        // All six query actions go through retrieveData, which picks the selection from the action
        // name and the search category. Write actions and unknown names leave the result null.
        if (mMemoData.getActionName().equalsIgnoreCase("Memos Request")
                || mMemoData.getActionName().equalsIgnoreCase("Unlocked Memos Request")
                || mMemoData.getActionName().equalsIgnoreCase("Check Title Request")
                || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request")
                || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request")
                || mMemoData.getActionName().equalsIgnoreCase("Memos Request By Date")) {
            mDataRetrObj = (ArrayList<MemoData>) retrieveData();
        } else if (mMemoData.getActionName().equalsIgnoreCase("Save Memo")) {
            Log.d("MemoTrace", "SAVE_MEMO");
            // An id of 0 marks a new memo, which is created; any other id updates the existing
            // note.
            if(mMemoData.getId()!=0)
                updateData();
            else
                saveData();
        } else if (mMemoData.getActionName().equalsIgnoreCase("Delete Memo")) {
            // A delete request whose id is 0 does nothing.
            if(mMemoData.getId()!=0)
                deleteData();
        } else if (mMemoData.getActionName().equalsIgnoreCase("Locked Memo")) {
            // Locked memos are opened in the notes app instead of being read here.
            launchApp();
        } else if (mMemoData.getActionName().equalsIgnoreCase("Delete Memos")) {
            deleteAllData();
        } else if (mMemoData.getActionName().equalsIgnoreCase("memoAll")) {
            mDataRetrObj = getMemos(null);
        } else if (mMemoData.getActionName().equalsIgnoreCase("Check Id")) {
            // The id is concatenated into the selection; for example id 42 gives "_id = 42".
            mDataRetrObj = getMemos("_id = " + mMemoData.getId());
        } else if (mMemoData.getActionName().equalsIgnoreCase("mostRecentlyCreatedMemo")) {
             mDataRetrObj = getMostRecentlyCreatedMemo();
        }

        return mDataRetrObj;
    }

    @Override
    public Object retrieveData() {
        ArrayList<MemoData> memos = null;
        // For the four listing actions the selection depends on the search category. A null
        // category, an unknown category, or a type term other than text or voice decides the
        // outcome as traced below; the last two leave memos null.
        if (mMemoData.getActionName().equalsIgnoreCase("Memos Request")
                || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request")
                || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request")
                || mMemoData.getActionName().equalsIgnoreCase("Memos Request By Date")) {
            String searchCat = mMemoData.getSearchCategory();
            String searchWord = mMemoData.getSearchTerm();

            // Without a category, the unlocked actions list every unlocked note and the others
            // pass null, which getMemos turns into DEFAULT_SELECTION_ALL.
            if (searchCat == null) {
                if (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request")
                        || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request")) {
                    memos = getMemos(DEFAULT_SELECTION_UNLOCKED);
                } else {
                    memos = getMemos(null);
                }
            } else {
                // The type category filters on HasVoiceRecord: the term "text" selects 0 and
                // "voice" selects 1.
                if (searchCat.equalsIgnoreCase("type")) {
                    if (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request")
                            || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request")) {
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
                } else if (searchCat.equalsIgnoreCase("title")) {
                    // In the Korean locale the title clause comes from getPartialSearchTermQuery
                    // with the "name like " prefix, wrapped in parentheses and compared with
                    // NOCASE.
                    if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                        String title = getPartialSearchTermQuery("name like ", searchWord);
                        String searchClause = "Islocked='0' and IsFolder='0' and deleted='0' and (" + title + ") COLLATE NOCASE";
                        memos = getMemos(searchClause);
                    } else  {
                        String[] searchTitle = SplannerMemoUtil.getNormalizedSearchTerms(searchWord);
                        // The first two normalized terms are inserted as they stand after LIKE.
                        // When both are equal one clause is enough; otherwise a title matching
                        // either term qualifies.
                        if (searchTitle[0].equals(searchTitle[1])) {
                            String searchClause = "Islocked='0' and IsFolder='0' and deleted='0' and name LIKE " + searchTitle[0];
                            memos = getMemos(searchClause);
                        } else {
                            String searchClause = "Islocked='0' and IsFolder='0' and deleted='0' and (name LIKE " + searchTitle[0] + " OR name LIKE " + searchTitle[1] + ")";
                            memos = getMemos(searchClause);
                        }
                    }
                } else if (searchCat.equalsIgnoreCase("content")) {
                    String contentWord = mMemoData.getSearchTerm();
                    if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                        // In the Korean locale only the longest word is searched, and a word
                        // longer than three characters is cut to its first two. For example, a
                        // five-character word keeps characters 0 and 1.
                        contentWord = longestWord(contentWord);
                        if (contentWord.length() > 3) {
                            contentWord = contentWord.substring(0, 2);
                        }
                    }
                    memos = getMemosByContent(contentWord);
                } else if (searchCat.equalsIgnoreCase("date")) {
                    // Called first because both clauses below read mMillisBegin and mMillisEnd.
                    // Both bounds are exclusive and are compared with ModifiedTime as quoted
                    // strings.
                    getTimeInMilliseconds(mMemoData);
                    if (mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request")
                            || mMemoData.getActionName().equalsIgnoreCase("Memos Unlocked Request")) {
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and ModifiedTime > '"+ String.valueOf(mMillisBegin) +"' AND ModifiedTime < '"+String.valueOf(mMillisEnd)+"'");
                    } else {
                        memos = getMemos("IsFolder='0' and deleted='0' and ModifiedTime > '"+ String.valueOf(mMillisBegin) +"' AND ModifiedTime < '"+String.valueOf(mMillisEnd)+"'");
                    }
                }
            }
        } else if (mMemoData.getActionName().equalsIgnoreCase("Check Title Request")) {
            String title = null;
            title = DatabaseUtils.sqlEscapeString(mMemoData.getSearchTerm());
            title = mMemoData.getSearchTerm();
            title = DatabaseUtils.sqlEscapeString(title + ".spd");
            String n6selectionkmemo = "IsFolder='0' and deleted='0' and name LIKE" + title;
            memos = getMemos(n6selectionkmemo);
        }
        return memos;
    }

    @Override
    public void saveData() {

        Log.d("MemoTrace", "saveData()");

        // Title and content are copied into fields because saveTextMemo reads them from there
        // instead of taking parameters.
        mContent = mMemoData.getContent();
        mTitle = mMemoData.getTitle();

        if (!mMemoData.isVoiceContent()) {
            saveTextMemo();
        } else {
            saveVoiceMemo();
        }

    }

    private void saveTextMemo() {
        // The create intent carries only title and content. isSendNoOpMemoDetails is set before
        // the broadcast goes out.
        Intent intent = new Intent("com.samsung.android.notes.intent.action.CREATE_NOTE");
        intent.putExtra("title", mTitle);
        intent.putExtra("content", mContent);

        isSendNoOpMemoDetails = true;
        mContext.sendBroadcast(intent);
        Log.d("MemoTrace", "Broadcast sent");

        /* the broadcast gives no id back, so watch the database for the new note */
        MemoDBObserver.getInstance().registerObserver(mContent);
    }

    private void saveVoiceMemo() {
    }

    @Override
    public void updateData() {
        Log.d("MemoTrace", "updateData()");

        // The id is sent as a long, and only the content is passed, so the title is left as the
        // receiver keeps it.
        Intent intent = new Intent("com.samsung.android.notes.intent.action.UPDATE_NOTE");
        intent.putExtra("id", (long)mMemoData.getId());
        intent.putExtra("content", mMemoData.getContent());
        mContext.sendBroadcast(intent);
    }

    @Override
    public void launchApp() {
        Intent intent = new Intent("com.samsung.android.notes.intent.action.OPEN_NOTE");
        // The memo id is appended as the last path segment of CONTENT_URI_KMEMO; for example id 7
        // adds /7.
        intent.setData(ContentUris.withAppendedId(CONTENT_URI_KMEMO, mMemoData.getId()));
        mContext.startActivity(intent);
    }

    @Override
    public void deleteData() {
        Intent intent = new Intent("com.samsung.android.notes.intent.action.DELETE_NOTE");
        // The id is sent as a long extra, matching the update intent.
        intent.putExtra("id", (long)mMemoData.getId());

        mContext.sendBroadcast(intent);
    }

    private void deleteAllData() {
        Intent intent = new Intent("com.samsung.android.notes.intent.action.DELETE_NOTE");
        // Lists unlocked notes through getMemos and broadcasts the same Intent once per note,
        // overwriting its id extra each time.
        ArrayList<MemoData> allData = getMemos(DEFAULT_SELECTION_UNLOCKED);
        // The loop runs only when the first entry has a title. getMemos returns one MemoData built
        // only from the action name when nothing matches.
        if (allData.get(0).getTitle() != null) {
            for (MemoData memo : allData) {
                intent.putExtra("id", (long)memo.getId());
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Runs the selection against the provider in ascending _id order. Each row becomes a MemoData
     * whose id, title, time and content come from _id, name, lastModifiedAt and content.
     */
    public ArrayList<MemoData> getMemos(String selection) {
        Cursor fileMgrCursor = null;
        mMemos = null;
        try {
            String SELECTION = null;
            // Both null and empty selections fall back to DEFAULT_SELECTION_ALL, so the provider
            // never gets an empty filter from here.
            if (selection == null)
                SELECTION = DEFAULT_SELECTION_ALL;
            else if (selection.length() == 0)
                SELECTION = DEFAULT_SELECTION_ALL;
            else
                SELECTION = selection;

            Uri contentUri = Uri.parse("content://com.samsung.android.app.notes.control/sdoc");

            // The reads below use fixed indexes in this order: 0 _id, 1 name, 2 lastModifiedAt, 3
            // content, 4 vrUUID. Reordering the array changes which value lands in each field.
            String columns[] = new String [] {"_id", "name", "lastModifiedAt", "content", "vrUUID"};
            mCursor = mContentResolver.query(contentUri, columns, SELECTION, null, "_id ASC");

            LongSparseArray<MemoData> memoDataArray = new LongSparseArray<MemoData>();

            StringBuilder sBuild = new StringBuilder();
            boolean idsset = false;
            if (mCursor != null && mCursor.getCount() > 0) {
                mMemos = new ArrayList<MemoData>();
                MemoData memoData;
                while (mCursor.moveToNext()) {
                    long id = mCursor.getLong(0);
                    String title = mCursor.getString(1);
                    String content = mCursor.getString(3);
                    String time = mCursor.getString(2);

                    String isvRecord = mCursor.getString(4);
                    // vrUUID only sets the voice flag: null gives "False" and any value gives
                    // "True".
                    if (isvRecord == null) {
                        isvRecord = "False";
                    } else {
                        isvRecord = "True";
                    }

                    // Builds a comma list of the ids read; for example ids 3, 5 and 9 give
                    // "3,5,9".
                    if(idsset  == false){
                        sBuild.append(id);
                        idsset = true;
                    } else{
                        sBuild.append(",").append(id);
                    }

                    memoData = new MemoData(
                            String.valueOf(id), title, content, isvRecord, null, false, time, mMemoData.getActionName(), 0, 0);
                    memoDataArray.put(id, memoData);
                    mMemos.add(memoData);

                }
            }

            contentUri = Uri.parse("content://com.samsung.android.app.notes.control/sdoc");
            String selections = null;

            if(SELECTION.contains("Islocked='0'")) {
                selections = "_id IN ( " + sBuild.toString() + " )";
                String filemgrcolumns[] = new String[]{"_id", "HasVoiceRecord", "IsLock"};
                fileMgrCursor = mContentResolver.query(contentUri, filemgrcolumns, selections, null, null);
            }else{
                selections = "_id IN ( " + sBuild.toString() + " ) OR (IsLock = '1' AND "+SELECTION+")";
                String filemgrcolumns[] = new String [] {"_id", "vrUUID", "IsLock", "name", "ModifiedTime"};
                fileMgrCursor = mContentResolver.query(contentUri, filemgrcolumns, selections, null, null);
            }
        } catch (SQLiteException e) {
            Log.d("Memo SQLiteException", e.toString());
        } finally {
            // The finally block closes both cursors whether or not a query threw.
            if (mCursor != null) {
                mCursor.close();
            }
            if (fileMgrCursor != null) {
                fileMgrCursor.close();
            }
        }

        // When no rows were read, the caller still gets a list of one MemoData carrying the action
        // name.
        if (mMemos == null) {
            mMemos = new ArrayList<MemoData>();
            MemoData mMemo = new MemoData(mMemoData.getActionName());
            mMemos.add(mMemo);
        }
        return mMemos;
    }

    /**
     * Searches note text in two passes. The first pass collects the text and file path of each row
     * whose text matches the normalized terms. The second fetches provider rows whose path is
     * among those paths or whose name matches, keeps the unlocked ones, and pairs each with the
     * text found for its path.
     */
    public ArrayList<MemoData> getMemosByContent(String selection) {
        Cursor fileMgrCursor = null;
        Cursor TextCursor = null;
        Cursor TextCursor2 = null;
        ArrayList<MemoData> memoList = null;
        String[] searchCat = SplannerMemoUtil.getNormalizedSearchTerms(selection);
        try {
            String SELECTION = null;
            // As in the title search, equal normalized terms need a single LIKE clause; otherwise
            // either term may match.
            if(searchCat[0].equals(searchCat[1])){
                SELECTION = "text LIKE " + searchCat[0];
            }else{
                SELECTION = "( text LIKE " + searchCat[0] + " OR text LIKE " + searchCat[1] + ")";
            }


            Uri contentUri = Uri.parse("content://com.samsung.android.app.notes.control/sdoc");

            String textcolumns[] = new String [] {"text", "filepath"};
            TextCursor = mContentResolver.query(contentUri, textcolumns, SELECTION, null, null);

            ArrayList<MemoData> memoDataArray = new ArrayList<MemoData>();

            StringBuilder sBuild = new StringBuilder();
            boolean idsset = false;
            if (TextCursor != null && TextCursor.getCount() > 0) {
                MemoData memoData;
                while (TextCursor.moveToNext()) {
                    String content = TextCursor.getString(TextCursor.getColumnIndexOrThrow("text"));
                    String path = TextCursor.getString(TextCursor.getColumnIndexOrThrow("filepath"));

                    if(idsset  == false){
                        idsset = true;
                    } else{
                        sBuild.append(",");
                    }
                    // Each path is quoted as a SQL literal and separated by commas, so paths a and
                    // b give 'a','b'. String.valueOf turns a null path into the text "null".
                    DatabaseUtils.appendEscapedSQLString(sBuild, String.valueOf(path));

                    memoData = new MemoData(
                            null, null, content, null, null, false, null, null, 0, 0);
                    memoData.setPath(path);
                    memoDataArray.add(memoData);

                }
            }

            contentUri = Uri.parse("content://com.samsung.android.app.notes.control/sdoc");
            // Rows come back if their path was among the matched files or their name matches a
            // term. AND binds tighter than OR in this clause, and the loop below also drops any
            // row whose IsLock column is not 0.
            String selections = "path IN ( " + sBuild.toString() + " ) OR (name LIKE "+ searchCat[0] + " OR name LIKE " + searchCat[1]+ " and isLocked = '0')";
            String filemgrcolumns[] = new String [] {"_id", "HasVoiceRecord", "IsLock", "name", "ModifiedTime", "path"};
            fileMgrCursor = mContentResolver.query(contentUri, filemgrcolumns, selections, null, null);

            if (fileMgrCursor != null && fileMgrCursor.getCount() > 0) {
                memoList = new ArrayList<MemoData>();
                while (fileMgrCursor.moveToNext()) {
                    // Column 2 is IsLock; only rows where it reads 0 become results.
                    if(fileMgrCursor.getInt(2) == 0) {
                        String id = fileMgrCursor.getString(0);
                        // Column 1 is HasVoiceRecord, passed in the position where getMemos passes
                        // its True or False flag.
                        String vrecordID = fileMgrCursor.getString(1);
                        String isLocked = fileMgrCursor.getString(2);
                        String title = fileMgrCursor.getString(3);
                        String time = fileMgrCursor.getString(4);
                        String path = fileMgrCursor.getString(5);
                        String contents = null;
                        // Scans all first-pass rows comparing paths case-insensitively; if several
                        // match, the last one's text wins.
                        for (MemoData memo : memoDataArray) {
                            if(memo.getPath().equalsIgnoreCase(path)){
                                contents = memo.getContent();
                            }
                        }
                        // A row matched only by name has no text yet, so its file path is looked
                        // up as a bound argument. The last returned text is kept, or an empty
                        // string if there is none.
                        if(contents == null){
                            contentUri = Uri.parse("content://com.samsung.android.app.notes.control/sdoc");
                            selections = "filepath IN ( ? )";
                            textcolumns = new String [] {"text", "filepath"};
                            TextCursor2 = mContentResolver.query(contentUri, textcolumns, selections,
                                    new String[] {String.valueOf(path)}, null);

                            if (TextCursor2 != null && TextCursor2.getCount() > 0) {
                                while (TextCursor2.moveToNext()) {
                                    contents = TextCursor2.getString(TextCursor2.getColumnIndexOrThrow("text"));
                                }
                            }else{
                                contents = "";
                            }
                        }

                        MemoData memos = new MemoData(
                                id, title, contents, vrecordID, isLocked, false, time, mMemoData.getActionName(), 0, 0);
                        memoList.add(memos);
                        // Closing and nulling the cursor for each row lets the next row open its
                        // own lookup and keeps the finally block from closing it a second time.
                        if (TextCursor2 != null) {
                            TextCursor2.close();
                            TextCursor2=null;
                        }
                    }
                }
            }
        } catch (SQLiteException e) {
            Log.d("Memo SQLiteException", e.toString());
        } finally {
            if (fileMgrCursor != null) {
                fileMgrCursor.close();
            }
            if (TextCursor != null) {
                TextCursor.close();
            }
            if (TextCursor2 != null) {
                TextCursor2.close();
            }
        }

        // An empty or failed search still yields one MemoData carrying only the action name.
        if (memoList == null) {
            memoList = new ArrayList<MemoData>();
            MemoData mMemo = new MemoData(mMemoData.getActionName());
            memoList.add(mMemo);
        }
        return memoList;
    }

    /**
     * Returns every note matching DEFAULT_SELECTION_ALL in ascending _id order, so the highest _id
     * is last. Content is left empty.
     */
    private ArrayList<MemoData> getMostRecentlyCreatedMemo() {
        String selection = DEFAULT_SELECTION_ALL;
        MemoData mMemo;
        mMemos = null;
        try {
            Uri contentUri = Uri.parse("content://com.samsung.android.app.notes.control/sdoc");
            String columns[] = new String [] {"_id","HasVoiceRecord", "IsLock", "name", "ModifiedTime"};
            mCursor = mContentResolver.query(contentUri, columns, selection, null, "_id ASC");

            // moveToFirst with do-while reads the first row before advancing, and an empty cursor
            // adds nothing.
            if (mCursor != null && mCursor.moveToFirst()) {
                mMemos = new ArrayList<MemoData>();
                do {
                    String id = mCursor.getString(0);
                    String vrecordID = mCursor.getString(1);
                    String isLocked = mCursor.getString(2);
                    String title = mCursor.getString(3);
                    String time = mCursor.getString(4);
                    String content = "";

                    MemoData memos = new MemoData(
                            id, title, content, vrecordID, isLocked, false, time, mMemoData.getActionName(), 0, 0);
                    mMemos.add(memos);
                } while (mCursor.moveToNext());
            }
        } catch (SQLiteException e) {
            Log.d("Memo SQLiteException", e.toString());
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        // As in getMemos, the caller gets one MemoData built from the action name when no rows
        // were read.
        if (mMemos == null) {
            mMemos = new ArrayList<MemoData>();
            mMemo = new MemoData(mMemoData.getActionName());
            mMemos.add(mMemo);
        }
        return mMemos;
    }
}
