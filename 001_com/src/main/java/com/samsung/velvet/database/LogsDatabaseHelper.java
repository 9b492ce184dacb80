package com.samsung.velvet.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.samsung.velvet.client.Type;
import com.samsung.velvet.constants.Constants;
import com.samsung.velvet.model.GanttChartData;
import com.samsung.velvet.model.LogData;
import com.samsung.velvet.model.MileStoneData;
import com.samsung.velvet.model.SnapshotData;
import com.samsung.velvet.model.TagData;
import com.samsung.velvet.model.UtteranceData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Latency logs database: one row per log record, and one row per session with its title, start
 * and stop time, total time, additional info and whether it was left without a stop (corrupt).
 * Used only from the LogReaderWriter worker thread.
 */
public class LogsDatabaseHelper extends SQLiteOpenHelper {
    private final static String TAG = LogsDatabaseHelper.class.getSimpleName() + ":VLA";

    private static final String DATABASE_NAME = "velvet_logs.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_LOGS = "logs";
    private static final String TABLE_SESSIONS = "sessions";

    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_EVENT = "event";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_THREAD_ID = "thread_id";
    private static final String KEY_METHOD = "method";
    private static final String KEY_VALUE = "value";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CATEGORY = "category";

    private static final String KEY_UTTERANCE = "utterance";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_STOP_TIME = "stop_time";
    private static final String KEY_TOTAL_TIME = "total_time";
    private static final String KEY_INFO = "info";
    private static final String KEY_CORRUPT = "corrupt";

    public LogsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LOGS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_SESSION_ID + " TEXT, " + KEY_PACKAGE_NAME + " TEXT, " + KEY_EVENT + " TEXT, "
                + KEY_TIMESTAMP + " TEXT, " + KEY_THREAD_ID + " TEXT, " + KEY_METHOD + " TEXT, "
                + KEY_VALUE + " TEXT, " + KEY_TYPE + " TEXT, " + KEY_CATEGORY + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SESSIONS + " (" + KEY_SESSION_ID + " TEXT PRIMARY KEY, "
                + KEY_PACKAGE_NAME + " TEXT, " + KEY_UTTERANCE + " TEXT, " + KEY_START_TIME + " TEXT, "
                + KEY_STOP_TIME + " TEXT, " + KEY_TOTAL_TIME + " INTEGER, " + KEY_INFO + " TEXT, "
                + KEY_CORRUPT + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSIONS);
        onCreate(db);
    }

    /**
     * Stores a log record; a session start also opens the session row, a session stop sets its
     * stop time.
     */
    public void addSessionToDb(LogData data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_ID, data.getSessionId());
        values.put(KEY_PACKAGE_NAME, data.getPackageName());
        values.put(KEY_EVENT, data.getEvent());
        values.put(KEY_TIMESTAMP, data.getTimestamp());
        values.put(KEY_THREAD_ID, data.getThreadId());
        values.put(KEY_METHOD, data.getMethod());
        values.put(KEY_VALUE, data.getValue());
        values.put(KEY_TYPE, data.getType());
        values.put(KEY_CATEGORY, data.getLogCategory());
        db.insert(TABLE_LOGS, null, values);

        if (Constants.SESSION_START.equals(data.getEvent())) {
            ContentValues session = new ContentValues();
            session.put(KEY_SESSION_ID, data.getSessionId());
            session.put(KEY_PACKAGE_NAME, data.getPackageName());
            session.put(KEY_START_TIME, data.getTimestamp());
            session.put(KEY_UTTERANCE, "");
            db.insertWithOnConflict(TABLE_SESSIONS, null, session, SQLiteDatabase.CONFLICT_REPLACE);
        } else if (Constants.SESSION_STOP.equals(data.getEvent())) {
            ContentValues session = new ContentValues();
            session.put(KEY_STOP_TIME, data.getTimestamp());
            db.update(TABLE_SESSIONS, session, KEY_SESSION_ID + " = ?", new String[]{data.getSessionId()});
        }
    }

    /**
     * Reads a session's detail; with computeTotalTime the total time (stop - start) is stored too.
     */
    public TagData getSessionDetail(String sessionId, boolean computeTotalTime) {
        TagData data = querySession(KEY_SESSION_ID + " = ?", new String[]{sessionId});
        if (data != null && computeTotalTime && data.getStopTime() != null) {
            long total = Long.parseLong(data.getStopTime()) - Long.parseLong(data.getStartTime());
            ContentValues values = new ContentValues();
            values.put(KEY_TOTAL_TIME, total);
            getWritableDatabase().update(TABLE_SESSIONS, values, KEY_SESSION_ID + " = ?", new String[]{sessionId});
            data.setTotalTimeTaken(total);
        }
        return data;
    }

    public TagData getLatestSessionDetail() {
        return querySession(null, null);
    }

    private TagData querySession(String selection, String[] args) {
        Cursor cursor = getReadableDatabase().query(TABLE_SESSIONS, null, selection, args, null, null,
                "CAST(" + KEY_START_TIME + " AS INTEGER) DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TagData data = new TagData();
            data.setSessionId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SESSION_ID)));
            data.setUtterance(cursor.getString(cursor.getColumnIndexOrThrow(KEY_UTTERANCE)));
            data.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_START_TIME)));
            data.setStopTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_STOP_TIME)));
            int total = cursor.getColumnIndexOrThrow(KEY_TOTAL_TIME);
            if (!cursor.isNull(total)) {
                data.setTotalTimeTaken(cursor.getLong(total));
            }
            return data;
        } finally {
            cursor.close();
        }
    }

    public void setUtteranceForSession(String sessionId, String utterance) {
        ContentValues values = new ContentValues();
        values.put(KEY_UTTERANCE, utterance);
        getWritableDatabase().update(TABLE_SESSIONS, values, KEY_SESSION_ID + " = ?", new String[]{sessionId});
    }

    /**
     * The newest sessions of the package, newest first, at most limit of them.
     */
    public List<UtteranceData> getLastNUtteranceList(String packageName, int limit) {
        List<UtteranceData> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_SESSIONS, null, KEY_PACKAGE_NAME + " = ?",
                new String[]{packageName}, null, null, "CAST(" + KEY_START_TIME + " AS INTEGER) DESC",
                String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                UtteranceData data = new UtteranceData();
                data.setSessionId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SESSION_ID)));
                data.setUtteranceText(cursor.getString(cursor.getColumnIndexOrThrow(KEY_UTTERANCE)));
                data.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_START_TIME)));
                int total = cursor.getColumnIndexOrThrow(KEY_TOTAL_TIME);
                if (!cursor.isNull(total)) {
                    data.setTotalTimeTaken(cursor.getLong(total));
                } else {
                    // still running: the time up to its last record
                    data.setTotalTimeTaken(getLastLogTime(data.getSessionId()) - Long.parseLong(data.getStartTime()));
                }
                data.setCorrupt(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CORRUPT)) != 0);
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Keeps the newest count sessions of the package and deletes the others with their logs.
     */
    public void keepNRecords(String packageName, int count) {
        List<String> old = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_SESSIONS, new String[]{KEY_SESSION_ID},
                KEY_PACKAGE_NAME + " = ?", new String[]{packageName}, null, null,
                "CAST(" + KEY_START_TIME + " AS INTEGER) DESC", null);
        try {
            int position = 0;
            while (cursor.moveToNext()) {
                if (position++ >= count) {
                    old.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        for (String sessionId : old) {
            deleteSession(sessionId);
        }
        Log.d(TAG, "keepNRecords deleted " + old.size());
    }

    private void deleteSession(String sessionId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_LOGS, KEY_SESSION_ID + " = ?", new String[]{sessionId});
        db.delete(TABLE_SESSIONS, KEY_SESSION_ID + " = ?", new String[]{sessionId});
    }

    public void deleteAllLogs(String packageName) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_LOGS, KEY_PACKAGE_NAME + " = ?", new String[]{packageName});
        db.delete(TABLE_SESSIONS, KEY_PACKAGE_NAME + " = ?", new String[]{packageName});
    }

    /**
     * Sessions left from earlier runs: a stopped one gets its total time, one never stopped is
     * marked corrupt.
     */
    public void processExistingRecords(String packageName) {
        List<String> stopped = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_SESSIONS,
                new String[]{KEY_SESSION_ID, KEY_STOP_TIME}, KEY_PACKAGE_NAME + " = ? AND " + KEY_TOTAL_TIME + " IS NULL",
                new String[]{packageName}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (cursor.isNull(1)) {
                    ContentValues values = new ContentValues();
                    values.put(KEY_CORRUPT, 1);
                    values.put(KEY_TOTAL_TIME, getLastLogTime(cursor.getString(0)) - Long.parseLong(cursor.getString(0)));
                    getWritableDatabase().update(TABLE_SESSIONS, values, KEY_SESSION_ID + " = ?", new String[]{cursor.getString(0)});
                } else {
                    stopped.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        for (String sessionId : stopped) {
            getSessionDetail(sessionId, true);
        }
    }

    private long getLastLogTime(String sessionId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(CAST(" + KEY_TIMESTAMP + " AS INTEGER)) FROM "
                + TABLE_LOGS + " WHERE " + KEY_SESSION_ID + " = ?", new String[]{sessionId});
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    private List<LogData> queryLogs(String sessionId) {
        List<LogData> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_LOGS, null, KEY_SESSION_ID + " = ?",
                new String[]{sessionId}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                LogData data = new LogData(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SESSION_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_EVENT)),
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIMESTAMP)));
                data.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PACKAGE_NAME)));
                data.setThreadId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_THREAD_ID)));
                data.setMethod(cursor.getString(cursor.getColumnIndexOrThrow(KEY_METHOD)));
                data.setValue(cursor.getString(cursor.getColumnIndexOrThrow(KEY_VALUE)));
                data.setType(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE)));
                data.setLogCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CATEGORY)));
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<LogData> getLogDump(String sessionId) {
        return queryLogs(sessionId);
    }

    public List<LogData> getLatestLogDump() {
        TagData latest = getLatestSessionDetail();
        return latest == null ? new ArrayList<LogData>() : queryLogs(latest.getSessionId());
    }

    /**
     * One bar row per method of the session: each START paired with the next END of the same
     * method, as start offset from the session start and duration.
     */
    public List<GanttChartData> getGanttChartData(String sessionId) {
        List<LogData> logs = queryLogs(sessionId);
        long sessionStart = Long.parseLong(sessionId);
        Map<String, GanttChartData> rows = new LinkedHashMap<>();
        Map<String, Long> open = new LinkedHashMap<>();
        for (LogData log : logs) {
            String method = log.getMethod();
            if (Type.START.toString().equals(log.getType())) {
                open.put(method, Long.parseLong(log.getTimestamp()));
            } else if (Type.END.toString().equals(log.getType()) && open.containsKey(method)) {
                long start = open.remove(method);
                GanttChartData row = rows.get(method);
                if (row == null) {
                    row = new GanttChartData();
                    row.setTitle(method);
                    rows.put(method, row);
                }
                row.addTime(start - sessionStart, Long.parseLong(log.getTimestamp()) - start);
            }
        }
        return new ArrayList<>(rows.values());
    }

    public List<GanttChartData> getLatestGanttChartData() {
        TagData latest = getLatestSessionDetail();
        return latest == null ? new ArrayList<GanttChartData>() : getGanttChartData(latest.getSessionId());
    }

    /**
     * The milestones of the session in order, each with its time from the session start.
     */
    public List<MileStoneData> getMileStoneData(String sessionId) {
        List<MileStoneData> list = new ArrayList<>();
        long sessionStart = Long.parseLong(sessionId);
        for (LogData log : queryLogs(sessionId)) {
            if (Constants.MILESTONE.equals(log.getEvent())) {
                long timestamp = Long.parseLong(log.getTimestamp());
                MileStoneData data = new MileStoneData();
                data.setTitle(log.getValue());
                data.setAssociatedMethod(log.getMethod());
                data.setTimestamp(timestamp);
                data.setStartTimeinMs(sessionStart);
                data.setTimeTakenInMs(timestamp - sessionStart);
                list.add(data);
            }
        }
        return list;
    }

    public List<MileStoneData> getLatestSessionMileStoneData() {
        TagData latest = getLatestSessionDetail();
        return latest == null ? new ArrayList<MileStoneData>() : getMileStoneData(latest.getSessionId());
    }

    /**
     * Average time of each method over the stored sessions of the package.
     */
    public List<SnapshotData> getSnapShotData(String packageName) {
        Map<String, long[]> sums = new LinkedHashMap<>();
        Cursor cursor = getReadableDatabase().query(TABLE_SESSIONS, new String[]{KEY_SESSION_ID},
                KEY_PACKAGE_NAME + " = ?", new String[]{packageName}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                for (GanttChartData row : getGanttChartData(cursor.getString(0))) {
                    long[] sum = sums.get(row.getTitle());
                    if (sum == null) {
                        sum = new long[2];
                        sums.put(row.getTitle(), sum);
                    }
                    for (GanttChartData.Time time : row.getTimeList()) {
                        sum[0] += time.getTimeTakenInMs();
                        sum[1]++;
                    }
                }
            }
        } finally {
            cursor.close();
        }
        List<SnapshotData> list = new ArrayList<>();
        for (Map.Entry<String, long[]> entry : sums.entrySet()) {
            SnapshotData data = new SnapshotData();
            data.setTitle(entry.getKey());
            data.setAvgTime((float) entry.getValue()[0] / entry.getValue()[1]);
            list.add(data);
        }
        return list;
    }

    public void addAddtionalInfo(String sessionId, String info) {
        ContentValues values = new ContentValues();
        values.put(KEY_INFO, info);
        getWritableDatabase().update(TABLE_SESSIONS, values, KEY_SESSION_ID + " = ?", new String[]{sessionId});
    }

    public String getAddtionalInfo(String sessionId) {
        Cursor cursor = getReadableDatabase().query(TABLE_SESSIONS, new String[]{KEY_INFO},
                KEY_SESSION_ID + " = ?", new String[]{sessionId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public String getLatestAddtionalInfo() {
        TagData latest = getLatestSessionDetail();
        return latest == null ? null : getAddtionalInfo(latest.getSessionId());
    }

    public String getLatestSessionId(String packageName) {
        Cursor cursor = getReadableDatabase().query(TABLE_SESSIONS, new String[]{KEY_SESSION_ID},
                KEY_PACKAGE_NAME + " = ?", new String[]{packageName}, null, null,
                "CAST(" + KEY_START_TIME + " AS INTEGER) DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
