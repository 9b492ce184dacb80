/*
 * Manages cached database handles and fills in missing pronunciations in contact tables. initDB
 * keeps two static handles: one for paths containing the full-contact file name and one for every
 * other path. The read methods turn query rows into string arrays. readWritePLM checks that the
 * table and its G2P column exist, then starts the TaiwaneseG2P engine. It builds a pronunciation
 * with getCombination for each row whose G2P is empty and writes it back keyed by the alias
 * column. It returns every row that has a G2P value and shuts the engine down after the last
 * getPronunciation call.
 */
package com.samsung.plmgen.asrgen.zh_tw;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.samsung.g2p.TaiwaneseG2P;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Common SQL library.
 *
 * @hide
 */
class SQLUtils {
    /**
     * Cached handle returned for any path containing fullContactDB.
     */
    private static SQLiteDatabase db_full = null;
    /**
     * Cached handle returned for every path that does not contain fullContactDB.
     */
    private static SQLiteDatabase db_fav = null;
    /**
     * Matched by substring, so the directory part of the path does not affect which cache slot is
     * used.
     */
    private static String fullContactDB = "PersonalDataDatabase_FullContact.sqlite";
    private static String favFreqContactDB = "PersonalDataDatabase_FavFreqContact.sqlite";

    /**
     * Init database.
     *
     * @param db_file path to database.
     *
     * @hide
     */
    public static SQLiteDatabase initDB(String db_file) {
        SQLiteDatabase sqdb;
        if (db_file.contains(fullContactDB)) {
            // A cached handle is reused only while it is open; a closed one is reopened below and
            // replaces the slot.
            if (db_full != null && db_full.isOpen()) {
                return db_full;
            }
        } else {
            if (db_fav != null && db_fav.isOpen()) {
                return db_fav;
            }
        }
        if (db_file != null && !db_file.isEmpty()) {
            try {
                // Opened read-write because readWritePLM updates the G2P column through this
                // handle.
                sqdb = SQLiteDatabase.openDatabase(db_file, null, SQLiteDatabase.OPEN_READWRITE);
                if (db_file.contains(fullContactDB)) {
                    db_full = sqdb;
                } else {
                    db_fav = sqdb;
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                // Clearing the slot on failure means the next call tries to open the file again
                // instead of returning a stale handle.
                if (db_file.contains(fullContactDB)) {
                    db_full = null;
                } else {
                    db_fav = null;
                }
                return null;
            }
        } else {
            // An empty path clears the matching slot and returns null.
            if (db_file.contains(fullContactDB)) {
                db_full = null;
            } else {
                db_fav = null;
            }
            return null;
        }

        if (db_file.contains(fullContactDB)) {
            return db_full;
        } else {
            return db_fav;
        }
    }

    /**
     * Check table is exist in database.
     *
     * @param tableName target table name.
     * @param db        reference of database.
     *
     * @return true if table is exist, else false.
     *
     * @hide
     */
    public static boolean tabbleIsExist(String tableName, SQLiteDatabase db) {
        if (null == tableName) {
            return false;
        }
        boolean result = false;
        try {
            //get query
            String sql = "select count(*) as c from Sqlite_master where type ='table' and name =?";
            // The name is trimmed before lookup, so " Contacts " matches a table named Contacts.
            Cursor cur = db.rawQuery(sql, new String[]{tableName.trim()});
            // count(*) always yields exactly one row, so the result rests only on whether that
            // count is above zero.
            if (cur.moveToNext()) {
                int count = cur.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cur.close();
        } catch (Exception e) {
        }
        // Any exception during the query, including a null db, is swallowed and reported as false.
        return result;
    }

    /**
     * Read UpdateCheck table.
     *
     * @param db reference of database object.
     *
     * @return a list of string array. Arrays' structure is{TableName,isUpdated}.
     *
     * @hide
     */
    public static ArrayList<String[]> readUpdateCheckTable(SQLiteDatabase db) {
        ArrayList<String[]> retList = new ArrayList<String[]>();

        String[] TABLE_COLS = {"TableName","IsUpdated"};
        if (db == null) {
            return retList;
        }
        // A missing table yields an empty list and a log line rather than a query error.
        if (!tabbleIsExist("UpdateCheck",db)){
            Log.e("SQLUtils","There is no UpdateCheck in the DB file!");
            return retList;
        }
        Cursor c = db.query("UpdateCheck", TABLE_COLS, null, null, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                // Columns whose value is SQL NULL stay null in the array, so callers must handle
                // null elements.
                String[] vals = new String[TABLE_COLS.length];
                for (int i = 0; i<TABLE_COLS.length; i++) {
                    String val = c.getString(c.getColumnIndexOrThrow(TABLE_COLS[i]));
                    if ( val != null) {
                        vals[i] = val;
                    }
                }
                retList.add(vals);
            }
            c.close();
        }
        return retList;
    }

    /**
     * Read WakeupWord table.
     *
     * @param db reference of database object.
     *
     * @return a list of string array. Arrays' structure is{formal}.
     *
     * @hide
     */
    public static ArrayList<String[]> readWakeupWord(SQLiteDatabase db) {
        ArrayList<String[]> retList = new ArrayList<String[]>();
        String[] TABLE_COLS ={"formal"};
        if (db == null) {
            return retList;
        }
        // The table is queried without a tabbleIsExist check, so a missing WakeupWords table
        // surfaces as an SQLiteException from query.
        Cursor c = db.query("WakeupWords", TABLE_COLS, null, null, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                String[] vals = new String[TABLE_COLS.length];
                for (int i = 0; i < TABLE_COLS.length; i++) {
                    String val = c.getString(c.getColumnIndexOrThrow(TABLE_COLS[i]));
                    if (val != null) {
                        vals[i] = val;
                    }
                }
                retList.add(vals);
            }
            c.close();
        }
        return retList;
    }

    /**
     * Read/Write PLM from the given table
     *
     * @param db                reference of database object
     * @param config_path       path to resource
     * @param Table_Name        source table name
     * @param Table_Cols        column names
     * @param Slot_Type_Name    slot type name for field ${slot_type_name}
     * @param Combination_cols  combination columns
     * @param ID                id column. Mandatory
     * @param Alias_Col         alias column. Mandatory
     * @param Category          category text. Optional
     * <p>
     * @return ${G2P},${ID}
     *
     * @hide
     */
    public static ArrayList<String[]> readWritePLM(SQLiteDatabase db,
                                                   String config_path,
                                                   String Table_Name,
                                                   ArrayList<String> Table_Cols,
                                                   String Slot_Type_Name,
                                                   ArrayList<String> Combination_cols,
                                                   String ID,
                                                   String Alias_Col,
                                                   String Category) {
        ArrayList<String[]> retList = new ArrayList<String[]>();
        HashMap<String,String> pronMap = new HashMap<String,String>();
        String combination = null;
        ArrayList<String> tmpLists = new ArrayList<>();

        // ID must be not empty
        if (ID == null || ID.isEmpty()) {
            Log.e("SQLUtils", "ID is empty in plm.config.json");
            return retList;
        }else{
            // Column order matters: the ID is index 0, Table_Cols follow from index 1, and the
            // alias column is last. getCombination addresses row values by these numeric
            // positions.
            tmpLists.add(ID);
        }

        // add the table columns
        for (int i =0; i < Table_Cols.size(); i++) {
            tmpLists.add(Table_Cols.get(i));
        }

        // Alias_Col must be not empty
        if ( Alias_Col == null || Alias_Col.isEmpty()) {
            Log.e("SQLUtils", "Uniq ID is empty in plm.config.json");
            return retList;
        }else{
            // With two Table_Cols, the alias lands at index 3 and a combination entry "1_and_2"
            // joins the two table columns.
            tmpLists.add(Alias_Col);
        }

        String[] TABLE_COLS = tmpLists.toArray(new String[tmpLists.size()]);

        if (db == null) {
            return retList;
        }
        if (!tabbleIsExist(Table_Name,db)){
            Log.e("SQLUtils","There is no " + Table_Name +" in the DB file!");
            return retList;
        }
        // get all table columns
        boolean G2P_IS_EXIST=false;
        // Reading one row is enough to get the column names, and it works even on an empty table.
        // Table_Name has already been confirmed to exist.
        String sql = "SELECT * FROM "+Table_Name+" LIMIT 1";
        Cursor cur = db.rawQuery(sql,null);
        String[] table_cols = cur.getColumnNames();
        cur.close();

        for (int i=0;i<table_cols.length;i++){
            if (table_cols[i].equals("G2P")){
                G2P_IS_EXIST=true;
            }
        }
        if (!G2P_IS_EXIST){
            Log.e("SQLUtils","There is no G2P column in SQLite DB");
            return retList;
        }

        // init g2p engine
        TaiwaneseG2P.g2pInit(config_path);

        if (G2P_IS_EXIST) {
            // If there is a G2P col in sqlite, execute this part.
            Cursor c = db.query(Table_Name, TABLE_COLS, "G2P=\"\"", null, null, null, null);
            // The transaction covers both the G2P updates and the final read and is committed at
            // the end of this block.
            db.beginTransaction();
            if (c != null) {
                while (c.moveToNext()) {
                    String[] vals = new String[TABLE_COLS.length];
                    for (int i = 0; i < TABLE_COLS.length; i++) {
                        String val = c.getString(c.getColumnIndexOrThrow(TABLE_COLS[i]));
                        if (val != null) {
                            vals[i] = val;
                        }
                    }
                    if (vals.length > 1) {
                        String[] id_nextTable = new String[2];
                        id_nextTable[0] = vals[0];
                        id_nextTable[1] = vals[vals.length - 1];
                        combination = getCombination(vals, Combination_cols, config_path, Slot_Type_Name, Category);
                        // Rows whose combination failed (empty string) or whose alias is blank are
                        // not written.
                        if (!combination.isEmpty() && vals[vals.length - 1] != null && !vals[vals.length - 1].isEmpty()) {
                            // Keyed by alias, so rows sharing an alias keep only the last computed
                            // combination, and one update below writes it to all of them.
                            pronMap.put(vals[vals.length - 1], combination);
                        }
                    }
                }
                c.close();

                // put alias value as key, pronunciation as value
                for (Map.Entry<String, String> entry : pronMap.entrySet()) {
                    ContentValues cv = new ContentValues();
                    cv.put("G2P", entry.getValue());
                    // The update matches on the alias column, not the ID, so every row with that
                    // alias value receives the same G2P.
                    db.update(Table_Name, cv, Alias_Col + "=?", new String[]{entry.getKey()});
                }
            }

            // add all pronunciation and ids from this tables to retList;
            Cursor c2 = db.query(Table_Name, new String[]{"G2P",ID}, "G2P<>\"\"", null, null, null, null);
            if (c2 != null) {
                while (c2.moveToNext()) {
                    String[] id_g2p = new String[2];
                    id_g2p[0] = c2.getString(c2.getColumnIndexOrThrow("G2P"));
                    id_g2p[1] = c2.getString(c2.getColumnIndexOrThrow(ID));
                    retList.add(id_g2p);
                }
                c2.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        TaiwaneseG2P.g2pFini();
        return retList;
    }


    /**
     * Builds one pronunciation string for a row. Each Combination_cols entry names one or more
     * positions in vals, the entry's text is converted by the G2P engine, and category is appended
     * after each pronunciation.
     */
    private static String getCombination(String[] vals,ArrayList<String> Combination_cols,String config_path,String Slot_Type_Name,String category) {
        // Starts with a single space. A row where no entry produces text returns " ", which is not
        // empty, so readWritePLM still stores it.
        String result = " ";
        String previous = "";
        String localTemp = "";
        for (int i=0; i < Combination_cols.size();i++){
            ArrayList<String> col_ids = new ArrayList<>();
            // An entry such as "1_and_2" becomes the indices 1 and 2; a plain "3" becomes the
            // single index 3. Each must parse as an int within vals.
            if (Combination_cols.get(i).contains("_and_")){
                String[] ids=Combination_cols.get(i).split("_and_");
                for (String id : ids){
                    col_ids.add(id);
                }
            }else {
                col_ids.add(String.valueOf(Combination_cols.get(i)));
            }
            if (col_ids.size() != 0) {
                String temp="";
                for (int j=0; j<col_ids.size();j++){
                    // If any referenced column is null or blank, the whole entry is dropped rather
                    // than joined partially.
                    if (vals[Integer.valueOf(col_ids.get(j))] == null ||
                            vals[Integer.valueOf(col_ids.get(j))].isEmpty() ||
                            vals[Integer.valueOf(col_ids.get(j))].trim().length() == 0) {
                        temp="";
                        break;
                    } else {
                        temp = temp + " " + vals[Integer.valueOf(col_ids.get(j))];
                    }
                }
                temp=temp.trim();
                // Only joined text between 2 and 29 characters long after trimming is converted;
                // shorter or longer text is skipped.
                if (temp.length()>1 && temp.length()<30){
                    localTemp=temp.trim();
                    // skip a combination equal to the previous one
                    if (!localTemp.equalsIgnoreCase(previous)){
                        // Spaces become underscores inside slot markers. For example, slot type
                        // "contact" and text "Wang Ming" give
                        // "slot_contact_start__Wang_Ming__slot_contact_end".
                        String pronunciation = TaiwaneseG2P.getPronunciation("slot_"+Slot_Type_Name+"_start__"+ temp.trim().replaceAll(" ","_") +"__slot_"+Slot_Type_Name+"_end", config_path);
                        if (pronunciation.length()==0 || pronunciation.isEmpty()){
                            // One failed conversion discards the whole row, and the empty result
                            // makes readWritePLM skip it.
                            return "";
                        }
                        result = result + pronunciation + category;
                    }
                }
                // localTemp changes only when an entry is accepted, so previous always holds the
                // most recent accepted text, even after a rejected entry.
                previous = localTemp;
            }
        }
        return result;
    }
}
