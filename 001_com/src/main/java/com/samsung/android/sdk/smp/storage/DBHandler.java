/*
 * Keeps the SDK's local state in one SQLite database, "smp.db": marketing message rows in card,
 * one feedback log per message, push acknowledgements in ack, app filter key/value pairs, and
 * queued app-start and session records. Callers get the shared instance from open and must pair
 * each open with close, because the database is released only when the reference count falls to
 * zero. Nearly every data method locks the instance, catches its own exceptions, logs them and
 * returns a sentinel such as false, -1, null or an empty collection instead of throwing. Feedback
 * rows are keyed by a card's mid, and a trigger removes them when that card row is deleted.
 * migratePpmtData opens a legacy "ppmt.db" so its helper can copy decoded entries into the app
 * filter table and the opt-in preference, then deletes that file.
 */
package com.samsung.android.sdk.smp.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.SecurityUtil;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;
import com.samsung.android.sdk.smp.marketing.MarketingState;
import com.samsung.android.sdk.smp.push.ack.AckData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBHandler {
    private static final String TAG = DBHandler.class.getSimpleName();

    /**
     * The one shared handler, null until the first successful open and reset to null by the final
     * close.
     */
    private static DBHandler mHandler;
    /**
     * Number of open calls not yet matched by close; read and written only while holding DB_LOCK.
     */
    private static int mReferCount = 0;
    /**
     * Static lock for mHandler and mReferCount, separate from the instance monitor that the
     * synchronized data methods hold.
     */
    private static final Object DB_LOCK = new Object();
    private SQLiteDatabase mDb;
    private DBHelper mDbHelper;

    /**
     * Opens the writable database at once, so DBHelper.onCreate runs here the first time; an
     * exception propagates to open, which turns it into a null result.
     */
    private DBHandler(Context context) throws SQLException {
        mDbHelper = new DBHelper(context);
        mDb = mDbHelper.getWritableDatabase();
    }

    /**
     * Returns null for a null context or when the database cannot be opened. For example, the
     * first open raises the count from 0 to 1 and builds the handler, and a second open raises it
     * to 2 and returns the same object.
     */
    public static DBHandler open(Context context) {
        if (context == null) {
            return null;
        }
        synchronized (DB_LOCK) {
            mReferCount++;
            SmpLog.v(TAG, "db open : " + mReferCount);
            if (mHandler == null) {
                try {
                    mHandler = new DBHandler(context);
                } catch (Exception e) {
                    // Undoes the increment above so that a failed open needs no matching close.
                    mReferCount--;
                    SmpLog.e(TAG, "db open fail : " + e.toString());
                    return null;
                }
            }
            return mHandler;
        }
    }

    /**
     * Each call decrements the count, and only a result of zero or less closes the database. After
     * two opens, the first close leaves the count at 1 with the database still open, and the
     * second close reaches 0 and releases it.
     */
    public void close() {
        synchronized (DB_LOCK) {
            if (--mReferCount <= 0) {
                try {
                    if (mDb != null)
                        mDb.close();
                    if (mDbHelper != null)
                        mDbHelper.close();
                } catch (Exception e) {
                    SmpLog.e(TAG, "close fail. " + e.toString());
                }
                // These fields are cleared even when closing threw, so the next open builds a
                // fresh handler rather than reusing a closed one.
                mDb = null;
                mDbHelper = null;
                mHandler = null;
                // Resets to zero so that a close beyond the matching number cannot leave a
                // negative count for later opens to start from.
                mReferCount = 0;
            }
            SmpLog.v(TAG, "db close : " + mReferCount);
        }
    }

    /**
     * True only when a card row with this mid exists; an empty mid or a query error gives false.
     * addFeedbackData uses it as its precondition.
     */
    public synchronized boolean isMarketingExist(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[] { "_id" }, "mid=?",
                        new String[] { mid }, null, null, null, null);
                return c.moveToFirst();
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return false;
    }

    /**
     * A new row starts in INCOMP_RESOURCE with fail 0 and mrt set to now. mid is UNIQUE, so
     * inserting a mid that is already stored makes insert return -1, and the method returns -1, as
     * it does for an empty mid.
     */
    public synchronized int insertMarketingData(String mid, String data, String msgType) {
        if (!TextUtils.isEmpty(mid)) {
            ContentValues values = new ContentValues();
            values.put("mid", mid);
            values.put("msgtype", msgType);
            values.put("data", data);
            values.put("state", MarketingState.INCOMP_RESOURCE.name());
            values.put("fail", 0);
            values.put("mrt", System.currentTimeMillis());

            try {
                if (mDb.insert("card", null, values) == -1) {
                    SmpLog.e(TAG, mid, "db error. fail to insert marketing");
                    return -1;
                }
                // Reads the new row back by mid to turn its autoincrement _id into a display id
                // with modDisplayId.
                return getMarketingDisplayId(mid);
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return -1;
    }

    /**
     * Stores the enum's name, which getMarketingState later parses back; the result is true only
     * when a row was changed, so an unknown mid gives false.
     */
    public synchronized boolean updateMarketingState(String mid, MarketingState state) {
        SmpLog.d(TAG, mid, "state - " + state);
        if (!TextUtils.isEmpty(mid) && state != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("state", state.name());
                return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return false;
    }

    /**
     * The value is stored as given. getMarketingFailCount uses -1 for "no row", so a stored -1
     * cannot be told apart from a missing mid.
     */
    public synchronized boolean updateMarketingFailCount(String mid, int fail) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                ContentValues values = new ContentValues();
                values.put("fail", fail);
                return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return false;
    }

    /**
     * Overwrites the mrt that insertMarketingData set to the insertion time.
     */
    public synchronized boolean updateMarketingReceivedTime(String mid, long mrt) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                ContentValues values = new ContentValues();
                values.put("mrt", mrt);
                return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return false;
    }

    /**
     * mdt is the column that countMarketingsDisplayedIn and getIndirectMids filter on.
     */
    public synchronized boolean updateMarketingDisplayedTime(String mid, long mdt) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                ContentValues values = new ContentValues();
                values.put("mdt", mdt);
                return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return false;
    }

    /**
     * Read back by getExpectedDisplayTime.
     */
    public synchronized boolean updateMarketingExpectedDisplayTime(String mid, long expdt) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                ContentValues values = new ContentValues();
                values.put("expdt", expdt);
                return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return false;
    }

    /**
     * mct is the column that getDirectMids and getIndirectMids use to decide which messages count
     * as clicked within the last hour.
     */
    public synchronized boolean updateMarketingClickedTime(String mid, long mct) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                ContentValues values = new ContentValues();
                values.put("mct", mct);
                return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return false;
    }

    /**
     * Read-modify-write of the JSON extra column: a missing or unparsable extra starts as an empty
     * object. A null value removes the key, following JSONObject.put. An empty mid passes the
     * check, and a mid with no card row gives false because no row is updated.
     */
    public synchronized boolean updateMarketingExtraData(String mid, String key, String value) {
        boolean result = false;
        if (mid == null || key == null) {
            SmpLog.e(TAG, mid, "fail to update marketing extra. invalid params");
            return result;
        }

        // Synchronized methods are reentrant on this instance, so this read and the update below
        // happen under one hold of the lock.
        JSONObject extra = getMarketingExtra(mid);
        if (extra == null) {
            extra = new JSONObject();
        }

        try {
            extra.put(key, value);
            ContentValues values = new ContentValues();
            values.put("extra", extra.toString());
            return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
        } catch (Exception ex) {
            SmpLog.e(TAG, mid, "fail to update marketing extra. " + ex.toString());
        }
        return false;
    }

    /**
     * Returns null for an empty mid, a missing row or a query error.
     */
    public synchronized MarketingState getMarketingState(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[] { "state" }, "mid=?",
                        new String[] { mid }, null, null, null, null);
                if (c.moveToFirst()) {
                    return MarketingState.fromString(c.getString(0));
                }
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Builds a mid-to-state map from every card row, skipping rows where either column is null.
     * After an error, the entries collected before it are returned.
     */
    public synchronized Map<String, MarketingState> getAllMarketingStates() {
        Map<String, MarketingState> mids = new HashMap<>();
        Cursor c = null;
        try {
            c = mDb.query("card", new String[]{"mid", "state"}, null, null, null, null, null);
            while (c.moveToNext()) {
                String mid = c.getString(0);
                String state = c.getString(1);
                if (!(mid == null || state == null)) {
                    mids.put(mid, MarketingState.fromString(state));
                }
            }
        } catch (Exception err) {
            SmpLog.e(TAG, err.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mids;
    }

    /**
     * msgtype is nullable in the schema, so a stored row can still yield null.
     */
    public synchronized String getMarketingMsgType(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[] { "msgtype" }, "mid=?",
                        new String[] { mid }, null, null, null, null);
                if (c.moveToFirst()) {
                    return c.getString(0);
                }
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Gives -1 for an empty mid, a missing row or an error.
     */
    public synchronized int getMarketingFailCount(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[] { "fail" }, "mid=?",
                        new String[] { mid }, null, null, null, null);
                if (c.moveToFirst()) {
                    return c.getInt(0);
                }
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return -1;
    }

    /**
     * Returns the data text exactly as insertMarketingData stored it.
     */
    public synchronized String getMarketingUserdata(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[] { "data" }, "mid=?",
                        new String[] { mid }, null, null, null, null);
                if (c.moveToFirst()) {
                    return c.getString(0);
                }
            } catch (Exception ex) {
                SmpLog.e(TAG, mid, "db error. " + ex.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Maps a row _id into a fixed band: _id 5 gives 9000005, and _id 1000 gives 1 + 9000000 =
     * 9000001. Non-negative ids therefore fall in 9000000..9000998, and ids 999 apart give the
     * same value.
     */
    private synchronized int modDisplayId(int num) {
        return (num % 999) + 9000000;
    }

    /**
     * Uses the card row's _id passed through modDisplayId; returns -1 for an empty mid, a missing
     * row or an error.
     */
    @SuppressWarnings("UnusedDeclaration")
    public synchronized int getMarketingDisplayId(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[]{"_id"}, "mid=?",
                        new String[]{mid}, null, null, null, null);
                if (c.moveToFirst()) {
                    return modDisplayId(c.getInt(0));
                }
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return -1;
    }

    /**
     * Returns mrt, or -1 for an empty mid, a missing row or an error.
     */
    public synchronized long getMarketingReceivedTime(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[] {"mrt"},
                        "mid=?", new String[] { mid }, null, null, null, null);
                if (c.moveToFirst()) {
                    return c.getLong(0);
                }
            } catch (Exception ex) {
                SmpLog.e(TAG, mid, "db error. " + ex.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return -1;
    }

    /**
     * Returns expdt, or -1 for an empty mid, a missing row or an error.
     */
    public synchronized long getExpectedDisplayTime(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[]{"expdt"},
                        "mid=?", new String[]{mid}, null, null, null, null);
                if (c.moveToFirst()) {
                    return c.getLong(0);
                }
            } catch (Exception ex) {
                SmpLog.e(TAG, mid, "db error. " + ex.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return -1;
    }

    /**
     * Returns null when the row is missing, when extra is null or when its text fails to parse.
     * Each call builds a new object, so changes must be written back, as updateMarketingExtraData
     * and deleteMarketingExtra do.
     */
    public synchronized JSONObject getMarketingExtra(String mid) {
        if (mid != null) {
            Cursor c = null;
            try {
                c = mDb.query("card", new String[] {"extra"}, "mid=?",
                        new String[] { mid }, null, null, null, null);
                if (c.moveToFirst()) {
                    String extra = c.getString(0);
                    if (extra != null) {
                        return new JSONObject(extra);
                    }
                }
            } catch (Exception ex) {
                SmpLog.e(TAG, mid, "fail to get marketing extra. " + ex.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Counts cards whose mdt lies after now minus timeInMilli, and returns -1 on error. Rows with
     * a null mdt or a null msgtype fail the comparisons and are not counted. In LIKE the
     * underscore matches any one character, so any mid of five or more characters ending in "test"
     * is excluded.
     */
    public synchronized int countMarketingsDisplayedIn(long timeInMilli) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT COUNT (*) FROM card"
                    + " WHERE mdt>" + (System.currentTimeMillis() - timeInMilli)
                    + " AND msgtype!='test'"
                    + " AND mid NOT LIKE '%_test'";
            cursor = mDb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                // The hour figure in the log uses integer division: 5400000 ms logs as 1 hour.
                SmpLog.d(TAG, cursor.getInt(0) + " marketings displayed in " + timeInMilli / (3600 * 1000) + " hours");
                return cursor.getInt(0);
            }
        } catch (Exception ex) {
            SmpLog.w(TAG, "fail to count marketings displayed in " + timeInMilli / (3600 * 1000) + " hours:" + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Every stored mid in query order; an error returns the mids read so far.
     */
    public synchronized ArrayList<String> getAllMarketingList() {
        ArrayList<String> mids = new ArrayList<>();
        Cursor c = null;
        try {
            c = mDb.query("card", new String[]{"mid"}, null, null, null, null, null);
            while (c.moveToNext()) {
                String mid = c.getString(0);
                mids.add(mid);
            }
        } catch (Exception err) {
            SmpLog.e(TAG, "db error. " + err.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mids;
    }

    /**
     * Counts rows in any of the four incomplete states; an error also yields 0, so a failure reads
     * the same as an empty result.
     */
    @SuppressWarnings("UnusedDeclaration")
    public synchronized long countIncompletedMarketings() {
        long size = 0;
        Cursor c = null;
        try {
            c = mDb.query("card", new String[] {"mid"},
                    "state=? OR "
                            + "state=? OR "
                            + "state=? OR "
                            + "state=?",
                    new String[] {MarketingState.INCOMP_DISPLAY.name(),
                            MarketingState.INCOMP_RESOURCE.name(),
                            MarketingState.INCOMP_GET_STATUS_API.name(),
                            MarketingState.INCOMP_API.name()}, null, null, null, null);
            size = c.getCount();
        } catch (Exception err) {
            // ignore
            size = 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return size;
    }

    /**
     * Returns null for a null state or on a query error, and an empty list when no row matches, so
     * callers can tell a failure from "none".
     */
    public synchronized ArrayList<String> getMarketingList(MarketingState state) {
        if (state == null) {
            SmpLog.e(TAG, "fail to get marketing list. state null");
            return null;
        }
        ArrayList<String> mids = new ArrayList<>();
        Cursor c = null;
        try {
            c = mDb.query("card", new String[] { "mid" }, "state=?",
                    new String[] { state.name() }, null, null, null, null);
            while (c.moveToNext()) {
                String mid = c.getString(0);
                mids.add(mid);
            }
        } catch (Exception err) {
            SmpLog.e(TAG, "fail to get marketing list. " + err.toString());
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mids;
    }

    /**
     * The trigger created in onCreate deletes the mid's feedback row first; the result is true
     * only when a card row was removed.
     */
    public synchronized boolean deleteMarketingData(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                return mDb.delete("card", "mid=?", new String[] { String.valueOf(mid) }) != 0;
            } catch (Exception err) {
                SmpLog.e(TAG, mid, "db error. " + err.toString());
            }
        }
        return false;
    }

    /**
     * Returns true when there is nothing to remove (no extra, or the key is absent), and false for
     * null arguments or a failed write. Otherwise it removes the key and writes the object back.
     */
    @SuppressWarnings("UnusedDeclaration")
    public synchronized boolean deleteMarketingExtra(String mid, String key) {
        boolean result = false;
        if (mid == null || key == null) {
            SmpLog.e(TAG, mid, "fail to delete marketing extra. invalid params");
            return result;
        }

        JSONObject extra = getMarketingExtra(mid);
        if (extra == null || !extra.has(key)) {
            return true;
        }

        try {
            extra.remove(key);
            ContentValues values = new ContentValues();
            values.put("extra", extra.toString());
            return mDb.update("card", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
        } catch (Exception ex) {
            SmpLog.e(TAG, mid, "fail to delete marketing extra. " + ex.toString());
        }
        return false;
    }

    /**
     * Selects mids whose mct lies strictly inside the hour before nowTime. With nowTime 10000000,
     * an mct between 6400000 and 10000000, both excluded, qualifies.
     */
    public synchronized JSONArray getDirectMids(long nowTime) {
        JSONArray mids = new JSONArray();
        Cursor c = null;

        try {
            String selectQuery = "SELECT mid FROM card"
                    + " WHERE mct<" + nowTime
                    + " AND mct>" + (nowTime - (3600 * 1000));
            c = mDb.rawQuery(selectQuery, null);
            while (c.moveToNext()) {
                String mid = c.getString(0);
                if (!TextUtils.isEmpty(mid)) {
                    mids.put(mid);
                }
            }
        } catch (Exception ex) {
            SmpLog.e(TAG, "fail to get direct mids. " + ex.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mids;
    }

    public synchronized JSONArray getIndirectMids(long nowTime) {
        JSONArray mids = new JSONArray();
        Cursor c = null;

        try {
            // The NOT NULL test is needed because a null mct makes the comparisons NULL and NOT
            // NULL stays NULL, which would drop never-clicked rows; with it, such rows evaluate as
            // not direct and are kept.
            String isDirectQuery = "(mct NOT NULL "
                    + " AND mct<" + nowTime
                    + " AND mct>" + (nowTime - (3600 * 1000)) + ")";
            // Indirect means displayed within the 24 hours (86400000 ms) before nowTime but not
            // clicked within the last hour, so a mid is never in both this result and
            // getDirectMids.
            String selectQuery = "SELECT mid FROM card"
                    + " WHERE NOT " + isDirectQuery
                    + " AND mdt<" + nowTime
                    + " AND mdt>" + (nowTime - (24 * 3600 * 1000));
            c = mDb.rawQuery(selectQuery, null);
            while (c.moveToNext()) {
                String mid = c.getString(0);
                if (!TextUtils.isEmpty(mid)) {
                    mids.put(mid);
                }
            }
        } catch (Exception ex) {
            SmpLog.e(TAG, "fail to get indirect mids. " + ex.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mids;
    }

    /**
     * Null when there is no feedback row for mid, or its only feedbacks are custom ones.
     */
    public synchronized FeedbackEvent getLastFbid(String mid) {
        Cursor c = null;
        FeedbackEvent lastFbid = null;
        if (!TextUtils.isEmpty(mid)) {
            try {
                c = mDb.query("feedback", new String[] { "lfbid" },
                        "mid=?",
                        new String[] { mid }, null, null, null, null);

                // lfbid is the column that addFeedbackData maintains; only the first matching row
                // is read, and mid is UNIQUE in the feedback table.
                if (c.moveToFirst()) {
                    lastFbid = FeedbackEvent.fromInt(c.getInt(0));
                }
            } catch (Exception e) {
                SmpLog.e(TAG, mid, "error while handling feedback. " + e.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return lastFbid;
    }

    /**
     * Requires an existing card row for mid. Appends an entry {fbid, dts, detail if given} to the
     * mid's JSON array, refreshes lts and sets state to wait so getAllFeedbacksToSend picks the
     * row up. Returns false for null arguments, a missing card or any failure.
     */
    public synchronized boolean addFeedbackData(String mid, FeedbackEvent fbid, String detail) {
        if (mid == null || fbid == null) {
            SmpLog.e(TAG, mid, "error while handling feedback. invalid params");
            return false;
        }
        if (!isMarketingExist(mid)) {
            SmpLog.w(TAG, mid, "error while adding feedback. " + mid + " not exists.");
            return false;
        }
        try {
            // check feedback row
            final boolean isExist = getFeedbackState(mid) != null;
            long ts = System.currentTimeMillis();
            JSONObject feedback = new JSONObject();
            feedback.put("fbid", fbid.value());
            feedback.put("dts", ts);
            if (detail != null) {
                feedback.put("detail", detail);
            }
            // If the stored text cannot be parsed, getFeedbackData returns an empty array and the
            // rewritten array holds only the new entry.
            JSONArray feedbacks = isExist ? getFeedbackData(mid) : new JSONArray();
            feedbacks.put(feedback);

            // add feedback row
            ContentValues values = new ContentValues();
            values.put("mid", mid);
            // A custom feedback is still added to the array, but it leaves lfbid, the last event
            // id, unchanged; a new row gets 0, no event.
            if (!FeedbackEvent.CUSTOM_FEEDBACK.equals(fbid)) {
                values.put("lfbid", fbid.value());
            } else if (!isExist) {
                values.put("lfbid", 0);
            }
            values.put("lts", ts);
            values.put("feedbacks", feedbacks.toString());
            // Every addition sets the state back to wait, including rows that deleteFeedbacks had
            // marked done.
            values.put("state", "wait");

            if (!isExist) {
                if (mDb.insert("feedback", null, values) == -1) {
                    SmpLog.e(TAG, mid, "error while handling feedback. insert fail");
                    return false;
                }
                return true;
            }
            return mDb.update("feedback", values, "mid = ?", new String[] { String.valueOf(mid) }) != 0;
        } catch (Exception e) {
            SmpLog.e(TAG, mid, "error while handling feedback. " + e.toString());
        }
        return false;
    }

    /**
     * Never returns null: a null mid, a missing row or a parse error gives an empty array, so
     * callers can append to the result directly.
     */
    public synchronized JSONArray getFeedbackData(String mid) {
        if (mid != null) {
            Cursor c = null;
            try {
                c = mDb.query("feedback", new String[] { "feedbacks" }, "mid=?",
                        new String[] { mid }, null, null, null, null);

                if (c.moveToFirst()) {
                    return new JSONArray(c.getString(0));
                }
            } catch (Exception e) {
                SmpLog.e(TAG, mid, "error while handling feedback. " + e.toString());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return new JSONArray();
    }

    /**
     * Returns the row's state, "wait" or "done" as written by this class, or null when there is no
     * row, which addFeedbackData relies on.
     */
    public synchronized String getFeedbackState(String mid) {
        if (mid != null) {
            Cursor c = null;
            try {
                c = mDb.query("feedback", new String[] {"state"},
                        "mid=?", new String[] { mid }, null, null, null, null);
                if (c.moveToFirst()) {
                    return c.getString(0);
                }
            } catch (Exception e) {
                SmpLog.e(TAG, mid, "error while handling feedback. "+e.toString());
            }
            finally {
                if (c!=null) {
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Collects rows in wait whose lts lies within the last five days (432000000 ms) and whose
     * array is not "[]". Older rows are skipped but not deleted, and an error returns whatever was
     * collected before it.
     */
    public synchronized Map<String, JSONArray> getAllFeedbacksToSend() {
        Map<String, JSONArray> feedbacks = new HashMap<>();
        Cursor c = null;
        try {
            String selectQuery = "SELECT mid,feedbacks FROM feedback"
                                + " WHERE state='wait'"
                                + " AND lts>" + (System.currentTimeMillis() - (5 * 24 * 3600 * 1000))
                                + " AND feedbacks!='[]'";
            c = mDb.rawQuery(selectQuery, null);
            while (c.moveToNext()) {
                String mid = c.getString(0);
                String feedbacksAll = c.getString(1);
                if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(feedbacksAll)) {
                    feedbacks.put(mid, new JSONArray(feedbacksAll));
                }
            }
        } catch (Exception ex) {
            SmpLog.e(TAG, "error while handling feedback. " + ex.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return feedbacks;
    }

    /**
     * Removes the given feedback text from the stored array by string replacement, not element by
     * element. The sent array is the front of the stored one, since feedbacks are only appended, so
     * its elements and the comma after them go. Does nothing when either argument is empty or
     * nothing is stored.
     */
    public synchronized void deleteFeedbacks(String mid, String feedbacks) {
        if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(feedbacks)) {
            return;
        }
        JSONArray feedbackTotal = getFeedbackData(mid);
        if (feedbackTotal.length() == 0) {
            return;
        }

        // The sent text matches only if it is character-for-character the same serialization as
        // the stored one. For example, stored [{a},{b},{c}] and sent [{a},{b}] leave ",{c}", then
        // the leading comma is dropped and "[{c}]" is stored.
        feedbacks = feedbacks.replaceAll("^\\[|\\]$","");
        String finalFeedbacks = "[" + feedbackTotal.toString().replaceAll("^\\[|\\]$","")
                .replace(feedbacks, "").replaceFirst("^,", "") + "]";

        ContentValues values = new ContentValues();
        values.put("feedbacks", finalFeedbacks);

        // Anything longer than "[]" means entries remain, so the row stays in wait; an empty array
        // becomes done, which getAllFeedbacksToSend skips.
        if (finalFeedbacks.length() > "[]".length()) {
            values.put("state", "wait");
        } else {
            values.put("state", "done");
        }
        try {
            mDb.update("feedback", values, "mid = ?", new String[] { String.valueOf(mid) });
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling feedback. " + e.toString());
        }
    }

    /**
     * Reads every ack row by column name into AckData objects; an error returns the rows read so
     * far.
     */
    public ArrayList<AckData> getAckList() {
        ArrayList<AckData> ackList = new ArrayList<>();
        Cursor c = null;
        try {
            c = mDb.query("ack", null, null, null, null, null, null);
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndex("_id"));
                String rid = c.getString(c.getColumnIndex("rid"));
                long regtime = c.getLong(c.getColumnIndex("ts"));
                long faileCount = c.getLong(c.getColumnIndex("fail"));
                String msgType = c.getString(c.getColumnIndex("type"));

                ackList.add(new AckData(id, rid, regtime, faileCount, msgType));
            }
        } catch (Exception err) {
            SmpLog.e(TAG, "get ack error. " + err.toString());
        } finally {
            if (c != null)
                c.close();
        }
        return ackList;
    }

    /**
     * rid is UNIQUE, so with CONFLICT_IGNORE a repeated request id is skipped and the call returns
     * -1, as it does on failure; otherwise it returns the new row id. A null type is stored as ""
     * because the column is NOT NULL.
     */
    public synchronized long addAckData(String requestId, long timestamp, String messageType) {
        ContentValues ackValue = new ContentValues();
        ackValue.put("rid", requestId);
        ackValue.put("ts", timestamp);
        ackValue.put("fail", 0);
        ackValue.put("type", messageType == null ? "" : messageType);

        try {
            return mDb.insertWithOnConflict("ack", null, ackValue, SQLiteDatabase.CONFLICT_IGNORE);// to prevent duplicated rid
        } catch (Exception e) {
            SmpLog.e(TAG, "fail to add ack. database insert exception." + e.toString());
            return -1;
        }
    }

    /**
     * Strictly greater: with nRetryCount 3, rows with fail 4 or more go and rows with fail 3 stay,
     * unlike the start and session versions, which use >=.
     */
    public synchronized void deleteOverRetryAck(int nRetryCount) {
        try {
            mDb.delete("ack", "fail>?", new String[] { String.valueOf(nRetryCount) });
        } catch (Exception e) {
            SmpLog.e(TAG, "delete max ack retry. database delete exception. " + e.toString());
        }
    }

    /**
     * Deletes by row _id one row at a time; each failure is logged inside deleteAckData and the
     * loop goes on.
     */
    public synchronized void deleteAckList(ArrayList<AckData> ackList) {
        for (AckData ackData : ackList) {
            deleteAckData(ackData.id);
        }
    }

    /**
     * Writes each row's fail as the value read plus one; an exception stops the loop, and later
     * rows keep their old count.
     */
    public synchronized void incrementAckFailCount() {
        ArrayList<AckData> ackList = getAckList();
        ContentValues increaseFailCount;
        try {
            for (AckData ackData : ackList) {
                increaseFailCount = new ContentValues();
                increaseFailCount.put("fail", ackData.failCount + 1);
                mDb.update("ack", increaseFailCount, "_id=?", new String[] { String.valueOf(ackData.id) });
            }
        } catch (Exception e) {
            SmpLog.e(TAG, "fail to update ack retry count. database update exception. " + e.toString());
        }
    }

    private synchronized void deleteAckData(long id) {
        try {
            mDb.delete("ack", "_id=?", new String[] { String.valueOf(id) });
        } catch (Exception e) {
            SmpLog.e(TAG, "[" + id + "] fail to delete ack data. database delete exception. " + e.toString());
        }
    }

    /**
     * key is UNIQUE, so CONFLICT_REPLACE swaps out any existing row for that key. The boolean
     * reports only whether an exception was thrown.
     */
    public synchronized boolean setAppFilter(String key, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            mDb.insertWithOnConflict("appfilter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return true;
        } catch (Exception e) {
            SmpLog.e(TAG, "set app filter error. " + e.toString());
        }
        return false;
    }

    /**
     * Returns every key with its value; keys cleared by clearAllAppFilter come back mapped to "".
     */
    public synchronized Map<String, String> getAppFilter() {
        Map<String, String> appFilter = new HashMap<>();
        Cursor c = null;
        try {
            c = mDb.query("appfilter", new String[]{"key", "value"},
                                    null, null, null, null, null);
            while (c.moveToNext()) {
                String key = c.getString(c.getColumnIndex("key"));
                String value = c.getString(c.getColumnIndex("value"));

                appFilter.put(key, value);
            }
        } catch (Exception err) {
            SmpLog.e(TAG, "get app filter error. " + err.toString());
        } finally {
            if (c != null)
                c.close();
        }
        return appFilter;
    }

    /**
     * Keeps every key but blanks its value, and no row is deleted.
     */
    public synchronized void clearAllAppFilter() {
        try {
            ContentValues values = new ContentValues();
            values.put("value", "");

            mDb.update("appfilter", values, null, null);
        } catch (Exception e) {
            SmpLog.e(TAG, "clear all app filter error. " + e.toString());
        }
    }

    /**
     * Each record starts with fail 0; a null start throws inside the try and is only logged.
     */
    public synchronized void addAppStartData(JSONObject start) {
        try {
            ContentValues values = new ContentValues();
            values.put("start", start.toString());
            values.put("fail", 0);
            mDb.insert("start", null, values);
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling app start. " + e.toString());
        }
    }

    /**
     * Parses each stored record; a row that fails to parse ends the loop, and the records read
     * before it are returned.
     */
    public synchronized JSONArray getAppStartData() {
        JSONArray appStarts = new JSONArray();
        Cursor c = null;
        try {
            c = mDb.query("start", new String[]{"start"}, null, null, null, null, null);
            while (c.moveToNext()) {
                appStarts.put(new JSONObject(c.getString(0)));
            }
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling app start. " + e.toString());
        } finally {
            if (c != null)
                c.close();
        }
        return appStarts;
    }

    /**
     * Returns 0 on error, which makes deleteOldestAppStartData skip deletion.
     */
    private synchronized int countAppStartData() {
        Cursor c = null;
        try {
            String selectQuery = "SELECT COUNT (*) FROM start";
            c = mDb.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                return c.getInt(0);
            }
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling app start. " + e.toString());
        } finally {
            if (c != null)
                c.close();
        }
        return 0;
    }

    /**
     * Raises fail on every queued row together, and deleteOverRetryAppStart then drops those at
     * the limit.
     */
    public synchronized void incrementAppStartFailCount() {
        try {
            String incrementFailCount = "UPDATE start SET fail=fail+1";
            mDb.execSQL(incrementFailCount);
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling app start. " + e.toString());
        }
    }

    /**
     * With nRetryCount 3, rows with fail 3 or more are removed.
     */
    public synchronized void deleteOverRetryAppStart(int nRetryCount) {
        try {
            mDb.delete("start", "fail>=?", new String[] { String.valueOf(nRetryCount) });
        } catch (Exception e) {
            SmpLog.e(TAG, "delete max ack retry. database delete exception. " + e.toString());
        }
    }

    /**
     * LIMIT -1 OFFSET 100 selects every row after the first 100 in descending _id order. With 130
     * rows, the 30 lowest ids are deleted.
     */
    public synchronized void deleteOldestAppStartData() {
        try {
            if (countAppStartData() > 100) {
                // keep only the newest 100 rows
                String deleteQuery = "DELETE FROM start"
                        + " WHERE _id IN ("
                        + "SELECT _id FROM start ORDER BY _id DESC LIMIT -1 OFFSET 100)";
                mDb.execSQL(deleteQuery);
            }
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling app start. " + e.toString());
        }
    }

    public synchronized void deleteAllAppStartData() {
        try {
            mDb.delete("start", null, null);
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling app start. " + e.toString());
        }
    }

    /**
     * count is the number of sessions this row's array holds; deleteOldestSessionData caps the sum
     * of these counts, not the number of rows.
     */
    public synchronized void addSessionData(String session, int count) {
        try {
            ContentValues values = new ContentValues();
            values.put("session", session);
            values.put("count", count);
            values.put("fail", 0);
            mDb.insert("session", null, values);
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling session. " + e.toString());
        }
    }

    /**
     * Joins every row's array into one array in row order; rows that fail to parse are skipped and
     * the others still join.
     */
    public synchronized JSONArray getSessionData() {
        JSONArray sessions = new JSONArray();
        Cursor c = null;
        try {
            c = mDb.query("session", new String[]{"session"}, null, null, null, null, null);
            while (c.moveToNext()) {
                try {
                    JSONArray session = new JSONArray(c.getString(0));
                    sessions = combineJSONArrays(sessions, session);
                } catch (Exception e) {
                    // rows that cannot be parsed are skipped
                }
            }
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling session. " + e.toString());
        } finally {
            if (c != null)
                c.close();
        }
        return sessions;
    }

    /**
     * Joins two arrays by stripping each serialization's outer brackets and reparsing the joined
     * text: [1,2] and [3] give [1,2,3]. A null or empty input returns the other argument itself,
     * and a reparse failure returns null.
     */
    private synchronized JSONArray combineJSONArrays(JSONArray arrayA, JSONArray arrayB) {
        if (arrayA == null || arrayA.length() == 0) {
            return arrayB;
        }

        if (arrayB == null || arrayB.length() == 0) {
            return arrayA;
        }
        JSONArray resultArr = null;
        try {
            String arrThisJsonStr = arrayA.toString();
            String arrNewJsonStr = arrayB.toString();
            arrThisJsonStr = arrThisJsonStr.substring(arrThisJsonStr.indexOf("[") + 1, arrThisJsonStr.lastIndexOf("]"));
            arrNewJsonStr = arrNewJsonStr.substring(arrNewJsonStr.indexOf("[") + 1, arrNewJsonStr.lastIndexOf("]"));
            resultArr =  new JSONArray("[" + arrThisJsonStr + "," + arrNewJsonStr + "]");
        } catch (Exception e) {
            SmpLog.e(TAG, e.toString());
        }
        return resultArr;
    }

    /**
     * Sums the count column over all rows, giving the number of sessions rather than the number of
     * rows; 0 on error.
     */
    private synchronized int countSessionData() {
        int sessionCount = 0;
        Cursor c = null;
        try {
            c = mDb.query("session", new String[]{"count"}, null, null, null, null, null);
            while (c.moveToNext()) {
                sessionCount+=c.getInt(0);
            }
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling session. " + e.toString());
        } finally {
            if (c != null)
                c.close();
        }
        return sessionCount;
    }

    /**
     * Raises fail on every queued row at once, like the app-start version.
     */
    public synchronized void incrementSessionFailCount() {
        try {
            String incrementFailCount = "UPDATE session SET fail=fail+1";
            mDb.execSQL(incrementFailCount);
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling session. " + e.toString());
        }
    }

    /**
     * With nRetryCount 3, rows with fail 3 or more are removed.
     */
    public synchronized void deleteOverRetrySession(int nRetryCount) {
        try {
            mDb.delete("session", "fail>=?", new String[] { String.valueOf(nRetryCount) });
        } catch (Exception e) {
            SmpLog.e(TAG, "delete max ack retry. database delete exception. " + e.toString());
        }
    }

    /**
     * Walks the rows from oldest to newest, counting rows until the remaining total is at most
     * 500. With counts 200, 200 and 200, the total is 600; dropping the first row leaves 400, so
     * one row (the oldest) is deleted.
     */
    public synchronized void deleteOldestSessionData() {
        Cursor c = null;
        try {
            int sessionMax = 500;
            int totalCount = countSessionData();

            c = mDb.query("session", new String[]{"count"}, null, null, null, null,
                            "_id asc");

            int deleteRowCount = 0;
            while (totalCount > sessionMax && c.moveToNext()) {
                deleteRowCount++;
                totalCount -= c.getInt(0);
            }

            if (deleteRowCount > 0) {
                SmpLog.d(TAG, "over max count of sessions. "+deleteRowCount+" row(s) will be deleted");
                String deleteQuery = "DELETE FROM session"
                        + " WHERE _id IN ("
                        + "SELECT _id FROM session"
                        + " ORDER BY _id ASC LIMIT " + deleteRowCount + ")";
                mDb.execSQL(deleteQuery);
            }
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling session. " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public synchronized void deleteAllSessionData() {
        try {
            mDb.delete("session", null, null);
        } catch (Exception e) {
            SmpLog.e(TAG, "error while handling session. " + e.toString());
        }
    }

    /**
     * Opening the legacy file runs PpmtDBHelper.onUpgrade when its stored version is below 3,
     * copying its data, or the empty onCreate when no file exists. The file is then deleted and
     * the handle closed. Only SQLException is caught here.
     */
    public synchronized void migratePpmtData(Context context) {
        try {
            SQLiteDatabase mPpmtDb = (new PpmtDBHelper(context)).getReadableDatabase();
            context.deleteDatabase("ppmt.db");
            mPpmtDb.close();
        } catch (SQLException e) {
            SmpLog.e(TAG, "error while migrating ppmt data." + e.toString());
        }
    }

    /**
     * Opens "smp.db" at version 1. onUpgrade is empty, so raising DATABASE_VERSION alone would not
     * change any existing table.
     */
    private class DBHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1; // DB version

        private DBHelper(Context context) {
            super(context, "smp.db", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SmpLog.d(TAG, "create tables");

            // IF NOT EXISTS on every statement makes re-running harmless; a failure is only
            // logged, leaving any table created before it in place.
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS card (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT NOT NULL UNIQUE,msgtype TEXT,data TEXT,state TEXT NOT NULL,extra TEXT,mrt INTEGER NOT NULL,mdt INTEGER,mct INTEGER,expdt INTEGER,fail INTEGER NOT NULL );");

                // mid is UNIQUE here, so each card has at most one feedback row. The trigger below
                // performs the deletion itself, whether or not foreign-key enforcement is on.
                db.execSQL("CREATE TABLE IF NOT EXISTS feedback (_id INTEGER PRIMARY KEY AUTOINCREMENT,mid TEXT NOT NULL UNIQUE CONSTRAINT fk_cardtable_mid REFERENCES card(mid) ON DELETE CASCADE,lfbid INTEGER NOT NULL,lts INTEGER NOT NULL,feedbacks TEXT NOT NULL,state TEXT NOT NULL );");

                // Runs before each card row is deleted and removes the matching feedback row,
                // which deleteMarketingData relies on.
                db.execSQL("CREATE TRIGGER IF NOT EXISTS trigger_delete_fb BEFORE DELETE ON card FOR EACH ROW BEGIN  DELETE FROM feedback WHERE feedback.mid= OLD.mid; END");

                // The UNIQUE rid is what makes addAckData's CONFLICT_IGNORE drop duplicates.
                db.execSQL("CREATE TABLE IF NOT EXISTS ack (_id INTEGER PRIMARY KEY AUTOINCREMENT,rid TEXT NOT NULL UNIQUE,ts INTEGER NOT NULL,type TEXT NOT NULL,fail INTEGER NOT NULL );");

                // The UNIQUE key is what makes setAppFilter's CONFLICT_REPLACE act as an upsert.
                db.execSQL("CREATE TABLE IF NOT EXISTS appfilter (_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT NOT NULL UNIQUE,value TEXT );");

                db.execSQL("CREATE TABLE IF NOT EXISTS start (_id INTEGER PRIMARY KEY AUTOINCREMENT,start TEXT NOT NULL,fail INTEGER NOT NULL );");

                db.execSQL("CREATE TABLE IF NOT EXISTS session (_id INTEGER PRIMARY KEY AUTOINCREMENT,session TEXT NOT NULL,count INTEGER NOT NULL,fail INTEGER NOT NULL );");
            } catch (Exception e) {
                SmpLog.e(TAG, "create db fail. " + e.toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Opens the legacy "ppmt.db" at version 3 so that an older file triggers onUpgrade. As an
     * inner class, it writes copied pairs through the enclosing handler's setAppFilter into
     * smp.db.
     */
    private class PpmtDBHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 3; // DB version
        /**
         * Kept for decoding values and for the preference write during onUpgrade.
         */
        private Context context;

        PpmtDBHelper(Context context) {
            super(context, "ppmt.db", null, DATABASE_VERSION);
            this.context = context;
        }

        /**
         * Left empty: a fresh legacy file has nothing to migrate.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            SmpLog.d(TAG, "migrate ppmt data");
            Cursor cursor = null;

            try {
                if (context == null) {
                    return;
                }

                // Only rows whose type is "cs" are migrated; keys and values are decoded with
                // SecurityUtil before use.
                cursor = db.query("update_data", new String[] { "key", "value" },
                        "type=?", new String[] { "cs" }, null, null, null);

                while (cursor.moveToNext()) {
                    String key = SecurityUtil.decode(context, cursor.getString(0));
                    String value = SecurityUtil.decode(context, cursor.getString(1));

                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        // This key goes to the opt-in preference instead of the app filter; only
                        // the exact string "true" sets opt-in, and any other value clears it.
                        if ("bAgreement".equals(key)) {
                            PrefManager pref = new PrefManager(context);
                            pref.setOptIn("true".equals(value));
                            continue;
                        }
                        // Every other non-empty pair is copied into appfilter, replacing any
                        // existing value for that key.
                        setAppFilter(key, value);
                    }
                }
            } catch (SQLException e) {
                SmpLog.e(TAG, e.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }
}
