/*
 * Serves memo requests for the notes app. It dispatches on the action name of the first MemoData
 * in the request list. Read actions query the notes content provider through getMemos or
 * getMemosByContent. Save, update, delete and open actions send broadcast or activity intents to
 * the notes app instead of writing rows directly. Every method reads the request stored in
 * mMemoData by dataActionExecutor, so that call has to come first. Each query returns a non-empty
 * list, falling back to one placeholder MemoData that carries only the action name when nothing is
 * found or the query fails.
 */
package com.samsung.vsf.database30;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;
import android.util.LongSparseArray;

import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

import java.util.ArrayList;

/**
 * This class implements utility to retrieve memos from Note 6 device.
 */
public final class MemoNote6Util extends MemoNativeDataHandler {

    /**
     * The request being served, taken from element 0 of the argument to dataActionExecutor. Other
     * methods read its action name, id, search category and term, title and content from here.
     */
    private MemoData mMemoData;

    /**
     * Result list built by getMemos and getMostRecentlyCreatedMemo. Each resets it to null first,
     * so the null check at their end can tell that no row was read.
     */
    private ArrayList<MemoData> mMemos;

    /**
     * Static, so one cursor reference is shared by every instance. getMemos and
     * getMostRecentlyCreatedMemo close it in their finally blocks, so after any call it refers to
     * a closed cursor or to null.
     */
    public static Cursor mCursor;

    /**
     * Copied from the request by saveData so that saveTextMemo can put them into the create
     * intent.
     */
    private String mContent, mTitle;

    /**
     * Base notes URI; launchApp appends the memo id to it to address a single note.
     */
    private static final Uri CONTENT_URI_KMEMO = Uri
            .parse("content://com.samsung.android.app.notes.control/sdoc");

    @Override
    public Object dataActionExecutor(Object object) {
        // The unchecked cast expects a list of MemoData with at least one element; an empty list
        // throws IndexOutOfBoundsException here. Only element 0 is used.
        ArrayList<MemoData> data = (ArrayList<MemoData>) object;
        mMemoData = data.get(0);
        Log.d("gehlot", "dataActionExecutor NOTE6");

        // These six read actions all go to retrieveData, which chooses the selection from the
        // action and search category. Every action name here is compared ignoring case.
        if (mMemoData.getActionName().equalsIgnoreCase(
                "Memos Request")
                || mMemoData.getActionName().equalsIgnoreCase(
                        "Unlocked Memos Request")
                || mMemoData.getActionName().equalsIgnoreCase(
                        "Check Title Request")
                || mMemoData
                        .getActionName()
                        .equalsIgnoreCase(
                                "Memos Unlocked With Lock Check Request")
                || mMemoData.getActionName().equalsIgnoreCase(
                        "Memos Unlocked Request")
                || mMemoData
                        .getActionName()
                        .equalsIgnoreCase(
                                "Memos Request By Date")) {
            return retrieveData();
        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "Save Memo")) {
            Log.d("gehlot", "SAVE_MEMO");

            // An id of 0 marks a new memo, so it is created; any other id updates the existing
            // memo with that id.
            if (mMemoData.getId() != 0) {
                updateData();
            } else {
                saveData();
            }

        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "Delete Memo")) {
            // A delete request with id 0 does nothing, since there is no memo to address.
            if (mMemoData.getId() != 0) {
                deleteData();
            }

        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "Locked Memo")) {
            launchApp();

        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "Delete Memos")) {
            deleteAllData();

        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "Check Id")) {
            // Looks up one memo by its numeric id; if no row matches, getMemos returns its single
            // placeholder entry.
            return getMemos("_id = " + mMemoData.getId());

        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "memoAll")) {
            // A null selection makes getMemos fall back to its default filter of non-folder,
            // non-deleted rows.
            return getMemos(null);

        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "mostRecentlyCreatedMemo")) {
            return getMostRecentlyCreatedMemo();
        }

        // Write actions and unknown action names return null; only the read actions return a list.
        return null;
    }

    @Override
    public Object retrieveData() {
        // Stays null, and is returned as null, when no branch below assigns it. This happens for a
        // type search whose term is neither text nor voice, or for a search category not listed
        // here.
        ArrayList<MemoData> memos = null;

        if (mMemoData.getActionName().equalsIgnoreCase(
                "Memos Request")
                || mMemoData
                        .getActionName()
                        .equalsIgnoreCase(
                                "Memos Unlocked With Lock Check Request")
                || mMemoData.getActionName().equalsIgnoreCase(
                        "Memos Unlocked Request")
                || mMemoData.getActionName().equalsIgnoreCase(
                        "Memos Request By Date")) {

            // Without a category, the two unlocked actions also exclude locked memos, while the
            // others use the default filter in getMemos.
            if (mMemoData.getSearchCategory() == null) {
                if (mMemoData
                        .getActionName()
                        .equalsIgnoreCase(
                                "Memos Unlocked With Lock Check Request")
                        || mMemoData.getActionName().equalsIgnoreCase(
                                "Memos Unlocked Request"))
                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0'");

                else
                    memos = getMemos(null);

            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("type")) {

                if (mMemoData
                        .getActionName()
                        .equalsIgnoreCase(
                                "Memos Unlocked With Lock Check Request")
                        || mMemoData.getActionName().equalsIgnoreCase(
                                "Memos Unlocked Request")) {

                    // A term of text maps to HasVoiceRecord = 0 and voice maps to 1. The unlocked
                    // actions add Islocked='0' on top of that.
                    if (mMemoData.getSearchTerm()
                            .equalsIgnoreCase("text"))
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and HasVoiceRecord = 0");

                    else if (mMemoData.getSearchTerm().equalsIgnoreCase(
                            "voice"))
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and HasVoiceRecord = 1");

                } else {

                    if (mMemoData.getSearchTerm()
                            .equalsIgnoreCase("text"))
                        memos = getMemos("IsFolder='0' and deleted='0' and HasVoiceRecord = 0");

                    else if (mMemoData.getSearchTerm().equalsIgnoreCase(
                            "voice"))
                        memos = getMemos("IsFolder='0' and deleted='0' and HasVoiceRecord = 1");
                }

                return memos;

            } else if (mMemoData.getSearchCategory()
                    .equalsIgnoreCase("title")) {

                // The Korean locale builds its title clause with getPartialSearchTermQuery from
                // the prefix and the term. That clause is wrapped in parentheses so its parts stay
                // inside the AND filter, and it is then compared with COLLATE NOCASE.
                if (N66_CommonHandler.getLocale().equalsIgnoreCase(
                        "ko-KR")) { // For Korean Language
                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and ("
                            + getPartialSearchTermQuery("name like ",
                                    mMemoData.getSearchTerm()) + ") COLLATE NOCASE");

                } else { // Other than Korean Language

                    // getNormalizedSearchTerms yields two LIKE operands that are appended as they
                    // are. When both are equal one LIKE is enough; otherwise the two are OR-ed
                    // inside parentheses. The parentheses matter because AND binds tighter than
                    // OR, and without them the lock and deletion filters would apply only to the
                    // first operand.
                    String[] normalizedSearchTerms = SplannerMemoUtil
                            .getNormalizedSearchTerms(mMemoData.getSearchTerm());
                    if (normalizedSearchTerms[0]
                            .equals(normalizedSearchTerms[1])) {
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and name LIKE "
                                + normalizedSearchTerms[0]);
                    } else {
                        memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0' and (name LIKE "
                                + normalizedSearchTerms[0]
                                + " OR name LIKE "
                                + normalizedSearchTerms[1]
                                + ")");
                    }

                }

                return memos;

            } else if (mMemoData.getSearchCategory().equalsIgnoreCase(
                    "content")) {
                String searchTerm = mMemoData.getSearchTerm();
                if (N66_CommonHandler.getLocale().equalsIgnoreCase(
                        "ko-KR")) { // For Korean Language
                    // The Korean search uses only the longest word of the term. Words longer than
                    // 3 characters are cut to their first 2: a 4-character word keeps 2
                    // characters, while a 3-character word is kept whole.
                    searchTerm = longestWord(searchTerm);

                    if (searchTerm.length() > 3) {
                        searchTerm = searchTerm.substring(0, 2);
                    }
                }

                memos = getMemosByContent(searchTerm);

                return memos;

            } else if (mMemoData.getSearchCategory().equalsIgnoreCase("date")) {

                // Called before the selection is built, because that selection reads mMillisBegin
                // and mMillisEnd.
                getTimeInMilliseconds(mMemoData);

                // Both bounds are strict, so a memo whose ModifiedTime equals either bound is left
                // out. The values are compared as quoted literals.
                if (mMemoData
                        .getActionName()
                        .equalsIgnoreCase(
                                "Memos Unlocked With Lock Check Request")
                        || mMemoData.getActionName().equalsIgnoreCase(
                                "Memos Unlocked Request"))
                    memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0'"
                            + " and " + "ModifiedTime > '" + mMillisBegin + "'"
                            + " AND " + "ModifiedTime < '" + mMillisEnd + "'");

                else
                    memos = getMemos("IsFolder='0' and deleted='0'"
                            + " and " + "ModifiedTime > '" + mMillisBegin + "'"
                            + " AND " + "ModifiedTime < '" + mMillisEnd + "'");

                return memos;

            }

        } else if (mMemoData.getActionName().equalsIgnoreCase(
                "Check Title Request")) {
            DatabaseUtils.sqlEscapeString(mMemoData.getSearchTerm());
            // Matches the memo name against the term with .spd appended, escaped into a quoted SQL
            // literal. For example, the term Shopping gives name LIKE'Shopping.spd'. With no
            // wildcards, LIKE works as an equality test that ignores ASCII case in SQLite. There
            // is no Islocked filter, so locked memos match too.
            StringBuilder selectionBuilder = new StringBuilder();
            selectionBuilder.append("IsFolder='0' ");
            selectionBuilder.append("and ");
            selectionBuilder.append("deleted='0' ");
            selectionBuilder.append("and ");
            selectionBuilder.append("name LIKE"
                    + DatabaseUtils
                            .sqlEscapeString(mMemoData.getSearchTerm() + ".spd"));
            memos = getMemos(selectionBuilder.toString());

            return memos;
        }
        return memos;
    }

    @Override
    public void saveData() {
        Log.d("gehlot", "saveData()");

        mContent = mMemoData.getContent();
        mTitle = mMemoData.getTitle();

        // The voice flag on the request selects the save path; the title and content fields set
        // above are used only by the text path.
        if (!mMemoData.isVoiceContent())
            saveTextMemo();
        else
            saveVoiceMemo();
    }

    /**
     * Creates the memo by broadcasting to the notes app rather than inserting into the provider,
     * so nothing here learns the new memo's id.
     */
    private void saveTextMemo() {

        Intent intent = new Intent("com.samsung.android.notes.intent.action.CREATE_NOTE");
        intent.putExtra("title", mTitle);
        intent.putExtra("content", mContent);

        isSendNoOpMemoDetails = true;
        mContext.sendBroadcast(intent);

        Log.d("gehlot", "Broadcast sent");

        // Called after the broadcast is sent, and passes only the memo content to the
        // MemoDBObserver singleton.
        MemoDBObserver.getInstance().registerObserver(mContent);

    }

    private void saveVoiceMemo() {
    }

    @Override
    public void updateData() {
        Log.d("gehlot", "updateData()");

        // The id is sent as a long extra under id, together with the new content. The request's
        // title is not put into this intent.
        Intent intent =  new Intent("com.samsung.android.notes.intent.action.UPDATE_NOTE");
        intent.putExtra("id", (long) mMemoData.getId());
        intent.putExtra("content", mMemoData.getContent());

        mContext.sendBroadcast(intent);

    }

    @Override
    public void launchApp() {

        // Opens the note in the notes app through a content URI ending in the memo id. For
        // example, id 42 gives the sdoc URI followed by /42.
        Intent intent = new Intent("com.samsung.android.notes.intent.action.OPEN_NOTE");
        intent.setData(ContentUris.withAppendedId(CONTENT_URI_KMEMO, mMemoData.getId()));
        mContext.startActivity(intent);

    }

    @Override
    public void deleteData() {
        // The target memo is given only by its id, as a long extra.
        Intent intent = new Intent("com.samsung.android.notes.intent.action.DELETE_NOTE");
        intent.putExtra("id", (long) mMemoData.getId());

        mContext.sendBroadcast(intent);

    }

    private void deleteAllData() {
        // One intent is reused for every memo; each pass overwrites its id extra and sends a
        // separate broadcast.
        Intent intent = new Intent("com.samsung.android.notes.intent.action.DELETE_NOTE");
        // Only unlocked, non-folder, non-deleted memos are deleted.
        ArrayList<MemoData> memos = getMemos("Islocked='0' and IsFolder='0' and deleted='0'");

        // getMemos never returns an empty list. A null title on the first entry is taken to mean
        // the placeholder list, and in that case no broadcast is sent.
        if (memos.get(0).getTitle() != null) {

            for (MemoData memo : memos) {
                intent.putExtra("id", (long) memo.getId());
                mContext.sendBroadcast(intent);
            }
        }

    }

    public ArrayList<MemoData> getMemos(String selection) {
        Cursor detailsCursor = null;
        // Reset so that the check at the end can tell whether any row was read.
        mMemos = null;

        try {

            // Null or empty input becomes the default filter for non-folder, non-deleted rows; the
            // caller's selection is otherwise used unchanged.
            if (selection == null || selection.length() == 0) {
                selection = "IsFolder='0' and deleted='0'";
            }

            Uri contentProviderUri = Uri
                    .parse("content://com.samsung.android.app.notes.control/sdoc");

            // The five columns are read by position below: 0 _id, 1 name, 2 lastModifiedAt, 3
            // content, 4 vrUUID. Rows are ordered by ascending _id.
            mCursor = mContentResolver.query(
                    contentProviderUri,
                    new String[] { "_id",
                            "name", "lastModifiedAt",
                            "content", "vrUUID" },
                    selection, null, "_id ASC");

            LongSparseArray<MemoData> lastModifiedTimeHashtable = new LongSparseArray<MemoData>();
            StringBuilder ids = new StringBuilder();
            boolean isFirstId = true;

            long id;
            String title, lastModifiedTime, content, hasVoiceRecord;

            if (mCursor != null && mCursor.getCount() > 0) {
                mMemos = new ArrayList<MemoData>();

                while (mCursor.moveToNext()) {
                    id = mCursor.getLong(0);
                    title = mCursor.getString(1);
                    content = mCursor.getString(3);

                    lastModifiedTime = mCursor.getString(2);

                    // The voice flag is derived as a string: a null vrUUID gives False, and any
                    // other value gives True.
                    if (mCursor.getString(4) == null)
                        hasVoiceRecord = "False";
                    else
                        hasVoiceRecord = "True";

                    // Builds a comma-separated id list, for example 3,7,12, with no leading comma,
                    // for the later _id IN query.
                    if (isFirstId) {
                        ids.append(id);
                        isFirstId = false;
                    } else {
                        ids.append(",");
                        ids.append(id);
                    }

                    // Each memo carries the request's action name; id and modification time are
                    // kept as strings.
                    MemoData memo = new MemoData(String.valueOf(id), title,
                            content, hasVoiceRecord, null, false,
                            lastModifiedTime, mMemoData.getActionName(), 0, 0);

                    lastModifiedTimeHashtable.put(id, memo);
                    mMemos.add(memo);
                }

            }

            Uri contentProviderUri2 = Uri
                    .parse("content://com.samsung.android.app.notes.control/sdoc");

            if (selection.contains("Islocked='0'")) {

                detailsCursor = mContentResolver
                        .query(contentProviderUri2,
                                new String[] { "_id",
                                        "HasVoiceRecord",
                                        "IsLock" },
                                "_id IN ( " + ids.toString()
                                        + " )", null, null);

            } else {

                detailsCursor = mContentResolver
                        .query(contentProviderUri2,
                                new String[] { "_id",
                                        "vrUUID",
                                        "IsLock",
                                        "name",
                                        "ModifiedTime" },
                                "_id IN ( " + ids.toString()
                                        + " )" + " OR (IsLock"
                                        + " = '1' AND " + selection + ")", null,
                                null);
            }

        } catch (SQLiteException e) {
            // The exception is logged and swallowed. If it is thrown partway through the loop, the
            // memos read so far are still returned.
            Log.d("Memo SQLiteException", e.toString());

        } finally {
            if (mCursor != null) {
                mCursor.close();
            }

            if (detailsCursor != null) {
                detailsCursor.close();
            }

        }

        // An empty result or a failed query yields a one-element list holding a placeholder with
        // only the action name, so callers never receive null.
        if (mMemos == null) {
            mMemos = new ArrayList<MemoData>();
            MemoData memo = new MemoData(mMemoData.getActionName());
            mMemos.add(memo);
        }
        return mMemos;
    }

    /**
     * Searches memo bodies in three steps. First it finds text rows whose text matches the
     * normalized terms and notes their file paths. Then it queries memo rows whose path is among
     * those paths or whose name matches the terms. Finally, for each unlocked memo, it takes the
     * text found in the first step, or looks up the text by path when none was found.
     */
    public ArrayList<MemoData> getMemosByContent(String searchText) {
        ArrayList<MemoData> memos = null;
        Cursor detailsCursor = null, nativeCursor = null, contentCursor = null;
        int indexPath, indexText;
        String filePath, text, id;

        // Produces the same two LIKE operands as the title search; equal operands collapse into a
        // single LIKE below.
        String[] normalizedSearchTerms = SplannerMemoUtil.getNormalizedSearchTerms(searchText);

        try {
            String selection;

            if (normalizedSearchTerms[0]
                    .equals(normalizedSearchTerms[1])) {
                selection = "text LIKE "
                        + normalizedSearchTerms[0];
            } else {
                selection = "( text"
                        + " LIKE " + normalizedSearchTerms[0]
                        + " OR text"
                        + " LIKE " + normalizedSearchTerms[1] + ")";
            }

            Uri contentProviderUri = Uri
                    .parse("content://com.samsung.android.app.notes.control/sdoc");
            nativeCursor = mContentResolver.query(contentProviderUri,
                    new String[] { "text", "filepath" },
                    selection, null, null);

            // Content rows matched by text, keyed by their file path
            ArrayList<MemoData> contentMemos = new ArrayList<MemoData>();
            StringBuilder pathQuery = new StringBuilder();
            ArrayList<String> pathArgs = new ArrayList<String>();
            boolean isFirstPath = true;
            MemoData memoData = null;

            if (nativeCursor != null && nativeCursor.getCount() > 0) {

                while (nativeCursor.moveToNext()) {
                    // getColumnIndexOrThrow raises IllegalArgumentException if the column is
                    // missing. That exception is not caught here.
                    indexText = nativeCursor
                            .getColumnIndexOrThrow("text");
                    text = nativeCursor.getString(indexText);

                    indexPath = nativeCursor
                            .getColumnIndexOrThrow("filepath");
                    filePath = nativeCursor.getString(indexPath);

                    // pathQuery becomes one ? placeholder per row, for example ?,?,?, in the same
                    // order as pathArgs, so that paths are bound as arguments. String.valueOf
                    // turns a null path into the text null.
                    if (isFirstPath)
                        isFirstPath = false;
                    else
                        pathQuery.append(",");

                    pathQuery.append("?");
                    pathArgs.add(String.valueOf(filePath));
                    memoData = new MemoData(null, null, text, null, null,
                            false, null, null, 0, 0);

                    memoData.setPath(filePath);
                    contentMemos.add(memoData);

                }
            }

            String key;

            contentProviderUri = Uri
                    .parse("content://com.samsung.android.app.notes.control/sdoc");
            // Rows are kept if their path is among those found or if their name matches a term.
            // The lock state is then checked per row below, which drops locked memos whatever the
            // selection matched.
            detailsCursor = mContentResolver
                    .query(contentProviderUri,
                            new String[] { "_id",
                                    "HasVoiceRecord",
                                    "IsLock",
                                    "name",
                                    "ModifiedTime",
                                    "path" },
                            "path IN ( "
                                    + pathQuery.toString() + " )"
                                    + " OR ("
                                    + "name LIKE "
                                    + normalizedSearchTerms[0] + " OR "
                                    + "name LIKE "
                                    + normalizedSearchTerms[1] + " and "
                                    + "isLocked = '0')",
                            pathArgs.toArray(new String[pathArgs.size()]),
                            null);

            if (detailsCursor != null && detailsCursor.getCount() > 0) {
                memos = new ArrayList<MemoData>();

                while (detailsCursor.moveToNext()) {

                    // IsLock is read as an int; only rows with 0 produce results.
                    if (detailsCursor.getInt(2) == 0) { // IsLock

                        id = detailsCursor.getString(0); // _id
                        String hasVoiceRecord = detailsCursor.getString(1); // HasVoiceRecord
                        String isLocked = detailsCursor.getString(2); // IsLock
                        String title = detailsCursor.getString(3); // name
                        String lastModifiedTime = detailsCursor.getString(4); // ModifiedTime
                        key = detailsCursor.getString(5); // path

                        text = null;
                        // The loop does not break, so when several text rows share a path, the
                        // last one wins. Paths are compared ignoring case.
                        for (int index = 0; index < contentMemos.size(); index++) {
                            memoData = contentMemos.get(index);
                            if (memoData.getPath().equalsIgnoreCase(key)) {
                                text = memoData.getContent();
                            }
                        }

                        // No content found for this path yet, so query it by file path
                        if (text == null) {
                            contentProviderUri = Uri
                                    .parse("content://com.samsung.android.app.notes.control/sdoc");

                            // Handles rows matched only by name. Their text is looked up by path;
                            // if several rows return, the last text is kept, and if none return
                            // the content becomes an empty string so the memo is still listed.
                            contentCursor = mContentResolver
                                    .query(contentProviderUri,
                                            new String[] {
                                                    "text",
                                                    "filepath" },
                                            "filepath"
                                                    + " IN ( ? )",
                                            new String[] { String.valueOf(key) },
                                            null);

                            if (contentCursor != null
                                    && contentCursor.getCount() > 0) {
                                while (contentCursor.moveToNext()) {
                                    indexText = contentCursor
                                            .getColumnIndexOrThrow("text");
                                    text = contentCursor
                                            .getString(indexText);
                                }
                            } else {
                                text = "";
                            }
                        }

                        MemoData memo = new MemoData(id, title, text,
                                hasVoiceRecord, isLocked, false,
                                lastModifiedTime, mMemoData.getActionName(), 0, 0);

                        memos.add(memo);

                        // Closed on each row because the next row may assign a new cursor to this
                        // variable. The finally block closes whichever cursor was assigned last.
                        if (contentCursor != null) {
                            contentCursor.close();
                        }
                    }
                }

            }

        } catch (SQLiteException e) {
            Log.d("Memo SQLiteException", e.toString());

        } finally {
            if (nativeCursor != null) {
                nativeCursor.close();
            }

            if (detailsCursor != null) {
                detailsCursor.close();
            }

            if (contentCursor != null) {
                contentCursor.close();
            }

        }

        // As in getMemos, no result or a failure gives a single placeholder entry carrying the
        // action name.
        if (memos == null) {
            memos = new ArrayList<MemoData>();
            MemoData memo = new MemoData(mMemoData.getActionName());
            memos.add(memo);
        }

        return memos;

    }

    /**
     * Returns every non-folder, non-deleted memo in ascending _id order, so the memo with the
     * highest id is last in the list.
     */
    private ArrayList<MemoData> getMostRecentlyCreatedMemo() {
        mMemos = null;

        try {

            Uri contentProviderUri = Uri
                    .parse("content://com.samsung.android.app.notes.control/sdoc");

            String selection = "IsFolder='0' and deleted='0'";

            mCursor = mContentResolver
                    .query(contentProviderUri,
                            new String[] { "_id",
                                    "HasVoiceRecord",
                                    "IsLock",
                                    "name",
                                    "ModifiedTime" },
                            selection, null, "_id ASC");

            String id, title, lastModifiedTime, hasVoiceRecord, isLocked;

            // moveToFirst returns false on an empty cursor. In that case the list is never
            // created, and the placeholder below is returned.
            if (mCursor != null && mCursor.moveToFirst()) {
                mMemos = new ArrayList<MemoData>();

                do {
                    id = mCursor.getString(0);
                    hasVoiceRecord = mCursor.getString(1);
                    isLocked = mCursor.getString(2);
                    title = mCursor.getString(3);
                    lastModifiedTime = mCursor.getString(4);

                    // Content is left as an empty string; only the id, voice flag, lock state,
                    // name and modification time are read here.
                    MemoData memo = new MemoData(id, title, "",
                            hasVoiceRecord, isLocked, false, lastModifiedTime,
                            mMemoData.getActionName(), 0, 0);

                    mMemos.add(memo);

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
            mMemos = new ArrayList<MemoData>();
            MemoData memo = new MemoData(mMemoData.getActionName());
            mMemos.add(memo);
        }

        return mMemos;

    }

}
