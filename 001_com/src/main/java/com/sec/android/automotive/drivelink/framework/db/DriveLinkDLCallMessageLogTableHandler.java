/*
 * Persists a log of calls and messages in a single SQLite table and reads it back as DLCallLog
 * objects. The helper's schema callbacks call createTables and dropTables. addDLCallMessageLog and
 * getDLCallMessageLogList are given the helper's shared database. Both enum fields are written as
 * ordinals and turned back into enums with getEnum when read.
 */
package com.sec.android.automotive.drivelink.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.manager.content.calllog.DLCallLogImpl;

import java.util.ArrayList;
import java.util.Date;

public class DriveLinkDLCallMessageLogTableHandler implements DriveLinkBaseTableHandler {
    /**
     * Table used by the create, drop, insert and select statements below.
     */
    private static final String TABLE_CALL_MESSAGE_LOG = "tb_call_message_log2";
    @Override
    public void createTables(SQLiteDatabase db) {
        createDLCallMessageLogTables(db);
    }

    @Override
    public void dropTables(SQLiteDatabase db) {
        dropDLCallMessageLogTable(db);
    }

    /**
     * IF NOT EXISTS makes this a no-op when the table is already present. Any SQL error is printed
     * and swallowed, so the helper's loop goes on to the next handler.
     */
    private void createDLCallMessageLogTables(SQLiteDatabase db) {
        try {
            StringBuilder mSB = new StringBuilder();
            mSB.append("CREATE TABLE IF NOT EXISTS ");
            mSB.append(TABLE_CALL_MESSAGE_LOG);
            // _ID is filled by SQLite; the five columns after it match the insert and select
            // column lists below.
            mSB.append(" ( ").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            mSB.append(", incoming_type").append(" int");
            mSB.append(", content_type").append(" int");
            mSB.append(",name").append(" varchar(50)");
            mSB.append(",phone_number").append(" varchar(15)");
            mSB.append(",date").append(" long");
            mSB.append("\t");
            mSB.append(") ");

            db.execSQL(mSB.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Errors are printed and swallowed, so onUpgrade still reaches onCreate.
     */
    private void dropDLCallMessageLogTable(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALL_MESSAGE_LOG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps rows dated at or after fromDate with one content type. For example, fromDate at 1000
     * ms and type 1 gives "where date >= 1000 and content_type = 1". With no ORDER BY, row order
     * is whatever SQLite returns.
     */
    public ArrayList<DLCallLog> getDLCallMessageLogList(SQLiteDatabase db, Date fromDate, int type) {
        ArrayList<DLCallLog> resultList = new ArrayList<DLCallLog>();
        StringBuilder mSB = new StringBuilder();
        mSB.append("select incoming_type, content_type, name, phone_number, date");
        mSB.append(" from ").append(TABLE_CALL_MESSAGE_LOG);
        mSB.append(" where date >= ").append(fromDate.getTime());
        mSB.append(" and content_type = ").append(type);
        Cursor cursor = db.rawQuery(mSB.toString(), null);
        while(cursor.moveToNext()) {
            // Columns are read by position, so indexes 0 to 4 must follow the order of the select
            // list.
            DLCallLog.CALLLOG_TYPE callLogType = DLCallLog.CALLLOG_TYPE.getEnum(cursor.getInt(0));
            DLCallLog.LOG_TYPE logType = DLCallLog.LOG_TYPE.getEnum(cursor.getInt(1));
            String name = cursor.getString(2);
            String phoneNumber = cursor.getString(3);
            long date = cursor.getLong(4);
            // The fifth constructor argument is null for every row read back.
            DLCallLogImpl mLogImpl = new DLCallLogImpl(callLogType, logType, name, phoneNumber, null, date);
            resultList.add(mLogImpl);
        }
        cursor.close();
        return resultList;
    }


    public void addDLCallMessageLog(SQLiteDatabase db, DLCallLog mCallLog) {
        StringBuilder mSB = new StringBuilder();
        mSB.append("insert into ");
        mSB.append(TABLE_CALL_MESSAGE_LOG);
        mSB.append(" ( incoming_type, content_type, name, phone_number, date )  values ( ");
        // Ordinals are stored, so reordering the constants of either enum changes what existing
        // rows mean when read back.
        mSB.append(mCallLog.getType().ordinal()).append(",");
        mSB.append(mCallLog.getLogType().ordinal()).append(",");
        // name and phone number are bound as arguments
        mSB.append("?,");
        mSB.append("?,");
        // The date goes in as a literal number, which the numeric date comparison in
        // getDLCallMessageLogList relies on.
        mSB.append(mCallLog.getDate());
        mSB.append(" ) ");
        // The array order matches the two placeholders: name first, then phone number.
        db.execSQL(mSB.toString(), new Object[] { mCallLog.getName(), mCallLog.getPhoneNumber() });
    }
}
