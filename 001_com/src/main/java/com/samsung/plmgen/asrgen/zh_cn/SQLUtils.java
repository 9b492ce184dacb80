/*
 * Gives access to two SQLite databases and fills their G2P column with pronunciations. initDB
 * opens a database read-write and caches it in one of two static handles, chosen by whether the
 * path names the full-contact file; later calls return the cached handle while it is open. The
 * table check and the two row readers return rows as String arrays. readWritePLM brackets its work
 * with ChineseG2P.g2pInit and g2pFini. It computes pronunciations through getCombination for rows
 * whose G2P is empty, writes them back inside a transaction, and returns every non-empty G2P with
 * its ID.
 */
package com.samsung.plmgen.asrgen.zh_cn;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.samsung.g2p.ChineseG2P;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*****************************************************************************************
 * Utility functions: provide the functions to operate the DB file
 ****************************************************************************************/
class SQLUtils {
    /**
     * Shared static handles, one per database kind, reused across calls while they stay open.
     */
    private static SQLiteDatabase db_full;
    private static SQLiteDatabase db_fav;
    private static String fullContactDB = "PersonalDataDatabase_FullContact.sqlite";
    private static String favFreqContactDB = "PersonalDataDatabase_FavFreqContact.sqlite";

    //parameter: String
    //return: SQLiteDatabase
    //Used to open the SQLiteDatabase, reusing the one already open
    public static SQLiteDatabase initDB(String inPath) {
        // A null inPath throws here, before the null check further down is reached. Any path that
        // does not contain the full-contact file name goes to db_fav.
        if (inPath.contains(fullContactDB)) {
            // The cached handle is returned even when inPath names a different file of the same
            // kind; a new file is opened only after the old handle is closed.
            if (db_full != null && db_full.isOpen()) {
                return db_full;
            }
            if (inPath != null && !inPath.isEmpty()) {
                try {
                    // An open failure is printed and leaves the handle null, so callers must check
                    // for null.
                    db_full = SQLiteDatabase.openDatabase(inPath, null, SQLiteDatabase.OPEN_READWRITE);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    db_full = null;
                }
            } else {
                db_full = null;
            }
            return db_full;
        } else {
            if (db_fav != null && db_fav.isOpen()) {
                return db_fav;
            }
            if (inPath != null && !inPath.isEmpty()) {
                try {
                    db_fav = SQLiteDatabase.openDatabase(inPath, null,  SQLiteDatabase.OPEN_READWRITE);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    db_fav = null;
                }
            } else {
                db_fav = null;
            }
            return db_fav;
        }
    }

    //Used to check whether the table exists in the .db file
    public static boolean tabbleIsExist(String strTableName,SQLiteDatabase database){
        boolean result = false;
        if(strTableName == null){
            return false;
        }
        Cursor cursor = null;
        // Any exception, including the one from a null database, is swallowed and reported as
        // false.
        try {
            // The name is trimmed and bound as a parameter; SQLite resolves Sqlite_master
            // regardless of case.
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name =? ";
            cursor = database.rawQuery(sql, new String[]{strTableName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
            cursor.close();

        } catch (Exception e) {
        }
        return result;
    }

    //Used to read the UpdateCheck in .db file
    public static ArrayList<String[]> readUpdateCheckTable(SQLiteDatabase sqliteDB) {
        ArrayList<String[]> ls = new ArrayList<String[]>();
        // Each row becomes a two-element array in this column order, and a NULL cell stays null in
        // the array.
        String[] columns = {"TableName", "IsUpdated"};
        if(sqliteDB == null) return ls;
        if (!tabbleIsExist("UpdateCheck",sqliteDB)){
            Log.e("SQLUtils", "There is no UpdateCheck in the DB file!");
            return ls;
        }
        // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, which
        // reaches the caller.
        Cursor cursor = sqliteDB.query("UpdateCheck", columns, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String[] resultTemp = new String[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    String temp = cursor.getString(cursor.getColumnIndexOrThrow(columns[i]));
                    if (temp != null) {
                        resultTemp[i] = temp;
                    }
                }
                ls.add(resultTemp);
            }
            cursor.close();
        }
        return ls;
    }

    //Used to read the WakeupWords in .db file
    public static ArrayList<String[]> readWakeupWord(SQLiteDatabase sqliteDB) {
        ArrayList<String[]> ls = new ArrayList<String[]>();
        String[] columns = {"formal"};
        if(sqliteDB == null) return ls;
        // Unlike readUpdateCheckTable, there is no existence check, so a missing WakeupWords table
        // makes query throw SQLiteException.
        Cursor cursor = sqliteDB.query("WakeupWords", columns, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String[] resultTemp = new String[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    String temp = cursor.getString(cursor.getColumnIndexOrThrow(columns[i]));
                    if (temp != null) {
                        resultTemp[i] = temp;
                    }
                }
                ls.add(resultTemp);
            }
            cursor.close();
        }
        return ls;
    }

    //Used to read the G2P from .db file, get the g2p result
    public static ArrayList<String[]> readWritePLM(SQLiteDatabase sqliteDB, String glossPath, String table,
                                                   ArrayList<String> column, String combination, ArrayList<String> combinationColumn,
                                                   String Id, String uniqID, String slot) {
        ArrayList<String[]> ls = new ArrayList<>();
        HashMap<String, String> G2PUniqID = new HashMap<>();
        ArrayList<String> columns = new ArrayList<String>();
        // g2pInit runs first, so each early return below calls g2pFini to pair with it.
        ChineseG2P.g2pInit(glossPath);

        if (Id == null || Id.isEmpty()) {
            Log.e("SQLUtils", "ID is empty in plm.config.json");
            ChineseG2P.g2pFini();
            return ls;
        }

        // columnsNew is laid out as [Id, column..., uniqID], and the numbers in combinationColumn
        // index this array. For Id "CID", column ["First", "Last"] and uniqID "UID", it is [CID,
        // First, Last, UID], so "1_and_2" selects First and Last.
        columns.add(Id); //column[0] is the Id name
        for(int i =0; i < column.size(); i++)
        {
            columns.add(column.get(i));
        }
        if (uniqID == null || uniqID.isEmpty() ) {
            Log.e("SQLUtils", "Uniq ID is empty in plm.config.json");
            ChineseG2P.g2pFini();
            return ls;
        }
        columns.add(uniqID);
        String[] columnsNew = new String[columns.size()];
        columnsNew = columns.toArray(columnsNew);
        if(sqliteDB == null) {
            ChineseG2P.g2pFini();
            return ls;
        }
        if (!tabbleIsExist(table,sqliteDB)){
            Log.e("SQLUtils", "There is no " + table + " in the DB file!");
            ChineseG2P.g2pFini();
            return ls;
        }
        // The table name is concatenated into the SQL. One row is enough to read the column names,
        // which show whether a G2P column exists.
        String sql = "SELECT * FROM " + table + " LIMIT 1";
        Cursor cursorT = sqliteDB.rawQuery(sql, null);
        String[] namesT = cursorT.getColumnNames();
        cursorT.close();
        Boolean ifG2P = false;
        for (int i = 0; i < namesT.length; i++) {
            if (namesT[i].equals("G2P")) {
                ifG2P = true;
            }
        }
        if (!ifG2P) {
            Log.e("SQLUtils", "There is no G2P column in SQLite DB");
            ChineseG2P.g2pFini();
            return ls;
        }
        //if G2P is available, do g2p directly
        if (ifG2P){
            // Only rows whose G2P equals the empty string are computed. Rows with NULL G2P match
            // neither this filter nor the G2P<>"" one below.
            Cursor cursor = sqliteDB.query(table, columnsNew, "G2P=\"\"", null, null, null, null);
            // The updates and the final read share one transaction. endTransaction in the finally
            // block commits only if setTransactionSuccessful was reached, and otherwise rolls
            // back.
            sqliteDB.beginTransaction();
            try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String[] resultTemp = new String[columnsNew.length];
                    for (int i = 0; i < columnsNew.length; i++) {
                        String temp = cursor.getString(cursor.getColumnIndexOrThrow(columnsNew[i]));
                        if (temp != null) {
                            resultTemp[i] = temp;
                        }
                    }
                    // Always true, because columnsNew holds at least Id and uniqID.
                    if (resultTemp.length > 1)
                    {
                        String readID = resultTemp[0];
                        // uniqID is the last column, so the last element is the row's unique ID. A
                        // NULL unique-ID cell throws NullPointerException at isEmpty below.
                        String readUniqID = resultTemp[resultTemp.length - 1];
                        String combinationResult =  getCombination(resultTemp, combinationColumn, glossPath, slot, combination);
                        // getCombination returns "" only when a pronunciation fails. A row with no
                        // usable key yields " ", which is stored and later read back by the
                        // G2P<>"" query. Rows that share a unique ID keep the last result.
                        if (!combinationResult.isEmpty() && !readUniqID.isEmpty())
                            G2PUniqID.put(readUniqID, combinationResult);
                    }

                }
                cursor.close();
                //Here the for is to get the value of key and slot, write the data for G2P column
                for (Map.Entry<String, String> stringStringEntry : G2PUniqID.entrySet()) {
                    ContentValues newValues = new ContentValues();
                    newValues.put("G2P", stringStringEntry.getValue());
                    // The unique-ID column name is concatenated into the clause, while its value
                    // is bound.
                    sqliteDB.update(table, newValues, uniqID + "=?", new String[] {stringStringEntry.getKey()});
                }
            }

            // Collects every row with a non-empty G2P, earlier and new alike, as {G2P, Id} pairs.
            Cursor cursor_2 = sqliteDB.query(table, new String[]{"G2P", Id}, "G2P<>\"\"", null, null, null, null);
            if (cursor_2 != null) {
                while (cursor_2.moveToNext()) {
                    ls.add(new String[]{cursor_2.getString(cursor_2.getColumnIndexOrThrow("G2P")), cursor_2.getString(cursor_2.getColumnIndexOrThrow(Id))});

                }
                cursor_2.close();
            }

            sqliteDB.setTransactionSuccessful();
            } finally {
                // Closes the first cursor when an exception skipped the close above.
                if (cursor != null && !cursor.isClosed()) cursor.close();
                sqliteDB.endTransaction();
            }
        }
        ChineseG2P.g2pFini();
        return ls;
    }

    /**
     * Builds one G2P string for a row. Each combinationColumn entry is a column index, or several
     * indices joined by "_and_", and the cells it names are joined with spaces into a key. The
     * result starts with a space, and each accepted key appends its pronunciation followed by
     * combination.
     */
    private static String getCombination(String[] arr, ArrayList<String> combinationColumn, String glossPath, String slot, String combination) {
        String test = "";
        String test2 = " ";
        String test3 = "";
        for (int i = 0; i < combinationColumn.size(); i++) {
            ArrayList<String> singleCombination = new ArrayList<String>();

            if (combinationColumn.get(i).contains("_and_"))
            {
                String[] temp = combinationColumn.get(i).split("_and_");
                for (int q1 = 0; q1 < temp.length; q1++) {
                    singleCombination.add(temp[q1]);
                }
            } else {
                singleCombination.add(String.valueOf(combinationColumn.get(i)));
            }

            if (singleCombination.size() != 0) {
                String key = "";
                for (int jx = 0; jx < singleCombination.size(); jx++) {
                    // A null, empty or blank cell discards the whole entry. A non-numeric index
                    // throws NumberFormatException, and an index past the row throws
                    // ArrayIndexOutOfBoundsException.
                    if (arr[Integer.valueOf(singleCombination.get(jx))] == null) {
                        key = "";
                        break;
                    }
                    if (arr[Integer.valueOf(singleCombination.get(jx))].isEmpty()) {
                        key = "";
                        break;
                    }
                    if (arr[Integer.valueOf(singleCombination.get(jx))].trim().length() == 0) {
                        key = "";
                        break;
                    }
                    key += " " + arr[Integer.valueOf(singleCombination.get(jx))];
                }
                key = key.trim();

                // Keys shorter than 2 or longer than 29 characters are skipped. A key equal,
                // ignoring case, to the last accepted key is not pronounced again; test3 only
                // changes when a key passes the length test.
                if (key.length() > 1 && key.length() < 30) {
                    test = key.trim();
                    if (!test.equalsIgnoreCase(test3)) {
                        // The key is wrapped in slot tags, and its spaces become underscores: slot
                        // "name" and key "Li Lei" give slot_name_start__Li_Lei__slot_name_end.
                        String slot_1 = "slot_" + slot + "_start__" + key.trim().replaceAll(" ", "_")
                                + "__slot_" + slot + "_end";

                        /*
                         *   Must initialise ChineseG2P before call this API.
                         */

                        String grapheme2Phoneme_chn = ChineseG2P.getPronunciation(slot_1, glossPath);
                        // An empty pronunciation discards the result for the whole row, not just
                        // for this key.
                        if (grapheme2Phoneme_chn.length() == 0 || grapheme2Phoneme_chn.isEmpty()) {
                            return "";
                        }
                        // For keys "Li Lei" then "Li" with pronunciations p1 and p2, the result is
                        // " " + p1 + combination + p2 + combination.
                        test2 = test2 + grapheme2Phoneme_chn + combination;
                    }
                    test3 = test;
                }
            }
        }
        return test2;
    }
}
