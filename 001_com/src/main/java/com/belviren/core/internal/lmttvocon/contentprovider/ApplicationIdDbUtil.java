package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The table that gives each launcher activity (by flattened component name) a lasting numeric id,
 * so an application keeps its vocabulary id across uploads.
 */
final class ApplicationIdDbUtil {
    private static final String DB_NAME = "LMTTforVOCONapplications";
    private static final String TABLE = "application_ids";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_COMPONENT = "component_name";

    private ApplicationIdDbUtil() {
    }

    static SQLiteDatabase getDb(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_COMPONENT + " TEXT UNIQUE)");
        return db;
    }

    static Map<String, Integer> getComponentNameToIdMap(SQLiteDatabase db) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        Cursor cursor = db.query(TABLE, new String[] { COLUMN_ID, COLUMN_COMPONENT }, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(1), cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    static Map<String, Integer> insertAll(SQLiteDatabase db, Collection<String> componentNames) {
        Map<String, Integer> inserted = new HashMap<String, Integer>();
        for (String componentName : componentNames) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_COMPONENT, componentName);
            long id = db.insert(TABLE, null, values);
            if (id >= 0) {
                inserted.put(componentName, (int) id);
            }
        }
        return inserted;
    }

    static void deleteAll(SQLiteDatabase db, Collection<Integer> ids) {
        for (Integer id : ids) {
            db.delete(TABLE, COLUMN_ID + "=?", new String[] { String.valueOf(id) });
        }
    }
}
