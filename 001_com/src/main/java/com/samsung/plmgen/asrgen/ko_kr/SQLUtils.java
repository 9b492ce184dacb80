/*
 * Reads and fills an SQLite database used for grammar generation. The read methods return one
 * String[] per row, with null where a value was null, and an empty list for a null database.
 * readWritePLM fills every empty G2P cell of a table through getCombination and the BrasaLio
 * lookup. It then returns every row with a non-empty G2P as {G2P, ID}.
 */
package com.samsung.plmgen.asrgen.ko_kr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SQLUtils {
    /**
     * A null or empty path gives null without any attempt to open. An open failure is printed and
     * also gives null.
     */
    public static SQLiteDatabase initDB(String path) {
        if ( path == null || path.isEmpty() ) {
            return null;
        }

        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return db;
    }

    public static ArrayList<String[]> readUpdateCheckTable(SQLiteDatabase db) {
        ArrayList<String[]> ret = new ArrayList<>();
        String checkTitle = "UpdateCheck";
        String[] cols = {"TableName", "IsUpdated"};

        if ( db == null ) {
            return ret;
        }

        // getColumnIndexOrThrow below throws if the table lacks TableName or IsUpdated.
        Cursor cursor = db.query(checkTitle, cols, null, null, null, null, null);
        if ( cursor != null ) {
            String[] strArray;
            while ( cursor.moveToNext() ) {
                // A fresh array per row keeps the entries in ret from sharing storage.
                strArray = new String[cols.length];
                for ( int idx = 0; idx < cols.length; idx++ ) {
                    String strData = cursor.getString(cursor.getColumnIndexOrThrow(cols[idx]));
                    if ( strData != null ) {
                        strArray[idx] = strData;
                    }
                }
                ret.add(strArray);
            }
            cursor.close();
        }

        return ret;
    }

    public static ArrayList<String[]> readWakeupWord(SQLiteDatabase db) {
        ArrayList<String[]> ret = new ArrayList<>();
        String wakeupTableTitle = "WakeupWords";
        String[] cols = {"formal"};

        if ( db == null ) {
            return ret;
        }

        // Each row yields a one-element array holding the "formal" value.
        Cursor cursor = db.query(wakeupTableTitle, cols, null, null, null, null, null);
        if ( cursor != null ) {
            String[] strArray;
            while ( cursor.moveToNext() ) {
                strArray = new String[cols.length];
                for ( int idx = 0; idx < cols.length; idx++ ) {
                    String strData = cursor.getString(cursor.getColumnIndexOrThrow(cols[idx]));
                    if ( strData != null ) {
                        strArray[idx] = strData;
                    }
                }
                ret.add(strArray);
            }
            cursor.close();
        }

        return ret;
    }

    /**
     * The query columns are id, then cols in order, then uniqId. So strArray[0] is the ID value
     * and the last element is the unique ID, and combination entries index into this array; for
     * example "1" selects the first of cols. The result is empty when id or uniqId is empty, db is
     * null, or the table has no G2P column.
     */
    public static ArrayList<String[]> readWritePLM(BrasaLio g2p, SQLiteDatabase db,
                                                   String tableTitle, ArrayList<String> cols,
                                                   String slot, ArrayList<String> combination, String id,
                                                   String uniqId, String separator) {
        ArrayList<String[]> ret = new ArrayList<>();
        HashMap<String, String> hmUpdateG2P = new HashMap<>();   // <Key, Value> = <uniq id, g2p(pronunciation)>
        ArrayList<String> g2pTargetCols = new ArrayList<>();

        if ( id == null || id.isEmpty() ) {
            Log.e("SQLUtils", "ID is empty in plm.config.json");
            return ret;
        }

        g2pTargetCols.add(id);
        for (int i = 0; i < cols.size(); i++) {
            g2pTargetCols.add(cols.get(i));
        }

        if ( uniqId == null || uniqId.isEmpty() ) {
            Log.e("SQLUtils", "Uniq ID is empty in plm.config.json");
            return ret;
        }
        g2pTargetCols.add(uniqId);
        String[] m_cols = g2pTargetCols.toArray(new String[g2pTargetCols.size()]);

        if ( db == null ) {
            return ret;
        }

        // read the column names to check for a G2P column
        Cursor c = db.rawQuery("SELECT * FROM " + tableTitle + " LIMIT 1", null);
        // LIMIT 1 is enough because only the column names are wanted, not the data.
        String[] colNames = c.getColumnNames();
        c.close();

        Boolean isG2PUpdated = false;
        for (int i = 0; i < colNames.length; i++) {
            if ( colNames[i].equals("G2P") )
                isG2PUpdated = true;
        }

        if ( !isG2PUpdated ) {
            Log.e("SQLUtils", "There is no G2P column in SQLite DB");
            return ret;
        }

        if ( isG2PUpdated ) {
            // Selects only rows whose G2P equals the empty string. A NULL in G2P does not match
            // this comparison, so such rows are not filled.
            Cursor cursor = db.query(tableTitle, m_cols, "G2P=\"\"", null, null, null, null);
            // The transaction spans the updates and the final read, and is committed only after
            // both.
            db.beginTransaction();

            if (cursor != null) {
                String[] strArray;
                while (cursor.moveToNext()) {
                    strArray = new String[m_cols.length];
                    for (int idx = 0; idx < m_cols.length; idx++) {
                        String strData = cursor.getString(cursor.getColumnIndexOrThrow(m_cols[idx]));
                        if (strData != null) {
                            strArray[idx] = strData;
                        }
                    }

                    if (strArray.length <= 1) {
                        continue;
                    }

                    // combine words here
                    String orign = strArray[0];
                    String uid = strArray[strArray.length - 1];
                    String result = getCombination(g2p, strArray, combination, slot, separator);

                    // Rows whose combination yields nothing keep an empty G2P, so a later call
                    // selects them again.
                    if (!result.isEmpty() && !uid.isEmpty()) {
                        // Keyed by unique ID, so if two rows share one, the later row's
                        // pronunciation wins.
                        hmUpdateG2P.put(uid, result);
                    }
                }
                cursor.close();

                // Update
                for (Map.Entry<String, String> entry : hmUpdateG2P.entrySet()) {
                    ContentValues cv = new ContentValues();
                    cv.put("G2P", entry.getValue());
                    db.update(tableTitle, cv, uniqId + "=?", new String[]{entry.getKey()});
                }
            }

            // Returns all filled rows, including those filled by earlier calls, not just the ones
            // updated now.
            Cursor cursorRet = db.query(tableTitle, new String[] {"G2P", id}, "G2P<>\"\"",
                    null, null, null, null);
            if ( cursorRet != null ) {
                while (cursorRet.moveToNext()) {
                    String g2pData = cursorRet.getString(cursorRet.getColumnIndexOrThrow("G2P"));
                    String idData = cursorRet.getString(cursorRet.getColumnIndexOrThrow(id));
                    ret.add(new String[] { g2pData, idData });
                }
                cursorRet.close();
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return ret;
    }

    /**
     * Each combination entry is one index or several joined by "_and_". The word values at those
     * indexes are joined with spaces, wrapped in slot tags and sent to g2p. Each pronunciation is
     * appended followed by the separator. Example: word {"7","red","apple","u1"}, combination
     * {"1_and_2","1"}, slot "S" looks up "slot_S_start__red_apple__slot_S_end", then the same form
     * for "red".
     */
    private static String getCombination(BrasaLio g2p, String[] word, ArrayList<String> combination,
                                         String slot, String separator) {
        String strPhoneticSymbols = "";
        String prevWord = "";
        String nextWord = "";
        String pronunciation = "";

        for (int i = 0; i < combination.size(); i++) {
            String text_id = "";
            List<String> nIds = new ArrayList<>();

            if (combination.get(i).contains("_and_")) {
                String[] splitMID = combination.get(i).split("_and_");
                for (int j = 0; j < splitMID.length; j++) {
                    nIds.add(splitMID[j]);
                }
            } else {
                nIds.add(String.valueOf(combination.get(i)));
            }

            // split with the default limit can return an empty array, for instance when the entry
            // is just "_and_".
            if ( nIds.size() == 0 ) {
                continue;
            }

            for (int j = 0; j < nIds.size(); j++) {
                // Integer.valueOf throws on a non-numeric part, and an index at or past
                // word.length throws, so entries must be valid indexes.
                if (word[Integer.valueOf(nIds.get(j))] == null) {
                    // A null, empty or blank value drops the whole entry, not just that part.
                    text_id = "";
                    break;
                }
                if (word[Integer.valueOf(nIds.get(j))].isEmpty()) {
                    text_id = "";
                    break;
                }
                if (word[Integer.valueOf(nIds.get(j))].trim().length() == 0) {
                    text_id = "";
                    break;
                }
                text_id = text_id.concat(" " + word[Integer.valueOf(nIds.get(j))]);
            }

            text_id = text_id.trim();
            // A text of one character, or of 30 or more, is skipped. The skip does not reset the
            // repeat check, since prevWord becomes the last accepted text.
            if (text_id.length() > 1 && text_id.length() < 30) { // only words of 2 to 29 characters
                nextWord = text_id.trim();
            } else {
                prevWord = nextWord;
                continue;
            }

            // Only a repeat of the immediately preceding accepted text is suppressed, ignoring
            // case. So {"1","1"} gives one pronunciation, but {"1","2","1"} gives three.
            if (!nextWord.equalsIgnoreCase(prevWord)) {
                // Inner spaces become underscores so the tagged word stays a single token.
                text_id = text_id.trim().replaceAll(" ", "_");
                text_id = "slot_" + slot + "_start__" + text_id + "__slot_" + slot + "_end";
                pronunciation = g2p.getPronunciation(text_id);
                // One failed lookup, which BrasaLio reports as "", discards the whole row's
                // result.
                if (pronunciation.length() == 0 || pronunciation.isEmpty())
                    return "";
                else
                    strPhoneticSymbols += pronunciation + separator;
            }
            prevWord = nextWord;
        }

        return strPhoneticSymbols;
    }
}
