/*
 * Reads and fills an Android SQLite database so that rows get a pronunciation string in their G2P
 * column. initDB keeps two static connections, chosen by whether the path names the full-contact
 * file, and the readers take such a handle and return rows as String arrays. readWritePLM computes
 * G2P for rows that lack it. For each combination group, getCombination builds slot-tagged text
 * and GuangdongG2P converts it. The results are written back in one transaction, and the method
 * returns every row that now has a G2P value.
 */
package com.samsung.plmgen.asrgen.zh_sg;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.samsung.g2p.GuangdongG2P;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class SQLUtils {
    private static SQLiteDatabase db_full;
    private static SQLiteDatabase db_fav;

    private static String fullContactDB = "PersonalDataDatabase_FullContact.sqlite";
    private static String favFreqContactDB = "PersonalDataDatabase_FavFreqContact.sqlite";

    /**
     * Paths containing the full-contact file name share db_full and all other paths share db_fav,
     * so a second path of the same kind gets the already open handle. A handle is reopened only
     * when it is null or closed. An open failure leaves it null, which callers must check.
     */
    public static SQLiteDatabase initDB(String dbName)
    {
        if (dbName.contains(fullContactDB))
        {
            if (db_full != null && db_full.isOpen())
                return db_full;
            if (dbName != null && !dbName.isEmpty())
            {
                try {
                    db_full = SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.OPEN_READWRITE);
                } catch (SQLiteException e) {
                    db_full = null;
                    e.printStackTrace();
                }
            }
            else
                db_full = null;
            return db_full;
        }
        else
        {
            if (db_fav != null && db_fav.isOpen())
                return db_fav;
            if (dbName != null && !dbName.isEmpty())
            {
                try {
                    db_fav = SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.OPEN_READWRITE);
                } catch (SQLiteException e) {
                    db_fav = null;
                    e.printStackTrace();
                }
            }
            else
                db_fav = null;
            return db_fav;
        }
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name. Any exception, including
     * one from a null SDB, is swallowed and yields false.
     */
    public static boolean tabbleIsExist(String tableName, SQLiteDatabase SDB)
    {
        boolean result = false;
        if (tableName == null)
        {
            return false;
        }
        Cursor cursor = null;
        try
        {
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name =? ";
            cursor = SDB.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext())
            {
                int count = cursor.getInt(0);
                if (count > 0)
                {
                    result = true;
                }
            }
            cursor.close();
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Returns one [TableName, IsUpdated] pair per row of UpdateCheck. The list is empty when the
     * handle is null or the table is absent, and NULL cells stay null in the array.
     */
    public static ArrayList<String[]> readUpdateCheckTable(SQLiteDatabase mDb)
    {
        ArrayList<String[]> rows = new ArrayList<String[]>();

        String[] allColumns = {"TableName",
                "IsUpdated"};

        if (mDb == null)
        {
            return rows;
        }

        Cursor cursor = null;
        if (tabbleIsExist("UpdateCheck", mDb))
        {
            cursor = mDb.query("UpdateCheck", allColumns, null, null, null, null, null);
        }
        else
        {
            Log.e("SQLUtils", "There is no UpdateCheck in the DB file!");
            return rows;
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String[] row = new String[allColumns.length];
                for (int i = 0; i < allColumns.length; i++)
                {
                    String col = cursor.getString(cursor.getColumnIndexOrThrow(allColumns[i]));
                    if (col != null)
                    {
                        row[i] = col;
                    }
                }
                rows.add(row);
            }
            cursor.close();
        }
        return rows;
    }

    /**
     * Returns each WakeupWords.formal value as a one-element array, with NULL cells left null.
     */
    public static ArrayList<String[]> readWakeupWord(SQLiteDatabase mDb) {
        ArrayList<String[]> rows = new ArrayList<String[]>();

        String[] allColumns = {"formal"};

        if (mDb == null)
        {
            return rows;
        }

        Cursor cursor = mDb.query("WakeupWords", allColumns, null, null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String[] row = new String[allColumns.length];
                for (int i = 0; i < allColumns.length; i++)
                {
                    String col = cursor.getString(cursor.getColumnIndexOrThrow(allColumns[i]));
                    if (col != null)
                    {
                        row[i] = col;
                    }
                }
                rows.add(row);
            }
            cursor.close();
        }
        return rows;
    }

    /**
     * Returns [G2P, ID] pairs for every row that has a G2P value after missing ones are filled. It
     * needs idName, uniqId and a G2P column in the table; otherwise it logs and returns an empty
     * list. Combination indices address the row array built from dbColumn, so "0" is the ID column
     * and "1" the first raw column.
     */
    public static ArrayList<String[]> readWritePLM(SQLiteDatabase mDb, String g2pPath, String tableName, ArrayList<String> rawColumns, String idName, ArrayList<String> combination, String uniqId, String plmSlotName, String separator) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        HashMap<String, String> uniqIdG2P = new HashMap<>();
        ArrayList<String> allColumns = new ArrayList<String>();        // load id, column1, column2, ..., uniq id

        if (idName == null || idName.isEmpty())
        {
            Log.e("SQLUtils", "ID is empty in plm.config.json");
            return rows;
        }
        allColumns.add(idName);
        for (int i = 0; i < rawColumns.size(); i++)
        {
            allColumns.add(rawColumns.get(i));
        }

        if (uniqId == null || uniqId.isEmpty())
        {
            Log.e("SQLUtils", "Uniq ID is empty in plm.config.json");
            return rows;
        }
        allColumns.add(uniqId);

        String[] dbColumn = allColumns.toArray(new String[allColumns.size()]);

        if (mDb == null)
        {
            return rows;
        }

        // check whether the existed table is exist or not
        if (!tabbleIsExist(tableName, mDb)) {
            Log.e("SQLUtils", "There is no " + tableName + " in the DB file!");
            return rows;
        }

        // Used only to read the table's column names, and LIMIT 1 keeps the probe to a single row.
        Cursor cursor_tmp = mDb.rawQuery("SELECT * FROM " + tableName + " LIMIT 1", null);
        String[] cNames = cursor_tmp.getColumnNames();
        cursor_tmp.close();

        Boolean columnExist = false;
        for (int i = 0; i < cNames.length; i++)
        {
            if (cNames[i].equals("G2P"))
            {
                columnExist = true;
            }
        }
        if (!columnExist)
        {
            Log.e("SQLUtils", "There is no G2P column in SQLite DB");
            return rows;
        }
        else
        {
            // The G2P engine is loaded before any pronunciation lookup and released after the
            // transaction block.
            GuangdongG2P.g2pInit(g2pPath);
            // Only rows whose G2P is still empty are recomputed; rows already filled are left as
            // they are.
            Cursor cursor = mDb.query(tableName, dbColumn, "G2P=\"\"", null, null, null, null);
            // Updates and the read-back run in one transaction. Without setTransactionSuccessful,
            // endTransaction rolls everything back, so an exception anywhere loses all updates of
            // this call.
            mDb.beginTransaction();
            try {
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    String[] row = new String[dbColumn.length];
                    for (int i = 0; i < dbColumn.length; i++)
                    {
                        String col = cursor.getString(cursor.getColumnIndexOrThrow(dbColumn[i]));
                        if (col != null)
                        {
                            row[i] = col;
                        }
                    }
                    if (row.length <= 1)
                        continue;
                    String canID = row[0];
                    // The unique ID is the last cell because it was appended last to dbColumn.
                    String uniqID = row[row.length-1];
                    String canG2P = getCombination(row, combination, g2pPath, plmSlotName, separator);
                    // Rows with no usable text, a failed pronunciation or no unique ID keep their
                    // empty G2P, so the next call selects them again.
                    if (canG2P.isEmpty() || uniqID == null || uniqID.isEmpty())
                    {
                        continue;
                    }
                    else
                    {
                        // Keyed by unique ID, so rows sharing one keep only the last computed
                        // value, and the update then writes it to all of them.
                        uniqIdG2P.put(uniqID, canG2P);
                    }
                }
                cursor.close();

                for (Map.Entry<String,String> entry_iter:uniqIdG2P.entrySet())
                {
                    ContentValues cv = new ContentValues();
                    cv.put("G2P", entry_iter.getValue());
                    mDb.update(tableName, cv, uniqId + "=?", new String[]{entry_iter.getKey()});
                }
            }

            // Reads back every filled row, including ones filled by earlier calls, so the result
            // is the full pronunciation list rather than only this call's changes.
            Cursor ncursor = mDb.query(tableName, new String[]{"G2P", idName}, "G2P<>\"\"", null, null, null, null);
            if (ncursor != null)
            {
                while(ncursor.moveToNext())
                {
                    String[] rrow = new String[2];
                    rrow[0] = ncursor.getString(ncursor.getColumnIndexOrThrow("G2P"));
                    rrow[1] = ncursor.getString(ncursor.getColumnIndexOrThrow(idName));
                    rows.add(rrow);
                }
                ncursor.close();
            }
            mDb.setTransactionSuccessful();
            } finally {
                if (cursor != null)
                    cursor.close();
                mDb.endTransaction();
            }
        }
        GuangdongG2P.g2pFini();
        return rows;
    }

    /**
     * Builds a row's G2P string by walking combination in order. Each entry is one row index or
     * several joined by "_and_", and their cell values are joined with spaces; a null, empty or
     * blank cell drops the whole entry. An entry is wrapped in slot tags and converted when its
     * text is 2 to 29 characters long and differs, ignoring case, from the previous in-range
     * entry. One empty pronunciation makes the whole result "". The result starts with a space,
     * and each pronunciation is followed by separator.
     */
    private static String getCombination(String[] list, ArrayList<String> combination, String g2pPath, String plmSlotName, String separator)
    {
        String LastCanInfo = "";
        String CurrentCanInfo = "";
        String phonemeStr = " ";
        // combination: ["0", "1_and_2", "1"]

        for (int i = 0; i < combination.size(); i++)
        {
            ArrayList<String> comb = new ArrayList<String>();
            String tmp = combination.get(i);
            if (tmp.contains("_and_"))
            {
                String[] grp = tmp.split("_and_");
                for (String grp_iter:grp)
                {
                    comb.add(grp_iter);
                }
            }
            else
            {
                comb.add(String.valueOf(tmp));
            }

            // no combination or combination
            if (comb.size() == 0)
                continue;

            String CanInfo = "";

            for (int j = 0; j < comb.size(); j++)
            {
                if (list[Integer.valueOf(comb.get(j))] == null)
                {
                    CanInfo = "";
                    break;
                }
                if (list[Integer.valueOf(comb.get(j))].isEmpty())
                {
                    CanInfo = "";
                    break;
                }
                if (list[Integer.valueOf(comb.get(j))].trim().length() == 0)
                {
                    CanInfo = "";
                    break;
                }

                // For example, row ["7", "Big", "Cat", "u1"] with entry "1_and_2" gives " Big
                // Cat", which is trimmed to "Big Cat" below.
                CanInfo = CanInfo.concat(" " + list[Integer.valueOf(comb.get(j))]);
            }

            CanInfo = CanInfo.trim();

            //get G2P of the row
            if (CanInfo.length() > 1 && CanInfo.length() < 30) {
                CurrentCanInfo = CanInfo.trim();
                if (!CurrentCanInfo.equalsIgnoreCase(LastCanInfo)) {
                    // Spaces become underscores so the text forms one token. For example, "Big
                    // Cat" with plmSlotName "name" gives slot_name_start__Big_Cat__slot_name_end.
                    String slotText = "slot_" + plmSlotName + "_start__" + CanInfo.trim().replaceAll(" ", "_") + "__slot_" + plmSlotName + "_end";
                    String canPhon = GuangdongG2P.getPronunciation(slotText, g2pPath);
                    if (canPhon.length() == 0 || canPhon.isEmpty()) {
                        return "";
                    } else {
                        phonemeStr += canPhon + separator;
                    }
                }
            }
            // CurrentCanInfo changes only for in-range entries, so an entry that is skipped or out
            // of range does not reset the duplicate check. For example, entries ["1", "1"] on the
            // row above convert "Big" only once.
            LastCanInfo = CurrentCanInfo;
        }
        return phonemeStr;
    }
}
