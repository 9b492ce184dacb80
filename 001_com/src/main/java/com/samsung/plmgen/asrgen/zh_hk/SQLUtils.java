/*
 * Builds pronunciation entries for contact names stored in SQLite files, and also reads the
 * UpdateCheck and WakeupWords tables. initDB hands out one cached read-write connection per file
 * kind, and the read methods take that connection. readWritePLM first checks that the contacts
 * table and its G2P column exist. It then computes a pronunciation through HongkongG2P for each
 * row whose G2P is empty, writes the results back inside one transaction, and returns every filled
 * G2P with its tag value. HongkongG2P.g2pInit runs before getCombination is used and g2pFini runs
 * afterwards, both inside readWritePLM.
 */
package com.samsung.plmgen.asrgen.zh_hk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.samsung.g2p.HongkongG2P;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class SQLUtils {

    // One cached connection per database file kind
    private static SQLiteDatabase db_full;
    private static SQLiteDatabase db_fav;

    /**
     * A path containing this name uses db_full; any other path, including one containing the other
     * file name, uses db_fav.
     */
    private static String fullContactDB = "PersonalDataDatabase_FullContact.sqlite";
    private static String favFreqContactDB = "PersonalDataDatabase_FavFreqContact.sqlite";

    /**
     * Returns the cached connection for the path's kind while it is still open, so a later path of
     * the same kind gets that connection back rather than opening its own file. Otherwise it opens
     * the path read-write and caches it; if opening fails, the slot is set to null and null is
     * returned.
     */
    public static SQLiteDatabase initDB(String dburl){
        if(dburl.contains(fullContactDB)) {
            if(db_full != null && db_full.isOpen()) {
                return db_full;
            }
        }else{
            if(db_fav != null && db_fav.isOpen()) {
                return db_fav;
            }
        }

        if (dburl != null && !dburl.isEmpty()) {
            try {
                if(dburl.contains(fullContactDB)) {
                    db_full = SQLiteDatabase.openDatabase(dburl, null, SQLiteDatabase.OPEN_READWRITE);
                }else {
                    db_fav = SQLiteDatabase.openDatabase(dburl, null, SQLiteDatabase.OPEN_READWRITE);
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                if(dburl.contains(fullContactDB)) {
                    db_full = null;
                }else {
                    db_fav = null;
                }
            }
        } else {
            if(dburl.contains(fullContactDB)) {
                db_full = null;
            }else {
                db_fav = null;
            }
        }
        if(dburl.contains(fullContactDB)) {
            return db_full;
        }else{
            return db_fav;
        }
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name, so " Contacts " matches
     * Contacts. A null name, a null database or any query error gives false.
     */
    public static boolean tabbleIsExist(String tableName, SQLiteDatabase myDB) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name =? ";
            cursor = myDB.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                result = count > 0;
            }

            cursor.close();
        } catch (Exception e) {
            // Any failure is reported as a missing table
        }

        return result;
    }

    /**
     * Returns one {TableName, IsUpdated} pair per UpdateCheck row, and a null cell stays null in
     * its array. A null database or a missing table gives an empty list rather than an error.
     */
    public static ArrayList<String []> readUpdateCheckTable(SQLiteDatabase myDB){
        ArrayList<String[]> returnValue = new ArrayList<>();

        String[] column = {"TableName", "IsUpdated"};

        if (myDB == null) {
            return returnValue;
        }

        //Check the DB file has UpdateCheck table
        boolean isUpdateCheckTableExist = SQLUtils.tabbleIsExist("UpdateCheck", myDB);
        if (isUpdateCheckTableExist == false) {
            Log.e("SQLUtils","There is no UpdateCheck in the DB file!");
            return returnValue;
        }

        Cursor cursor = myDB.query("UpdateCheck", column, null, null, null, null, null);
        if (cursor == null) {
            return returnValue;
        }
        while (cursor.moveToNext()) {
            String[] rowValue = new String[column.length];
            for (int i = 0; i < column.length; i++) {
                String tmp = cursor.getString(cursor.getColumnIndexOrThrow(column[i]));
                if (tmp != null) {
                    rowValue[i] = tmp;
                }
            }
            returnValue.add(rowValue);
        }
        cursor.close();

        return returnValue;
    }

    /**
     * Each WakeupWords row becomes a one-element array holding its formal column, or null when
     * that cell is null.
     */
    public static ArrayList<String[]> readWakeupWord(SQLiteDatabase myDB) {
        ArrayList<String[]> returnValues = new ArrayList<String[]>();

        String[] columns = {"formal"};

        if (myDB == null) {
            return returnValues;
        }

        Cursor cursor = myDB.query("WakeupWords", columns, null, null, null, null, null);
        if (cursor == null) {
            return returnValues;
        }
        while (cursor.moveToNext()) {
            String[] rowValues = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String tmp = cursor.getString(cursor.getColumnIndexOrThrow(columns[i]));
                if (tmp != null) {
                    rowValues[i] = tmp;
                }
            }
            returnValues.add(rowValues);
        }
        cursor.close();

        return returnValues;
    }

    /**
     * Columns are queried in the order tag, each addi_tag entry, then uniq_id, and the indices
     * named in forms refer to that order: index 0 is tag and the last index is uniq_id. The method
     * returns {G2P, tag} pairs for every row whose G2P is non-empty after the update, including
     * rows filled on earlier runs.
     */
    public static ArrayList<String[]> readWritePLM(SQLiteDatabase myDB, String g2pData, String contactsName,
                                                     ArrayList<String> addi_tag, String prefix, ArrayList<String> forms,
                                                     String tag, String uniq_id, String separator) {

        /**** Local variables ****/
        ArrayList<String[]> returnValues = new ArrayList<String[]>();   //Returned value
        HashMap<String, String> g2pPattern = new HashMap<String, String>(); //For G2P pattern
        ArrayList<String> columns = new ArrayList<String>();    //For queries

        /*** Processing plm.config.json information ***/
        if ((tag == null) || (tag.isEmpty())) {
            Log.e("SQLUtils", "ID is empty in plm.config.json");
            return returnValues;
        }
        columns.add(tag);

        //From addi_tage ArrayList to columns
        for (int i = 0; i < addi_tag.size(); i++) {
            columns.add(addi_tag.get(i));
        }

        if ((uniq_id == null) || (uniq_id.isEmpty())) {
            Log.e("SQLUtils", "Uniq ID is empty in plm.config.json");
            return returnValues;
        }
        columns.add(uniq_id);

        String[] columnArray = columns.toArray(new String[columns.size()]); //For querying contacts

        //Check DB is able to find the appropriate table
        if (myDB == null) {
            return returnValues;
        }

        boolean isTableExist = SQLUtils.tabbleIsExist(contactsName, myDB);
        if (isTableExist == false) {
            Log.e("SQLUtils","There is no " + contactsName + " in the DB file!");
            return returnValues;
        }

        //Check the DB file has G2P column
        Cursor cursorTmpForColumn = myDB.rawQuery("SELECT * FROM " + contactsName + " LIMIT 1", null);
        // A one-row query is enough here because the cursor reports the column names even when the
        // table has no rows.
        String[] columnsTmpForColumn = cursorTmpForColumn.getColumnNames();
        cursorTmpForColumn.close();
        Boolean isG2pColumnExist = false;
        for(int i = 0; i < columnsTmpForColumn.length; i++){
            if (columnsTmpForColumn[i].equals("G2P")) {
                isG2pColumnExist = true;
            }
        }
        if (isG2pColumnExist == false ) {
            Log.e("SQLUtils", "There is no G2P column in SQLite DB");
            return returnValues;
        }

        // Only rows whose G2P is still empty
        String selection = "G2P" + "=" + "\"" + "" + "\"";
        Cursor cursor = myDB.query(contactsName, columnArray, selection, null, null, null, null);

        /**** G2P matching ****/
        HongkongG2P.g2pInit(g2pData);
        myDB.beginTransaction();
        try {
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //For storing line by line
                String[] rowValues = new String[columnArray.length];
                for (int i = 0; i < columnArray.length; i++) {
                    String tmp = cursor.getString(cursor.getColumnIndexOrThrow(columnArray[i]));
                    if (tmp != null) {
                        rowValues[i] = tmp;
                    }
                }

                // Skip rows with fewer than two columns
                if (rowValues.length <= 1) {
                    continue;
                }
                String uniqId = rowValues[0];
                // The uniq_id value is the key for the later update, so a row's pronunciation is
                // written to every row that shares that uniq_id value.
                String g2pTarget = rowValues[rowValues.length - 1];

                //Look for G2P from G2P function
                String pronunciation;
                pronunciation = getCombination(rowValues, forms, g2pData, prefix, separator);
                // getCombination returns "" only when a lookup failed; otherwise its result starts
                // with a space. A row whose slots all yield no text therefore stores a single
                // space.
                if (!pronunciation.isEmpty() && g2pTarget != null && !g2pTarget.isEmpty()) {
                    // When uniq_id values repeat, the last row read decides the pronunciation
                    // written for all of them.
                    g2pPattern.put(g2pTarget, pronunciation);
                }
            }
            cursor.close();

            // The updates run after the read cursor is closed, so rows are not rewritten while
            // that cursor is still walking them.
            for (Map.Entry<String, String> element : g2pPattern.entrySet()) {
                ContentValues newG2P = new ContentValues();
                newG2P.put("G2P", element.getValue());
                String where = uniq_id + "=?";
                String args[] = new String[]{element.getKey()};
                myDB.update(contactsName, newG2P, where, args);
            }
        }

        //Returned string arrayList
        cursor = myDB.query(contactsName, new String[]{"G2P", tag}, "G2P" + "<>" + "\"\"", null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String word = cursor.getString(cursor.getColumnIndexOrThrow("G2P"));
                String tagValue = cursor.getString(cursor.getColumnIndexOrThrow(tag));
                String[] values = {word, tagValue};
                returnValues.add(values);
            }
            cursor.close();
        }
        myDB.setTransactionSuccessful();
        } finally {
            myDB.endTransaction();
        }

        HongkongG2P.g2pFini();

        return returnValues;
    }

    /**
     * Each Slot entry is one column index into rowValues, or several indices joined by _and_.
     * Example: with Slot ["1_and_2"], rowValues[1] "Chan" and rowValues[2] "Tai Man", the slot
     * text is "Chan Tai Man". It is looked up as slot_P_start__Chan_Tai_Man__slot_P_end for prefix
     * P, and the result is " " plus that pronunciation plus separator. A non-numeric or
     * out-of-range index throws.
     */
    private static String getCombination(String[] rowValues, ArrayList<String> Slot, String dbUrl, String prefix, String separator) {
        String pre = "", cur = "";
        String target = " ";
        for (int i = 0; i < Slot.size(); i++) {
            ArrayList<String> toTest = new ArrayList<String>();
            if (Slot.get(i).contains("_and_")) {
                String[] temp = Slot.get(i).split("_and_");
                for (String aTemp : temp) {
                    toTest.add(aTemp);
                }
            } else {
                String temp = String.valueOf(Slot.get(i));
                toTest.add(temp);
            }
            if (toTest.size() != 0) {
                String slotText = "";
                for (int a = 0; a < toTest.size(); a++) {
                    // A missing or blank value discards the whole slot
                    if (rowValues[Integer.valueOf(toTest.get(a))] == null) {
                        slotText = "";
                        break;
                    }
                    if (rowValues[Integer.valueOf(toTest.get(a))].isEmpty()) {
                        slotText = "";
                        break;
                    }
                    if (rowValues[Integer.valueOf(toTest.get(a))].trim().length() == 0) {
                        slotText = "";
                        break;
                    }
                    slotText = slotText.concat(" " + rowValues[Integer.valueOf(toTest.get(a))]);
                }
                slotText = slotText.trim();
                // Slot text of one character, or of 30 characters or more, is skipped and leaves
                // cur unchanged.
                if (slotText.length() > 1 && slotText.length() < 30) {
                    cur = slotText.trim();
                    // A slot that equals the last accepted slot text, ignoring case, is not looked
                    // up again, so repeated adjacent values add only one pronunciation.
                    if (!(cur.equalsIgnoreCase(pre))) {
                        String pat_hk = HongkongG2P.getPronunciation("slot_" + prefix + "_start__" + slotText.trim().replaceAll(" ", "_") + "__slot_" + prefix + "_end", dbUrl);
                        if ((pat_hk.length() == 0) || (pat_hk.isEmpty())) {
                            // If any slot has no pronunciation, the whole row fails with an empty
                            // result.
                            return "";
                        }
                        target += pat_hk + separator;
                    }
                }

                pre = cur;
            }

        }
        return target;
    }
}
